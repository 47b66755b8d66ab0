/*
 * Drives the NPS, EPF, Atal Pension and gratuity screens under Robolectric through the TestSupport
 * helpers. Each test launches an activity, types into its fields and taps calculate, then compares
 * the displayed text, report rows or latest toast with figures worked out by hand. Report checks
 * call showReport and tap rd_monthly or rd_yearly to switch views. Rows are read as their cells
 * joined by "|", and monthly lists carry an "End of Year -N" row after each twelve months. Several
 * tests type new inputs into the same activity and calculate again, so later assertions also check
 * that the new result and report replace the old ones.
 */
package com.lannoto.easyloancalculator;

import static com.lannoto.easyloancalculator.TestSupport.assertFreshReport;
import static com.lannoto.easyloancalculator.TestSupport.pick;
import static com.lannoto.easyloancalculator.TestSupport.row;
import static com.lannoto.easyloancalculator.TestSupport.rowCount;
import static com.lannoto.easyloancalculator.TestSupport.showReport;
import static com.lannoto.easyloancalculator.TestSupport.launch;
import static com.lannoto.easyloancalculator.TestSupport.tap;
import static com.lannoto.easyloancalculator.TestSupport.text;
import static com.lannoto.easyloancalculator.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lannoto.easyloancalculator.other_calculator.Activities.APSActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.EPFActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.GRTActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.NPSActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** NPS, EPF, Atal Pension and gratuity calculators, typed into and read as a user does. */
@RunWith(RobolectricTestRunner.class)
public class RetirementCalculatorsTest {

    /**
     * Runs before every test, so each one starts with the static MyApplication.adType set to
     * "admob", whatever an earlier test in the same process left in that field.
     */
    @Before
    public void admob() {
        MyApplication.adType = "admob";
    }

    @Test
    public void npsFromAge58ToRetirementAt60() {
        // Age 58 leaves 24 months before retirement at 60, so both report views cover two years.
        NPSActivity activity = launch(NPSActivity.class);
        type(activity, R.id.etAge, "58");
        type(activity, R.id.etCurrentNps, "100000");
        type(activity, R.id.etContribution, "1000");
        type(activity, R.id.etIncreaseContribution, "100");
        type(activity, R.id.etExpectedReturn, "12");
        tap(activity, R.id.btn_calculate);
        // Each month's contribution joins the balance; 1 % a month on it, credited each 12th
        // month: 12 × 1000 then 12 × 1100 paid in.
        assertEquals("25200", text(activity, R.id.tvYourContribution));
        assertEquals("28614", text(activity, R.id.tvTotalReturns));
        // 153814 is the 100000 already held, plus 25200 paid in, plus 28614 returns.
        assertEquals("153814", text(activity, R.id.tvAmountRetriement));

        showReport(activity);
        assertEquals("Yearly Report", text(activity, R.id.txt_heading));
        // The report follows the same balance: year 2's contributions carry the 100 step-up.
        assertEquals("1|112000.00|12780.00|124780.00", row(activity, 0));
        // 124780 + 13200 + 15834 = 153814, the same maturity the main screen shows.
        assertEquals("2|13200.00|15834.00|153814.00", row(activity, 1));
        // The Total's paid-in cell is 100000 + 25200, and its return equals tvTotalReturns.
        assertEquals("Total|125200.00|28614.00|153814.00", row(activity, 2));

        tap(activity, R.id.rd_monthly);
        assertEquals("Monthly Report", text(activity, R.id.txt_heading));
        // Month 1 adds 1000 to 100000. Its 1010 is 1 % of 101000, but the balance stays 101000
        // because interest is only credited at month 12.
        assertEquals("1|101000.00|1010.00|101000.00", row(activity, 0));
        // Month 2's interest of 1020 is 1 % of 102000, the balance after its contribution.
        assertEquals("2|1000|1020.00|102000.00", row(activity, 1));
        // Rows 0 to 11 hold months 1 to 12, so index 12 is the first year marker.
        assertEquals("End of Year -1", row(activity, 12));
        // The monthly list ends on a year marker rather than on a month row.
        assertEquals("End of Year -2", row(activity, rowCount(activity) - 1));

        // A second calculation replaces the report: age 57, 50000, 2000 a month at 10 %.
        type(activity, R.id.etAge, "57");
        type(activity, R.id.etCurrentNps, "50000");
        type(activity, R.id.etContribution, "2000");
        type(activity, R.id.etExpectedReturn, "10");
        tap(activity, R.id.btn_calculate);
        // 36 months at 2000 a month.
        assertEquals("72000", text(activity, R.id.tvYourContribution));
        assertEquals("28296", text(activity, R.id.tvTotalReturns));
        // 36 month rows plus one marker for each of the three years.
        assertEquals(39, rowCount(activity));
        assertEquals("End of Year -1", row(activity, 12));
        // Month 12 credits the year's interest; month 13 adds its contribution on top.
        assertEquals("12|2000.00|617.00|80300.00", row(activity, 11));
        // Index 13 comes after the marker at 12 and holds month 13: 80300 + 2000 = 82300.
        assertEquals("13|2000|686.00|82300.00", row(activity, 13));
        tap(activity, R.id.rd_yearly);
        // 74000 is the opening 50000 plus 12 × 2000, and 50000 + 24000 + 6300 = 80300.
        assertEquals("1|74000.00|6300.00|80300.00", row(activity, 0));
        // 80300 + 24000 + 9332 = 113632. Year 3 likewise adds 24000 and 12664.
        assertEquals("2|24000.00|9332.00|113632.00", row(activity, 1));
        assertEquals("3|24000.00|12664.00|150296.00", row(activity, 2));
        // 122000 = 50000 + 72000, and 28296 = 6300 + 9332 + 12664, matching the main screen.
        assertEquals("Total|122000.00|28296.00|150296.00", row(activity, 3));
    }

