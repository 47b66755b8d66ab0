/*
 * Holds one header string, set only by the constructor and returned by getHeader.
 */
package com.lannoto.easyloancalculator.other_calculator;

public class HeaderCalculatorModel {
    private String header;
    public HeaderCalculatorModel(String header) {
        this.header = header;
    }
    public String getHeader() {
        return header;
    }
}
