/*
 * Gathers shared state and helpers for calculator screens: lists of calculator codes and titles,
 * mutable static tax figures, rounding settings, and small functions. These functions validate and
 * parse EditText input, round BigDecimal values into MonthlyPaymentRecord rows, and convert
 * between text and double. Number text goes through getLocale, which picks a Locale from
 * DEFAULT_NUMBER_FORMAT, so stringToDouble, doubleToString and isZeroDouble change behaviour
 * whenever that field or DEFAULT_DECIMAL_POINT changes.
 */
package com.lannoto.easyloancalculator.other_calculator.Utils;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lannoto.easyloancalculator.other_calculator.Models.MonthlyPaymentRecord;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

public class Contants {
    /**
     * Both fields are mutable and read on each call: DEFAULT_DECIMAL_POINT caps fraction digits in
     * stringToDouble and doubleToString, and DEFAULT_NUMBER_FORMAT selects the case in getLocale.
     */
    public static int DEFAULT_DECIMAL_POINT = 2;
    public static int DEFAULT_NUMBER_FORMAT = 1;
    /**
     * Each row pairs a short code with a display title. Codes are not unique (bankCalc holds three
     * EMI rows), so rows must be found by position rather than by code.
     */
    public static final String[][] mutualFundsCalc = {
            {"MF", "Mutual Funds Overview"},
            {"ELSS", "Equity Linked Savings Scheme"},
            {"SIP", "Systematic Investment Plan"},
            {"SWP", "Systematic Withdrawal Plan"},
            {"IP", "Interest Plan"},
            {"BC", "Brokerage Calculator"},
            {"IC", "Inflaction Calculator"},
    };
    public static final String[][] bankCalc = {{"EMI", "Loan - Basic"},
            {"EMI", "Loan - Advanced"},
            {"EMI", "Compare Loan"},
            {"FD", "Fixed Deposit - TDR (Interest Payout)"},
            {"FD", "Fixed Deposit - STDR (Cumulative)"},
            {"RD", "Recurring Deposit"},
            {"%", "Interest Rates (%)"}
    };

    public static final String[][] taxCalc = {{"IT", "Income Tax"},
            {"CGT", "Capital Gains Tax"},
            {"GST", "Goods and Services Tax"}
    };

    public static final String[][] retirementCalc = {{"NPS", "National Pension System"},
            {"EPF", "Employees Provident Fund"},
            {"APS", "Atal Pension Scheme"},
            {"GRT", "Gratuity Scheme"}
    };

    public static final String[][] postOfficeCalc = {{"MIS", "Monthly Income Scheme"},
            {"RD", "Recurring Deposit"},
            {"TD", "Time Deposit"},
            {"NSC", "National Savings Certificate"},
            {"%", "Interest Rates (%)"}
    };

    public static final String[][] insuranceCalc = {{"JJB", "PM Jeevan Jyoti Bima (Life)"},
            {"SB", "PM Suraksha Bima (Accident)"}
    };

    public static final String[][] bankPostCalc = {{"PPF", "Public Provident Fund"},
            {"SSA", "Sukanya Samriddhi Account"},
            {"SCSS", "Senior Citizens Savings Scheme"},
            {"KVP", "Kisan Vikas Patra"}
    };


    /*
    Tax Calculator PArameter
     */