    @Test
    public void epfForTheLastYearBeforeRetirement() {
        // Age 58 leaves 12 months before retirement at 59, a single year of rows.
        EPFActivity activity = launch(EPFActivity.class);
        type(activity, R.id.etAge, "58");
        type(activity, R.id.etCurrentEpf, "100000");
        type(activity, R.id.etMonthlyPay, "15000");
        type(activity, R.id.etIntrestRate, "8.5");
        tap(activity, R.id.btn_calculate);
        // 12 % + 3.67 % of 15000 = 2351 a month. Interest: 100000 × 8.5 / 1200 = 708.33 in month
        // 1, then on 100000 + k × 2351 for k = 1 … 11: 9599.10 in all. 12 months of 1800 (12 %)
        // and 550.50 (3.67 %) with the interest make 100000 + 21600 + 6606 + 9599.10.
        assertEquals("9599.10", text(activity, R.id.tvTotalIntrestEarned));
        assertEquals("6606.00", text(activity, R.id.tvEmployerContribution));
        assertEquals("21600.00", text(activity, R.id.tvEmployeeContribution));
        assertEquals("137805.100", text(activity, R.id.tvMaturityAmount));

        showReport(activity);
        assertEquals("Yearly Report", text(activity, R.id.txt_heading));
        // Only the paid-in cell is checked: 100000 + 21600 + 6606 = 128206.
        assertTrue(row(activity, 0).startsWith("1|128206.00|"));

        tap(activity, R.id.rd_monthly);
        assertEquals("Monthly Report", text(activity, R.id.txt_heading));
        // Unlike NPS, each month's interest joins the balance at once: 100000 + 1800 + 550.50 =
        // 102350.50, and adding 708.33 gives 103058.83.
        assertEquals("1|102350.50|708.33|103058.83", row(activity, 0));
        // One year gives 12 month rows and a closing marker.
        assertEquals("End of Year -1", row(activity, rowCount(activity) - 1));

        // A second calculation, 55 → 59: 48 months of 1800, 550.50 and 1249.50 (8.33 %)
        // after an EPS of 5000; month 2 earns interest on 200000 + 2351.
        type(activity, R.id.etAge, "55");
        type(activity, R.id.etCurrentEpf, "200000");
        type(activity, R.id.etCurrentEps, "5000");
        type(activity, R.id.etIntrestRate, "8.25");
        tap(activity, R.id.btn_calculate);
        // 48 × 1800 = 86400, and 48 × 550.50 = 26424.
        assertEquals("86400.00", text(activity, R.id.tvEmployeeContribution));
        assertEquals("26424.00", text(activity, R.id.tvEmployerContribution));
        // 5000 + 48 × 1249.50 = 64976.
        assertEquals("64976.00", text(activity, R.id.tvTotalEPSContribution));
        assertEquals("84232.02", text(activity, R.id.tvTotalIntrestEarned));
        // 200000 + 86400 + 26424 + 84232.02 = 397056.02, so the EPS figure is not counted in the
        // maturity.
        assertEquals("397056.020", text(activity, R.id.tvMaturityAmount));
        // 1375.00 is 200000 × 8.25 / 1200, interest on the opening balance only.
        assertEquals("1|202350.50|1375.00|203725.50", row(activity, 0));
        // 202350.50 × 8.25 / 1200 = 1391.16, and 203725.50 + 2350.50 + 1391.16 = 207467.16.
        assertEquals("2|2350.50|1391.16|207467.16", row(activity, 1));
        assertEquals("End of Year -4", row(activity, rowCount(activity) - 1));
        tap(activity, R.id.rd_yearly);
        // Four year rows and the Total.
        assertEquals(5, rowCount(activity));
        // 4 year rows, then the Total: 200000 + 48 × 2350.50 paid in, the interest shown above,
        // and the maturity as the last balance.
        assertEquals("Total|312824.00|84232.02|397056.02", row(activity, 4));

        // From 18 to 59, 492 months: past month 468 each month's contribution still joins the
        // interest base, so months 470 and 471 (rows 508, 509) earn different interest.
        type(activity, R.id.etAge, "18");
        tap(activity, R.id.btn_calculate);
        tap(activity, R.id.rd_monthly);
        // The 41 years from 18 to 59 give 492 month rows and 41 markers.
        assertEquals(492 + 41, rowCount(activity));
        // Month 470 follows 469 months and 39 markers, so it sits at index 508. The leading 2 and
        // 3 show that the month number counts within the year.
        assertTrue(row(activity, 508).startsWith("2|") && row(activity, 509).startsWith("3|"));
        // Field 2 of each split row is that month's interest.
        assertNotEquals(row(activity, 508).split("\\|")[2], row(activity, 509).split("\\|")[2]);
    }

