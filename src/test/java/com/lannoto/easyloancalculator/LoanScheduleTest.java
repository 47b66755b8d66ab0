/*
 * Robolectric tests for the basic loan calculator and the month-by-month schedule it opens.
 * basicLoan fills the four inputs without calculating. scheduleIntent runs the reference loan
 * through Calculate and Detail and returns the recorded intent, from which the schedule tests
 * launch LoanDetailActivity. The unknown is chosen by tapping its radio button; the field is then
 * cleared and Calculate solves it from the other three. Row and cell reading comes from
 * BankCalculatorsTest. adType is static: it is reset before each test and restored in the one test
 * that changes it.
 */
package com.lannoto.easyloancalculator;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.lannoto.easyloancalculator.BankCalculatorsTest.cells;
import static com.lannoto.easyloancalculator.BankCalculatorsTest.row;
import static com.lannoto.easyloancalculator.TestSupport.launch;
import static com.lannoto.easyloancalculator.TestSupport.tap;
import static com.lannoto.easyloancalculator.TestSupport.text;
import static com.lannoto.easyloancalculator.TestSupport.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.lannoto.easyloancalculator.other_calculator.Activities.BasicLoanActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.LoanDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Basic loan (pos 1 of the hub's list) and the month-by-month schedule its Detail button opens.
 * Reference loan: 100000 at 12 % a year for 12 months: r = 0.01, EMI = 1000·1.01^12/(1.01^12 − 1)
 * = 8884.88, interest 12 × 8884.88 − 100000 = 6618.55. Amounts are shown in the app's Locale("hi"),
 * which java.text (unlike Android's ICU) groups by threes: 106,618.55.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanScheduleTest {

    @Before
    public void admob() {
        MyApplication.adType = "admob";
    }

    /**
     * Fills amount, yearly rate in percent, period and fee in field order; an empty string leaves
     * a field blank. Calculate is not tapped, so callers can pick the unknown first. The fee is a
     * percentage: "1.5" on 100000 gives 1,500.
     */
    private static BasicLoanActivity basicLoan(String amount, String interest, String years, String fee) {
        BasicLoanActivity loan = launch(BasicLoanActivity.class);
        type(loan, R.id.etLoanAmount, amount);
        type(loan, R.id.etInterest, interest);
        type(loan, R.id.etPeriod, years);
        type(loan, R.id.etFee, fee);
        return loan;
    }

    /** What Detail hands to the schedule after the reference EMI is calculated. */
    private static Intent scheduleIntent() {
        // Detail needs a calculated EMI, so Calculate is tapped first.
        BasicLoanActivity loan = basicLoan("100000", "12", "1", "1.5");
        tap(loan, R.id.btnCalculate);
        tap(loan, R.id.btnDetail);
        // Removes the intent from Robolectric's queue; each call builds a new BasicLoanActivity.
        return shadowOf(loan).getNextStartedActivity();
    }

    @Test
    public void basicLoanSolvesEachUnknownFromTheOtherThreeAndOpensTheSchedule() {
        BasicLoanActivity loan = basicLoan("100000", "12", "1", "1.5");
        tap(loan, R.id.btnCalculate);
        assertEquals("8,884.88", text(loan, R.id.monthly_emi_result));
        assertEquals("6,618.55", text(loan, R.id.total_interest_result));
        // The fee, 1.5 % of 100000 = 1500, is shown apart. The total 106,618.55 is loan plus
        // interest and leaves the fee out.
        assertEquals("1,500", text(loan, R.id.processing_fee_result));
        assertEquals("106,618.55", text(loan, R.id.total_payment_result));
        // The EMI field is filled with the result, which the solving steps below rely on.
        assertEquals("8,884.88", text(loan, R.id.etEMI));

        tap(loan, R.id.btnDetail);
        Intent detail = shadowOf(loan).getNextStartedActivity();
        assertEquals(LoanDetailActivity.class.getName(), detail.getComponent().getClassName());
        // One year is passed as 12 months, the EMI as a double, and the fee as an amount rather
        // than a percentage.
        assertEquals(12, detail.getIntExtra("val_period", 0));
        assertEquals(8884.88, detail.getDoubleExtra("val_monthly_emi", 0), 1e-9);
        assertEquals(1500, detail.getDoubleExtra("val_processing_fee", 0), 1e-9);

        // EMI 8884.88 known: loan = 8884.88·(1.01^12 − 1)/(0.01·1.01^12) = 100000.01
        tap(loan, R.id.rbLoanAmount);
        type(loan, R.id.etLoanAmount, "");
        tap(loan, R.id.btnCalculate);
        // The field being solved is disabled, so only the computed value can appear there.
        assertFalse(loan.findViewById(R.id.etLoanAmount).isEnabled());
        assertEquals("100,000.01", text(loan, R.id.etLoanAmount));

        // Solving the rate from 100000, 12 months and an EMI of 8884.88 returns 12.
        tap(loan, R.id.rbInterest);
        type(loan, R.id.etInterest, "");
        tap(loan, R.id.btnCalculate);
        assertEquals("12", text(loan, R.id.etInterest));

        // The period is solved after periodType is tapped; for the reference loan it reads 12.
        tap(loan, R.id.periodType);
        tap(loan, R.id.rbPeriod);
        type(loan, R.id.etPeriod, "");
        tap(loan, R.id.btnCalculate);
        assertEquals("12", text(loan, R.id.etPeriod));
    }

    @Test
    public void basicLoanWithoutInterestSplitsTheLoanEvenly() {
        // With a zero rate the EMI is the plain quotient 120000 / 12 = 10000, and a blank fee
        // shows as 0.
        BasicLoanActivity loan = basicLoan("120000", "0", "1", "");
        tap(loan, R.id.btnCalculate);
        assertEquals("10,000", text(loan, R.id.monthly_emi_result));
        assertEquals("0", text(loan, R.id.total_interest_result));
        assertEquals("0", text(loan, R.id.processing_fee_result));
        assertEquals("120,000", text(loan, R.id.total_payment_result));
    }

    @Test
    public void basicLoanRejectsMissingOrImpossibleInput() {
        BasicLoanActivity loan = basicLoan("", "12", "1", "");
        tap(loan, R.id.btnCalculate);
        // The missing amount is reported as an error on its own field, and the results table stays
        // invisible.
        assertEquals("Enter Loan Amount", ((EditText) loan.findViewById(R.id.etLoanAmount)).getError().toString());
        assertEquals(View.INVISIBLE, loan.findViewById(R.id.layoutTable).getVisibility());

        // Period: an EMI above the loan, or one not above the first month's interest (1000)
        type(loan, R.id.etLoanAmount, "100000");
        tap(loan, R.id.rbPeriod);
        type(loan, R.id.etEMI, "200000");
        tap(loan, R.id.btnCalculate);
        // 200000 is more than the whole loan, so no period fits.
        assertEquals("Please enter valid data.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // At 1 % a month, the first month's interest on 100000 is 1000, so an EMI of 1000 never
        // lowers the balance.
        type(loan, R.id.etEMI, "1000");
        tap(loan, R.id.btnCalculate);
        assertEquals("Please enter valid data.", ShadowToast.getTextOfLatestToast());

        // Interest: 12 payments of 8000 do not repay 100000
        ShadowToast.reset();
        tap(loan, R.id.rbInterest);
        type(loan, R.id.etPeriod, "1");
        type(loan, R.id.etEMI, "8000");
        tap(loan, R.id.btnCalculate);
        // 12 × 8000 = 96000 is less than 100000, so no rate of zero or above balances the loan.
        assertEquals("Please enter valid data.", ShadowToast.getTextOfLatestToast());
        // Failed solves leave the table invisible.
        assertEquals(View.INVISIBLE, loan.findViewById(R.id.layoutTable).getVisibility());
    }

    @Test
    public void basicLoanPeriodOfPartYearsIsShownInMonths() {
        // 12 %, EMI 10000 repays 100000 in 11 months, under a year
        BasicLoanActivity loan = basicLoan("100000", "12", "", "");
        tap(loan, R.id.rbPeriod);
        type(loan, R.id.etEMI, "10000");
        tap(loan, R.id.btnCalculate);
        // The solved period of 11 payments is shown as "11".
        assertEquals("11", text(loan, R.id.etPeriod));
        // The total counts 11 full payments: 11 × 10000 = 110,000.
        assertEquals("110,000", text(loan, R.id.total_payment_result));

        // Without interest 100000 / 30000 takes 4 payments, the last one partial
        tap(loan, R.id.periodType);
        type(loan, R.id.etInterest, "0");
        type(loan, R.id.etEMI, "30000");
        tap(loan, R.id.btnCalculate);
        assertEquals("4", text(loan, R.id.etPeriod));
        // The interest shown is 4 × 30000 − 100000 = 20,000, so the partial last payment is
        // counted in full.
        assertEquals("20,000", text(loan, R.id.total_interest_result));
    }

    @Test
    public void withAdsOffDetailOpensTheScheduleAndBackLeaves() {
        // adType is static; the finally block puts back the value set in admob so later tests are
        // not affected.
        MyApplication.adType = "off";
        try {
            BasicLoanActivity loan = basicLoan("100000", "12", "1", "");
            tap(loan, R.id.btnCalculate);
            tap(loan, R.id.btnDetail);
            // With ads off, Detail starts the schedule directly.
            assertEquals(LoanDetailActivity.class.getName(), TestSupport.nextStarted(loan));
            loan.onBackPressed();
            assertTrue(loan.isFinishing());
        } finally {
            MyApplication.adType = "admob";
        }
    }

    @Test
    public void scheduleListsEveryMonthWithPrincipalInterestAndBalance() {
        LoanDetailActivity schedule = launch(LoanDetailActivity.class, scheduleIntent());
        RecyclerView list = schedule.findViewById(R.id.detailListView);
        // 13 rows: a summary row at position 0 and one row for each of the 12 months.
        assertEquals(13, list.getAdapter().getItemCount());
        // The summary shows the rate with one decimal ("12.0") and the period in months.
        assertArrayEquals(new String[]{"100,000", "12.0", "12", "8,884.88", "6,618.55", "1,500", "106,618.55"},
                cells(row(list, 0), R.id.loan_amount_result, R.id.interest_result, R.id.period_result,
                        R.id.monthly_emi_result, R.id.total_interest_result, R.id.processing_fee_result,
                        R.id.total_payment_result));
        // interest = balance × 1 %, principal = EMI − interest, balance cut to whole rupees
        int[] columns = {R.id.tvMonths_lv, R.id.tvPrincipal_lv, R.id.tvInterest_lv, R.id.tvBalance_lv};
        // Month 1: interest 100000 × 1 % = 1000; principal 8884.88 − 1000 = 7884.88; 92115.12
        // left, shown as 92,115.
        assertArrayEquals(new String[]{"1", "7,884.88", "1,000", "92,115"}, cells(row(list, 1), columns));
        // Month 2: interest 92115 × 1 % = 921.15; principal 8884.88 − 921.15 = 7963.73; balance
        // 84151.27, shown as 84,151.
        assertArrayEquals(new String[]{"2", "7,963.73", "921.15", "84,151"}, cells(row(list, 2), columns));
        // Month 11 leaves 8,792. Month 12's interest is 8792 × 1 % = 87.92, and its principal is
        // 8884.88 − 87.92 = 8796.96.
        assertArrayEquals(new String[]{"11", "8,709.86", "175.02", "8,792"}, cells(row(list, 11), columns));
        // the last payment overshoots 8792 and the balance is shown as 0
        assertArrayEquals(new String[]{"12", "8,796.96", "87.92", "0"}, cells(row(list, 12), columns));
    }

    /**
     * Android 13+ answers every storage request with "denied"; the app shares anyway. With storage
     * granted (older phones) it shares at once. The public Documents folder is put where a phone
     * has it, under the external storage root. (One test: FileProvider keeps its roots in a static
     * cache, and each test has its own storage folder.)
     */
    @Test
    public void shareWritesThePdfAndOffersItThroughTheChooser() throws Exception {
        // Places the public Documents folder under the external storage root, so the PDF path and
        // the content link checked below match a phone's layout.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        LoanDetailActivity schedule = launch(LoanDetailActivity.class, scheduleIntent());
        tap(schedule, R.id.imgShare);
        // Share asks for write and read storage with request code 12306; the result below is
        // answered with the same code.
        assertEquals(12306, shadowOf(schedule).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                shadowOf(schedule).getLastRequestedPermission().requestedPermissions);
        // Drops anything already queued, so the next started activity read below is the chooser
        // opened by sharing.
        shadowOf(schedule).clearNextStartedActivities();
        // Both permissions are denied, as Android 13 and later answer; the PDF is still written
        // and shared.
        schedule.onRequestPermissionsResult(12306, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "Easy Loan Calculator/EMIDetail.pdf");
        // iText reads page 1 of the written file; a row's cells come out separated by single
        // spaces.
        String page = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
        assertTrue(page, page.contains("EMI Details"));
        // The first month's row, with the same figures as the on-screen list.
        assertTrue(page, page.contains("1 7,884.88 1,000 92,115"));

        Intent chooser = shadowOf(schedule).getNextStartedActivity();
        // Sharing opens a chooser that wraps one ACTION_SEND carrying the PDF type and the file as
        // EXTRA_STREAM.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name plus ".provider"; the space in the folder name is
        // percent-encoded.
        assertEquals("content://com.lannoto.easyloancalculator.provider/documents/Documents/Easy%20Loan%20Calculator/EMIDetail.pdf",
                uri.toString());
        // the provider resolves the link to the file just written
        try (Cursor shared = schedule.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("EMIDetail.pdf", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The provider reports the name and size of the very file written above.
            assertEquals(pdf.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }

        // Granting both permissions stands in for an older phone where storage access is already
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        tap(schedule, R.id.imgShare);
        // straight to the chooser, with no permission screen in between
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(schedule).getNextStartedActivity().getAction());

        // a PDF that cannot be written is not offered
        assertTrue(pdf.delete() && pdf.mkdir());
        tap(schedule, R.id.imgShare);
        // null means nothing was started: the path is now a directory, so no PDF can be written
        // there.
        assertEquals(null, shadowOf(schedule).getNextStartedActivity());
    }
}
