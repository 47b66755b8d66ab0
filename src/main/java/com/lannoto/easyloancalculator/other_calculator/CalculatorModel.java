package com.lannoto.easyloancalculator.other_calculator;

/**
 * One calculator row: a short label (such as "EMI") and its full title, fixed at construction.
 */
public class CalculatorModel {
    private String shortName;
    private String fullName;
    public CalculatorModel(String shortName, String fullName) {
        this.shortName = shortName;
        this.fullName = fullName;
    }
    public String getShortName() {
        return shortName;
    }
    public String getFullName() {
        return fullName;
    }
}
