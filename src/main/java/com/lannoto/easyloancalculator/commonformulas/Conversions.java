package com.lannoto.easyloancalculator.commonformulas;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Conversions {

    /**
     * Rounds half up to the given number of decimal places, so round(2.345, 2) gives 2.35. NaN and
     * infinities are returned unchanged.
     */
    public static double round(double value, int places) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
