/*
 * Robolectric tests that walk the loan-apply screens the way a user does. Each test launches a
 * screen, types or taps, then checks toasts, values in the PowerPreference default file, and the
 * intent Robolectric recorded as the next started activity. Navigation is never followed
 * automatically: a test launches the next screen itself from the recorded intent, so each step is
 * checked on its own. MyApplication.adType is static and shared by every test in the run, so it is
 * set again before each test.
 */
package com.lannoto.easyloancalculator;

import static com.lannoto.easyloancalculator.TestSupport.launch;
import static com.lannoto.easyloancalculator.TestSupport.tap;
import static com.lannoto.easyloancalculator.TestSupport.text;
import static com.lannoto.easyloancalculator.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lannoto.easyloancalculator.activity.DetailsActivity;
import com.lannoto.easyloancalculator.activity.NamGendActivity;
import com.lannoto.easyloancalculator.howtoloans.GetLoanActivity;
import com.lannoto.easyloancalculator.howtoloans.LoanDetailsActivity;
import com.lannoto.easyloancalculator.howtoloans.LoanTypeActivity;
import com.lannoto.easyloancalculator.howtoloans.SecureLoanActivity;
import com.lannoto.easyloancalculator.howtoloans.UnsecureLoanActivity;
import com.preference.PowerPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The loan-apply flow: personal details, gender, loan types, loan details, get loan. */
@RunWith(RobolectricTestRunner.class)
public class LoanApplyTest {

    @Before
    public void setUp() {
        // Each test starts from the same adType value, whatever an earlier test in the same run
        // left in this static field.
        MyApplication.adType = "admob";
    }

    /** Taps the word shown on screen, as a person does: the click goes to its nearest clickable container. */
    private static void tapText(Activity activity, String word) {
        // The word must be on screen inside a clickable view. If find returns null, or no
        // clickable ancestor exists, the walk below throws and the test fails.
        View view = find(activity.getWindow().getDecorView(), word);
        // Climbs parent by parent, so a label inside a clickable layout passes its click to that
        // layout.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestSupport.idle();
    }

    /**
     * Depth-first search in child order. It returns the first TextView whose whole text equals
     * word, compared case-sensitively, or null when no view matches. Buttons are found too, since
     * Button extends TextView.
     */
    private static View find(View view, String word) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(word)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * getNextStartedActivity removes the intent from Robolectric's queue, so each call consumes
     * one start. The test fails if another screen was opened or if nothing was started. The intent
     * is returned so the caller can launch the next screen with it.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void personalDetailsChecksNameAndAgeThenStoresNameAndOpensGender() {
        DetailsActivity details = launch(DetailsActivity.class);
        // A fresh screen starts with an empty name field, which gives the relaunch check at the
        // end its meaning.
        assertEquals("", text(details, R.id.edName));

        // The name is checked before the age choice, so with both missing only the name toast
        // appears.
        tapText(details, "Continue");
        assertEquals("Please enter your name..!!", ShadowToast.getTextOfLatestToast());
        type(details, R.id.edName, "Asha");
        tapText(details, "Continue");
        assertEquals("Please select year checkbox..!!", ShadowToast.getTextOfLatestToast());
        // While validation fails, nothing is started and "username" stays empty in the default
        // preference file.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals("", PowerPreference.getDefaultFile().getString("username"));

        ((RadioButton) details.findViewById(R.id.rbAge)).setChecked(true);
        // With name and age set, the name is saved, the gender screen is started and this screen
        // finishes itself.
        tapText(details, "Continue");
        assertEquals("Asha", PowerPreference.getDefaultFile().getString("username"));
        next(details, NamGendActivity.class);
        assertTrue(details.isFinishing());

        // A second launch reads the stored "username" back into the name field.
        DetailsActivity again = launch(DetailsActivity.class);
        assertEquals("Asha", text(again, R.id.edName));
    }

    @Test
    public void genderStoresEachChoiceShowsOnlyItsTickAndContinuesToLoanTypes() {
        NamGendActivity gender = launch(NamGendActivity.class);
        // Opening the screen stores "1" and shows only the first tick, so Female is the default
        // choice.
        assertEquals("1", PowerPreference.getDefaultFile().getString("isSelectGender"));
        assertTicks(gender, View.VISIBLE, View.GONE, View.GONE);

        // Each choice stores its own code (All "2", Male "3", Female "1") and leaves exactly one
        // tick visible.
        tapText(gender, "All");
        assertEquals("2", PowerPreference.getDefaultFile().getString("isSelectGender"));
        assertTicks(gender, View.GONE, View.VISIBLE, View.GONE);
        tapText(gender, "Male");
        assertEquals("3", PowerPreference.getDefaultFile().getString("isSelectGender"));
        assertTicks(gender, View.GONE, View.GONE, View.VISIBLE);
        tapText(gender, "Female");
        assertEquals("1", PowerPreference.getDefaultFile().getString("isSelectGender"));
        assertTicks(gender, View.VISIBLE, View.GONE, View.GONE);

        tapText(gender, "Continue");
        next(gender, LoanTypeActivity.class);
        assertTrue(gender.isFinishing());
    }