    public static long NPS, Salary, Business, capitalgain, othersource, HRA, otherdd;
    /**
     * Starts at 0, like the other tax figures. checkzero below is built from it.
     */
    public static double property = 0;
    /**
     * Like the fields above, these are non-final statics shared by every caller that keep their
     * values between calls; standarddedution starts at 40000 and the others at zero unless
     * assigned.
     */
    public static long LTA, Medicallallownace, Age, below10, above10;
    public static long below5, below2, profesionaltax, standarddedution = 40000, section80c, eduction, lottery_race30, lottery_race, surcharge, totalTax;
    public static long child_education_bills;
    public static int TermValidation = 600;
    /**
     * Expresses the same HALF_UP rule twice, as an enum and as the legacy int constant, for APIs
     * that take either form.
     */
    public static RoundingMode roundingModeb = RoundingMode.HALF_UP;
    public static int roundingMode = BigDecimal.ROUND_HALF_UP;
    public static BigDecimal round1(BigDecimal d,int dp) {
        // setScale returns a new value. With HALF_UP, 2.345 at dp 2 gives 2.35 and 2.344 gives
        // 2.34; a dp above the current scale pads with zeros.
        d = d.setScale(dp,BigDecimal.ROUND_HALF_UP);
        return d;
    }
    public static BigDecimal roundBigDecimal(BigDecimal d,int dp) {

        return  d.setScale(dp,BigDecimal.ROUND_HALF_UP);
    }
 /*
    Utility Function Start
  */
    public static boolean validate(EditText editText) {
        // Returns true only when the field's text is non-empty; all three tests check the same
        // string for emptiness.
        return !TextUtils.isEmpty(editText.getText().toString())
                && !(matchString(editText, "")) && !(editText.getText().toString().length() == 0);
    }
    public static boolean validateNotZero(EditText editText) {
        // Rejects only the exact text "0", so "0.0" and "00" still pass; validateAboveZero does
        // the numeric check.
        return !(matchTwoString(editText, "0"));
    }
    public static boolean validateAboveZero(EditText editText) {

        // new BigDecimal throws NumberFormatException on empty or non-numeric text, so validate
        // and validatedot must pass first.
        BigDecimal res = new BigDecimal(editText.getText().toString());
        // checkzero is zero: only inputs above 0 return true.
        if (res.compareTo(checkzero) > 0) {
            return true;
        } else {
            return false;
        }
    }
    public static boolean validatedot(EditText editText) {
        // Rejects only a lone "." as the whole text.
        return !(matchTwoString(editText, "."));
    }

    public static boolean matchRadioButton(RadioButton radioButton, String value) {
        return radioButton.getText().toString().equalsIgnoreCase(value);
    }

    public static boolean matchString(EditText editText, String value) {
        // Compares the field's whole text with value, ignoring case and without trimming.
        return editText.getText().toString().equalsIgnoreCase(value);
    }
    public static boolean matchTwoString(EditText editText, String value) {
        return editText.getText().toString().equalsIgnoreCase(value);
    }
    public static void stringAppand(BigDecimal result,String currency,TextView tvresult){
        // No separator is added: currency "Rs" and result 12.50 show as "Rs12.50", keeping the
        // scale the BigDecimal already has.
        tvresult.setText(currency+result.toString());
    }
    public static float floatPaser(EditText editText) {
        // These parsers throw NumberFormatException on empty, non-numeric or out-of-range text;
        // the int and long versions also throw on any decimal point.
        return Float.parseFloat(editText.getText().toString());
    }
    public static int stringConvertInteger(EditText editText) {
        return Integer.parseInt(editText.getText().toString());
    }
    public static long stringConvertLong(EditText editText) {
        return Long.parseLong(editText.getText().toString());
    }
    public static BigDecimal convertDecimal(int n, int d) {
        BigDecimal numerator = new BigDecimal(n);
        BigDecimal denominator = new BigDecimal(d);
        return denominator;
    }

    public static float round(Double d, int dp) {

        // Converting through Double.toString keeps the short decimal form, so 0.1 stays 0.1 rather
        // than its long binary expansion. ROUND_CEILING then rounds toward positive infinity, so
        // 2.341 at dp 2 gives 2.35 and -2.349 gives -2.34, before the value narrows to float.
        BigDecimal  bd = new BigDecimal(Double.toString(d));
        bd = bd.setScale(dp, BigDecimal.ROUND_CEILING);
        return bd.floatValue();
    }

    public static BigDecimal arrayConvertToBigDecimal(int n, ArrayList records, MonthlyPaymentRecord monthlyPaymentRecord) {
        // As a side effect, appends the record to the caller's list, then returns n unchanged as a
        // BigDecimal; the raw ArrayList accepts any object.
        BigDecimal value = new BigDecimal(n);
        records.add(monthlyPaymentRecord);
        return value;
    }
    public static void setPrincipal(BigDecimal total_principal, int dp, RoundingMode roundingMode, MonthlyPaymentRecord monthlyPaymentRecord) {
        // Rounds with the passed mode before storing the text, so 1234.5 at dp 2 is stored as
        // "1234.50"; reassigning the parameter leaves the caller's value untouched.
        total_principal = total_principal.setScale(dp, roundingMode);
        monthlyPaymentRecord.setPrincipal(String.valueOf(total_principal));
    }
    public static void setInterest(BigDecimal total_interest, int dp, RoundingMode roundingMode,MonthlyPaymentRecord monthlyPaymentRecord) {

        total_interest = total_interest.setScale(dp, roundingMode);
        monthlyPaymentRecord.setInterest(String.valueOf(total_interest));
    }
    public static void setBalance(BigDecimal total_balance, int dp, RoundingMode roundingMode,MonthlyPaymentRecord monthlyPaymentRecord) {

        total_balance = total_balance.setScale(dp, roundingMode);
        monthlyPaymentRecord.setBalance(String.valueOf(total_balance));
    }
    public static void setBalance2( int balance, String currency,MonthlyPaymentRecord monthlyPaymentRecord) {
        // Stores a plain concatenation, for example "Rs" and 1500 give "Rs1500", with no rounding
        // or grouping.
        monthlyPaymentRecord.setBalance(currency + balance);
    }
    public static MonthlyPaymentRecord setPrincipalInterest(String principal, String interest) {
        // Returns a new record with only principal and interest set; num and balance stay null
        // until set.
        MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
        monthlyPaymentRecord.setPrincipal(principal);
        monthlyPaymentRecord.setInterest(interest);
        return monthlyPaymentRecord;
    }

