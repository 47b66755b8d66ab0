/*
 * Drives the six calculator screens the way a user would, through TestSupport's launch, type, tap
 * and text helpers under Robolectric. Each test launches a fresh activity, fills its fields, taps
 * a button and compares the strings on screen: first the error shown when a required field is
 * empty, then the rounded results, then edge cases such as zero interest or a lone ".". Expected
 * figures come from the formulas worked out in the inline comments, rounded the way each screen
 * shows them. Two private helpers read an EditText's error and judge a toggle's selection by its
 * text colour.
 */
package com.lannoto.easyloancalculator.activity;

import static com.lannoto.easyloancalculator.TestSupport.launch;
import static com.lannoto.easyloancalculator.TestSupport.tap;
import static com.lannoto.easyloancalculator.TestSupport.text;
import static com.lannoto.easyloancalculator.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The six calculators on the hub's cards, driven through their screens. */
@RunWith(RobolectricTestRunner.class)
public class MainCalculatorsTest {

    /**
     * MyApplication.adType is static, so it would keep whatever an earlier test left; it is set
     * here before each launch so every screen starts with the same ad setting.
     */
    @Before
    public void setUp() {
        MyApplication.adType = "admob";
    }

    /**
     * Gives back the field's error as a String, or null when none is set, so it can be compared
     * directly with a message such as "Enter Tenure".
     */
    private static String error(Activity a, int id) {
        CharSequence error = ((EditText) a.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * A years/months toggle counts as selected when its text colour equals R.color.white; the
     * other toggle's colour then differs.
     */
    private static boolean looksSelected(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor() == a.getColor(R.color.white);
    }

    @Test
    public void emiInYearsThenMonths() {
        EmiCalcActivity a = launch(EmiCalcActivity.class);
        assertTrue(looksSelected(a, R.id.tv_years));
        assertFalse(looksSelected(a, R.id.tv_months));
        type(a, R.id.et_principal, "100000");
        type(a, R.id.et_interest, "12");
        // Tenure is still empty, so the calculation stops: the field shows its error and the EMI
        // stays blank.
        tap(a, R.id.btn_calculate);
        assertEquals("Enter Tenure", error(a, R.id.et_tenure));
        assertEquals("", text(a, R.id.tv_emi));

        // 100000 at 1 %/month for 12 months: 8884.88 -> 8885, × 12 = 106620.
        type(a, R.id.et_tenure, "1");
        // With years selected, "1" means 12 monthly payments.
        tap(a, R.id.btn_calculate);
        assertEquals("8885", text(a, R.id.tv_emi));
        assertEquals("100000", text(a, R.id.tv_principal_amt));
        assertEquals("106620", text(a, R.id.tv_total_pay_amt));
        // Interest is shown with a trailing ".0", unlike the other amounts: 106620 − 100000 =
        // 6620.0.
        assertEquals("6620.0", text(a, R.id.tv_interest_amt));

        // 24 months: 4707.35 -> 4707, × 24 = 112968.
        tap(a, R.id.tv_months);
        // The months toggle now shows as selected, so the next tenure is read as a count of
        // months.
        assertTrue(looksSelected(a, R.id.tv_months));
        type(a, R.id.et_tenure, "24");
        tap(a, R.id.btn_calculate);
        assertEquals("4707", text(a, R.id.tv_emi));
        assertEquals("112968", text(a, R.id.tv_total_pay_amt));
        // 112968 − 100000 = 12968.
        assertEquals("12968.0", text(a, R.id.tv_interest_amt));

        // No interest: 100000 / 24 = 4166.67 -> 4167, × 24 = 100008.
        type(a, R.id.et_interest, "0");
        // Even at zero interest the rounded EMI times the months overshoots the principal by 8.
        tap(a, R.id.btn_calculate);
        assertEquals("4167", text(a, R.id.tv_emi));
        assertEquals("100008", text(a, R.id.tv_total_pay_amt));
    }

    @Test
    public void resetClearsAndGoesBackToYearsThenBackLeaves() {
        EmiCalcActivity a = launch(EmiCalcActivity.class);
        tap(a, R.id.tv_months);
        type(a, R.id.et_principal, "100000");
        type(a, R.id.et_interest, "12");
        type(a, R.id.et_tenure, "12");
        tap(a, R.id.btn_calculate);
        // Reset empties the inputs, sets all four results to "0" and selects years again, even
        // though months was chosen before.
        tap(a, R.id.btn_reset);
        assertEquals("", text(a, R.id.et_principal));
        assertEquals("", text(a, R.id.et_interest));
        assertEquals("", text(a, R.id.et_tenure));
        for (int id : new int[]{R.id.tv_emi, R.id.tv_principal_amt, R.id.tv_total_pay_amt, R.id.tv_interest_amt}) {
            assertEquals("0", text(a, id));
        }
        assertTrue(looksSelected(a, R.id.tv_years));
        assertFalse(looksSelected(a, R.id.tv_months));

        // Years again: 1 now means one year (12 payments of 8885).
        type(a, R.id.et_principal, "100000");
        type(a, R.id.et_interest, "12");
        type(a, R.id.et_tenure, "1");
        tap(a, R.id.btn_calculate);
        // 12 × 8885 = 106620, the same total as the years case in the first test.
        assertEquals("106620", text(a, R.id.tv_total_pay_amt));

        // The back image finishes the activity.
        tap(a, R.id.img_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void loanAmountInYearsAndMonths() {
        LoanCalcActivity a = launch(LoanCalcActivity.class);
        type(a, R.id.et_interest, "12");
        type(a, R.id.et_tenure, "1");
        // The EMI is empty, so its error shows and the loan amount stays blank.
        tap(a, R.id.btn_calculate);
        assertEquals("Enter Emi", error(a, R.id.et_emi));
        assertEquals("", text(a, R.id.tv_loan_amount));

        // 10000 × (1.01^12 − 1) / (0.01 × 1.01^12) = 112550.77; paid 12 × 10000.
        type(a, R.id.et_emi, "10000");
        tap(a, R.id.btn_calculate);
        assertEquals("112551", text(a, R.id.tv_loan_amount));
        // The principal equals the loan amount; interest = 120000 − 112551 = 7449, again shown
        // with ".0".
        assertEquals("112551", text(a, R.id.tv_principal_amt));
        assertEquals("120000", text(a, R.id.tv_total_pay_amt));
        assertEquals("7449.0", text(a, R.id.tv_interest_amt));

        // 6 months: 10000 × (1.01^6 − 1) / (0.01 × 1.01^6) = 57954.76.
        tap(a, R.id.tv_months);
        type(a, R.id.et_tenure, "6");
        tap(a, R.id.btn_calculate);
        assertEquals("57955", text(a, R.id.tv_loan_amount));
        assertEquals("60000", text(a, R.id.tv_total_pay_amt));
        // 60000 − 57955 = 2045.
        assertEquals("2045.0", text(a, R.id.tv_interest_amt));

        // A lone "." is no EMI: the results stay. No interest: 6 × 10000.
        type(a, R.id.et_emi, ".");
        // The earlier result from the six-month case is left in place.
        tap(a, R.id.btn_calculate);
        assertEquals("57955", text(a, R.id.tv_loan_amount));
        type(a, R.id.et_emi, "10000");
        type(a, R.id.et_interest, "0");
        tap(a, R.id.btn_calculate);
        // At zero interest the loan amount is simply 6 × 10000, and the interest shows as "0.0".
        assertEquals("60000", text(a, R.id.tv_loan_amount));
        assertEquals("0.0", text(a, R.id.tv_interest_amt));
    }

    @Test
    public void sipMaturityShowsTheWholeValue() {
        SipCalcActivity a = launch(SipCalcActivity.class);
        type(a, R.id.et_monthly_amount, "10000");
        type(a, R.id.et_exp_annual_return, "12");
        tap(a, R.id.btn_calculate);
        // The period is empty, so its error shows and the maturity value stays blank.
        assertEquals("Enter Period", error(a, R.id.et_period));
        assertEquals("", text(a, R.id.tv_total_pay_amt));

        // 10000 × 1.01 × (1.01^360 − 1) / 0.01 = 35299137.74, above float's exact range.
        type(a, R.id.et_period, "30");
        tap(a, R.id.btn_calculate);
        // The monthly amount and the annual return are echoed back, the return with a "%" sign.
        assertEquals("10000", text(a, R.id.tv_investment_per_mth));
        assertEquals("12%", text(a, R.id.tv_exp_annual_return));
        // 35299137.74 rounds to 35299138; every digit must be shown.
        assertEquals("35299138", text(a, R.id.tv_total_pay_amt));

        // No return: 360 × 10000.
        type(a, R.id.et_exp_annual_return, "0");
        tap(a, R.id.btn_calculate);
        // The period in years is turned into 360 monthly payments.
        assertEquals("3600000", text(a, R.id.tv_total_pay_amt));
    }

    @Test
    public void gstAddedAndRemoved() {
        GstCalcActivity a = launch(GstCalcActivity.class);
        type(a, R.id.et_initial_amount, "999");
        tap(a, R.id.btn_add_gst);
        // Without a rate the add button shows the error and leaves the tax amount blank.
        assertEquals("Enter Rate", error(a, R.id.et_rate_gst));
        assertEquals("", text(a, R.id.tv_gst_amount));
        type(a, R.id.et_rate_gst, ".");
        tap(a, R.id.btn_sub_gst);
        // A lone "." as the rate is no number: the remove button leaves the tax amount blank too.
        assertEquals("", text(a, R.id.tv_gst_amount));

        // Add 18 % to 999: tax 179.82, 89.91 each half, total 1178.82.
        type(a, R.id.et_rate_gst, "18");
        tap(a, R.id.btn_add_gst);
        // In add mode the typed amount is the net; 999 × 0.18 = 179.82, and the central and state
        // halves each take 9.0 % and 89.91.
        assertEquals("999", text(a, R.id.tv_net_amount));
        assertEquals("179.82", text(a, R.id.tv_gst_amount));
        assertEquals("9.0 % = 89.91", text(a, R.id.tv_cgst));
        assertEquals("9.0 % = 89.91", text(a, R.id.tv_sgst));
        assertEquals("1178.82", text(a, R.id.tv_total_amount));

        // Remove 18 % from 1000: net 1000 / 1.18 = 847.4576, tax 152.5424, halves 76.2712.
        type(a, R.id.et_initial_amount, "1000");
        tap(a, R.id.btn_sub_gst);
        // In remove mode the typed amount is the total: net 847.4576 shows as 847.46 and tax 1000
        // − 847.46 = 152.54.
        assertEquals("847.46", text(a, R.id.tv_net_amount));
        assertEquals("152.54", text(a, R.id.tv_gst_amount));
        assertEquals("9.0 % = 76.27", text(a, R.id.tv_cgst));
        assertEquals("9.0 % = 76.27", text(a, R.id.tv_sgst));
        assertEquals("1000", text(a, R.id.tv_total_amount));
    }

    @Test
    public void tenureFromPrincipalRateAndEmi() {
        TenureCalcActivity a = launch(TenureCalcActivity.class);
        type(a, R.id.et_principal, "100000");
        type(a, R.id.et_interest, "12");
        tap(a, R.id.btn_calculate);
        // Without an EMI the tenure stays blank and the EMI field shows "Enter EMI".
        assertEquals("Enter EMI", error(a, R.id.et_emi));
        assertEquals("", text(a, R.id.tv_months));

        // n = −ln(1 − 100000 × 0.01 / 3000) / ln(1.01) = 40.749 months; paid 3000 × n = 122246.72.
        type(a, R.id.et_emi, "3000");
        tap(a, R.id.btn_calculate);
        // 40.749 months is shown as 41, and 41 = 3 × 12 + 5 gives "3 Yr 5 Mth".
        assertEquals("41", text(a, R.id.tv_months));
        assertEquals("3 Yr 5 Mth", text(a, R.id.tv_years));
        assertEquals("100000", text(a, R.id.tv_principal_amt));
        // Interest 122246.72 − 100000 = 22246.72 rounds to 22247; the total 122247 is shown in
        // tv_exp_annual_return.
        assertEquals("22247", text(a, R.id.tv_interest_amt));
        assertEquals("122247", text(a, R.id.tv_exp_annual_return));

        // No interest: 100000 / 2500 = 40 months, paid back exactly.
        type(a, R.id.et_interest, "0");
        type(a, R.id.et_emi, "2500");
        tap(a, R.id.btn_calculate);
        assertEquals("40", text(a, R.id.tv_months));
        // 40 = 3 × 12 + 4.
        assertEquals("3 Yr 4 Mth", text(a, R.id.tv_years));
        assertEquals("0", text(a, R.id.tv_interest_amt));
    }

    @Test
    public void twoLoansCompared() {
        LoanComapreActivity a = launch(LoanComapreActivity.class);
        type(a, R.id.et_principal1, "100000");
        type(a, R.id.et_interest1, "12");
        type(a, R.id.et_tenure1, "12");
        type(a, R.id.et_principal2, "200000");
        type(a, R.id.et_interest2, "10");
        tap(a, R.id.btn_calculate);
        // Loan 2 has no tenure, so nothing is calculated: its error shows and loan 1's EMI stays
        // blank as well.
        assertEquals("Enter Tenure", error(a, R.id.et_tenure2));
        assertEquals("", text(a, R.id.tv_emi1));

        // Loan 1: 8884.88 -> 8885 × 12 = 106620. Loan 2: 200000 at 10/12 % a month for 24
        // months: 9228.99 -> 9229 × 24 = 221496.
        type(a, R.id.et_tenure2, "24");
        tap(a, R.id.btn_calculate);
        assertEquals("8885", text(a, R.id.tv_emi1));
        assertEquals("106620", text(a, R.id.tv_total_pay_amt1));
        // On this screen interest is shown without ".0".
        assertEquals("6620", text(a, R.id.tv_interest_amt1));
        assertEquals("9229", text(a, R.id.tv_emi2));
        assertEquals("221496", text(a, R.id.tv_total_pay_amt2));
        assertEquals("21496", text(a, R.id.tv_interest_amt2));
        // Each difference is loan 2 minus loan 1: 9229 − 8885 = 344, 221496 − 106620 = 114876,
        // 21496 − 6620 = 14876.
        assertEquals("344", text(a, R.id.tv_diff_emi));
        assertEquals("114876", text(a, R.id.tv_diff_total_pay));
        assertEquals("14876", text(a, R.id.tv_diff_interest));

        // Loan 2 with a lone "." as principal is no calculation: loan 1's EMI is not shown for it.
        type(a, R.id.et_principal2, ".");
        tap(a, R.id.btn_calculate);
        // A lone "." counts as a missing principal; loan 2 keeps the EMI from the last valid
        // calculation.
        assertEquals("Enter Principal", error(a, R.id.et_principal2));
        assertEquals("9229", text(a, R.id.tv_emi2));
    }
}
