/*
 * Robolectric tests for the home screen, its exit screen, the settings and about screens, and the
 * calculator hub. Most tests tap a view and check the Intent it started, taken from the shadow's
 * queue of started activities. The target screen is launched with that same Intent only when its
 * content is checked. The notification permission flow is driven by building the permission
 * library's activity from the Intent home started and feeding it a granted or denied result. setUp
 * and tearDown reset the static MyApplication fields that some tests change, because other tests
 * depend on their default values.
 */
package com.lannoto.easyloancalculator;

import static com.lannoto.easyloancalculator.TestSupport.launch;
import static com.lannoto.easyloancalculator.TestSupport.nextStarted;
import static com.lannoto.easyloancalculator.TestSupport.tap;
import static com.lannoto.easyloancalculator.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.lannoto.easyloancalculator.activity.AboutActivity;
import com.lannoto.easyloancalculator.activity.AllCalcActivity;
import com.lannoto.easyloancalculator.activity.AppSettingActivity;
import com.lannoto.easyloancalculator.activity.DetailsActivity;
import com.lannoto.easyloancalculator.activity.EmiCalcActivity;
import com.lannoto.easyloancalculator.activity.Eu_Consent_PrivacyPolicy;
import com.lannoto.easyloancalculator.activity.ExitActivity;
import com.lannoto.easyloancalculator.activity.FirstActivity;
import com.lannoto.easyloancalculator.activity.GstCalcActivity;
import com.lannoto.easyloancalculator.activity.LoanCalcActivity;
import com.lannoto.easyloancalculator.activity.LoanComapreActivity;
import com.lannoto.easyloancalculator.activity.SipCalcActivity;
import com.lannoto.easyloancalculator.activity.TenureCalcActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.BankInterestActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.BasicLoanActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.EMIAdvanceActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.SBActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home (FirstActivity), exit, settings and the calculator hub (AllCalcActivity). */
@RunWith(RobolectricTestRunner.class)
public class HomeAndHubTest {

    /**
     * Used to grant permissions and to register resolvable intents on the package manager shadow.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MyApplication.adType = "admob";
        // TedPermission takes its Context from its provider, which Robolectric does not create by itself.
        Robolectric.setupContentProvider(TedPermissionProvider.class);
    }

    @After
    public void tearDown() {
        // settingsOpenMoreAppsPrivacyAndAbout expects the store URL set here as its "more apps"
        // link, and the hub tests expect xtraScreen to be "no" unless they set it.
        MyApplication.xtraScreen = "no";
        MyApplication.more_url = "https://play.google.com/store/apps";
    }

    @Test
    public void startOpensHubOnlyOnceNotificationsAreGranted() {
        FirstActivity home = launch(FirstActivity.class);
        tap(home, R.id.linear_start);
        // Start first opens the permission activity, not the hub.
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        // setup() runs the permission activity through create, start and resume, which is when it
        // asks the system for the permission.
        TedPermissionActivity permission = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(permission).getNextStartedActivity().getAction());
        // The request code is kept so the result below is matched to this request.
        int requestCode = shadowOf(permission).getLastRequestedPermission().requestCode;
        String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, asked);
        // The hub has not opened while the request is pending.
        assertNull(shadowOf(home).getNextStartedActivity());

        // The grant is recorded on the application first, so later permission checks see it. The
        // result then makes home open the hub.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        permission.onRequestPermissionsResult(requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(AllCalcActivity.class.getName(), nextStarted(home));

        // Once granted, Start goes straight to the hub.
        tap(home, R.id.linear_start);
        assertEquals(AllCalcActivity.class.getName(), nextStarted(home));
        // Only one activity was started, so a second permission request was not made.
        assertNull(nextStarted(home));
    }

    @Test
    public void startWithNotificationsDeniedShowsToastAndStays() {
        FirstActivity home = launch(FirstActivity.class);
        tap(home, R.id.linear_start);
        Intent ask = shadowOf(home).getNextStartedActivity();
        TedPermissionActivity permission = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(permission).getNextStartedActivity().getAction());
        int requestCode = shadowOf(permission).getLastRequestedPermission().requestCode;

        // The same request is answered with a denial.
        permission.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});

        // The toast appends the denied permission names in brackets after the message.
        assertEquals("You Can't use app without permission.\n[android.permission.POST_NOTIFICATIONS]",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void rateShareAndMoreOpenTheirIntents() {
        FirstActivity home = launch(FirstActivity.class);

        tap(home, R.id.rateBtn);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate link uses the market scheme with this app's package id.
        assertEquals("market://details?id=com.lannoto.easyloancalculator", rate.getDataString());

        tap(home, R.id.shareBtn);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Easy Loan Calculator", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.personalloan.loancalculator"));

        // The URL is padded with spaces; the intent's data below has them trimmed.
        MyApplication.more_url = " https://play.google.com/store/apps/dev?id=1 ";
        tap(home, R.id.select_card_more);
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/dev?id=1", more.getDataString());
    }

    @Test
    public void rateFallsBackToWebPageWithoutStoreApp() {
        FirstActivity home = launch(FirstActivity.class);
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. Only the http link is registered below, so the market link
        // fails and the screen falls back to the web link.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.lannoto.easyloancalculator"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);

        tap(home, R.id.rateBtn);

        Intent rate = shadowOf(home).getNextStartedActivity();
        // The intent recorded is the http fallback.
        assertEquals("http://play.google.com/store/apps/details?id=com.lannoto.easyloancalculator", rate.getDataString());
    }

    @Test
    public void privacySettingsAndBackOpenTheirScreens() {
        FirstActivity home = launch(FirstActivity.class);

        tap(home, R.id.privacyBtn);
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(Eu_Consent_PrivacyPolicy.class.getName(), privacy.getComponent().getClassName());
        Eu_Consent_PrivacyPolicy policy = launch(Eu_Consent_PrivacyPolicy.class, privacy);
        assertTrue(text(policy, R.id.pricaypolicy).startsWith("Easy Loan Calculator does every calculation"));

        tap(home, R.id.settingBtn);
        assertEquals(AppSettingActivity.class.getName(), nextStarted(home));

        // Back on home opens the exit screen instead of finishing.
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), nextStarted(home));
        assertFalse(home.isFinishing());
    }

    /** How many of Play's update-library log lines contain the given words. */
    private static long playCoreLogs(String words) {
        // Counts PlayCore log entries whose message contains the words; ShadowLog keeps every
        // logged line for the test.
        return ShadowLog.getLogsForTag("PlayCore").stream().filter(item -> item.msg.contains(words)).count();
    }

