/*
 * Robolectric tests for three bank deposit calculators that share the pager layout of the loan
 * screens: inputs on page 0, report on page 1, questions and answers on page 2. The tests reuse
 * the static view helpers from BankCalculatorsTest, and deposit() fills the amount, rate and term
 * fields and then taps calculate. Results are read from text views. These screens report
 * validation failures as errors on the EditText itself, not as toasts. Each report has separate
 * yearly and monthly RecyclerViews, switched by radio buttons, and a new calculation on page 0
 * shows up in the report lists with no further tab tap.
 */
package com.lannoto.easyloancalculator;

import static com.lannoto.easyloancalculator.BankCalculatorsTest.assertInfo;
import static com.lannoto.easyloancalculator.BankCalculatorsTest.cells;
import static com.lannoto.easyloancalculator.BankCalculatorsTest.error;
import static com.lannoto.easyloancalculator.BankCalculatorsTest.page;
import static com.lannoto.easyloancalculator.BankCalculatorsTest.row;
import static com.lannoto.easyloancalculator.BankCalculatorsTest.settle;
import static com.lannoto.easyloancalculator.BankCalculatorsTest.tab;
import static com.lannoto.easyloancalculator.BankCalculatorsTest.tap;
import static com.lannoto.easyloancalculator.BankCalculatorsTest.text;
import static com.lannoto.easyloancalculator.BankCalculatorsTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.lannoto.easyloancalculator.other_calculator.Activities.FDSTDRActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.FDTDRActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.RecurringDepoitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bank FD with interest paid out (TDR), FD with interest reinvested (STDR) and bank RD. */
@RunWith(RobolectricTestRunner.class)
public class DepositCalculatorsTest {

    /**
     * Column order of a deposit report row: year or month, amount deposited, interest for the
     * period, running total.
     */
    private static final int[] ROW = {R.id.tvYear, R.id.tvAmountDep, R.id.tvInterest, R.id.tvTotalInterest};

    @Before
    public void admob() {
        // Resets the static ad type before each test. fdTdrBackLeavesWithAdsOff changes it for its
        // own run.
        MyApplication.adType = "admob";
    }

    /**
     * The term is read in whatever unit the periodType toggle currently shows, years at launch.
     * The same view is returned so a call can be chained into the result checks.
     */
    private static View deposit(View input, String amount, String rate, String period) {
        type(input, R.id.edt_dep_amount, amount);
        type(input, R.id.edt_annual_rate, rate);
        type(input, R.id.etPeriod, period);
        tap(input, R.id.btn_calculate);
        return input;
    }

    @Test
    public void fdTdrPaysInterestEachQuarterWithReportAndInfo() {
        FDTDRActivity fd = TestSupport.launch(FDTDRActivity.class);
        // 100000 at 12 % for 1 year: 1000 a month, paid as 3000 at each quarter's end
        View input = deposit(page(fd, 0), "100000", "12", "1");
        // 100000 × 12 % / 4 = 3000 per quarter; 4 × 3000 = 12000 for the year, so 112000 at
        // maturity. Amounts on this page are shown as doubles, as in "3000.0".
        assertArrayEquals(new String[]{"Quarterly Interest:", "3000.0", "12000.0", "112000.0"},
                cells(input, R.id.tvInterestType, R.id.txt_interest_earned, R.id.txt_totalInterest, R.id.txt_totalAmount));

        View report = tab(fd, 1);
        RecyclerView years = report.findViewById(R.id.recycler_year_list);
        // The yearly report is shown by default when the tab opens.
        assertEquals(View.VISIBLE, report.findViewById(R.id.ln_yearly_report).getVisibility());
        assertEquals("Bank FD TDR - Yearly Report", text(report, R.id.txt_year_header));
        assertEquals(1, years.getAdapter().getItemCount());
        assertArrayEquals(new String[]{"1", "100000.0", "12000.0", "12000.0"}, cells(row(years, 0), ROW));

        tap(report, R.id.radio_month);
        RecyclerView months = report.findViewById(R.id.recycler_month_list);
        // Choosing monthly hides the yearly container instead of reusing its list.
        assertEquals(View.GONE, report.findViewById(R.id.ln_yearly_report).getVisibility());
        assertEquals("Bank FD TDR - Monthly Report", text(report, R.id.txt_month_header));
        assertEquals(12, months.getAdapter().getItemCount());
        // Only month 1 carries the deposit. Months 1 and 2 pay nothing and month 3 pays the first
        // quarter's 3000, so the last column reaches 12000 at month 12.
        assertArrayEquals(new String[]{"1", "100000.0", "0.0", "0.0"}, cells(row(months, 0), ROW));
        assertArrayEquals(new String[]{"2", "0.0", "0.0", "0.0"}, cells(row(months, 1), ROW));
        assertArrayEquals(new String[]{"3", "0.0", "3000.0", "3000.0"}, cells(row(months, 2), ROW));
        assertArrayEquals(new String[]{"12", "0.0", "3000.0", "12000.0"}, cells(row(months, 11), ROW));

        // The radio button that goes back to yearly has the id rd_yearly, not radio_year.
        tap(report, R.id.rd_yearly);
        assertEquals("Bank FD TDR - Yearly Report", text(report, R.id.txt_year_header));

        deposit(page(fd, 0), "50000", "12", "2");
        // 50000 × 12 % = 6000 a year. Year 2 shows no new deposit and 12000 paid in total, and the
        // already-open list now holds 2 rows.
        assertEquals(2, years.getAdapter().getItemCount());
        assertArrayEquals(new String[]{"2", "0.0", "6000.0", "12000.0"}, cells(row(years, 1), ROW));

        // Seventeen questions; the first answer must match the first entry of R.array.tdr1.
        assertInfo(tab(fd, 2), 17, "What is TDR?", R.array.tdr1);
    }

