/*
 * Robolectric tests for eight post-office savings calculator screens, each driven through its real
 * layout. A test launches a screen, types amounts and a rate, taps Calculate, and checks the
 * result fields. It then reads the report table in yearly mode, switches it to monthly, and
 * usually recalculates to confirm the rows are rebuilt rather than added to the old ones. The
 * rejection tests check the exact toast for each bad input and that the result panel stays hidden.
 * Expected figures come from closed formulas or hand sums, so a change to the interest logic shows
 * up as a numeric mismatch.
 */
package com.lannoto.easyloancalculator;

import static com.lannoto.easyloancalculator.TestSupport.assertFreshReport;
import static com.lannoto.easyloancalculator.TestSupport.launch;
import static com.lannoto.easyloancalculator.TestSupport.pick;
import static com.lannoto.easyloancalculator.TestSupport.row;
import static com.lannoto.easyloancalculator.TestSupport.rowCount;
import static com.lannoto.easyloancalculator.TestSupport.tap;
import static com.lannoto.easyloancalculator.TestSupport.text;
import static com.lannoto.easyloancalculator.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lannoto.easyloancalculator.other_calculator.Activities.KVPActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.MISActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.NSCActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.PPFActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.PRDActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.SCSSActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.SSAActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.TDActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The post-office calculators (hub positions 9–12, 14–17): type into the INPUT tab, tap
 * Calculate, read the results and the REPORT tab's schedule, yearly and then monthly.
 * Expected figures are worked out by hand or by closed formula, not taken from the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PostOfficeCalculatorsTest {

    @Before
    public void setUp() {
        // The ad type is a static field, so it is set before every test so that each launch sees
        // the same value whatever ran earlier.
        MyApplication.adType = "admob";
    }

    // ---- KVP ----

    @Test
    public void kvpDoublesTheDeposit() {
        // KVP only doubles the deposit, so 5000 becomes 10000. Interest is the difference, 5000.
        // The results use three decimals, while the deposit field echoes the typed text
        // unformatted.
        KVPActivity a = launch(KVPActivity.class);
        type(a, R.id.etLoanAmount, "5000");
        tap(a, R.id.btn_calculate);
        // The calculation panel is shown only after a valid calculation; the rejection tests below
        // expect it to stay INVISIBLE.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ln_calculation).getVisibility());
        assertEquals("5000", text(a, R.id.tv_total_deposits));
        assertEquals("10000.000", text(a, R.id.total_payment));
        assertEquals("5000.000", text(a, R.id.total_interest));
    }

    /**
     * The empty check runs before the zero check. An empty field gives the generic text, and "0"
     * gets the resource message, so the two failures can be told apart.
     */
    @Test
    public void kvpRejectsEmptyAndZeroAmounts() {
        KVPActivity a = launch(KVPActivity.class);
        tap(a, R.id.btn_calculate);
        assertEquals("Please Enter Valid Details", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etLoanAmount, "0");
        tap(a, R.id.btn_calculate);
        assertEquals(a.getString(R.string.loan_amount_grater_zero), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ln_calculation).getVisibility());
    }

    // ---- PPF: 1000 a month at 12 % for 15 years ----

    @Test
    public void ppfFifteenYearsOfMonthlyDeposits() {
        PPFActivity a = launch(PPFActivity.class);
        type(a, R.id.etMonthlyAmount, "1000");
        type(a, R.id.etInterest, "12");
        tap(a, R.id.btn_calculate);
        // Each year: balance B grows to 1.12 B + 12780 (interest 1 % a month on 1000..12000 = 780).
        double maturity = 12780 * (Math.pow(1.12, 15) - 1) / 0.12;
        // A tolerance of 1.0 absorbs the two-decimal rounding of the displayed value. The formula
        // gives 12780 × (1.12^15 − 1) / 0.12, about 476,434.
        assertEquals(maturity, number(a, R.id.tv_maturity_amount), 1.0);
        // 1000 a month × 12 months × 15 years = 180000.
        assertEquals("180000.00", text(a, R.id.total_deposit_result));
        // Interest must equal maturity minus deposits. Both come from the same screen, so only a
        // tiny tolerance is allowed.
        assertEquals(number(a, R.id.tv_maturity_amount) - 180000, number(a, R.id.total_interest_result), 0.001);

        assertEquals("Yearly Report", text(a, R.id.txt_heading));
        // Yearly rows read year|deposit|interest|balance. Year 1 interest is 1 % of 1000 + 2000 +
        // … + 12000 = 78000, which is 780.
        assertEquals("1|12000.00|780.00|12780.00", row(a, 0));
        // Year 2: interest (12780 + 1000 m) × 1 % for m = 1..12 = 1533.60 + 780.
        assertEquals("2|12000.00|2313.60|27093.60", row(a, 1));
        // The total row sits after the 15 year rows. It must repeat the result fields' text
        // exactly, so the report and the summary cannot drift apart.
        assertEquals("Total|180000.00|" + text(a, R.id.total_interest_result) + "|"
                + text(a, R.id.tv_maturity_amount), row(a, 15));

        // Switching the radio button re-renders the same calculation monthly without tapping
        // Calculate again.
        tap(a, R.id.rd_monthly);
        assertEquals("Monthly Report", text(a, R.id.txt_heading));
        // The monthly deposit column is unformatted ("1000"). The month's interest, 10.00 (1 % of
        // 1000), is not yet in the balance, because interest is added only at year end.
        assertEquals("1|1000|10.00|1000.00", row(a, 0));
        // Month 12 earns 1 % of 12000 = 120, and its balance 12780.00 now includes the whole
        // year's 780 interest.
        assertEquals("12|1000|120.00|12780.00", row(a, 11));
        // A year separator row follows every twelfth month, so month 13 is at index 13.
        assertEquals("End of Year -1", row(a, 12));
        // 15 × 12 months plus one separator per year.
        assertEquals(180 + 15, rowCount(a));

        // A second calculation on the same screen replaces the first.
        type(a, R.id.etMonthlyAmount, "500");
        type(a, R.id.etInterest, "8");
        tap(a, R.id.btn_calculate);
        // Expected second run: 500 a month at 8 % gives 6000 deposits plus 260 interest in year 1.
        // Then 6260 × (1.08^15 − 1) / 0.08 ≈ 169972, of which 90000 is deposits. The counts 180
        // and 15 are the same as in the first run.
        assertFreshReport(a, 180, 15, "Total|90000.00|79972.36|169972.36");
    }

    /**
     * Each rejection leaves the rate field holding a valid 8 except where the rate itself is under
     * test. Each toast is matched verbatim, so rewording a message breaks this test.
     */
    @Test
    public void ppfChecksRateAndDepositLimits() {
        PPFActivity a = launch(PPFActivity.class);
        tap(a, R.id.btn_calculate);
        assertEquals("Monthly Amount shouldn't be 0 !", ShadowToast.getTextOfLatestToast());
        // A lone decimal point gets the same message as an empty field, not a parse failure. It is
        // handled apart from a real zero, which gets the resource message next.
        type(a, R.id.etMonthlyAmount, ".");
        type(a, R.id.etInterest, "8");
        tap(a, R.id.btn_calculate);
        assertEquals("Monthly Amount shouldn't be 0 !", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etMonthlyAmount, "0");
        type(a, R.id.etInterest, "8");
        tap(a, R.id.btn_calculate);
        assertEquals(a.getString(R.string.loan_amount_grater_zero), ShadowToast.getTextOfLatestToast());
        type(a, R.id.etMonthlyAmount, "1000");
        // PPF caps the rate at 15 %, so 15.5 is refused. SCSS, MIS, RD, TD and NSC allow up to
        // 100.
        type(a, R.id.etInterest, "15.5");
        tap(a, R.id.btn_calculate);
        assertEquals("Annual Interest Rate should not exceed 15% !", ShadowToast.getTextOfLatestToast());
        // 12501 is one above the largest monthly deposit accepted.
        type(a, R.id.etMonthlyAmount, "12501");
        type(a, R.id.etInterest, "8");
        tap(a, R.id.btn_calculate);
        assertEquals("Maximum deposite per financial monthly should not exceed Rs. 1,25,00/- !", ShadowToast.getTextOfLatestToast());
        // 249 is one below the smallest monthly deposit. The rate is still 8 from the previous
        // step.
        type(a, R.id.etMonthlyAmount, "249");
        tap(a, R.id.btn_calculate);
        assertEquals("Minimum deposite per financial monthly should not exceed Rs. 250/- !", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ln_calculation).getVisibility());
    }

    // ---- SSA: 1000 a month at 8 %, deposits for 15 years, matures after 21 ----

    @Test
    public void ssaDepositsFifteenYearsAndMaturesAfterTwentyOne() {
        SSAActivity a = launch(SSAActivity.class);
        type(a, R.id.etMonthlyAmount, "1000");
        type(a, R.id.etInterest, "8");
        tap(a, R.id.btn_calculate);
        // Deposit years: B -> 1.08 B + 12520 (interest on 1000..12000 at 8/12 % = 520);
        // then six years of interest only: × 1.08 each.
        double maturity = 12520 * (Math.pow(1.08, 15) - 1) / 0.08 * Math.pow(1.08, 6);
        // Fifteen deposit years grow to 12520 × (1.08^15 − 1) / 0.08 ≈ 339,944. Six interest-only
        // years × 1.08 each give about 539,449.
        assertEquals(maturity, number(a, R.id.tv_maturity_amount), 1.0);
        assertEquals("180000.00", text(a, R.id.total_deposit_result));
        assertEquals(number(a, R.id.tv_maturity_amount) - 180000, number(a, R.id.total_interest_result), 0.001);

        assertEquals("SSA Yearly Report", text(a, R.id.txt_heading));
        // 78000 of month-balances at 8/12 % a month gives 520 for year 1.
        assertEquals("1|12000.00|520.00|12520.00", row(a, 0));
        // Year 16 is the first interest-only year, so its deposit column is 0.00.
        assertTrue(row(a, 15).startsWith("16|0.00|"));
        // 21 year rows come before the total row.
        assertEquals("Total|180000.00|" + text(a, R.id.total_interest_result) + "|"
                + text(a, R.id.tv_maturity_amount), row(a, 21));

        tap(a, R.id.rd_monthly);
        assertEquals("SSA Monthly Report", text(a, R.id.txt_heading));
        // In monthly mode the first column header reads Month.
        assertEquals("Month", text(a, R.id.txt_year));
        // 1000 × 8 / 1200 = 6.666…, shown rounded to 6.67.
        assertEquals("1|1000|6.67|1000.00", row(a, 0));
        assertEquals("End of Year -1", row(a, 12));
        // Interest-only years still list their months: 21 × 12 = 252 months plus 21 separators.
        assertEquals(252 + 21, rowCount(a));

        type(a, R.id.etMonthlyAmount, "500");
        tap(a, R.id.btn_calculate);
        // After the second calculation the separator position and row count are unchanged, so the
        // old rows were cleared first.
        assertEquals("End of Year -1", row(a, 12));
        assertEquals(252 + 21, rowCount(a));
    }

    @Test
    public void ssaChecksRateAndDepositLimits() {
        SSAActivity a = launch(SSAActivity.class);
        // With both fields empty, SSA shows the generic text rather than the PPF monthly-amount
        // message.
        tap(a, R.id.btn_calculate);
        assertEquals("Please Enter Valid Details", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etMonthlyAmount, "1000");
        type(a, R.id.etInterest, "0");
        tap(a, R.id.btn_calculate);
        assertEquals(a.getString(R.string.Interest_Rate_should_be_0), ShadowToast.getTextOfLatestToast());
        type(a, R.id.etInterest, "16");
        tap(a, R.id.btn_calculate);
        assertEquals("Annual Interest Rate should not exceed 15% !", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etMonthlyAmount, "100");
        type(a, R.id.etInterest, "8");
        tap(a, R.id.btn_calculate);
        // 100 is below the 250 minimum once the rate is valid again.
        assertEquals("Minimum deposite per financial monthly should not exceed Rs. 250/- !", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ln_calculation).getVisibility());
    }

    // ---- SCSS: 100000 at 8 %, interest paid quarterly for 5 years ----

    @Test
    public void scssPaysQuarterlyInterestForFiveYears() {
        SCSSActivity a = launch(SCSSActivity.class);
        type(a, R.id.etLoanAmount, "100000");
        type(a, R.id.etInterest, "8");
        tap(a, R.id.btn_calculate);
        // 8000 a year = 2000 a quarter; 20 quarters = 40000 on top of the deposit.
        assertEquals(" 140000.00", text(a, R.id.tv_total_interest));
        assertEquals(" 2000.00", text(a, R.id.total_quarterly_interest));
        assertEquals(" 100000.00", text(a, R.id.total_amount));

        assertEquals("Yearly Report", text(a, R.id.txt_heading));
        // Five year rows plus the total row.
        assertEquals(5 + 1, rowCount(a));
        // The last column is cumulative interest, not the deposit balance. The deposit appears
        // only in year 1.
        assertEquals("1|100000.00|8000.00|8000.00", row(a, 0));
        assertEquals("Total|100000.00|40000.00|40000.00", row(a, 5));

        tap(a, R.id.rd_monthly);
        assertEquals("Monthly Report", text(a, R.id.txt_heading));
        // Month 1 shows the deposit unformatted and no interest. Interest is paid only in quarter
        // months, so month 3 shows 2000.
        assertEquals("1|100000|0.00|0.00", row(a, 0));
        assertEquals("3|0.00|2000.00|2000.00", row(a, 2));
        assertEquals("End of Year -1", row(a, 12));
        // Month 60 is at index 63, after 59 earlier months and 4 separators.
        assertEquals("60|0.00|2000.00|40000.00", row(a, 63));
        assertEquals(60 + 5, rowCount(a));

        // A second calculation: 41000 a year = 10250 a quarter.
        type(a, R.id.etLoanAmount, "500000");
        type(a, R.id.etInterest, "8.2");
        tap(a, R.id.btn_calculate);
        // 500000 at 8.2 % is 41000 a year, and 5 years give 205000. The deposit is counted once in
        // the total.
        assertFreshReport(a, 60, 5, "Total|500000.00|205000.00|205000.00");
    }

    @Test
    public void scssRejectsZeroRateAndRateOverHundred() {
        SCSSActivity a = launch(SCSSActivity.class);
        type(a, R.id.etLoanAmount, "100000");
        type(a, R.id.etInterest, "0");
        tap(a, R.id.btn_calculate);
        assertEquals(a.getString(R.string.Interest_Rate_should_be_0), ShadowToast.getTextOfLatestToast());
        // 101 is the first whole rate over the 100 limit.
        type(a, R.id.etInterest, "101");
        tap(a, R.id.btn_calculate);
        assertEquals(a.getString(R.string.plese_enter_annul_ammount), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ln_calculation).getVisibility());
    }

    // ---- MIS: 100000 at 6.6 %, paid out monthly for 5 years ----

    @Test
    public void misPaysMonthlyIncomeForFiveYears() {
        MISActivity a = launch(MISActivity.class);
        type(a, R.id.etLoanAmount, "100000");
        type(a, R.id.etInterest, "6.6");
        tap(a, R.id.btn_calculate);
        // 100000 × 6.6 / 1200 = 550 a month; × 60 = 33000.
        assertEquals("550.00", text(a, R.id.tv_maturity_amount));
        assertEquals("33000.00", text(a, R.id.total_deposits));
        assertEquals("133000.00", text(a, R.id.total_total_interest));

        assertEquals("Yearly Report", text(a, R.id.txt_heading));
        // 550 × 12 = 6600 a year.
        assertEquals("1|100000.00|6600.00|6600.00", row(a, 0));
        // By year 5 the cumulative column reaches 5 × 6600. The deposit column is 0.00 after year
        // 1.
        assertEquals("5|0.00|6600.00|33000.00", row(a, 4));
        assertEquals("Total|100000.00|33000.00|33000.00", row(a, 5));

        tap(a, R.id.rd_monthly);
        assertEquals("Monthly Report", text(a, R.id.txt_heading));
        assertEquals("1|100000|550.00|550.00", row(a, 0));
        assertEquals("End of Year -1", row(a, 12));
        // A separator also follows the final month, so the last row closes year 5.
        assertEquals("End of Year -5", row(a, rowCount(a) - 1));

        type(a, R.id.etLoanAmount, "50000");
        tap(a, R.id.btn_calculate);
        assertEquals("End of Year -1", row(a, 12));
        assertEquals(60 + 5, rowCount(a));
    }

    @Test
    public void misRejectsMissingAmountZeroAmountAndRateOverHundred() {
        MISActivity a = launch(MISActivity.class);
        // Both an empty field and a lone "." get the loan-amount prompt. Zero gets its own
        // message.
        tap(a, R.id.btn_calculate);
        assertEquals(a.getString(R.string.please_enter_loan), ShadowToast.getTextOfLatestToast());
        type(a, R.id.etLoanAmount, ".");
        type(a, R.id.etInterest, "6.6");
        tap(a, R.id.btn_calculate);
        assertEquals(a.getString(R.string.please_enter_loan), ShadowToast.getTextOfLatestToast());
        type(a, R.id.etLoanAmount, "0");
        type(a, R.id.etInterest, "6.6");
        tap(a, R.id.btn_calculate);
        assertEquals(a.getString(R.string.loan_amount_grater_zero), ShadowToast.getTextOfLatestToast());
        type(a, R.id.etLoanAmount, "100000");
        // 100.5 is just above the 100 % ceiling.
        type(a, R.id.etInterest, "100.5");
        tap(a, R.id.btn_calculate);
        assertEquals(a.getString(R.string.plese_enter_annul_ammount), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ln_calculation).getVisibility());
    }

    // ---- Post-office RD: 1000 a month at 12 %, compounded quarterly for 5 years ----

    @Test
    public void postOfficeRdCompoundsQuarterly() {
        PRDActivity a = launch(PRDActivity.class);
        // The toolbar title tells this RD screen apart from other RD screens that might share the
        // activity layout.
        assertEquals("Recurring Deposit (RD)", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        type(a, R.id.etLoanAmount, "1000");
        type(a, R.id.etInterest, "12");
        tap(a, R.id.btn_calculate);
        // Quarter: balance B (this month's deposit in) earns 1 % on B, B+1000, B+2000, so
        // B -> 1.03 B + 3030 from B = 1000; 20 quarters, less the deposit not yet due.
        double maturity = 1000 * Math.pow(1.03, 20) + 3030 * (Math.pow(1.03, 20) - 1) / 0.03 - 1000;
        // The formula gives about 82,223. The tolerance covers display rounding.
        assertEquals(maturity, number(a, R.id.tv_maturity_amount), 1.0);
        assertEquals("60000.00", text(a, R.id.total_deposits));
        // Zero tolerance: the maturity must equal deposits plus the displayed interest, rounded to
        // a whole number.
        assertEquals(Math.round(60000 + number(a, R.id.total_total_interest)), number(a, R.id.tv_maturity_amount), 0);

        assertEquals("Yearly Report", text(a, R.id.txt_heading));
        // Interest 10, 20, 30 | 40.6, 50.6, 60.6 | 72.1, 82.1, 92.1 | 104.6, 114.6, 124.6.
        assertEquals("1|12000.00|801.90|12801.90", row(a, 0));
        // The total row is split on the pipe. Its first three fields must match exactly, but its
        // balance is only checked within 0.5 of the maturity, since the two are rounded
        // differently.
        String[] total = row(a, 5).split("\\|");
        assertEquals("Total|60000.00|" + text(a, R.id.total_total_interest), total[0] + "|" + total[1] + "|" + total[2]);
        assertEquals(number(a, R.id.tv_maturity_amount), Double.parseDouble(total[3]), 0.5);

        tap(a, R.id.rd_monthly);
        assertEquals("Monthly Report", text(a, R.id.txt_heading));
        // Monthly interest here has one decimal, "10.0". Month 3's balance of 3060 includes the
        // quarter's 60 interest, credited at quarter end.
        assertEquals("1|1000|10.0|1000.00", row(a, 0));
        assertEquals("3|1000|30.0|3060.00", row(a, 2));
        assertEquals("End of Year -1", row(a, 12));
        assertEquals(60 + 5, rowCount(a));

        type(a, R.id.etLoanAmount, "500");
        tap(a, R.id.btn_calculate);
        // Recalculating with 500 must leave the layout at 60 months plus 5 separators.
        assertEquals("End of Year -1", row(a, 12));
        assertEquals(60 + 5, rowCount(a));
    }

    @Test
    public void postOfficeRdRejectsZeroAmountAndRateOverHundred() {
        PRDActivity a = launch(PRDActivity.class);
        type(a, R.id.etLoanAmount, "0");
        type(a, R.id.etInterest, "12");
        tap(a, R.id.btn_calculate);
        assertEquals(a.getString(R.string.loan_amount_grater_zero), ShadowToast.getTextOfLatestToast());
        // For a lone decimal point RD shows the generic text, not the loan-amount prompt that MIS
        // uses.
        type(a, R.id.etLoanAmount, ".");
        tap(a, R.id.btn_calculate);
        assertEquals("Please Enter Valid Details", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etLoanAmount, "1000");
        type(a, R.id.etInterest, "120");
        tap(a, R.id.btn_calculate);
        assertEquals(a.getString(R.string.plese_enter_annul_ammount), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ln_calculation).getVisibility());
    }

    // ---- TD: 10000 at 6 % simple interest for 2 years ----

    @Test
    public void timeDepositPaysSimpleInterestYearly() {
        TDActivity a = launch(TDActivity.class);
        type(a, R.id.etLoanAmount, "10000");
        type(a, R.id.etInterest, "6");
        // The term comes from the spinner. The test picks "2 Year" before calculating.
        pick(a, R.id.sp_age, "2 Year");
        tap(a, R.id.btn_calculate);
        // 10000 × 6 / 1200 = 50 a month: 600 a year, 1200 over 24 months.
        assertEquals("600.00", text(a, R.id.tv_maturity_amount));
        assertEquals("11200.00", text(a, R.id.total_total_interest));
        assertEquals("1200.00", text(a, R.id.total_deposits));

        assertEquals("Yearly Report", text(a, R.id.txt_heading));
        assertEquals("1|10000.00|600.00|600.00", row(a, 0));
        assertEquals("2|0.00|600.00|1200.00", row(a, 1));
        assertEquals("Total|10000.00|1200.00|1200.00", row(a, 2));

        tap(a, R.id.rd_monthly);
        assertEquals("Monthly Report", text(a, R.id.txt_heading));
        // Interest is paid once a year. Months 1–11 show 0.00, and month 12 shows the full 600.
        assertEquals("1|10000|0.00|0.00", row(a, 0));
        assertEquals("12|0.00|600.00|600.00", row(a, 11));
        assertEquals("End of Year -1", row(a, 12));
        // The year-2 separator is at index 25: 24 months plus the year-1 separator, counted from
        // 0.
        assertEquals("End of Year -2", row(a, 25));

        pick(a, R.id.sp_age, "1 Year");
        tap(a, R.id.btn_calculate);
        assertEquals("End of Year -1", row(a, 12));
        // A 1-year term gives 12 months plus one separator, with nothing left from the 2-year run.
        assertEquals(12 + 1, rowCount(a));
    }

    @Test
    public void timeDepositRejectsZeroRateAndRateOverHundred() {
        TDActivity a = launch(TDActivity.class);
        type(a, R.id.etLoanAmount, "10000");
        type(a, R.id.etInterest, "0");
        tap(a, R.id.btn_calculate);
        assertEquals(a.getString(R.string.Interest_Rate_should_be_0), ShadowToast.getTextOfLatestToast());
        // 100.01 shows that the limit is strictly above 100, not rounded.
        type(a, R.id.etInterest, "100.01");
        tap(a, R.id.btn_calculate);
        assertEquals(a.getString(R.string.plese_enter_annul_ammount), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ln_calculation).getVisibility());
    }

    // ---- NSC: 10000 at 8 % compounded yearly for 5 years ----

    @Test
    public void nscCompoundsYearlyForFiveYears() {
        NSCActivity a = launch(NSCActivity.class);
        // The title is checked so that this screen is known to be NSC before its figures are
        // compared.
        assertEquals("National Savings Certificate (NSC)", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        type(a, R.id.etLoanAmount, "10000");
        type(a, R.id.etInterest, "8");
        tap(a, R.id.btn_calculate);
        // 10000 × 1.08^5 = 14693.28.
        assertEquals("14693.28", text(a, R.id.tv_maturity_amount));
        assertEquals("4693.28", text(a, R.id.total_total_interest));
        assertEquals("10000.00", text(a, R.id.total_deposits));

        // The report credits 12 rounded months a year: 66.67, 72.00, 77.76, 83.98, 90.70.
        assertEquals("Yearly Report", text(a, R.id.txt_heading));
        assertEquals(5 + 1, rowCount(a));
        // The report credits twelve months of 66.67, not 800 exactly, so year 1 gives 800.04. The
        // rounding builds up to a report total of 14693.32, 0.04 above the result field.
        assertEquals("1|10000.00|800.04|10800.04", row(a, 0));
        assertEquals("Total|10000.00|4693.32|14693.32", row(a, 5));

        tap(a, R.id.rd_monthly);
        assertEquals("Monthly Report", text(a, R.id.txt_heading));
        // Month 1 shows the opening balance unformatted.
        assertEquals("1|10000|66.67|10000", row(a, 0));
        assertEquals("12|0.00|66.67|10800.04", row(a, 11));
        assertEquals("End of Year -1", row(a, 12));
        // Month 13's interest is 10800.04 × 8 / 1200 = 72.0003, shown as 72.00. Its balance stays
        // at the previous year end until month 24.
        assertEquals("13|0.00|72.00|10800.04", row(a, 13));
        assertEquals("60|0.00|90.70|14693.32", row(a, 63));
        assertEquals(60 + 5, rowCount(a));

        // A second calculation; months of 160.42, 172.77, 186.07, 200.40, 215.83.
        type(a, R.id.etLoanAmount, "25000");
        type(a, R.id.etInterest, "7.7");
        tap(a, R.id.btn_calculate);
        // 12 × (160.42 + 172.77 + 186.07 + 200.40 + 215.83) = 12 × 935.49 = 11225.88 of reported
        // interest.
        assertFreshReport(a, 60, 5, "Total|25000.00|11225.88|36225.88");
    }

    @Test
    public void nscRejectsZeroAmountAndRateOverHundred() {
        NSCActivity a = launch(NSCActivity.class);
        type(a, R.id.etLoanAmount, "0");
        type(a, R.id.etInterest, "8");
        tap(a, R.id.btn_calculate);
        assertEquals(a.getString(R.string.loan_amount_grater_zero), ShadowToast.getTextOfLatestToast());
        type(a, R.id.etLoanAmount, ".");
        tap(a, R.id.btn_calculate);
        assertEquals("Please Enter Valid Details", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etLoanAmount, "10000");
        // 200 is well past the 100 % limit, after the amount has been made valid again.
        type(a, R.id.etInterest, "200");
        tap(a, R.id.btn_calculate);
        assertEquals(a.getString(R.string.plese_enter_annul_ammount), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ln_calculation).getVisibility());
    }

    // ---- helpers ----

    private static double number(Activity a, int id) {
        // Trimming handles fields such as the SCSS ones that start with a space. Callers use this
        // helper for tolerance comparisons, not for exact text checks.
        return Double.parseDouble(text(a, id).trim());
    }
}