    @Test
    public void updateCheckRunsOnCreateWithoutBreakingTheScreen() {
        // setup() runs create, start and resume; idle then lets the update check's queued work
        // report back.
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class).setup();
        TestSupport.idle();
        FirstActivity home = controller.get();

        // Play answers the check made on create, and the one its resume hook makes, with "API not
        // available" (-9: no Play Store here); the screen ignores it and keeps working.
        assertEquals(1, playCoreLogs(": registerListener"));
        assertEquals(2, playCoreLogs("AppUpdateService : onError(-9)"));
        tap(home, R.id.settingBtn);
        assertEquals(AppSettingActivity.class.getName(), nextStarted(home));

        // Destroying the activity must remove the update listener exactly once.
        controller.pause().stop().destroy();
        assertEquals(1, playCoreLogs("unregisterListener"));
    }

    @Test
    public void exitNoClosesOnlyItselfAndYesClosesTheApp() {
        FirstActivity home = launch(FirstActivity.class);
        home.onBackPressed();
        Intent exitIntent = shadowOf(home).getNextStartedActivity();

        // Two exit screens are launched from the same Intent so that each button is tested on a
        // fresh screen.
        ExitActivity stay = launch(ExitActivity.class, exitIntent);
        tap(stay, R.id.btn_no);
        assertTrue(stay.isFinishing());
        assertFalse(home.isFinishing());

        ExitActivity leave = launch(ExitActivity.class, exitIntent);
        tap(leave, R.id.btn_yes);
        assertTrue(leave.isFinishing());
        // Yes finishes the home screen as well as the exit screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsOpenMoreAppsPrivacyAndAbout() {
        AppSettingActivity settings = launch(AppSettingActivity.class);

        tap(settings, R.id.setting_lbl_adfree);
        Intent more = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // This is the default more_url that tearDown restores.
        assertEquals("https://play.google.com/store/apps", more.getDataString());

        tap(settings, R.id.setting_rel_privacy);
        assertEquals(Eu_Consent_PrivacyPolicy.class.getName(), nextStarted(settings));

        tap(settings, R.id.setting_rel_about);
        Intent aboutIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), aboutIntent.getComponent().getClassName());
        AboutActivity about = launch(AboutActivity.class, aboutIntent);
        assertEquals("Easy Loan Calculator", text(about, R.id.txt_appname));
        // The about screen shows the version name "1.0".
        assertEquals("1.0", text(about, R.id.setting_version_name));
    }

    @Test
    public void hubCardsOpenTheirCalculators() {
        AllCalcActivity hub = launch(AllCalcActivity.class);
        int[] cards = {R.id.select_card_emi, R.id.select_card_loan, R.id.select_card_sip, R.id.select_card_gst,
                R.id.select_card_tensure, R.id.select_card_loan_compare, R.id.loan_apply_peronal};
        Class<?>[] opens = {EmiCalcActivity.class, LoanCalcActivity.class, SipCalcActivity.class, GstCalcActivity.class,
                TenureCalcActivity.class, LoanComapreActivity.class, EMIAdvanceActivity.class};
        for (int i = 0; i < cards.length; i++) {
            // nextStarted pops each intent, so each pass checks only the card just tapped.
            tap(hub, cards[i]);
            assertEquals(opens[i].getName(), nextStarted(hub));
        }
    }

    @Test
    public void hubListShowsSevenHeadersAndThirtyTwoCalculatorsThatOpenTheirScreens() {
        AllCalcActivity hub = launch(AllCalcActivity.class);
        RecyclerView list = hub.findViewById(R.id.recycleCalcList);
        // 39 rows = 7 headers + 32 calculators.
        assertEquals(39, list.getAdapter().getItemCount());

        List<String> headers = new ArrayList<>();
        int calculators = 0;
        for (int pos = 0; pos < 39; pos++) {
            // A position with no bound holder returns null, fails the instanceof check and is
            // counted as a calculator.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(pos);
            if (row instanceof AllCalcActivity.CalculatorsAdapter.HeaderViewHolder) {
                headers.add(((AllCalcActivity.CalculatorsAdapter.HeaderViewHolder) row).tvHeader.getText().toString());
            } else {
                calculators++;
            }
        }
        assertEquals(Arrays.asList("For Bank use", "For Bank & Post Office use", "For Post Office use",
                "For Mutual Funds use", "For Retirement use", "For Tax use", "For Insurance use"), headers);
        assertEquals(32, calculators);
        AllCalcActivity.CalculatorsAdapter.ChildViewHolder first =
                (AllCalcActivity.CalculatorsAdapter.ChildViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("EMI", first.tvShortName.getText().toString());
        assertEquals("Loan - Basic", first.tvFullName.getText().toString());

        // A header row starts nothing when tapped.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(nextStarted(hub));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(BasicLoanActivity.class.getName(), nextStarted(hub));
        list.findViewHolderForAdapterPosition(7).itemView.performClick();
        Intent rates = shadowOf(hub).getNextStartedActivity();
        assertEquals(BankInterestActivity.class.getName(), rates.getComponent().getClassName());
        // Row 7 has no "temp" extra; in BankCalculatorsTest it opens saving_account_intrest.html.
        assertFalse(rates.hasExtra("temp"));
        list.findViewHolderForAdapterPosition(24).itemView.performClick();
        Intent mfRates = shadowOf(hub).getNextStartedActivity();
        assertEquals(BankInterestActivity.class.getName(), mfRates.getComponent().getClassName());
        // Row 24 carries temp = 3, and in BankCalculatorsTest the same row opens Banks.html.
        assertEquals(3, mfRates.getIntExtra("temp", 0));
        list.findViewHolderForAdapterPosition(38).itemView.performClick();
        // The last position, 38, opens the savings screen.
        assertEquals(SBActivity.class.getName(), nextStarted(hub));
    }

    @Test
    public void loanApplyShowsOnlyWhenXtraScreenIsYes() {
        // The flag is read when the hub is created, so each case sets it before launching a new
        // hub.
        MyApplication.xtraScreen = "no";
        AllCalcActivity hidden = launch(AllCalcActivity.class);
        assertEquals(View.GONE, hidden.findViewById(R.id.loan_apply).getVisibility());

        MyApplication.xtraScreen = "yes";
        AllCalcActivity hub = launch(AllCalcActivity.class);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.loan_apply).getVisibility());
        tap(hub, R.id.loan_apply);
        assertEquals(DetailsActivity.class.getName(), nextStarted(hub));
    }

    @Test
    public void hubBackClosesThroughAdGate() {
        AllCalcActivity hub = launch(AllCalcActivity.class);
        tap(hub, R.id.img_back);
        // With adType "admob" from setUp, the back arrow finishes the hub in this environment.
        assertTrue(hub.isFinishing());
    }
}