    @Test
    public void fdTdrMonthlyPayoutAndMissingOrZeroInput() {
        FDTDRActivity fd = TestSupport.launch(FDTDRActivity.class);
        View input = page(fd, 0);
        deposit(input, "", "12", "1");
        // An empty amount and a lone "." both leave the error on the amount field.
        assertEquals("Please enter the deposit amount", error(input, R.id.edt_dep_amount));
        deposit(input, ".", "12", "1");
        assertEquals("Please enter the deposit amount", error(input, R.id.edt_dep_amount));
        // 9999999999 is above Integer.MAX_VALUE, and the screen answers with the same message as
        // for an empty term.
        deposit(input, "100000", "12", "9999999999");
        assertEquals("Please enter the deposit term", error(input, R.id.etPeriod));
        deposit(input, "100000", "12", "0");
        // A zero term gets its own message, separate from a missing one.
        assertEquals("Deposit term can't be zero.", error(input, R.id.etPeriod));
        assertEquals(View.INVISIBLE, input.findViewById(R.id.ln_calculation).getVisibility());

        ((Spinner) input.findViewById(R.id.spn_interest_calculation)).setSelection(1);
        settle();
        deposit(input, "100000", "12", "1");
        // 100000 × 12 % / 12 = 1000 each month, and the same 12000 for the year.
        assertArrayEquals(new String[]{"Monthly Interest:", "1000.0", "12000.0", "112000.0"},
                cells(input, R.id.tvInterestType, R.id.txt_interest_earned, R.id.txt_totalInterest, R.id.txt_totalAmount));
    }

    @Test
    public void fdTdrBackLeavesWithAdsOff() {
        // With ads off, back finishes the screen at once.
        MyApplication.adType = "off";
        try {
            FDTDRActivity fd = TestSupport.launch(FDTDRActivity.class);
            fd.onBackPressed();
            assertTrue(fd.isFinishing());
        } finally {
            // Restored in finally, so a failed assertion still leaves "admob" for the tests that
            // run later.
            MyApplication.adType = "admob";
        }
    }

