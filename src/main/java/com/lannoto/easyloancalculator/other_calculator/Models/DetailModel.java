package com.lannoto.easyloancalculator.other_calculator.Models;

/**
 * One month of a loan schedule. Every field is a preformatted display string, not a number.
 */
public class DetailModel {
    private String detail_months, detail_principal, detail_interest, detail_balance;

    public DetailModel(String months, String principal, String interest, String balance) {
        this.detail_months = months;
        this.detail_principal = principal;
        this.detail_interest = interest;
        this.detail_balance = balance;
    }

    public String getDetail_months() {
        return detail_months;
    }

    public String getDetail_principal() {
        return detail_principal;
    }

    public String getDetail_interest() {
        return detail_interest;
    }

    public String getDetail_balance() {
        return detail_balance;
    }
}
