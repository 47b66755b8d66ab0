/*
 * Robolectric tests for the advanced EMI, loan comparison and bank interest screens. Each test
 * launches an activity through TestSupport, types into fields and taps buttons, then drains the
 * main looper before it reads text, field errors, toasts or RecyclerView rows. The static helpers
 * here are shared with DepositCalculatorsTest by static import. The pager helpers find a page's
 * fragment by the tag the pager gives it, so that page must already have been created. The ad type
 * is a static field on MyApplication, so it is reset before every test.
 */
package com.lannoto.easyloancalculator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lannoto.easyloancalculator.activity.AllCalcActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.BankInterestActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.EMIAdvanceActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.EMICompareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;

/**
 * Advanced EMI, loan comparison and the bank interest pages of the hub's "For Bank use" list; also
 * holds the small view helpers the pager screens need (input page, report page, list rows).
 */
@RunWith(RobolectricTestRunner.class)
public class BankCalculatorsTest {

    /**
     * Runs before each test, because a value another test left in this static field would
     * otherwise carry over within the same JVM.
     */
    @Before
    public void admob() {
        MyApplication.adType = "admob";
    }

    /** The view of a pager screen's page, found as the host finds it: by the pager's fragment tag. */
    static View page(FragmentActivity activity, int index) {
        // If the page's fragment has not been created yet, findFragmentByTag returns null and this
        // line throws a NullPointerException instead of returning null.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + index).getView();
    }

    /** Taps the tab and returns its page. */
    static View tab(FragmentActivity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(index).select();
        // Selecting the tab only asks the pager to switch, so the looper has to run before the
        // page's fragment exists and can be found by tag.
        settle();
        return page(activity, index);
    }

