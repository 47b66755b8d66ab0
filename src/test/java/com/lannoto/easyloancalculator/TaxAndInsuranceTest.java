/*
 * Exercises the income tax, capital gains, GST, PMJJBY and PMSBY screens through TestSupport's
 * launch, type, pick, tap and text helpers, checking displayed figures, report rows and toasts
 * against hand-worked sums. The income tax tests also open the report and read its breakdown
 * views. The insurance tests read yearly and monthly schedule rows, including the "End of Year"
 * markers. Later calculations reuse the same activity, so the assertions check that new inputs
 * replace earlier results and reports. pickDate fills the capital-gains dates through the dialog
 * Robolectric records as the latest one shown.
 */
package com.lannoto.easyloancalculator;

import static com.lannoto.easyloancalculator.TestSupport.assertFreshReport;
import static com.lannoto.easyloancalculator.TestSupport.idle;
import static com.lannoto.easyloancalculator.TestSupport.launch;
import static com.lannoto.easyloancalculator.TestSupport.pick;
import static com.lannoto.easyloancalculator.TestSupport.row;
import static com.lannoto.easyloancalculator.TestSupport.showReport;
import static com.lannoto.easyloancalculator.TestSupport.tap;
import static com.lannoto.easyloancalculator.TestSupport.text;
import static com.lannoto.easyloancalculator.TestSupport.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import com.lannoto.easyloancalculator.other_calculator.Activities.CGTActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.GSTActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.ITActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.JJBActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.SBActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Income tax, capital gains, GST, PMJJBY and PMSBY: typed into the screens, read from their views. */
@RunWith(RobolectricTestRunner.class)
public class TaxAndInsuranceTest {

    @Test
    public void incomeTaxFromSalaryAndDeductionsWithBreakdownOnReport() {
        // In every income tax case here, 40000 is taken off the salary before the slabs apply.
        ITActivity activity = launch(ITActivity.class);
        type(activity, R.id.etAge, "42");
        type(activity, R.id.etBasicPay, "720000");
        type(activity, R.id.etSection80C, "100000");
        tap(activity, R.id.btn_calculate);

        // Taxable 720000 - 40000 - 100000 = 580000; slab 12500 + 20% of 80000 = 28500; 3% = 855.
        assertEquals("29355", text(activity, R.id.tvTaxToBePaid));
        assertEquals("580000", text(activity, R.id.tvTotalIncome));
        // Nothing counted as an exemption was entered, so the total is 0.
        assertEquals("0", text(activity, R.id.tvTotalExemptions));
        // 40000 plus the 100000 typed under 80C.
        assertEquals("140000", text(activity, R.id.tvTotalDeduction));

        showReport(activity);
        // The report echoes the typed age and pay.
        assertEquals("42", text(activity, R.id.txtage));
        assertEquals("720000", text(activity, R.id.txtsalary));
        // No rent entered: no house-property income.
        assertEquals("0.0", text(activity, R.id.txtproperty));
        assertEquals("100000", text(activity, R.id.txtsection80c));
        assertEquals("140000", text(activity, R.id.txttotaldd));
        // The report's taxable figure matches tvTotalIncome.
        assertEquals("580000", text(activity, R.id.txtNTI));
        // below10 holds the slab tax, and txteduction holds the 3 % on it.
        assertEquals("28500", text(activity, R.id.below10));
        assertEquals("855", text(activity, R.id.txteduction));
        // 28500 + 855.
        assertEquals("29355", text(activity, R.id.txttotaltax));

        // Deductions above their limits count at 150000 (80C), 65000 (80D) and 50000 (NPS); the
        // medical bills are an exemption: 720000 - 15000 - 40000 - 150000 - 50000 = 465000.
        type(activity, R.id.etSection80C, "200000");
        // 70000 under 80D is above its 65000 cap, and 60000 NPS is above its 50000 cap.
        type(activity, R.id.etSection80D, "70000");
        type(activity, R.id.etNPS, "60000");
        type(activity, R.id.etMedicalBillsPaid, "15000");
        tap(activity, R.id.btn_calculate);
        assertEquals("465000", text(activity, R.id.tvTotalIncome));
        // The medical bills show up as the exemption total.
        assertEquals("15000", text(activity, R.id.tvTotalExemptions));
        assertEquals("305000", text(activity, R.id.tvTotalDeduction));
        // 5 % of (465000 - 250000) is 10750, and 3 % of that is 322.50. Together they make
        // 11072.50, shown as 11072.
        assertEquals("11072", text(activity, R.id.tvTaxToBePaid));
        // The report shows the capped figures, not the typed ones.
        assertEquals("150000", text(activity, R.id.txtsection80c));
        assertEquals("50000", text(activity, R.id.txtNPS));
        assertEquals("465000", text(activity, R.id.txtNTI));
    }