    @Test
    public void fdStdrCompoundsQuarterlyWithReportAndInfo() {
        FDSTDRActivity stdr = TestSupport.launch(FDSTDRActivity.class);
        // 10,000 at 8 % for 1 year: 10000·1.02^4 = 10824.32
        View input = deposit(page(stdr, 0), "10000", "8", "1");
        // The input page shows two decimals ("10000.00"), while report rows show amounts as
        // doubles ("10000.0").
        assertEquals("10000.00", text(input, R.id.tvtotaldeposits));
        assertEquals("824.32", text(input, R.id.tvInterestEarned));

        View report = tab(stdr, 1);
        RecyclerView years = report.findViewById(R.id.recycler_year_list);
        assertEquals("Bank FD STDR - Yearly Report", text(report, R.id.txt_year_header));
        assertEquals(1, years.getAdapter().getItemCount());
        View year = row(years, 0);
        // Only the year, deposit and final balance are checked for this row.
        assertArrayEquals(new String[]{"1", "10000.0", "10824.32"}, cells(year, R.id.tvYear, R.id.tvAmountDep, R.id.tvTotalInterest));

        tap(report, R.id.radio_month);
        RecyclerView months = report.findViewById(R.id.recycler_month_list);
        assertEquals("Bank FD STDR - Monthly Report", text(report, R.id.txt_month_header));
        assertEquals(12, months.getAdapter().getItemCount());
        // interest accrues on the balance each month and is added at the quarter's end
        assertArrayEquals(new String[]{"1", "10000.0", "66.67", "10000.0"}, cells(row(months, 0), ROW));
        assertArrayEquals(new String[]{"3", "0.0", "66.67", "10200.0"}, cells(row(months, 2), ROW));
        // From month 4 the interest is charged on 10200: 10200 × 8 % / 12 = 68.0.
        assertArrayEquals(new String[]{"4", "0.0", "68.0", "10200.0"}, cells(row(months, 3), ROW));
        // Month 12 charges 8 % / 12 on 10200 × 1.02² = 10612.08, which is 70.75; the final total
        // 10824.32 includes the last quarter's credit.
        assertArrayEquals(new String[]{"12", "0.0", "70.75", "10824.32"}, cells(row(months, 11), ROW));

        // 50,000 at 7.5 % for 3 years: 50000·1.01875^12; each year row holds that year's interest
        deposit(input, "50000", "7.5", "3");
        assertArrayEquals(new String[]{"62485.82", "50000.00", "12485.82"},
                cells(input, R.id.tvMaturityAmount, R.id.tvtotaldeposits, R.id.tvInterestEarned));
        tap(report, R.id.rd_yearly);
        assertEquals(3, years.getAdapter().getItemCount());
        // Year 1: 50000 × 1.01875⁴ = 53856.79, of which 3856.79 is interest; later rows carry the
        // balance forward with no new deposit.
        assertArrayEquals(new String[]{"1", "50000.0", "3856.79", "53856.79"}, cells(row(years, 0), ROW));
        assertArrayEquals(new String[]{"2", "0.0", "4154.29", "58011.08"}, cells(row(years, 1), ROW));
        assertArrayEquals(new String[]{"3", "0.0", "4474.74", "62485.82"}, cells(row(years, 2), ROW));

        // 20,000 at 6 % for 9 months: 20000·1.015^3, one part-year row
        tap(input, R.id.periodType);
        deposit(input, "20000", "6", "9");
        // 20000 × 1.015³ = 20913.57, so the interest is 913.57.
        assertArrayEquals(new String[]{"20913.57", "913.57"}, cells(input, R.id.tvMaturityAmount, R.id.tvInterestEarned));
        assertEquals(1, years.getAdapter().getItemCount());
        assertArrayEquals(new String[]{"1", "20000.0", "913.57", "20913.57"}, cells(row(years, 0), ROW));
        tap(report, R.id.radio_month);
        // A 9-month term gives 9 month rows and a single part-year row.
        assertEquals(9, months.getAdapter().getItemCount());

        // Sixteen questions, answered from R.array.string_array_stdr.
        assertInfo(tab(stdr, 2), 16, "What is STDR?", R.array.string_array_stdr);
    }

    @Test
    public void fdStdrNamesTheFieldThatIsEmpty() {
        FDSTDRActivity stdr = TestSupport.launch(FDSTDRActivity.class);
        View input = page(stdr, 0);
        deposit(input, "", "8", "1");
        // Each call fills the other two fields, so each message names exactly one empty field.
        // This screen words its messages differently from FD TDR.
        assertEquals("Please enter deposit amount.", error(input, R.id.edt_dep_amount));
        deposit(input, "10000", "", "1");
        assertEquals("Please enter interest rate.", error(input, R.id.edt_annual_rate));
        deposit(input, "10000", "8", "");
        assertEquals("Please enter deposit term.", error(input, R.id.etPeriod));
    }

