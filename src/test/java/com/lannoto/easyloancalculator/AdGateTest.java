/*
 * Drives the real screens under Robolectric to check where each tap leads for every adType the
 * code handles: an ad shown first, a custom tab opened as well, or a screen opened at once.
 * MyApplication's ad fields are static and shared by all tests. Each test sets them before
 * launching a screen, and tearDown puts them back. TestSupport's helpers launch screens, tap views
 * and report the next started screen's class name, or null when nothing was started.
 */
package com.lannoto.easyloancalculator;

import static com.lannoto.easyloancalculator.TestSupport.launch;
import static com.lannoto.easyloancalculator.TestSupport.nextStarted;
import static com.lannoto.easyloancalculator.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.lannoto.easyloancalculator.activity.AboutActivity;
import com.lannoto.easyloancalculator.activity.AllCalcActivity;
import com.lannoto.easyloancalculator.activity.AppSettingActivity;
import com.lannoto.easyloancalculator.activity.EmiCalcActivity;
import com.lannoto.easyloancalculator.activity.LoanComapreActivity;
import com.lannoto.easyloancalculator.activity.NamGendActivity;
import com.lannoto.easyloancalculator.ad_service.CustomAdModel;
import com.lannoto.easyloancalculator.ad_service.CustomAdShowActivity;
import com.lannoto.easyloancalculator.ad_service.CustomIntAds;
import com.lannoto.easyloancalculator.howtoloans.LoanDetailsActivity;
import com.lannoto.easyloancalculator.howtoloans.LoanTypeActivity;
import com.lannoto.easyloancalculator.howtoloans.SecureLoanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The ad gate every screen change goes through, for each adType the code handles (on the hub's EMI card). */
@RunWith(RobolectricTestRunner.class)
public class AdGateTest {

    /**
     * Adds one ad with a package id, not a link, before each test, so its button leads to a store
     * page. Because tearDown clears the list, this ad is always at index 0.
     */
    @Before
    public void setUp() {
        CustomAdModel ad = new CustomAdModel();
        ad.setApp_name("Budget Planner");
        ad.setApp_packageName("com.example.budget");
        ad.setApp_shortDecription("Plan your month");
        ad.setApp_rating("4.5");
        ad.setApp_download("10K+");
        ad.setApp_buttonName("Install");
        MyApplication.adFormatWiseAd.add(ad);
    }

    /**
     * Resets the shared static fields so that one test's adType, pro flag or ad list cannot leak
     * into the next.
     */
    @After
    public void tearDown() {
        MyApplication.adType = "admob";
        MyApplication.isProAds = "no";
        MyApplication.custAdUrl = "";
        MyApplication.adFormatWiseAd.clear();
    }

    /** Taps the EMI card: the custom interstitial shows and nothing opens until it is closed. */
    private void interstitialShowsThenContinuesOnClose(AllCalcActivity hub) {
        tap(hub, R.id.select_card_emi);
        // A null here shows the tap has started nothing yet, because the EMI screen waits on the
        // dialog.
        assertNull(nextStarted(hub));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof CustomIntAds);
        assertTrue(ad.isShowing());
        // The dialog shows the ad that setUp added.
        assertEquals("Budget Planner", ((TextView) ad.findViewById(R.id.primary)).getText().toString());

        // Closing the dialog leads on to EmiCalcActivity. The final null check proves that exactly
        // one screen was started.
        ad.findViewById(R.id.ImgClose).performClick();
        TestSupport.idle();
        assertEquals(EmiCalcActivity.class.getName(), nextStarted(hub));
        assertFalse(ad.isShowing());
        assertNull(nextStarted(hub));
    }

    @Test
    public void admobWithNoFillHidesAdsAndContinuesAtOnce() {
        MyApplication.adType = "admob";
        AllCalcActivity hub = launch(AllCalcActivity.class);
        // With admob and no ad filled, both native containers stay hidden, and the tap goes
        // straight on.
        assertEquals(View.GONE, hub.findViewById(R.id.linearAdsNative).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.linearAdsNativebanner).getVisibility());

        tap(hub, R.id.select_card_emi);
        assertEquals(EmiCalcActivity.class.getName(), nextStarted(hub));
    }

    @Test
    public void custShowsInterstitialAndContinuesWhenClosed() {
        MyApplication.adType = "cust";
        interstitialShowsThenContinuesOnClose(launch(AllCalcActivity.class));
    }

    @Test
    public void cLinkOpensScreenThenCustomTab() {
        MyApplication.adType = "cLink";
        MyApplication.custAdUrl = "https://ads.example.com/offer";
        AllCalcActivity hub = launch(AllCalcActivity.class);

        // With cLink and no pro flag, one tap starts two things: the EMI screen and then a custom
        // tab on custAdUrl.
        tap(hub, R.id.select_card_emi);

        // Robolectric hands back the latest start first: the tab, opened on top of the calculator.
        Intent tab = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://ads.example.com/offer", tab.getDataString());
        // CustomTabsIntent adds the session extra, which tells the tab apart from a plain browser
        // view intent.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        // The calculator screen was started first, below the tab.
        assertEquals(EmiCalcActivity.class.getName(), nextStarted(hub));
    }

    /**
     * A pro flag turns cLink into the same interstitial that cust shows.
     */
    @Test
    public void cLinkWithProFlagShowsInterstitialInstead() {
        MyApplication.adType = "cLink";
        MyApplication.isProAds = "yes";
        MyApplication.custAdUrl = "https://ads.example.com/offer";
        interstitialShowsThenContinuesOnClose(launch(AllCalcActivity.class));
    }

    /** Any other adType (ads off): each step goes on at once, with no ad. */
    @Test
    public void otherAdTypeGoesOnWithoutAd() {
        // "off" matches none of admob, cust or cLink, so every gate falls through to going on at
        // once.
        MyApplication.adType = "off";
        AllCalcActivity hub = launch(AllCalcActivity.class);
        tap(hub, R.id.select_card_emi);
        assertEquals(EmiCalcActivity.class.getName(), nextStarted(hub));

        AppSettingActivity settings = launch(AppSettingActivity.class);
        tap(settings, R.id.setting_rel_about);
        assertEquals(AboutActivity.class.getName(), nextStarted(settings));

        NamGendActivity gender = launch(NamGendActivity.class);
        // Calls the click handler directly, passing null in place of a view.
        gender.onContinueClick(null);
        assertEquals(LoanTypeActivity.class.getName(), nextStarted(gender));

        SecureLoanActivity secure = launch(SecureLoanActivity.class);
        tap(secure, R.id.home);
        assertEquals(LoanDetailsActivity.class.getName(), nextStarted(secure));

        // Each screen's back arrow must finish it at once with no ad. The class name serves as the
        // assert message, so a failure names the screen.
        for (Activity screen : new Activity[]{hub, settings, launch(LoanComapreActivity.class),
                launch(NamGendActivity.class), launch(LoanTypeActivity.class), launch(SecureLoanActivity.class)}) {
            tap(screen, R.id.img_back);
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    /** A custom ad's button opens the ad it shows, though a later screen has picked another. */
    @Test
    public void custAdOpensTheAdItShows() {
        MyApplication.adType = "cust";
        AllCalcActivity hub = launch(AllCalcActivity.class);
        CustomAdModel other = new CustomAdModel();
        other.setApp_packageName("com.example.notes");
        // Replaces the shared list entry, and the second launch picks the new ad. The first hub's
        // button must still open its own ad.
        MyApplication.adFormatWiseAd.set(0, other);
        launch(AllCalcActivity.class);

        hub.findViewById(R.id.linearAdsNative).findViewById(R.id.cta).performClick();
        assertEquals("market://details?id=com.example.budget", shadowOf(hub).getNextStartedActivity().getDataString());
    }

    // With a pro flag, a web-link ad opens the in-app page on its own link, not on the last pick.
    @Test
    public void proWebAdOpensTheLinkItShows() {
        MyApplication.adType = "cust";
        MyApplication.isProAds = "yes";
        // Makes the ad a web link, so the pro flag routes its button to CustomAdShowActivity.
        MyApplication.adFormatWiseAd.get(0).setApp_packageName("https://example.com/budget");
        AllCalcActivity hub = launch(AllCalcActivity.class);
        // Changes the same list entry in place instead of replacing it. The hub's button must
        // still load the link it had at launch.
        MyApplication.adFormatWiseAd.get(0).setApp_packageName("https://example.com/notes");
        launch(AllCalcActivity.class);

        hub.findViewById(R.id.linearAdsNative).findViewById(R.id.cta).performClick();
        // Launching with the started intent hands the link extra to CustomAdShowActivity, which
        // loads it into its WebView.
        WebView page = launch(CustomAdShowActivity.class, shadowOf(hub).getNextStartedActivity()).findViewById(R.id.webView);
        assertEquals("https://example.com/budget", shadowOf(page).getLastLoadedUrl());
    }
}
