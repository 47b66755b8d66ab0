/*
 * Shows a month-by-month repayment schedule for a loan passed in through the launching intent, and
 * can export the same data as a PDF and hand it to a share chooser. onCreate reads the loan
 * figures with readExtras, builds the schedule list by amortising the balance month by month, and
 * binds it to DetailAdapter, whose first row is a summary header. Tapping the share icon checks
 * the storage permissions, then sharePDF writes the file through generatePDF, which reads the same
 * list and loan fields, and sends it by URI. Leaving the screen goes through backScreen, which may
 * show an ad before finishing.
 */
package com.lannoto.easyloancalculator.other_calculator.Activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION;
import static android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.activity.FirstActivity;
import com.lannoto.easyloancalculator.ad_service.AdsAdmobHelper;
import com.lannoto.easyloancalculator.ad_service.CustomAdsShow;
import com.lannoto.easyloancalculator.other_calculator.Models.DetailModel;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LoanDetailActivity extends AppCompatActivity {

    public RecyclerView detailListView;
    /**
     * Schedule rows built once in onCreate; both DetailAdapter and generatePDF read this same
     * list, so the screen and the PDF show the same rows.
     */
    public ArrayList<DetailModel> detailModelArrayList;
    /**
     * Launch extras, kept so DetailAdapter can fill its header row from the same keys readExtras
     * reads.
     */
    public Bundle bundle;
    /**
     * Loan figures copied from the extras by readExtras; val_interest is a yearly percentage,
     * turned into a monthly fraction in onCreate.
     */
    public double val_loan_amount, val_interest, val_monthly_emi, val_processing_fee, val_total_interest, val_total_payment;
    /**
     * Number of monthly rows the schedule loop produces.
     */
    public int val_period;
    Toolbar toolbar;
    ImageView imgShare;
    /**
     * Output folder and file paths, assigned again on each sharePDF call.
     */
    public File file;
    public String downloadPDFPath, sharedPDFPath;
    public Document document;
    /**
     * Tables and cells are rebuilt on every generatePDF call; each cell field is reused for a
     * label cell and then its value cell, so afterwards it holds only the last cell added.
     */
    public PdfPTable summaryTable, headerTable, scheduleTable;
    public PdfPCell principalHeaderCell, interestHeaderCell, balanceHeaderCell, monthCell, principalCell, interestCell, balanceCell, amountCell, rateCell, periodCell, emiCell, totalInterestCell, feeCell, totalPaymentCell, monthHeaderCell;
    /**
     * Storage permissions checked before writing the PDF; both must be granted for sharePDF to run
     * straight from the click.
     */
    String[] permissions = new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    /**
     * Container that AdMobConsent fills with a native ad.
     */
    LinearLayout linearAdsnative;

    /**
     * Fills the banner container according to MyApplication.adType: a small AdMob native ad for
     * "admob", a custom native banner for "cust" or "cLink", and nothing for any other value.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addAdmobNativeSmall(linearAdsnative, LoanDetailActivity.this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNativeBanner(linearAdsnative, LoanDetailActivity.this);
        }
    }

    /**
     * Reports whether the default network is connected or connecting. When there is no active
     * network, getActiveNetworkInfo returns null, the call on it throws, and the catch turns that
     * into false.
     */
    private boolean isOnline() {
        try {
            return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()
                    .isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads stored ad settings and hides the system bars again each time the screen returns;
        // any exception from either is rethrown unchecked, so it ends the app instead of being
        // ignored.
        try {
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(LoanDetailActivity.this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail);
        AdMobConsent();
        toolbar = findViewById(R.id.toolbar);
        // The toolbar's back arrow goes through onBackPressed, so it takes the same ad-then-finish
        // path as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        detailListView = findViewById(R.id.detailListView);
        imgShare = findViewById(R.id.imgShare);
        // A vertical linear layout lists the header and the schedule rows top to bottom.
        detailListView.setLayoutManager(new LinearLayoutManager(this));

        // readExtras must run before the schedule loop, because the loop reads val_loan_amount,
        // val_interest, val_monthly_emi and val_period.
        readExtras();

        detailModelArrayList = new ArrayList<>();

        // The loan amount is truncated to whole units before the loop, e.g. 1500.75 starts the
        // balance at 1500.
        int amount = (int) val_loan_amount;
        double month = 1;
        // Yearly percentage to monthly fraction: 12 becomes 12 / 100 / 12 = 0.01.
        double interestPM = val_interest / 100 / 12;
        double monthlyPayment = val_monthly_emi;
        double interest;
        double principal;
        int balance = amount;

        System.currentTimeMillis();

        // One row per month from 1 to val_period; a period of 0 or less adds no rows, leaving only
        // the header. Example with 100000 at 12% and EMI 8885: month 1 interest 0.01 × 100000 =
        // 1000, principal 8885 − 1000 = 7885, balance 92115; month 2 interest 921.15, principal
        // 7963.85, balance (int) 84151.15 = 84151.
        while (month <= val_period) {
            interest = interestPM * balance;
            principal = monthlyPayment - interest;
            // the remaining balance is truncated to whole units each month
            balance = (int) (balance - principal);
            // In the last month the EMI can exceed what is left, which drives the balance below
            // zero; it is shown as 0 instead.
            if (balance < 0)
                balance = 0;
            // month is a double counting 1, 2, 3 and so on; rounding to a long gives a
            // whole-number label such as "1" rather than "1.0".
            long roundedMonth = Math.round(month);
            detailModelArrayList.add(new DetailModel(roundedMonth + "", Contants.doubleToString(principal), Contants.doubleToString(interest), Contants.doubleToString(balance)));
            month++;
        }

        // The adapter gets the extras bundle so its header row can show the loan summary above the
        // schedule rows.
        DetailAdapter detailAdapter = new DetailAdapter(LoanDetailActivity.this, detailModelArrayList, bundle);
        detailListView.setAdapter(detailAdapter);


        // Sharing needs both storage permissions; if either is missing they are requested with
        // code 12306 and the PDF is written from onRequestPermissionsResult.
        imgShare.setOnClickListener(view -> {

            if (checkPermission(LoanDetailActivity.this, permissions)) {
                sharePDF();
            } else {
                ActivityCompat.requestPermissions(LoanDetailActivity.this, permissions, 12306);
            }

        });
    }

    /**
     * Creates Documents/<app name> on external storage if needed, writes EMIDetail.pdf there, then
     * offers it to other apps through a share chooser. The file name is the same on every call, so
     * each share writes over the previous PDF.
     */
    private void sharePDF() {
        String folder_main = "" + android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOCUMENTS);
        String folderName = getString(R.string.app_name);
        file = new File(folder_main + "/" + folderName);
        // mkdirs also creates any missing parent folders of the app's folder.
        if (!file.exists()) {
            file.mkdirs();
        }
        downloadPDFPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + getString(R.string.app_name) + "/EMIDetail.pdf";
        try {
            document = new Document();
            // The writer must be attached before document.open(), and close() completes the file
            // on disk; generatePDF adds all content between the two.
            PdfWriter.getInstance(document, new FileOutputStream(downloadPDFPath));
            document.open();
            generatePDF(document);
            document.close();
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            // Nothing is shared when the PDF could not be written.
            Toast.makeText(this, "Could not write the PDF", Toast.LENGTH_SHORT).show();
            return;
        }

        // Same path as downloadPDFPath, built again for the share step.
        sharedPDFPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + getString(R.string.app_name) + "/EMIDetail.pdf";

        File pdfFile = new File(sharedPDFPath);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The read and write grant flags let the receiving app open the content URI without
        // holding storage permission itself.
        intent.addFlags(FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setType("application/pdf");
        Uri pdfUri;
        // From API 22 up the file is shared as a content URI; the authority is the package name
        // plus ".provider", and getUriForFile throws IllegalArgumentException unless a
        // FileProvider with that authority covers this path. Older versions share a plain file
        // URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            pdfUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", pdfFile);
        } else {
            pdfUri = Uri.fromFile(pdfFile);
        }

        intent.putExtra(Intent.EXTRA_STREAM, pdfUri);

        intent.addFlags(FLAG_GRANT_READ_URI_PERMISSION);

        // The chooser lets the user pick the target app; the PDF stays on disk afterwards.
        startActivity(Intent.createChooser(intent, "Share Via"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 12306 is the request code sent by the share click handler, so the answer to that request
        // leads into sharePDF; other codes are ignored here.
        if (requestCode == 12306) {
            sharePDF();
        }
    }

    /**
     * A part that cannot be added is thrown on, so sharePDF shares no PDF whose building failed.
     */
    private void generatePDF(Document doc) throws DocumentException {
        // The order of the doc.add calls sets the page order: centred title, summary table, column
        // header table, then schedule table.
        Paragraph title = new Paragraph("EMI Details");
        title.setAlignment(Paragraph.ALIGN_CENTER);
        doc.add(title);
        // Summary table: two equal columns, each row a label cell followed by its value cell,
        // seven rows in all, at 90% of the page width with space above and below.
        summaryTable = new PdfPTable(new float[]{2, 2});
        summaryTable.setWidthPercentage(90);
        summaryTable.setSpacingBefore(15f);
        summaryTable.setSpacingAfter(20f);

        amountCell = new PdfPCell(new Phrase("Amount"));
        amountCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        amountCell.setBackgroundColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_two)));
        amountCell.setBorderColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        amountCell.setPaddingBottom(7f);
        amountCell.setPaddingLeft(7f);
        summaryTable.addCell(amountCell);

        // Amounts go through Contants.doubleToString, the same formatter the on-screen header
        // uses; the interest rate and period below are printed with String.valueOf, as they are on
        // screen.
        amountCell = new PdfPCell(new Phrase(Contants.doubleToString(val_loan_amount)));
        amountCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        amountCell.setBackgroundColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_two)));
        amountCell.setBorderColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        amountCell.setPaddingBottom(7f);
        amountCell.setPaddingLeft(7f);
        summaryTable.addCell(amountCell);


        rateCell = new PdfPCell(new Phrase("Interest %"));
        rateCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        rateCell.setBackgroundColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_two)));
        rateCell.setBorderColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        rateCell.setPaddingBottom(7f);
        rateCell.setPaddingLeft(7f);
        summaryTable.addCell(rateCell);

        rateCell = new PdfPCell(new Phrase(String.valueOf(val_interest)));
        rateCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        rateCell.setBackgroundColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_two)));
        rateCell.setBorderColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        rateCell.setPaddingBottom(7f);
        rateCell.setPaddingLeft(7f);
        summaryTable.addCell(rateCell);


        periodCell = new PdfPCell(new Phrase("Period"));
        periodCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        periodCell.setBackgroundColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_two)));
        periodCell.setBorderColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        periodCell.setPaddingBottom(7f);
        periodCell.setPaddingLeft(7f);
        summaryTable.addCell(periodCell);

        periodCell = new PdfPCell(new Phrase(String.valueOf(val_period)));
        periodCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        periodCell.setBackgroundColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_two)));
        periodCell.setBorderColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        periodCell.setPaddingBottom(7f);
        periodCell.setPaddingLeft(7f);
        summaryTable.addCell(periodCell);

        emiCell = new PdfPCell(new Phrase("Monthly EMI"));
        emiCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        emiCell.setBackgroundColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_two)));
        emiCell.setBorderColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        emiCell.setPaddingBottom(7f);
        emiCell.setPaddingLeft(7f);
        summaryTable.addCell(emiCell);

        emiCell = new PdfPCell(new Phrase(Contants.doubleToString(val_monthly_emi)));
        emiCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        emiCell.setBackgroundColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_two)));
        emiCell.setBorderColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        emiCell.setPaddingBottom(7f);
        emiCell.setPaddingLeft(7f);
        summaryTable.addCell(emiCell);

        totalInterestCell = new PdfPCell(new Phrase("Total Interest"));
        totalInterestCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        totalInterestCell.setBackgroundColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_two)));
        totalInterestCell.setBorderColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        totalInterestCell.setPaddingBottom(7f);
        totalInterestCell.setPaddingLeft(7f);
        summaryTable.addCell(totalInterestCell);

        totalInterestCell = new PdfPCell(new Phrase(Contants.doubleToString(val_total_interest)));
        totalInterestCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        totalInterestCell.setBackgroundColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_two)));
        totalInterestCell.setBorderColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        totalInterestCell.setPaddingBottom(7f);
        totalInterestCell.setPaddingLeft(7f);
        summaryTable.addCell(totalInterestCell);

        feeCell = new PdfPCell(new Phrase("Processing Fee"));
        feeCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        feeCell.setBackgroundColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_two)));
        feeCell.setBorderColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        feeCell.setPaddingBottom(7f);
        feeCell.setPaddingLeft(7f);
        summaryTable.addCell(feeCell);

        feeCell = new PdfPCell(new Phrase(Contants.doubleToString(val_processing_fee)));
        feeCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        feeCell.setBackgroundColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_two)));
        feeCell.setBorderColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        feeCell.setPaddingBottom(7f);
        feeCell.setPaddingLeft(7f);
        summaryTable.addCell(feeCell);

        totalPaymentCell = new PdfPCell(new Phrase("Total Payment"));
        totalPaymentCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        totalPaymentCell.setBackgroundColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_two)));
        totalPaymentCell.setBorderColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        totalPaymentCell.setPaddingBottom(7f);
        totalPaymentCell.setPaddingLeft(7f);
        summaryTable.addCell(totalPaymentCell);

        totalPaymentCell = new PdfPCell(new Phrase(Contants.doubleToString(val_total_payment)));
        totalPaymentCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        totalPaymentCell.setBackgroundColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_two)));
        totalPaymentCell.setBorderColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        totalPaymentCell.setPaddingBottom(7f);
        totalPaymentCell.setPaddingLeft(7f);
        summaryTable.addCell(totalPaymentCell);


        doc.add(summaryTable);

        // The column header is a separate table from the rows. It uses the same four equal columns
        // and 90% width so its columns line up with scheduleTable.
        headerTable = new PdfPTable(new float[]{1, 1, 1, 1});
        // Same width as summaryTable and scheduleTable, so the left and right edges of all three
        // tables match.
        headerTable.setWidthPercentage(90);

        monthHeaderCell = new PdfPCell(new Phrase("Month"));
        monthHeaderCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        monthHeaderCell.setPaddingBottom(7f);
        monthHeaderCell.setBackgroundColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        headerTable.addCell(monthHeaderCell);

        principalHeaderCell = new PdfPCell(new Phrase("Principal"));
        principalHeaderCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        principalHeaderCell.setBackgroundColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        principalHeaderCell.setPaddingBottom(7f);
        headerTable.addCell(principalHeaderCell);

        interestHeaderCell = new PdfPCell(new Phrase("Interest"));
        interestHeaderCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        interestHeaderCell.setBackgroundColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        interestHeaderCell.setPaddingBottom(7f);
        headerTable.addCell(interestHeaderCell);

        balanceHeaderCell = new PdfPCell(new Phrase("Balance"));
        balanceHeaderCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        balanceHeaderCell.setBackgroundColor(getBaseColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        balanceHeaderCell.setPaddingBottom(7f);
        headerTable.addCell(balanceHeaderCell);

        doc.add(headerTable);

        // Cells are added four at a time, so each DetailModel fills exactly one table row in
        // Month, Principal, Interest, Balance order.
        scheduleTable = new PdfPTable(new float[]{1, 1, 1, 1});
        scheduleTable.setWidthPercentage(90);

        if (detailModelArrayList.size() > 0) {
            for (int i = 0; i < detailModelArrayList.size(); i++) {

                // The month label is i + 1 rather than the stored month text; the two agree
                // because the list is built in order from month 1.
                monthCell = new PdfPCell(new Phrase(String.valueOf(i + 1)));
                monthCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                // Even indexes use lv_bg_color_one and odd ones lv_bg_color_two. The adapter uses
                // position = i + 1 and gives odd positions color one, so row i = 0 gets color one
                // in both the list and the PDF.
                monthCell.setBackgroundColor(getBaseColor(i % 2 == 1 ? ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_two) : ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_one)));
                monthCell.setPaddingBottom(7f);
                scheduleTable.addCell(monthCell);

                principalCell = new PdfPCell(new Phrase(detailModelArrayList.get(i).getDetail_principal()));
                principalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                principalCell.setBackgroundColor(getBaseColor(i % 2 == 1 ? ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_two) : ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_one)));
                principalCell.setPaddingBottom(7f);
                scheduleTable.addCell(principalCell);

                interestCell = new PdfPCell(new Phrase(detailModelArrayList.get(i).getDetail_interest()));
                interestCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                interestCell.setBackgroundColor(getBaseColor(i % 2 == 1 ? ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_two) : ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_one)));
                interestCell.setPaddingBottom(7f);
                scheduleTable.addCell(interestCell);

                balanceCell = new PdfPCell(new Phrase(detailModelArrayList.get(i).getDetail_balance()));
                balanceCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                balanceCell.setBackgroundColor(getBaseColor(i % 2 == 1 ? ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_two) : ContextCompat.getColor(getApplicationContext(), R.color.lv_bg_color_one)));
                balanceCell.setPaddingBottom(7f);
                scheduleTable.addCell(balanceCell);
            }
        }


        // With an empty list the loop adds no cells, so below the column headers the schedule part
        // holds no rows.
        doc.add(scheduleTable);
    }

    /**
     * Copies the launch extras into the val_ fields. Missing keys read as 0, which gives an empty
     * schedule when val_period is 0. The intent must carry an extras bundle, since the Bundle
     * returned here is used directly.
     */
    private void readExtras() {

        bundle = getIntent().getExtras();
        val_loan_amount = bundle.getDouble("val_loan_amount");
        val_interest = bundle.getDouble("val_interest");
        val_period = bundle.getInt("val_period");
        val_monthly_emi = bundle.getDouble("val_monthly_emi");
        val_total_interest = bundle.getDouble("val_total_interest");
        val_processing_fee = bundle.getDouble("val_processing_fee");
        val_total_payment = bundle.getDouble("val_total_payment");
    }

    /**
     * Converts an Android color int to an iText BaseColor using only its red, green and blue
     * channels; Color.rgb sets alpha to 255, so a half-transparent 0x80FF0000 becomes opaque
     * 0xFFFF0000.
     */
    public com.itextpdf.text.BaseColor getBaseColor(int color) {
        return new BaseColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
    }

    /**
     * Returns true only when every listed permission is granted. Below API 23 permissions are
     * granted at install time, so it returns true without checking; a null context gives false; an
     * empty list gives true.
     */
    public static boolean checkPermission(Context context, String... perms) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w("EasyPermissions", "hasPermissions: API version < M, returning true by default");

            return true;
        }
        if (context == null) {
            return false;
        }

        for (String perm : perms) {
            boolean hasPerm = (check(context, perm) == PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }

        return true;
    }

    /**
     * Asks the system whether this process and user id hold the permission; a null permission name
     * counts as granted.
     */
    public static int check(@NonNull Context context, @Nullable String permission) {
        if (permission != null) return context.checkPermission(permission, Process.myPid(), Process.myUid());
        return PackageManager.PERMISSION_GRANTED;
    }

    /**
     * RecyclerView adapter whose position 0 is a loan summary header and whose positions 1 to n
     * map to detailList indexes 0 to n − 1.
     */
    public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Activity activity;
        private final ArrayList<DetailModel> detailList;
        /**
         * Launch extras, read again by key for the header row.
         */
        public Bundle loanBundle;

        public DetailAdapter(Activity activity, ArrayList<DetailModel> detailList, Bundle bundle) {
            this.activity = activity;
            this.detailList = detailList;
            this.loanBundle = bundle;

        }

        @Override
        public int getItemCount() {
            return detailList.size() + 1;// add one for the header
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders are told apart by class; the header binds from loanBundle, detail rows from
            // detailList.
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.loan_amount_result.setText(Contants.doubleToString(loanBundle.getDouble("val_loan_amount")));
                headerViewHolder.interest_result.setText(String.valueOf(loanBundle.getDouble("val_interest")));
                headerViewHolder.period_result.setText(String.valueOf(loanBundle.getInt("val_period")));
                headerViewHolder.monthly_emi_result.setText(Contants.doubleToString(loanBundle.getDouble("val_monthly_emi")));
                headerViewHolder.total_interest_result.setText(Contants.doubleToString(loanBundle.getDouble("val_total_interest")));
                headerViewHolder.processing_fee_result.setText(Contants.doubleToString(loanBundle.getDouble("val_processing_fee")));
                headerViewHolder.total_payment_result.setText(Contants.doubleToString(loanBundle.getDouble("val_total_payment")));
            } else if (holder instanceof DetailViewHolder) {
                DetailViewHolder detailHolder = (DetailViewHolder) holder;
                //to make the list items alternate in background color

                detailHolder.relativeLayout1.setBackgroundColor((position % 2 == 1) ? ContextCompat.getColor(activity, R.color.lv_bg_color_one) : ContextCompat.getColor(activity, R.color.lv_bg_color_two));
                DetailModel detailModel = detailList.get(position - 1);//substract 1 for the header
                // Months, principal, interest and balance are already formatted strings in
                // DetailModel, so they are set as they are.
                detailHolder.tvMonths_lv.setText(detailModel.getDetail_months());
                detailHolder.tvPrincipal_lv.setText(detailModel.getDetail_principal());
                detailHolder.tvInterest_lv.setText(detailModel.getDetail_interest());
                detailHolder.tvBalance_lv.setText(detailModel.getDetail_balance());


            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 is the header and 1 a schedule row, as chosen by getItemViewType; no
            // other type is produced, so the null return is not reached.
            if (viewType == 1) {
                return new DetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_lv_row, parent, false));
            } else if (viewType == 0) {
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_header, parent, false));
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the first position is the header; every later one is a schedule row.
            if (position == 0) {
                return 0;
            }
            return 1;
        }

        /**
         * Holds the seven summary text fields of the header layout, looked up once when the holder
         * is created.
         */
        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            public TextView loan_amount_result, interest_result, period_result, monthly_emi_result, total_interest_result, processing_fee_result, total_payment_result;

            public HeaderViewHolder(View view) {
                super(view);
                loan_amount_result = view.findViewById(R.id.loan_amount_result);
                interest_result = view.findViewById(R.id.interest_result);
                period_result = view.findViewById(R.id.period_result);
                monthly_emi_result = view.findViewById(R.id.monthly_emi_result);
                total_interest_result = view.findViewById(R.id.total_interest_result);
                processing_fee_result = view.findViewById(R.id.processing_fee_result);
                total_payment_result = view.findViewById(R.id.total_payment_result);
            }
        }

        /**
         * Holds one schedule row; relativeLayout1 is the row background that gets the alternating
         * color.
         */
        public class DetailViewHolder extends RecyclerView.ViewHolder {
            public TextView tvMonths_lv, tvPrincipal_lv, tvInterest_lv, tvBalance_lv;
            public LinearLayout relativeLayout1;

            public DetailViewHolder(View view) {
                super(view);
                relativeLayout1 = view.findViewById(R.id.relativeLayout1);
                tvMonths_lv = view.findViewById(R.id.tvMonths_lv);
                tvPrincipal_lv = view.findViewById(R.id.tvPrincipal_lv);
                tvInterest_lv = view.findViewById(R.id.tvInterest_lv);
                tvBalance_lv = view.findViewById(R.id.tvBalance_lv);
            }
        }
    }
    /**
     * Starts the given intent after whatever ad adType calls for: the AdMob or custom interstitial
     * runs first and the intent starts in its callback. For "cLink" without pro ads the intent
     * starts at once and a custom-tab ad opens after it; any other adType starts the intent with
     * no ad.
     */
    private void nxtScreen(final Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(LoanDetailActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(LoanDetailActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            // For "cLink", the interstitial is shown only when either pro-ads flag is "yes".
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(LoanDetailActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            } else {
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(LoanDetailActivity.this, MyApplication.custAdUrl);
            }
        } else {
            startActivity(intent);
        }
    }
    @Override
    public void onBackPressed() {
        // Both the system back button and the toolbar arrow arrive here, so leaving the screen
        // goes through the ad flow in backScreen.
        backScreen();
    }

    /**
     * The activity finishes only after the ad flow calls back. If adType matches none of the three
     * values, it finishes with no ad.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(LoanDetailActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            // For "cLink", the interstitial is shown only when either pro-ads flag is "yes";
            // finish then waits for its callback.
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(LoanDetailActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                // Here the activity finishes first and then a custom-tab ad opens with
                // MyApplication.custAdUrl.
                finish();
                CustomAdsShow.customTabIntentAd(LoanDetailActivity.this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }
}