    @Test
    public void incomeTaxAddsOtherIncomeAndReportsASeniorsOwnTax() {
        ITActivity activity = launch(ITActivity.class);
        type(activity, R.id.etAge, "35");
        // 480000 - 40000 = 440000.
        type(activity, R.id.etBasicPay, "480000");
        tap(activity, R.id.btn_calculate);
        showReport(activity);
        // Taxable 440000: 5% of 190000 = 9500, 3% = 285.
        assertEquals("440000", text(activity, R.id.txtNTI));
        // 9500 + 285.
        assertEquals("9785", text(activity, R.id.txttotaltax));

        // Other income adds straight to the taxable figure: 440000 + 100000.
        type(activity, R.id.etAnyOtherIncome, "100000");
        tap(activity, R.id.btn_calculate);
        // Taxable 540000: 12500 + 20% of 40000 = 20500, 3% = 615.
        assertEquals("540000", text(activity, R.id.tvTotalIncome));
        // 20500 + 615.
        assertEquals("21115", text(activity, R.id.tvTaxToBePaid));

        type(activity, R.id.etAge, "65");
        type(activity, R.id.etBasicPay, "700000");
        // An empty field clears the earlier other income, so only pay counts for the senior.
        type(activity, R.id.etAnyOtherIncome, "");
        tap(activity, R.id.btn_calculate);
        // Taxable 660000: 12500 + 20% of 160000 = 44500, 3% = 1335.
        assertEquals("45835", text(activity, R.id.tvTaxToBePaid));
        // The report and the main screen agree for a senior too.
        assertEquals("45835", text(activity, R.id.txttotaltax));

        type(activity, R.id.etAge, "85");
        type(activity, R.id.etBasicPay, "480000");
        // 480000 - 40000 = 440000, under the 500000 limit.
        tap(activity, R.id.btn_calculate);
        // From 80, taxable income up to 500000 carries no tax.
        assertEquals("0", text(activity, R.id.txttotaltax));
    }

    @Test
    public void incomeTaxAboveTenLakhAtEveryAge() {
        ITActivity activity = launch(ITActivity.class);
        // 1300000 - 40000 = 1260000.
        type(activity, R.id.etBasicPay, "1300000");
        // Taxable 1260000: 112500 + 30% of 260000 = 190500, 3% = 5715, under 60, 60-79 and from 80.
        for (String age : Arrays.asList("45", "65", "85")) {
            // One activity is recalculated three times, and every age gives the same figures at
            // this income.
            type(activity, R.id.etAge, age);
            tap(activity, R.id.btn_calculate);
            assertEquals("1260000", text(activity, R.id.tvTotalIncome));
            assertEquals("196215", text(activity, R.id.tvTaxToBePaid));
            assertEquals("196215", text(activity, R.id.txttotaltax));
        }
    }

    @Test
    public void rentReceivedGivesHousePropertyIncome() {
        ITActivity activity = launch(ITActivity.class);
        type(activity, R.id.etAge, "30");
        type(activity, R.id.etBasicPay, "600000");
        // 20000 rent a month against 40000 of loan interest paid.
        type(activity, R.id.etRentReceived, "20000");
        type(activity, R.id.etLoanInterestPaid, "40000");
        tap(activity, R.id.btn_calculate);

        // 30% of (12 × 20000 - 40000).
        assertEquals("60000.0", text(activity, R.id.txtproperty));

        // Municipal tax paid lowers the rent's value: 30% of (240000 - 10000 - 40000).
        type(activity, R.id.etMunicipalTax, "10000");
        tap(activity, R.id.btn_calculate);
        // 30 % of 190000 = 57000.
        assertEquals("57000.0", text(activity, R.id.txtproperty));
    }