    @Test
    public void atalPensionOf5000FromAge35() {
        APSActivity activity = launch(APSActivity.class);
        type(activity, R.id.etAge, "35");
        pick(activity, R.id.spMonthlyPension, "5000");
        tap(activity, R.id.btn_calculate);
        // Chart: age 35, 5000 a month → 902 a month for 25 years = 270600; nominee 850000.
        assertEquals("902", text(activity, R.id.tvMonthlyContribution));
        assertEquals("25 Years", text(activity, R.id.tvContributionPeriod));
        assertEquals("270600.00", text(activity, R.id.tvTotalContribution));
        assertEquals("850000", text(activity, R.id.tvAmountToNominees));

        showReport(activity);
        assertEquals("Yearly Report", text(activity, R.id.txt_heading));
        // 25 year rows plus the Total.
        assertEquals(26, rowCount(activity));
        // Year 1 shows the age reached (36), 12 × 902 paid, and the running total.
        assertEquals("1|36|10824.00|10824.00", row(activity, 0));
        // The Total row leaves the age cell empty.
        assertEquals("Total||270600.00|270600.00", row(activity, 25));

        tap(activity, R.id.rd_monthly);
        assertEquals("Monthly Report", text(activity, R.id.txt_heading));
        // Monthly rows keep the year's age and add 902 to the running total each month.
        assertEquals("1|36|902.00|902.00", row(activity, 0));
        assertEquals("12|36|902.00|10824.00", row(activity, 11));
        assertEquals("End of Year -1", row(activity, 12));
        // After the marker, the month number restarts at 1 and the age moves to 37: 10824 + 902 =
        // 11726.
        assertEquals("1|37|902.00|11726.00", row(activity, 13));

        // Age 29 pays for 31 years; half-yearly, then quarterly, each replacing the last report.
        type(activity, R.id.etAge, "29");
        pick(activity, R.id.spMonthlyPension, "4000");
        // The spinner entries are picked exactly as spelled: "HalfYealy" here and "Quaterly"
        // below.
        pick(activity, R.id.spPayContribution, "HalfYealy");
        tap(activity, R.id.btn_calculate);
        // The expected Total is read back from the screen, so only the report's agreement with it
        // is checked.
        String total = text(activity, R.id.tvTotalContribution);
        // Month 13 starts year 2 at number 1, one year older.
        assertTrue(row(activity, 13).startsWith("1|31|"));
        // The helper is given 372 = 31 × 12 months, 31 years, and a Total row whose paid and
        // cumulative cells both equal the on-screen total.
        assertFreshReport(activity, 372, 31, "Total||" + total + "|" + total);
        pick(activity, R.id.spPayContribution, "Quaterly");
        tap(activity, R.id.btn_calculate);
        // Quarterly payment still gives 31 year rows plus the Total.
        assertEquals(31 + 1, rowCount(activity));
        total = text(activity, R.id.tvTotalContribution);
        assertEquals("Total||" + total + "|" + total, row(activity, 31));
    }

