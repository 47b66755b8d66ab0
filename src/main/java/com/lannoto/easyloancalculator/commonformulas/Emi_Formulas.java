package com.lannoto.easyloancalculator.commonformulas;

public class Emi_Formulas {

    private int tenureMonths;
    private Double emi = 0.0;


    /**
     * A failed parse is thrown on to the caller, so no EMI of an earlier call is returned. With a
     * zero rate the principal is repaid in equal parts.
     */
    public Double calculateEmi(String mPrincipalAmt, String mInterestRate, String mTenureAmt, int yearOrMonth) {

        try {
            Double principal = Double.parseDouble(mPrincipalAmt);
            Double interestRate = Double.parseDouble(mInterestRate);

            tenureMonths = Integer.parseInt(mTenureAmt);

                  /*
                  *    1 means Year type of tenure
                  *    any other value means Month type of tenure
                  *    */
            if (yearOrMonth == 1) {
                tenureMonths = tenureMonths * 12;
            }

            interestRate = Double.parseDouble(String.valueOf(interestRate));
            // Annual percent becomes a monthly fraction, so 12 becomes 0.01.
            interestRate = interestRate / (12 * 100);


            // 100000 at 0.01 for 12 months: 1000 × 1.126825 / 0.126825 ≈ 8884.88.
            emi = interestRate == 0 ? principal / tenureMonths
                    : principal * interestRate * Math.pow(1 + interestRate, tenureMonths) / (Math.pow(1 + interestRate, tenureMonths) - 1);

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return emi;
    }

    public Double getTotalPayableAmount() {
        // The EMI is rounded to whole units before multiplying, so 8884.88 gives 8885 × 12 =
        // 106620.
        return Double.valueOf(Math.round(emi) * tenureMonths);
    }

    public Double getTotalPayableAmount(Double emi, String mTenureAmt) {
        Integer tenureMonth = Integer.parseInt(mTenureAmt);
        return Double.valueOf(Math.round(emi) * Integer.parseInt(mTenureAmt));
    }
}
