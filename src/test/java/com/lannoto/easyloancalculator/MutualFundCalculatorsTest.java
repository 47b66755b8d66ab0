/*
 * Robolectric tests for five calculators: ELSS lump sum, SIP, SWP, brokerage and inflation. Each
 * test launches an activity, types into its fields, taps Calculate and compares the shown text
 * with figures traced by hand. Report tests call showReport, then read rows through
 * TestSupport.row, which joins a row's cells with "|". They switch views with rd_yearly and
 * rd_monthly. Tapping periodType switches the period field between years and months, and a second
 * tap switches it back. Several tests calculate twice on one activity to check that the second
 * result replaces the first report.
 */
package com.lannoto.easyloancalculator;

import static com.lannoto.easyloancalculator.TestSupport.idle;
import static com.lannoto.easyloancalculator.TestSupport.launch;
import static com.lannoto.easyloancalculator.TestSupport.pick;
import static com.lannoto.easyloancalculator.TestSupport.row;
import static com.lannoto.easyloancalculator.TestSupport.rowCount;
import static com.lannoto.easyloancalculator.TestSupport.showReport;
import static com.lannoto.easyloancalculator.TestSupport.tap;
import static com.lannoto.easyloancalculator.TestSupport.text;
import static com.lannoto.easyloancalculator.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;


import com.google.android.material.tabs.TabLayout;
import com.lannoto.easyloancalculator.other_calculator.Activities.BrokerageActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.ELSSActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.InflactionActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.SIPActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.SWPActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** ELSS, SIP, SWP, brokerage and inflation calculators, typed into and read as a user does. */
@RunWith(RobolectricTestRunner.class)
public class MutualFundCalculatorsTest {

    @Before
    public void admob() {
        // adType is static and shared across tests, so each test sets it again.
        MyApplication.adType = "admob";
    }

    @Test
    public void elssCompoundsTheLumpSumYearly() {
        ELSSActivity activity = launch(ELSSActivity.class);
        type(activity, R.id.etlumpsum_deposit, "10000");
        type(activity, R.id.etExpectedRate, "12");
        type(activity, R.id.etdeposit_term, "3");
        tap(activity, R.id.btn_calculate);
        // 10000 × 1.12³ = 14049.28, a gain of 4049.28.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ln_calculation).getVisibility());
        // Results are shown with two decimals; the deposit shown is the lump sum itself.
        assertEquals("10000.00", text(activity, R.id.total_deposit_result));
        assertEquals("4049.28", text(activity, R.id.total_interest_result));
        assertEquals("14049.28", text(activity, R.id.tv_maturity_amount));
    }

    @Test
    public void elssRefusesShortTermZeroDepositAndRateOver100() {
        ELSSActivity activity = launch(ELSSActivity.class);
        type(activity, R.id.etlumpsum_deposit, "10000");
        type(activity, R.id.etExpectedRate, "12");
        type(activity, R.id.etdeposit_term, "2");
        tap(activity, R.id.btn_calculate);
        // The term is checked with a valid deposit and rate, so 2 years alone triggers the
        // refusal.
        assertEquals("Deposit Term must be at least 3 years ", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.etdeposit_term, "3");
        type(activity, R.id.etlumpsum_deposit, "0");
        tap(activity, R.id.btn_calculate);
        // Expected messages come from string resources through string, so they follow the app's
        // own text.
        assertEquals(string(R.string.loan_amount_grater_zero), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.etlumpsum_deposit, "10000");
        type(activity, R.id.etExpectedRate, "101");
        tap(activity, R.id.btn_calculate);
        assertEquals(string(R.string.plese_enter_annul_ammount), ShadowToast.getTextOfLatestToast());
        // After refusals the result block is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ln_calculation).getVisibility());
    }