    @Test
    public void schemesRefuseAgesOutsideTheirRange() {
        APSActivity aps = launch(APSActivity.class);
        type(aps, R.id.etAge, "41");
        tap(aps, R.id.btn_calculate);
        // 41 is one above the top age named in the message.
        assertEquals("Age Must be between 18 to 40", ShadowToast.getTextOfLatestToast());

        EPFActivity epf = launch(EPFActivity.class);
        // 17 is below the ages the EPF screen accepts.
        type(epf, R.id.etAge, "17");
        tap(epf, R.id.btn_calculate);
        assertEquals("Please Enter Valid Age.!", ShadowToast.getTextOfLatestToast());
        type(epf, R.id.etAge, "30");
        // With the age now valid, a lone "." as current EPF is refused with its own message.
        type(epf, R.id.etCurrentEpf, ".");
        tap(epf, R.id.btn_calculate);
        assertEquals(epf.getString(R.string.enter_epf), ShadowToast.getTextOfLatestToast());

        NPSActivity nps = launch(NPSActivity.class);
        type(nps, R.id.etAge, "30");
        // Zero current NPS is refused even though every other needed field is filled.
        type(nps, R.id.etCurrentNps, "0");
        type(nps, R.id.etContribution, "1000");
        type(nps, R.id.etExpectedReturn, "12");
        tap(nps, R.id.btn_calculate);
        assertEquals("Current NPS shouldn't be 0 !", ShadowToast.getTextOfLatestToast());
        type(nps, R.id.etCurrentNps, "1000");
        // A "." in the step-up field brings the general invalid-details message.
        type(nps, R.id.etIncreaseContribution, ".");
        tap(nps, R.id.btn_calculate);
        assertEquals(nps.getString(R.string.Please_Enter_Valid_Details), ShadowToast.getTextOfLatestToast());
        // After these refusals, the result panel is left invisible.
        assertEquals(View.INVISIBLE, nps.findViewById(R.id.ln_calculation).getVisibility());
    }

    @Test
    public void gratuityCoveredAndNotCovered() {
        GRTActivity activity = launch(GRTActivity.class);
        // Salary and DA add up to the 25000 base used in both formulas below.
        type(activity, R.id.etLastSalary, "20000");
        type(activity, R.id.etLastmonthlyDA, "5000");
        type(activity, R.id.etYears, "10");
        pick(activity, R.id.spMonths, "6 Months");
        tap(activity, R.id.btn_calculate);
        // 6 extra months count as a year: 25000 × 11 × 15 / 26 = 158653.85.
        assertEquals("158653.85", text(activity, R.id.tvGratuityAmount));

        // Switching the employment type changes only the divisor, from 26 to 30.
        pick(activity, R.id.spEmployeementType, "Not Covered Under Gratuity Scheme");
        tap(activity, R.id.btn_calculate);
        // 25000 × 11 × 15 / 30.
        assertEquals("137500.00", text(activity, R.id.tvGratuityAmount));
    }

    @Test
    public void gratuityMessages() {
        GRTActivity activity = launch(GRTActivity.class);
        type(activity, R.id.etLastSalary, "20000");
        type(activity, R.id.etLastmonthlyDA, "5000");
        // Four years is below the five-year minimum named in the message.
        type(activity, R.id.etYears, "4");
        tap(activity, R.id.btn_calculate);
        assertEquals("You should complete at least 5 years of service to get Gratuity. !",
                ShadowToast.getTextOfLatestToast());

        // With the years still at 4, the salary message is the one shown, so salary is checked
        // before service length.
        type(activity, R.id.etLastSalary, ".");
        tap(activity, R.id.btn_calculate);
        assertEquals("Please Enter Valid Salary", ShadowToast.getTextOfLatestToast());

        // Zero salary brings a message of its own, separate from the one for unparseable input.
        type(activity, R.id.etLastSalary, "0");
        tap(activity, R.id.btn_calculate);
        assertEquals("Last Salary Amount shouldn't be 0 !", ShadowToast.getTextOfLatestToast());
        // After these refusals, the result panel stays invisible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ln_calculation).getVisibility());
    }
}
