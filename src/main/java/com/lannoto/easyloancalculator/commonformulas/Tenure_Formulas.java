package com.lannoto.easyloancalculator.commonformulas;

import android.util.Log;

public class Tenure_Formulas {

    private double emi = 0.0, interest = 0.0, interestRate = 0.0, principal = 0.0, tenure = 0.0;

    public double calculateTenure(String mPrincipalAmt, String mEmiAmt, String mInterestRate) {

        try {

            principal = Double.parseDouble(mPrincipalAmt);
            emi = Double.parseDouble(mEmiAmt);
            interest = Double.parseDouble(mInterestRate);

        /*n = -(log(1 - P * R / EMI)) / (log(1 + R))

1 - principal
2 - emi
3 - interest rate
4 - tenure

        */
            interestRate = interest / (12 * 100);
            // The result is in months and may be fractional. P = 100000, EMI = 8884.88 and 12%
            // give about 12. If the EMI is not above P × monthly rate, the log argument is not
            // positive and the result is NaN. With a zero rate it is P / EMI.
            tenure = interestRate == 0 ? principal / emi : -(Math.log(1 - principal * interestRate / emi) / Math.log(1 + interestRate));
            Log.e("Values", "1 - " + principal + " 2 - " + emi + " 3 - " + interestRate + " 4 - " + tenure);

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return tenure;

    }

    public long getYears() {
        long years = Math.round(Math.log(emi / (emi - principal * interestRate)) / Math.log(1 + interestRate) / 12);
        Log.e("Years ", "" + years);
        return years;
    }

    public double getInterestAmount() {
        return getTotalPaymentAmount() - principal;
        //Interest = Total payment - Principal amount = EMI * n - P
    }

    public double getTotalPaymentAmount() {
        // Multiplies by the fractional month count, without rounding.
        return emi * tenure;
    }
}
