package com.lannoto.easyloancalculator.commonformulas;

public class Loan_Amount_Formulas {

    private Double emi;
    private Double loanAmount = emi = 0.0;
    private int tenureMonths = 0;

    // Loan Formulas

    public Double calculateLoanAmount(String mEmi, String mInterestRate, String mTenureAmt, int yearOrMonth) {

        try {
            emi = Double.parseDouble(mEmi);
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
            interestRate = interestRate / (12 * 100);


            // With a zero rate the loan is the EMIs' sum. A failed parse is thrown on to the caller.
            loanAmount = interestRate == 0 ? emi * tenureMonths
                    : emi * (Math.pow(1 + interestRate, tenureMonths) - 1) / (interestRate * Math.pow(1 + interestRate, tenureMonths));

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return loanAmount;
    }


    public Double getTotalPaymentAmount() {
        // Uses the unrounded EMI, unlike Emi_Formulas.
        return emi * tenureMonths;
    }
    //Loan Formulas Ends here////////
}