    public static void setPrincipalInterest2(String principal, String interest) {
        MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
        monthlyPaymentRecord.setPrincipal(principal);
        monthlyPaymentRecord.setInterest(interest);
    }


    public static Locale getLocale() {
        int formatId = DEFAULT_NUMBER_FORMAT;
        Locale currentLocale = null;
        // The default value 1 selects the "hi" language locale and 0 follows the device default;
        // any value outside 0 to 5 leaves the result null.
        switch (formatId) {
            case 0:
                currentLocale = Locale.getDefault();
                break;
            case 1:
                currentLocale = new Locale("hi");
                break;
            case 2:
                currentLocale = Locale.CANADA_FRENCH;
                break;
            case 3:
                currentLocale = new Locale("rm");
                break;
            case 4:
                currentLocale = Locale.ITALY;
                break;
            case 5:
                currentLocale = Locale.US;
        }
        Log.d("currentLocale", " "+DEFAULT_NUMBER_FORMAT+" "+currentLocale);
        return currentLocale;
    }

    public static boolean isZeroDouble(String text) {
        // Empty text counts as zero. Other text goes through stringToDouble, which yields 0 when
        // parsing fails, so unparseable text and any negative value also return true.
        return TextUtils.isEmpty(text) || stringToDouble(text) <= 0;
    }

    public static boolean isZeroInt(String text) {
        // Unlike isZeroDouble, this uses Integer.parseInt, so text such as "1.5" or grouped digits
        // throws NumberFormatException instead of returning true.
        return TextUtils.isEmpty(text) || Integer.parseInt(text) <= 0;
    }

    public static Double stringToDouble(String labelToBeSet) {
        DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance(getLocale());
        format.setDecimalSeparatorAlwaysShown(false);
        format.setMaximumFractionDigits(DEFAULT_DECIMAL_POINT);
        double value = 0f;
        try {
            // DecimalFormat.parse reads from the start and stops at the first character it cannot
            // use, so "12abc" yields 12; the resulting Number is turned into text and parsed again
            // as a double. On ParseException, for example text starting with a letter, the stack
            // trace is printed and 0 is returned.
            value = Double.parseDouble("" + format.parse(labelToBeSet));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String doubleToString(double valueToBeSet) {
        DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance(getLocale());
        format.setDecimalSeparatorAlwaysShown(false);
        format.setMaximumFractionDigits(DEFAULT_DECIMAL_POINT);
        // Uses the locale's grouping and decimal symbols with at most DEFAULT_DECIMAL_POINT
        // fraction digits; with no minimum fraction digits and no forced separator, 2.0 becomes
        // "2".
        String formattedValue = format.format(valueToBeSet);
        return formattedValue;
    }
    /**
     * The app-wide BigDecimal zero, built from property.
     */
    public static BigDecimal checkzero = new BigDecimal(property);
    /**
     * Like checkzero, these are built once when the class loads, so checkzero keeps the zero read
     * from property even if property changes later. None of them are final, so reassigning one
     * changes it for every caller.
     */
    public static BigDecimal fiveyear = new BigDecimal(5);
    public static BigDecimal tillvalue = new BigDecimal(999999999);
    public static BigDecimal hundred = new BigDecimal(100);
    public static BigDecimal twelveHundred = new BigDecimal(1200);
    public static BigDecimal fifty = new BigDecimal(50);

}