    @Test
    public void incomeTaxNeedsPayAndAnAgeAbove18() {
        ITActivity activity = launch(ITActivity.class);
        type(activity, R.id.etAge, "30");
        // No basic pay has been typed yet.
        tap(activity, R.id.btn_calculate);
        assertEquals("Please Enter Valid Details", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.etBasicPay, "600000");
        // 18 itself is refused, so the age must be above 18.
        type(activity, R.id.etAge, "18");
        tap(activity, R.id.btn_calculate);
        assertEquals("Please Enter Valid Age for Income Tax Calculation", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ln_calculation).getVisibility());

        // A senior whose deductions exceed the pay gets no result; the next calculation's
        // deductions start afresh: 40000 + 100000.
        type(activity, R.id.etAge, "65");
        type(activity, R.id.etBasicPay, "100000");
        type(activity, R.id.etSection80C, "150000");
        tap(activity, R.id.btn_calculate);
        // A pay of 100000 against 40000 + 150000 of deductions.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ln_calculation).getVisibility());
        type(activity, R.id.etAge, "42");
        type(activity, R.id.etBasicPay, "720000");
        type(activity, R.id.etSection80C, "100000");
        tap(activity, R.id.btn_calculate);
        assertEquals("140000", text(activity, R.id.tvTotalDeduction));
    }

    @Test
    public void capitalGainFromUnitsPricesDatesAndAssetType() {
        CGTActivity activity = launch(CGTActivity.class);
        type(activity, R.id.etNoOfShares, "10");
        type(activity, R.id.etPurchasePrice, "100");
        type(activity, R.id.etSoldPrice, "120");
        type(activity, R.id.etSoldExpense, "5");
        // Month 0 is January.
        pickDate(activity, R.id.img_purchase_date, 2020, 0, 1);
        pickDate(activity, R.id.img_sold_date, 2022, 0, 1);
        // The picked date shows the day unpadded and the month padded to two digits.
        assertEquals("1-01-2020", text(activity, R.id.txtPurchaseDate));
        tap(activity, R.id.btn_calculate);
        // Listed shares held two years: 10 × (120 - 5 - 100) = 150.
        assertEquals("150.000", text(activity, R.id.tvNetProfit));

        // Changing the asset type and moving the sale to 1 June 2020 leaves a holding of five
        // months.
        pick(activity, R.id.spAssetType, "Equity Mutual Funds");
        pickDate(activity, R.id.img_sold_date, 2020, 5, 1);
        tap(activity, R.id.btn_calculate);
        // Equity funds held under a year: 150 less 15% = 127.5.
        assertEquals("127.500", text(activity, R.id.tvNetProfit));
    }

    @Test
    public void capitalGainMessages() {
        CGTActivity activity = launch(CGTActivity.class);
        type(activity, R.id.etNoOfShares, "10");
        type(activity, R.id.etPurchasePrice, "100");
        type(activity, R.id.etSoldPrice, "120");
        tap(activity, R.id.btn_calculate);
        // No sale expense has been typed yet.
        assertEquals(activity.getString(R.string.plese_enter_some_value), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.etSoldExpense, "0");
        tap(activity, R.id.btn_calculate);
        // A typed 0 as the expense is refused.
        assertEquals("Zero can't allow.!", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.etSoldExpense, "5");
        // 1970 to 2021 spans more than 50 years.
        pickDate(activity, R.id.img_purchase_date, 1970, 0, 1);
        pickDate(activity, R.id.img_sold_date, 2021, 0, 1);
        tap(activity, R.id.btn_calculate);
        assertEquals("Please Select date between 50 years.!", ShadowToast.getTextOfLatestToast());
        // This screen hides its panel with GONE rather than INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.ln_calculation).getVisibility());
    }

    @Test
    public void gstAddedAndRemoved() {
        GSTActivity activity = launch(GSTActivity.class);
        // The rate's ratio is not rounded before the multiply.
        type(activity, R.id.etInitialAmount, "100000");
        type(activity, R.id.etInterest, "0.25");
        tap(activity, R.id.btn_calculate);
        // 100000 × 0.25 / 100 = 250.
        assertEquals("250.00", text(activity, R.id.txtGSTPrice));
        assertEquals("100250.00", text(activity, R.id.txtNetPrice));
        type(activity, R.id.etInterest, "1.5");
        tap(activity, R.id.btn_calculate);
        // 100000 × 1.5 / 100 = 1500.
        assertEquals("1500.00", text(activity, R.id.txtGSTPrice));
        assertEquals("101500.00", text(activity, R.id.txtNetPrice));

        type(activity, R.id.etInitialAmount, "1000");
        type(activity, R.id.etInterest, "18");
        tap(activity, R.id.btn_calculate);
        // txtNetAmount echoes the typed amount unformatted.
        assertEquals("1000", text(activity, R.id.txtNetAmount));
        // 18 % of 1000 is 180, and 1000 + 180 = 1180.
        assertEquals("180.00", text(activity, R.id.txtGSTPrice));
        assertEquals("1180.00", text(activity, R.id.txtNetPrice));

        // Switches to taking GST out of the amount; the 18 % rate stays in its field.
        tap(activity, R.id.radioRemove);
        type(activity, R.id.etInitialAmount, "1180");
        tap(activity, R.id.btn_calculate);
        // 1180 × 100 / 118 = 1000 without GST, 180 of it GST.
        assertEquals("1180", text(activity, R.id.txtNetAmount));
        assertEquals("180.00", text(activity, R.id.txtGSTPrice));
        assertEquals("1000.00", text(activity, R.id.txtNetPrice));
    }

    @Test
    public void gstMessages() {
        GSTActivity activity = launch(GSTActivity.class);
        type(activity, R.id.etInitialAmount, "1000");
        // No rate has been typed.
        tap(activity, R.id.btn_calculate);
        assertEquals(activity.getString(R.string.plese_enter_some_value), ShadowToast.getTextOfLatestToast());

        // A zero amount is refused.
        type(activity, R.id.etInitialAmount, "0");
        type(activity, R.id.etInterest, "18");
        tap(activity, R.id.btn_calculate);
        assertEquals(activity.getString(R.string.loan_amount_grater_zero), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.etInitialAmount, "1000");
        // A rate above 100 is refused.
        type(activity, R.id.etInterest, "101");
        tap(activity, R.id.btn_calculate);
        assertEquals(activity.getString(R.string.plese_enter_annul_ammount), ShadowToast.getTextOfLatestToast());

        // An amount this large is refused even though the rate is valid.
        type(activity, R.id.etInitialAmount, "1000000000");
        type(activity, R.id.etInterest, "18");
        tap(activity, R.id.btn_calculate);
        assertEquals(activity.getString(R.string.More_then_Amount), ShadowToast.getTextOfLatestToast());
        // After these refusals, the result panel stays invisible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ln_calculation).getVisibility());
    }

    @Test
    public void jeevanJyotiPremiumsWithYearlyAndMonthlySchedule() {
        JJBActivity activity = launch(JJBActivity.class);
        type(activity, R.id.etAge, "30");
        tap(activity, R.id.btn_calculate);
        // 330 a year from 30 to 55: 25 years, 8250.
        assertEquals("330.0", text(activity, R.id.tvYearlyPremium));
        // 25 years remain until age 55.
        assertEquals("25 Yrs.", text(activity, R.id.tvFinalAge));
        assertEquals("8250", text(activity, R.id.tvTotalPremium));

        showReport(activity);
        assertEquals("Yearly Report", text(activity, R.id.txt_heading));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // 25 year rows plus the Total.
        assertEquals(25 + 1, list.getAdapter().getItemCount());
        // Year 1 shows age 31, the premium, and the running total.
        assertEquals("1|31|330.0|330.0", row(activity, 0));
        assertEquals("Total||8250.00|8250.00", row(activity, 25));

        tap(activity, R.id.rd_monthly);
        assertEquals("Monthly Report", text(activity, R.id.txt_heading));
        // 300 month rows plus 25 year markers.
        assertEquals(300 + 25, list.getAdapter().getItemCount());
        // The running total keeps two decimals while the premium cell shows one.
        assertEquals("1|31|330.0|330.00", row(activity, 0));
        // Only the first month of each year carries the premium; month 2 pays 0.0.
        assertEquals("2|31|0.0|330.00", row(activity, 1));
        assertEquals("End of Year -1", row(activity, 12));
        // Month numbers run on across years here: index 13 is month 13 at age 32, with 330 + 330
        // paid.
        assertEquals("13|32|330.0|660.00", row(activity, 13));
        // 299 earlier months plus 24 markers put month 300 at index 323, at age 55 with 8250 paid.
        assertEquals("300|55|0.0|8250.00", row(activity, 323));

        type(activity, R.id.etAge, "50");
        tap(activity, R.id.btn_calculate);
        // Age 50 leaves 5 years to 55, giving 60 months and 5 × 330 = 1650.
        assertFreshReport(activity, 60, 5, "Total||1650.00|1650.00");
    }

    @Test
    public void surakshaPremiumsWithYearlyAndMonthlySchedule() {
        SBActivity activity = launch(SBActivity.class);
        type(activity, R.id.etAge, "30");
        tap(activity, R.id.btn_calculate);
        // 12 a year from 30 to 70: 40 years, 480.
        assertEquals("12.0", text(activity, R.id.tvYearlyPremium));
        // 40 years remain until age 70.
        assertEquals("40 Yrs.", text(activity, R.id.tvFinalAge));
        assertEquals("480", text(activity, R.id.tvTotalPremium));

        showReport(activity);
        assertEquals("Yearly Report", text(activity, R.id.txt_heading));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // 40 year rows plus the Total.
        assertEquals(40 + 1, list.getAdapter().getItemCount());
        assertEquals("1|31|12.0|12.0", row(activity, 0));
        assertEquals("Total||480.00|480.00", row(activity, 40));

        tap(activity, R.id.rd_monthly);
        assertEquals("Monthly Report", text(activity, R.id.txt_heading));
        // 480 month rows plus 40 year markers.
        assertEquals(480 + 40, list.getAdapter().getItemCount());
        assertEquals("1|31|12.0|12.00", row(activity, 0));
        assertEquals("End of Year -1", row(activity, 12));
        // Month 13 at age 32 brings the total to 12 + 12.
        assertEquals("13|32|12.0|24.00", row(activity, 13));
        // 479 earlier months plus 39 markers put month 480 at index 518.
        assertEquals("480|70|0.0|480.00", row(activity, 518));

        type(activity, R.id.etAge, "65");
        tap(activity, R.id.btn_calculate);
        // Age 65 leaves 5 years to 70, giving 60 months and 5 × 12 = 60.
        assertFreshReport(activity, 60, 5, "Total||60.00|60.00");
    }

    @Test
    public void insuranceAgeOutsideTheSchemeIsRefused() {
        JJBActivity jjb = launch(JJBActivity.class);
        // No age has been typed.
        tap(jjb, R.id.btn_calculate);
        assertEquals("Please Enter Valid Details", ShadowToast.getTextOfLatestToast());
        type(jjb, R.id.etAge, "51");
        tap(jjb, R.id.btn_calculate);
        // 51 is above the top age of 50.
        assertEquals("Age Must be between 18-50", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, jjb.findViewById(R.id.ln_calculation).getVisibility());

        SBActivity sb = launch(SBActivity.class);
        type(sb, R.id.etAge, "17");
        tap(sb, R.id.btn_calculate);
        // 17 is below the lowest age of 18.
        assertEquals("Age Must be between 18-70", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, sb.findViewById(R.id.ln_calculation).getVisibility());
    }

    @Test
    public void insuranceReportSwitchesToMonthlyBeforeAnyCalculation() {
        // Each screen is launched fresh.
        for (Class<? extends Activity> screen : Arrays.asList(JJBActivity.class, SBActivity.class)) {
            Activity activity = launch(screen);
            showReport(activity);
            tap(activity, R.id.rd_monthly);
            // With nothing calculated, switching to the monthly view gives an empty list.
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        }
    }

    /** Opens the date picker from its icon, sets the date (month from 0) and presses OK. */
    private static void pickDate(Activity activity, int icon, int year, int month, int day) {
        // Tapping the icon opens the date picker.
        tap(activity, icon);
        // The cast relies on the icon having opened a DatePickerDialog, which Robolectric then
        // reports as the latest dialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Lets the work queued by the click finish before the caller reads the date or calculates.
        idle();
    }
}
