/*
 * Holds one row of a payment schedule as four strings for the row number, principal, interest and
 * balance; values are stored exactly as given, with no parsing or checks, and the public fields
 * can also be written directly.
 */
package com.lannoto.easyloancalculator.other_calculator.Models;

public class MonthlyPaymentRecord {
    public String num,principal,interest,balance;

    public String getBalance() {
        return balance;
    }
    public String getInterest() {
        return interest;
    }



    public String getNum() {
        return num;
    }
    public String getPrincipal() {
        return principal;
    }


    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }
}