    /** Runs what is posted, frames included, so lists lay out their rows. */
    static void settle() {
        // Advances the paused main looper's clock by 100 ms and runs every task due by then,
        // including frame callbacks, so RecyclerView and ExpandableListView bind and lay out their
        // rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Replaces the field's whole text. An empty string clears the field, which the validation
     * tests use to leave a value out.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the click listener right away; settle then runs whatever that listener
     * posted, such as list updates and toasts.
     */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    static String text(View root, int id) {
        // Throws if the id is missing or the view is not a TextView. Buttons and EditTexts are
        // TextViews, so both can be read.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String error(View root, int id) {
        CharSequence error = ((TextView) root.findViewById(id)).getError();
        // Returns null when no error is set, so a test can compare the result with an expected
        // message or with null.
        return error == null ? null : error.toString();
    }

    /** The row shown at this adapter position (scrolled into view). */
    static View row(RecyclerView list, int position) {
        // RecyclerView only binds holders for rows in view, so a row past the screen has no holder
        // until the scroll has been laid out.
        list.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails with the position in the message instead of a NullPointerException on the next
        // line.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /**
     * Returns the texts in the same order as the ids, so assertArrayEquals compares column by
     * column. With no ids it returns an empty array.
     */
    static String[] cells(View row, int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = text(row, ids[i]);
        }
        return texts;
    }

    /** An info page: the number of questions, each with an answer; the first one opened. */
    static void assertInfo(View info, int questions, String firstQuestion, int firstAnswers) {
        ExpandableListView list = info.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // firstAnswers is a string-array resource id. Its first entry must be the first visible
        // answer row.
        assertEquals(questions, adapter.getGroupCount());
        for (int group = 0; group < questions; group++) {
            assertTrue("answers of question " + group, adapter.getChildrenCount(group) > 0);
        }
        // After group 0 is expanded, visible child 0 is its question row and child 1 is its first
        // answer. This holds only while the list is scrolled to the top.
        list.expandGroup(0);
        settle();
        assertEquals(firstQuestion, text(list.getChildAt(0), R.id.textViewGroup));
        assertEquals(info.getResources().getStringArray(firstAnswers)[0], text(list.getChildAt(1), R.id.textViewChild));
    }

    /**
     * Column order of a schedule row: year or month number, principal repaid, interest, remaining
     * balance.
     */
    private static final int[] REPORT_ROW = {R.id.txt_no_of_year, R.id.txt_principal, R.id.txt_interest, R.id.txt_balance};

    @Test
    public void advancedEmiShowsEmiInterestAndTheYearlyAndMonthlySchedule() {
        EMIAdvanceActivity emi = TestSupport.launch(EMIAdvanceActivity.class);
        View input = page(emi, 0);
        type(input, R.id.etLoanAmount, "100000");
        type(input, R.id.etInterest, "12");
        type(input, R.id.etPeriod, "1");
        type(input, R.id.etFee, "500");
        tap(input, R.id.btnCalculate);
        // EMI = 1000·1.01^12/(1.01^12 − 1) = 8884.88 (the app's float powers give 8884.886, paid as
        // 8884.89); interest month by month at 1 % of the balance, in paise
        assertEquals(8884.88, Double.parseDouble(text(input, R.id.tv_maturity_amount)), 0.01);
        // total_interest_result holds the loan amount and total_deposit_result holds the interest
        // summed month by month. 6618.53 plus the 100000.15 of principal repaid is 106618.68,
        // which is 12 × 8884.89.
        assertEquals("100000", text(input, R.id.total_interest_result));
        assertEquals("6618.53", text(input, R.id.total_deposit_result));

        View report = tab(emi, 1);
        RecyclerView rows = report.findViewById(R.id.recyclerview);
        assertEquals("Yearly Report", text(report, R.id.txt_heading));
        // One row for the single year, plus the "Total" row.
        assertEquals(2, rows.getAdapter().getItemCount());
        // twelve payments of 8884.89 repay 15 paise too much
        assertArrayEquals(new String[]{"1", "100000.15", "6618.53", "-0.15"}, cells(row(rows, 0), REPORT_ROW));
        assertArrayEquals(new String[]{"Total", "100000.15", "6618.53", "-0.15"}, cells(row(rows, 1), REPORT_ROW));

        // Switching to monthly fills the same RecyclerView. It has 13 rows: 12 months and an
        // end-of-year marker.
        tap(report, R.id.rd_monthly);
        assertEquals("Monthly Report", text(report, R.id.txt_heading));
        assertEquals(13, rows.getAdapter().getItemCount());
        // Month 1: interest is 1 % of 100000 = 1000.00, principal is 8884.89 − 1000.00 = 7884.89,
        // and the balance is 100000 − 7884.89 = 92115.11.
        assertArrayEquals(new String[]{"1", "7884.89", "1000.00", "92115.11"}, cells(row(rows, 0), REPORT_ROW));
        // Month 2: 1 % of 92115.11 gives 921.15; 8884.89 − 921.15 = 7963.74 of principal, which
        // leaves 84151.37.
        assertArrayEquals(new String[]{"2", "7963.74", "921.15", "84151.37"}, cells(row(rows, 1), REPORT_ROW));
        assertArrayEquals(new String[]{"12", "8796.92", "87.97", "-0.15"}, cells(row(rows, 11), REPORT_ROW));
        // Position 12 holds the marker that closes year 1, after the twelve month rows at
        // positions 0 to 11.
        assertEquals("End of Year -1", text(row(rows, 12), R.id.txt_end_of));

        // A second loan, 150000 at 8 % for 18 months, replaces the first in the report.
        type(input, R.id.etLoanAmount, "150000");
        type(input, R.id.etInterest, "8");
        type(input, R.id.etPeriod, "18");
        // The test's comment reads the 18 that follows as months. The report then has 18 month
        // rows and 2 year markers, so a part year also gets its own marker.
        tap(input, R.id.periodType);
        // The report tab is still the one shown, so the adapter is read again after this tap to
        // show that the new loan reaches the open report.
        tap(input, R.id.btnCalculate);
        assertEquals(18 + 2, rows.getAdapter().getItemCount());
        assertEquals("End of Year -1", text(row(rows, 12), R.id.txt_end_of));
        // Months 13 to 18 take positions 13 to 18, and position 19 closes the part year.
        assertEquals("End of Year -2", text(row(rows, 19), R.id.txt_end_of));
    }

    @Test
    public void advancedEmiNamesTheMissingOrInvalidValue() {
        EMIAdvanceActivity emi = TestSupport.launch(EMIAdvanceActivity.class);
        View input = page(emi, 0);
        type(input, R.id.etLoanAmount, "100000");
        type(input, R.id.etInterest, "12");
        type(input, R.id.etPeriod, "1");
        tap(input, R.id.btnCalculate);
        // Amount, rate and period are all filled here, so only the empty fee is reported.
        assertEquals("Please enter the processing fee", ShadowToast.getTextOfLatestToast());

        type(input, R.id.etFee, "500");
        // "0" and "0.00" give the same message, so the rate is compared as a number and not as
        // text.
        type(input, R.id.etInterest, "0");
        tap(input, R.id.btnCalculate);
        assertEquals("Interest rate should be greater than 0.", ShadowToast.getTextOfLatestToast());
        type(input, R.id.etInterest, "0.00");
        tap(input, R.id.btnCalculate);
        assertEquals("Interest rate should be greater than 0.", ShadowToast.getTextOfLatestToast());
        // The rate is still "0.00" here, yet the amount message appears, so a lone point in the
        // amount is caught before the zero-rate check.
        type(input, R.id.etLoanAmount, ".");
        tap(input, R.id.btnCalculate);
        assertEquals("Please enter the amount", ShadowToast.getTextOfLatestToast());
        type(input, R.id.etLoanAmount, "100000");

        type(input, R.id.etInterest, "101");
        tap(input, R.id.btnCalculate);
        assertEquals("Interest rate should not be more than 100 percent.", ShadowToast.getTextOfLatestToast());

        // 51 years = 612 months, over the 600-month limit
        type(input, R.id.etInterest, "12");
        type(input, R.id.etPeriod, "51");
        tap(input, R.id.btnCalculate);
        assertEquals("Term should not be more than 50 years (600 months).", ShadowToast.getTextOfLatestToast());
        // None of the attempts above passed validation, so the results panel is still invisible.
        assertEquals(View.INVISIBLE, input.findViewById(R.id.ln_calculation).getVisibility());
    }

    @Test
    public void compareLoansShowsBothLoansTheDifferencesAndTheLowerInGreen() {
        EMICompareActivity compare = TestSupport.launch(EMICompareActivity.class);
        TestSupport.type(compare, R.id.etLoanAmount1, "100000");
        TestSupport.type(compare, R.id.etInterest1, "12");
        TestSupport.type(compare, R.id.etPeriod1, "12");
        TestSupport.type(compare, R.id.etLoanAmount2, "100000");
        TestSupport.type(compare, R.id.etInterest2, "10");
        TestSupport.type(compare, R.id.etPeriod2, "24");
        // Loan 1 matches the advanced EMI case (100000 at 12 % for 12 months), and loan 2 runs
        // twice as long at a lower rate.
        TestSupport.tap(compare, R.id.btn_calculate);

        // loan 2: r = 10/1200, EMI = 100000·r·(1+r)^24/((1+r)^24 − 1) = 4614.49, interest 24·EMI − 100000
        View screen = compare.findViewById(android.R.id.content);
        // Loan 1's EMI is shown as 8,884.88 here, not rounded up to 8884.89 as in the advanced
        // schedule. The difference is 8884.88 − 4614.49 = 4270.39.
        assertArrayEquals(new String[]{"8,884.88", "4,614.49", "Difference: 4,270.39"},
                cells(screen, R.id.monthly_emi_result_1, R.id.monthly_emi_result_2, R.id.tvDiffOne));
        // The interest is EMI × months − principal. Subtracting the shown figures gives 4129.27,
        // but the screen shows 4129.28, so the difference is taken before rounding.
        assertArrayEquals(new String[]{"6,618.55", "10,747.82", "Difference: 4,129.28"},
                cells(screen, R.id.total_interest_result_1, R.id.total_interest_result_2, R.id.tvDiffTwo));
        assertArrayEquals(new String[]{"106,618.55", "110,747.82", "Difference: 4,129.28"},
                cells(screen, R.id.total_payment_result_1, R.id.total_payment_result_2, R.id.tvDiffThree));

        int green = ContextCompat.getColor(compare, R.color.green);
        int red = ContextCompat.getColor(compare, R.color.red);
        // For each pair, the lower value is green and the higher one red. Loan 2 has the lower
        // EMI, and loan 1 has the lower interest and total payment.
        int[] expected = {red, green, green, red, green, red};
        int[] ids = {R.id.monthly_emi_result_1, R.id.monthly_emi_result_2, R.id.total_interest_result_1,
                R.id.total_interest_result_2, R.id.total_payment_result_1, R.id.total_payment_result_2};
        for (int i = 0; i < ids.length; i++) {
            assertEquals("colour of result " + i, expected[i], ((TextView) compare.findViewById(ids[i])).getCurrentTextColor());
        }

        // without interest loan 2 is 100000 / 24 a month
        TestSupport.type(compare, R.id.etInterest2, "0");
        TestSupport.tap(compare, R.id.btn_calculate);
        // 100000 / 24 = 4166.666… shows as 4,166.67. The whole amounts 0 and 100,000 are shown
        // without decimals.
        assertArrayEquals(new String[]{"4,166.67", "0", "100,000"},
                cells(screen, R.id.monthly_emi_result_2, R.id.total_interest_result_2, R.id.total_payment_result_2));
    }

    @Test
    public void compareLoansNeedsEveryField() {
        EMICompareActivity compare = TestSupport.launch(EMICompareActivity.class);
        TestSupport.type(compare, R.id.etLoanAmount1, "100000");
        TestSupport.type(compare, R.id.etInterest1, "12");
        TestSupport.type(compare, R.id.etPeriod1, "12");
        TestSupport.tap(compare, R.id.btn_calculate);
        // Loan 2 is left blank, so the toast appears and the results panel stays GONE, not
        // INVISIBLE as on the advanced EMI screen.
        assertEquals("Please fill all the info for calculation", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, compare.findViewById(R.id.ln_calculation).getVisibility());

        // a lone point for a rate, or a period of 0, is no loan
        TestSupport.type(compare, R.id.etLoanAmount2, "100000");
        TestSupport.type(compare, R.id.etInterest2, ".");
        TestSupport.type(compare, R.id.etPeriod2, "12");
        TestSupport.tap(compare, R.id.btn_calculate);
        TestSupport.type(compare, R.id.etInterest1, ".");
        TestSupport.type(compare, R.id.etInterest2, "10");
        TestSupport.tap(compare, R.id.btn_calculate);
        // Clears the toasts from the two taps above, so the next check can only see a toast from
        // the zero-period tap.
        ShadowToast.reset();
        TestSupport.type(compare, R.id.etInterest1, "12");
        TestSupport.type(compare, R.id.etPeriod2, "0");
        TestSupport.tap(compare, R.id.btn_calculate);
        assertEquals("Please fill all the info for calculation", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, compare.findViewById(R.id.ln_calculation).getVisibility());
    }

    @Test
    public void eachBankInterestRowOpensItsPage() throws Exception {
        AllCalcActivity hub = TestSupport.launch(AllCalcActivity.class);
        RecyclerView list = hub.findViewById(R.id.recycleCalcList);
        // These are adapter positions in the hub list, where header rows count too. Positions 7
        // and 18 open the same page.
        int[] positions = {7, 18, 20, 24};
        String[] titles = {"Interest Rates (%)", "Interest Rates (%)", "Mutual Funds Overview", "Interest Plan"};
        String[] pages = {"saving_account_intrest.html", "saving_account_intrest.html", "saving_account.html", "Banks.html"};
        for (int i = 0; i < positions.length; i++) {
            View item = row(list, positions[i]);
            assertEquals(titles[i], text(item, R.id.tvFullName));
            item.performClick();
            TestSupport.idle();
            // Pops the intent the row click started, so each pass of the loop sees only its own
            // row's intent.
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(BankInterestActivity.class.getName(), next.getComponent().getClassName());

            // Launching with the captured intent passes on any extras, which decide the page and
            // title shown.
            BankInterestActivity page = TestSupport.launch(BankInterestActivity.class, next);
            WebView web = page.findViewById(R.id.webView);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(web).getLastLoadedUrl());
            assertEquals(titles[i], ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
            // Opening the asset proves the file exists in the test assets; the stream is closed by
            // try-with-resources.
            try (InputStream html = page.getAssets().open(pages[i])) {
                assertTrue(new String(html.readAllBytes(), "UTF-8").contains("<body"));
            }
        }
    }
}