    @Test
    public void sipInYearsWithStepUpAndItsSchedule() {
        SIPActivity activity = launch(SIPActivity.class);
        type(activity, R.id.edt_lumpsum_amount, "10000");
        type(activity, R.id.edt_regular_deposit, "1000");
        type(activity, R.id.edt_interest_rate, "12");
        // The step-up is an amount added to the monthly deposit each new year: 1000 becomes 1100
        // in year 2.
        type(activity, R.id.edt_increase_decrease, "100");
        type(activity, R.id.etPeriod, "2");
        tap(activity, R.id.btn_calculate);
        // Deposits 10000 + 12 × 1000 + 12 × 1100 = 35200; 1 % a month on the balance, credited
        // each 12th month: 1980.00 in year 1, 3735.60 in year 2.
        assertEquals("35200.00", text(activity, R.id.total_deposit_result));
        // Interest is 1980 + 3735.60 = 5715.60, and maturity is 35200 + 5715.60 = 40915.60.
        assertEquals("5715.60", text(activity, R.id.total_interest_result));
        assertEquals("40915.60", text(activity, R.id.tv_maturity_amount));

        showReport(activity);
        assertEquals("SIP Yearly Report", text(activity, R.id.txt_heading));
        // One row per year plus a Total row.
        assertEquals(3, rowCount(activity));
        // Year 1: deposits 10000 + 12 × 1000 = 22000; interest 110 + 120 + … + 220 = 1980; closing
        // balance 23980.
        assertEquals("1|22000.00|1980.00|23980.00", row(activity, 0));
        // Year 2: closing balance 23980 + 13200 + 3735.60 = 40915.60.
        assertEquals("2|13200.00|3735.60|40915.60", row(activity, 1));
        assertEquals("Total|35200.00|5715.60|40915.60", row(activity, 2));

        tap(activity, R.id.rd_monthly);
        assertEquals("SIP Monthly Report", text(activity, R.id.txt_heading));
        assertEquals("Month", text(activity, R.id.txt_year));
        // 24 month rows plus an End of Year marker after each 12th month, so positions 12 and 25
        // hold markers.
        assertEquals(26, rowCount(activity));
        // Month 1 deposits the lump sum and the first instalment together. Its 110 of interest is
        // not in the balance, which first includes interest at month 12.
        assertEquals("1|11000.00|110.00|11000.00", row(activity, 0));
        assertEquals("12|1000.00|220.00|23980.00", row(activity, 11));
        assertEquals("End of Year -1", row(activity, 12));
        // Month 13 starts from 23980 with 1100 deposited, giving 25080, which earns 1 % = 250.80.
        assertEquals("13|1100.00|250.80|25080.00", row(activity, 13));
        assertEquals("End of Year -2", row(activity, 25));

        // One and a half years: the maturity holds the 1648.80 of months 13–18 not yet credited.
        type(activity, R.id.edt_increase_decrease, "0");
        type(activity, R.id.etPeriod, "1.5");
        tap(activity, R.id.btn_calculate);
        assertEquals("28000.00", text(activity, R.id.total_deposit_result));
        assertEquals("31628.80", text(activity, R.id.tv_maturity_amount));
    }

    @Test
    public void sipInMonthsReachesTheReport() {
        SIPActivity activity = launch(SIPActivity.class);
        // periodType is tapped before any input, so the 18 typed below counts months.
        tap(activity, R.id.periodType);
        type(activity, R.id.edt_lumpsum_amount, "10000");
        type(activity, R.id.edt_regular_deposit, "1000");
        type(activity, R.id.edt_interest_rate, "12");
        type(activity, R.id.edt_increase_decrease, "0");
        type(activity, R.id.etPeriod, "18");
        tap(activity, R.id.btn_calculate);
        // Year 1 as above (23980.00); months 13–18 earn 249.80 … 299.80 = 1648.80 on 24980 … 29980.
        assertEquals("28000.00", text(activity, R.id.total_deposit_result));
        assertEquals("3628.80", text(activity, R.id.total_interest_result));
        assertEquals("31628.80", text(activity, R.id.tv_maturity_amount));

        showReport(activity);
        // Year 2 covers only months 13 to 18: 6 × 1000 deposited and 1648.80 earned.
        assertEquals("2|6000.00|1648.80|31628.80", row(activity, 1));
        assertEquals("Total|28000.00|3628.80|31628.80", row(activity, 2));

        // A second calculation replaces the report: 20000 + 1500 a month at 10 % for 30 months.
        type(activity, R.id.edt_lumpsum_amount, "20000");
        type(activity, R.id.edt_regular_deposit, "1500");
        type(activity, R.id.edt_interest_rate, "10");
        type(activity, R.id.etPeriod, "30");
        tap(activity, R.id.btn_calculate);
        // 30 months give deposits of 20000 + 30 × 1500 = 65000 and interest of 76512.44 − 65000 =
        // 11512.44.
        assertEquals("76512.44", text(activity, R.id.tv_maturity_amount));
        // Three year rows (the third partial) and the Total row; nothing from the 18-month report
        // remains.
        assertEquals(4, rowCount(activity));
        assertEquals("Total|65000.00|11512.44|76512.44", row(activity, 3));
        tap(activity, R.id.rd_monthly);
        // The monthly view is rebuilt too, with its first marker again at position 12.
        assertEquals("End of Year -1", row(activity, 12));
    }

