package com.lannoto.easyloancalculator.commonformulas;

public class SIP_Formulas {

    private double mAmount = 0.0, sip = 0.0;
    private int tenureMonths = 0;

    //SIP Formulas

   /* P * ({[1 + i]^n - 1} / i) * (1 + i)

    i = periodic rate of return (annual rate of return / 12)
    n = number of payments (years invested in SIP * 12)
P = payment amount for each period*/
    public double calculateSIP(String mAmt, String mInterest, String mTenureAmt) {

        try {
            mAmount = Double.parseDouble(mAmt);
            Double interestRate = Double.parseDouble(mInterest);

            tenureMonths = Integer.parseInt(mTenureAmt);

            // tenure is always given in years
            tenureMonths = tenureMonths * 12;

            interestRate = Double.parseDouble(String.valueOf(interestRate));
            interestRate = interestRate / (12 * 100);


            // With a zero return the maturity is the sum of the payments.
            sip = interestRate == 0 ? mAmount * tenureMonths : mAmount * (1 + interestRate) * (Math.pow(1 + interestRate, tenureMonths) - 1) / (interestRate);

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return sip;
    }

    //SIP Formulas Ends here////////
}