    /**
     * Arguments follow the tick order ivTick1, ivTick2, ivTick3, which the gender test pairs with
     * Female, All and Male.
     */
    private static void assertTicks(Activity activity, int female, int all, int male) {
        assertEquals(female, activity.findViewById(R.id.ivTick1).getVisibility());
        assertEquals(all, activity.findViewById(R.id.ivTick2).getVisibility());
        assertEquals(male, activity.findViewById(R.id.ivTick3).getVisibility());
    }

    @Test
    public void securedLoanLeadsToItsDetailsAndThenToTheBanks() {
        LoanTypeActivity types = launch(LoanTypeActivity.class);
        tap(types, R.id.secure);
        // The recorded intent is kept and reused below, so every tile starts from the same
        // SecureLoanActivity launch.
        Intent securedIntent = next(types, SecureLoanActivity.class);
        assertTrue(types.isFinishing());

        // tiles and starts are parallel arrays. The tile at position i must set selectedIndex to i
        // and open a details text beginning with starts[i].
        int[] tiles = {R.id.home, R.id.lap, R.id.gold, R.id.las, R.id.laf};
        String[] starts = {"A house loan", "A loan against property", "Gold loan", "Loan against shares",
                "Loan against FD"};
        LoanDetailsActivity details = null;
        for (int i = 0; i < tiles.length; i++) {
            SecureLoanActivity secured = launch(SecureLoanActivity.class, securedIntent);
            tap(secured, tiles[i]);
            // selectedIndex is a static field on SecureLoanActivity, so it keeps the last tap
            // until another tile sets it.
            assertEquals(i, SecureLoanActivity.selectedIndex);
            details = launch(LoanDetailsActivity.class, next(secured, LoanDetailsActivity.class));
            assertTrue(text(details, R.id.txt).startsWith(starts[i]));
            assertTrue(secured.isFinishing());
        }

        // details holds the screen opened from the last tile, the loan against FD, when Get Loan
        // is tapped.
        tap(details, R.id.getloan);
        GetLoanActivity banks = launch(GetLoanActivity.class, next(details, GetLoanActivity.class));
        assertTrue(details.isFinishing());
        assertEquals("SBI", text(banks, R.id.sbi));
        assertEquals("HDFC Bank", text(banks, R.id.hdfc));
        assertEquals("Kotak Mahindra Bank", text(banks, R.id.kotak));
        assertEquals("Axis Bank", text(banks, R.id.axis));
        assertEquals("Bank of Baroda", text(banks, R.id.bob));

        // Back on the bank list only finishes the screen.
        tap(banks, R.id.img_back);
        assertTrue(banks.isFinishing());
    }

    @Test
    public void unsecuredLoansUseIndexesFiveToEight() {
        LoanTypeActivity types = launch(LoanTypeActivity.class);
        tap(types, R.id.unsecure);
        Intent unsecuredIntent = next(types, UnsecureLoanActivity.class);

        // Parallel arrays again: the tile at position i must open a details text starting with
        // starts[i].
        int[] tiles = {R.id.ploan, R.id.sbloan, R.id.eloan, R.id.vloan};
        String[] starts = {"A  loan is an amount of money", "Short-term Business Loan", "Loans are termed as money",
                "A vehical loan"};
        for (int i = 0; i < tiles.length; i++) {
            UnsecureLoanActivity unsecured = launch(UnsecureLoanActivity.class, unsecuredIntent);
            tap(unsecured, tiles[i]);
            // Unsecured tiles write the same static SecureLoanActivity.selectedIndex, offset by
            // five so they follow the secured indexes 0 to 4: ploan is 5 and vloan is 8.
            assertEquals(5 + i, SecureLoanActivity.selectedIndex);
            LoanDetailsActivity details = launch(LoanDetailsActivity.class, next(unsecured, LoanDetailsActivity.class));
            assertTrue(text(details, R.id.txt).startsWith(starts[i]));
        }
    }
}