    @Test
    public void swpWithdrawsMonthlyAndStepsUpYearly() {
        SWPActivity activity = launch(SWPActivity.class);
        type(activity, R.id.edt_lumpsum_amount, "500000");
        type(activity, R.id.edt_regular_withdrawal, "10000");
        type(activity, R.id.edt_interest_rate, "12");
        type(activity, R.id.edt_increase_decrease, "1000");
        tap(activity, R.id.periodType);
        // periodType was just tapped, so 18 means months.
        type(activity, R.id.etPeriod, "18");
        tap(activity, R.id.btn_calculate);
        // Months 1–11 take 10000 each and earn 1 % on what is left (4900 … 3900 = 48400); month
        // 12 takes 10000 and credits 48400 + 3800: 432200; months 13–18 take 11000 each.
        assertEquals("366200.00", text(activity, R.id.tv_amount_at_retriement));
        // Months 13–18 earn 4212 … 3662 = 23622, not yet credited.
        assertEquals("186000.00", text(activity, R.id.your_contribution));
        // Returns add year 1's 52200 and year 2's 23622, so they include interest that is not in
        // the final amount.
        assertEquals("75822.00", text(activity, R.id.total_returns));

        showReport(activity);
        assertEquals("Yearly Report", text(activity, R.id.txt_heading));
        // Year 1: 12 × 10000 withdrawn and 48400 + 3800 interest, so 500000 − 120000 + 52200 =
        // 432200.
        assertEquals("1|120000.00|52200.00|432200.00", row(activity, 0));
        // Year 2: 6 × 11000 withdrawn; 432200 − 66000 = 366200, with the 23622 earned left out of
        // the balance.
        assertEquals("2|66000.00|23622.00|366200.00", row(activity, 1));
        assertEquals("Total|186000.00|75822.00|366200.00", row(activity, 2));

        tap(activity, R.id.rd_monthly);
        assertEquals("Monthly Report", text(activity, R.id.txt_heading));
        // Month rows show the withdrawal and balance without decimals: 500000 − 10000 = 490000,
        // which earns 1 % = 4900.
        assertEquals("1|10000|4900.00|490000", row(activity, 0));
        assertEquals("End of Year -1", row(activity, 12));
        // After the marker, month 13 takes the stepped-up 11000.
        assertTrue(row(activity, 13).startsWith("13|11000.00|"));

        // A second calculation replaces the report: 300000, 5000 a month at 8 % for 2 years.
        type(activity, R.id.edt_lumpsum_amount, "300000");
        type(activity, R.id.edt_regular_withdrawal, "5000");
        type(activity, R.id.edt_interest_rate, "8");
        // A blank step-up keeps withdrawals at 5000 in both years.
        type(activity, R.id.edt_increase_decrease, "");
        // This second periodType tap switches back to years, so "2" means 24 months: 24 month rows
        // plus two markers make 26.
        tap(activity, R.id.periodType);
        type(activity, R.id.etPeriod, "2");
        tap(activity, R.id.btn_calculate);
        assertEquals("219712.00", text(activity, R.id.tv_amount_at_retriement));
        assertEquals("120000.00", text(activity, R.id.your_contribution));
        assertEquals("39712.00", text(activity, R.id.total_returns));
        assertEquals(26, rowCount(activity));
        assertEquals("End of Year -1", row(activity, 12));
        tap(activity, R.id.rd_yearly);
        // At 8 / 12 % a month on balances from 295000 down to 240000 after each withdrawal,
        // interest is 267500 × 12 × 0.08 / 12 = 21400. The year closes at 300000 − 60000 + 21400 =
        // 261400.
        assertEquals("1|60000.00|21400.00|261400.00", row(activity, 0));
        // 261400 − 60000 + 18312 = 219712.
        assertEquals("2|60000.00|18312.00|219712.00", row(activity, 1));
    }