    @Test
    public void bankRdCompoundsQuarterlyWithReportAndInfo() {
        RecurringDepoitActivity rd = TestSupport.launch(RecurringDepoitActivity.class);
        // 1000 a month at 12 %: interest 10, 20, 30 in the first quarter, balance 3060; 12801.90 after a year
        View input = deposit(page(rd, 0), "1000", "12", "1");
        // The input page shows the interest rounded to a whole amount ("802.0"), while the yearly
        // row keeps 12801.9 − 12000 = 801.9; total deposits are shown without decimals.
        assertArrayEquals(new String[]{"12801.9", "12000", "802.0"},
                cells(input, R.id.tvMaturityAmount, R.id.tvtotaldeposits, R.id.tvInterestEarned));

        View report = tab(rd, 1);
        RecyclerView years = report.findViewById(R.id.recycler_year_list);
        // The yearly container is visible until monthly is chosen.
        assertEquals(View.VISIBLE, report.findViewById(R.id.ln_yearly_report).getVisibility());
        assertEquals(1, years.getAdapter().getItemCount());
        assertArrayEquals(new String[]{"1", "12000.0", "801.9", "12801.9"}, cells(row(years, 0), ROW));

        tap(report, R.id.radio_month);
        RecyclerView months = report.findViewById(R.id.recycler_month_list);
        assertEquals(View.GONE, report.findViewById(R.id.ln_yearly_report).getVisibility());
        assertEquals(12, months.getAdapter().getItemCount());
        // Month 1 earns 1 % of the 1000 deposited.
        assertArrayEquals(new String[]{"1", "1000.0", "10.0", "1000.0"}, cells(row(months, 0), ROW));
        // Month 3 earns 1 % of 3000; the quarter's 10 + 20 + 30 = 60 is credited, giving 3060.
        assertArrayEquals(new String[]{"3", "1000.0", "30.0", "3060.0"}, cells(row(months, 2), ROW));
        assertArrayEquals(new String[]{"12", "1000.0", "124.58", "12801.9"}, cells(row(months, 11), ROW));

        // 5000 a month at 6.5 % for 15 months: the part year holds 3 deposits
        tap(input, R.id.periodType);
        deposit(input, "5000", "6.5", "15");
        assertArrayEquals(new String[]{"78316.77", "75000"}, cells(input, R.id.tvMaturityAmount, R.id.tvtotaldeposits));
        tap(report, R.id.rd_yearly);
        assertEquals(2, years.getAdapter().getItemCount());
        // The part year's deposits are 3 × 5000 = 15000.
        assertEquals("15000.0", text(row(years, 1), R.id.tvAmountDep));

        // Fourteen questions, answered from R.array.rd1.
        assertInfo(tab(rd, 2), 14, "What is RD (Recurring deposit)?", R.array.rd1);
    }

    @Test
    public void bankRdTermInMonthsIsAtLeastSixAndWholeQuarters() {
        RecurringDepoitActivity rd = TestSupport.launch(RecurringDepoitActivity.class);
        View input = page(rd, 0);
        // Switches the term to months for every call in this test.
        tap(input, R.id.periodType);
        deposit(input, "1000", "12", "4");
        // 4 months is below the 6-month minimum.
        assertEquals("Deposit term must be atleast 6 months", error(input, R.id.etPeriod));
        deposit(input, "1000", "12", "10");
        // 10 months is not a whole number of quarters.
        assertEquals("Deposit term must be multiple of 3", error(input, R.id.etPeriod));
        deposit(input, "1000", "0", "9");
        // A zero rate is reported on the rate field, not the term field.
        assertEquals("Interest rate can't be zero.", error(input, R.id.edt_annual_rate));
        assertEquals(View.INVISIBLE, input.findViewById(R.id.ln_calculation).getVisibility());

        deposit(input, ".", "12", "9");
        assertEquals("Please enter deposit amount.", error(input, R.id.edt_dep_amount));
        // 12345678901 is above Integer.MAX_VALUE and is answered as if the term were missing.
        deposit(input, "1000", "12", "12345678901");
        assertEquals("Please enter deposit term.", error(input, R.id.etPeriod));
        // Every attempt so far failed, so the results panel is still invisible.
        assertEquals(View.INVISIBLE, input.findViewById(R.id.ln_calculation).getVisibility());

        // 9 months is at least 6 and a multiple of 3, so it passes: 9 × 1000 deposited.
        deposit(input, "1000", "12", "9");
        assertEquals("9000", text(input, R.id.tvtotaldeposits));
    }
}
