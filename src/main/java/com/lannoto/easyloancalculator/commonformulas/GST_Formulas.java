package com.lannoto.easyloancalculator.commonformulas;

public class GST_Formulas {

    private Double amount = 0.0, rate = 0.0;

    // GST Formulas

    /*  Add GST:      GST = amount * rate / 100,        total = amount + GST
        Subtract GST: net = amount * 100 / (100 + rate), GST   = amount - net
        (amount is the net price when adding and the GST-inclusive price when subtracting) */

    /**
     * A failed parse keeps the values of the last successful call, or 0.0 before any.
     */
    private void setValues(String mAmount, String mRate) {
        try {
            amount = Double.parseDouble(mAmount);
            rate = Double.parseDouble(mRate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Double getAddGSTAmount(String mAmount, String mRate) {
        setValues(mAmount, mRate);
        // 1000 at 18% gives 180.
        return amount * rate / 100;
    }

    public Double getGST_Add_Total(String mAmount, String mRate) {
        setValues(mAmount, mRate);
        // 1000 at 18% gives 1180.
        return amount + amount * rate / 100;
    }

    public Double getGST_Actual_Amount(String mAmount, String mRate) {
        setValues(mAmount, mRate);
        // 1180 at 18% gives 1000.
        return amount * 100 / (100 + rate);
    }

    public Double getSubtractGSTAmount(String mAmount, String mRate) {
        setValues(mAmount, mRate);
        // 1180 at 18% gives 180.
        return amount - amount * 100 / (100 + rate);
    }

    //GST Formulas Ends here////////
}