    @Test
    public void swpBalanceIsZeroOnceTheMoneyRunsOut() {
        SWPActivity activity = launch(SWPActivity.class);
        type(activity, R.id.edt_lumpsum_amount, "100000");
        type(activity, R.id.edt_regular_withdrawal, "10000");
        type(activity, R.id.edt_interest_rate, "12");
        type(activity, R.id.etPeriod, "1");
        tap(activity, R.id.btn_calculate);
        // Interest is only credited at month 12, so the last 10000 goes out in month 9.
        assertEquals("0.00", text(activity, R.id.tv_amount_at_retriement));
        // The contribution is what was actually paid out, limited by the money available: 100000,
        // not 12 × 10000.
        assertEquals("100000.00", text(activity, R.id.your_contribution));
        // Interest of 1 % a month on balances 90000, 80000, … 10000 adds up to 4500.
        assertEquals("4500.00", text(activity, R.id.total_returns));
        showReport(activity);
        // One year gives a single year row, so Total sits at position 1.
        assertEquals("Total|100000.00|4500.00|0.00", row(activity, 1));

        // 125000 for 2 years: 5000 is left after month 12's 10000 and goes out with the 7150 earned.
        type(activity, R.id.edt_lumpsum_amount, "125000");
        type(activity, R.id.etPeriod, "2");
        tap(activity, R.id.btn_calculate);
        assertEquals("0.00", text(activity, R.id.tv_amount_at_retriement));
        // Paid out is the whole 125000 plus the 7150 earned.
        assertEquals("132150.00", text(activity, R.id.your_contribution));
        assertEquals("Total|132150.00|7150.00|0.00", row(activity, 2));

        // The next calculation's report starts afresh: 200000, 4000 a month at 6 %, +500 a year, 36 months.
        type(activity, R.id.edt_lumpsum_amount, "200000");
        type(activity, R.id.edt_regular_withdrawal, "4000");
        type(activity, R.id.edt_interest_rate, "6");
        type(activity, R.id.edt_increase_decrease, "500");
        // periodType is tapped once in this test, so 36 counts months: three year rows and a Total
        // row at position 3.
        tap(activity, R.id.periodType);
        type(activity, R.id.etPeriod, "36");
        tap(activity, R.id.btn_calculate);
        assertEquals("61467.32", text(activity, R.id.tv_amount_at_retriement));
        // Withdrawals step up yearly: 12 × 4000 + 12 × 4500 + 12 × 5000 = 162000.
        assertEquals("162000.00", text(activity, R.id.your_contribution));
        showReport(activity);
        // Year 1: 0.5 % a month on balances from 196000 down to 152000 gives 10440, so 200000 −
        // 48000 + 10440 = 162440.
        assertTrue(row(activity, 0).endsWith("|162440.00"));
        assertTrue(row(activity, 1).endsWith("|116431.40"));
        // Final amount: 200000 − 162000 + 23467.32 = 61467.32.
        assertEquals("Total|162000.00|23467.32|61467.32", row(activity, 3));
    }

    @Test
    public void brokerageOfAnIntradayTradeAndTheDetailsTab() {
        BrokerageActivity activity = launch(BrokerageActivity.class);
        type(activity, R.id.txtBuy, "500");
        type(activity, R.id.txtSell, "520");
        type(activity, R.id.txtQuantity, "50");
        tap(activity, R.id.btn_calculate);
        // Intraday, Zerodha, Andhra Pradesh, NSE: turnover 25000 + 26000 = 51000; brokerage
        // 0.03 % = 15.30; STT 0.025 % of the sale = 6.50; stamp duty 0.002 % = 1.02; GST 18 % of
        // (15.30 + 25.50 + 25.50) = 11.934; exchange 0.00345 % = 1.7595; SEBI 0.051; total
        // 36.5645 → 36.56; profit 1000 − 36.56; 36.56 / 50 = 0.73.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ln_calculation).getVisibility());
        assertEquals("51000.00", text(activity, R.id.tvTurnover));
        assertEquals("15.30", text(activity, R.id.tvBrokerage));
        assertEquals("6.50", text(activity, R.id.tvSTTotal));
        assertEquals("1.02", text(activity, R.id.tvStampDuty));
        // Charges are rounded to two decimals only for display: 11.934 shows as 11.93 and 1.7595
        // as 1.76.
        assertEquals("11.93", text(activity, R.id.tvGST));
        assertEquals("1.76", text(activity, R.id.tvExchangeTxnCharge));
        assertEquals("0.05", text(activity, R.id.tvSEBI));
        assertEquals("36.56", text(activity, R.id.tvTotalTaxAndCharges));
        // Profit is (520 − 500) × 50 = 1000, less the rounded total of charges.
        assertEquals("Net Profit:   963.44", text(activity, R.id.tvNetProfit));
        assertEquals("0.73", text(activity, R.id.tvPointsToBreakeven));

        // Delivery: no brokerage at Zerodha, STT 0.1 % of both sides = 51; GST 18 % of 25.50.
        pick(activity, R.id.spTradeType, "Delivery");
        tap(activity, R.id.btn_calculate);
        assertEquals("51.00", text(activity, R.id.tvSTTotal));
        assertEquals("57.40", text(activity, R.id.tvTotalTaxAndCharges));

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting the tab is followed by idle, so the details page is shown before its text is
        // read.
        idle();
        assertEquals("1. Intraday and Delivery Trading", text(activity, R.id.txt_header_intraday));
        assertTrue(text(activity, R.id.txt_content_taxes).startsWith("Brokerage Charges:"));
    }

    @Test
    public void brokerageWantsEveryField() {
        BrokerageActivity activity = launch(BrokerageActivity.class);
        type(activity, R.id.txtBuy, "500");
        // Sell and quantity are still empty, so Calculate is refused.
        tap(activity, R.id.btn_calculate);
        assertEquals("Please Enter Valid Details", ShadowToast.getTextOfLatestToast());
        // A lone "." is refused with the same toast, even when the other fields are filled.
        type(activity, R.id.txtBuy, ".");
        type(activity, R.id.txtSell, "520");
        type(activity, R.id.txtQuantity, "50");
        tap(activity, R.id.btn_calculate);
        assertEquals("Please Enter Valid Details", ShadowToast.getTextOfLatestToast());
        // Refused input keeps the results GONE here, unlike ELSS, which uses INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.ln_calculation).getVisibility());
    }

    @Test
    public void inflationInYearsAndInMonths() {
        InflactionActivity activity = launch(InflactionActivity.class);
        type(activity, R.id.etCurrentCost, "1000");
        type(activity, R.id.etExpectedInflation, "10");
        type(activity, R.id.etPeriod, "3");
        tap(activity, R.id.btn_calculate);
        // 1000 × 1.1³ = 1331.
        assertEquals("1000.00", text(activity, R.id.tvPresentCost));
        assertEquals("331.00", text(activity, R.id.tvTotalInterest));
        assertEquals("1331.00", text(activity, R.id.tvFutureCost));

        // Switches the period to months before the second calculation.
        tap(activity, R.id.periodType);
        type(activity, R.id.etCurrentCost, "100000");
        type(activity, R.id.etExpectedInflation, "6");
        type(activity, R.id.etPeriod, "24");
        tap(activity, R.id.btn_calculate);
        // 24 months = 2 years: 100000 × 1.06² = 112360.
        assertEquals("12360.00", text(activity, R.id.tvTotalInterest));
        assertEquals("112360.00", text(activity, R.id.tvFutureCost));
    }

    @Test
    public void inflationRefusesDotAndRateOver100() {
        InflactionActivity activity = launch(InflactionActivity.class);
        type(activity, R.id.etCurrentCost, ".");
        tap(activity, R.id.btn_calculate);
        // A lone "." in the cost is refused while the other fields are still empty.
        assertEquals("Invalid Number", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.etCurrentCost, "1000");
        type(activity, R.id.etExpectedInflation, "101");
        type(activity, R.id.etPeriod, "3");
        tap(activity, R.id.btn_calculate);
        // The rate is checked with a valid cost and period, so 101 alone causes the refusal.
        assertEquals("Enter only 1 to 100", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.ln_calculation).getVisibility());
    }

    /**
     * Resolves a string resource through the application, so assertions compare against the app's
     * own text.
     */
    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
