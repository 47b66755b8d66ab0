/*
 * Checks the start-up path that fetches the ad configuration JSON from MyApplication.adConfigUrl
 * and everything that follows from it: values stored in FastSave and MyApplication, custom ads in
 * containers and dialogs, the force-update dialog, app-open ads held by AppOpenManager, and push
 * notifications. serve runs a loopback HttpServer over the files in stubs/adconfig, rewrites each
 * JSON file's fixed base address to its own port and applies a per-test edit before replying. The
 * reply arrives on another thread, so startSplash, awaitNextStarted and waitFor poll the main
 * looper until the app reacts. MyApplication's public static fields outlive a test, so setUp
 * records them and tearDown writes the non-final ones back, stops the server and clears
 * AppOpenAd.fill and Glide.
 */
package com.lannoto.easyloancalculator.ad_service;

import static com.lannoto.easyloancalculator.TestSupport.awaitNextStarted;
import static com.lannoto.easyloancalculator.TestSupport.idle;
import static com.lannoto.easyloancalculator.TestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.appizona.yehiahd.fastsave.FastSave;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.activity.AllCalcActivity;
import com.lannoto.easyloancalculator.activity.FirstActivity;
import com.lannoto.easyloancalculator.activity.SplashActivity;
import com.lannoto.easyloancalculator.fcmServices.MyFirebaseInstanceIDService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The ad configuration read at start from the stand-in in stubs/adconfig (served here on
 * loopback), the custom ads and force update it turns on, app-open ads and push messages.
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    /**
     * Values of MyApplication's static fields from before the test, keyed by Field, put back in
     * tearDown.
     */
    private final Map<Field, Object> saved = new HashMap<>();
    /**
     * Set only by serve; it stays null in tests that never call serve, which tearDown checks.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // MyApplication's fields are static and outlive this test: keep them to put back after.
        for (Field field : MyApplication.class.getFields()) {
            // Only static fields are read, because field.get(null) works only for them.
            if (Modifier.isStatic(field.getModifiers())) {
                saved.put(field, field.get(null));
            }
        }
        // The list is saved as a copy: the saved reference points at the same list that tests
        // clear and the app fills, so putting that reference back would keep the changes.
        saved.put(MyApplication.class.getField("adFormatWiseAd"), new ArrayList<>(MyApplication.adFormatWiseAd));
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            // A delay of 0 stops the server without waiting for open exchanges.
            server.stop(0);
        }
        // AppOpenAd.fill is static; clearing it keeps a later test from getting an ad set up here.
        AppOpenAd.fill = null;
        // Drops Glide's shared instance so the next test's image loads start fresh.
        Glide.tearDown();
        for (Map.Entry<Field, Object> entry : saved.entrySet()) {
            // Field.set throws on a static final field, so those fields are skipped; their values
            // cannot have changed anyway.
            if (!Modifier.isFinal(entry.getKey().getModifiers())) {
                entry.getKey().set(null, entry.getValue());
            }
        }
    }

    // Job 1: the configuration's values reach FastSave and MyApplication.
    @Test
    public void startStoresConfigurationAndOpensHome() throws Exception {
        // The edit changes nothing, so every value comes straight from the file.
        serve(json -> { });
        Intent home = startSplash();

        assertEquals(FirstActivity.class.getName(), home.getComponent().getClassName());
        FastSave stored = FastSave.getInstance();
        // The same configuration lands both in FastSave storage and in MyApplication's static
        // fields.
        assertEquals("cust", stored.getString("adType", null));
        assertEquals("standin-admob-banner-2", stored.getString("ADS_ADMOB_BANNER2", null));
        assertEquals(4, stored.getInt("ADS_ADMOB_TIME_INTERVAL", 0));
        assertEquals("cust", MyApplication.adType);
        assertEquals("yes", MyApplication.xtraScreen);
        assertEquals("standin-admob-banner", MyApplication.ADS_ADMOB_BANNER_ID);
        assertEquals("standin-admob-inter", MyApplication.ADS_ADMOB_FULLSCREEN_ID);
        assertEquals("standin-admob-inter-3", MyApplication.ADS_ADMOB_INTER3);
        assertEquals("standin-admob-native-4", MyApplication.ADS_ADMOB_NATIVE_ID4);
        assertEquals("standin-admob-open-4", MyApplication.ADS_ADMOB_OPEN_ID4);
        assertEquals("standin-applovin-mrec", MyApplication.ADS_APPLOVIN_MEDIUMREC_ID);
        assertEquals("standin-fb-native-banner", MyApplication.ADS_FACEBOOK_NATIVE_BANNER_ID);
        assertEquals(4, MyApplication.ADS_ADMOB_TIME_INTERVAL);
        assertEquals(2, MyApplication.ADS_CUSTOM_TIME_INTERVAL);
        assertTrue(MyApplication.isCustAds);
        assertEquals(3, MyApplication.adFormatWiseAd.size());
        assertEquals("Notes (stand-in)", MyApplication.adFormatWiseAd.get(1).getApp_name());
        assertFalse(MyApplication.alltime);
        assertEquals("com.example.standin.newversion", MyApplication.new_app_pkg);
    }

    // Job 1, error paths: no server, no file, a body Gson can't read. Each opens the home screen
    // with the values stored before.
    @Test
    public void withoutConfigurationHomeOpensWithStoredValues() throws Exception {
        // These stored values differ from the current static ones, so the later assertions show
        // that the failed start fell back to storage.
        FastSave.getInstance().saveString("adType", "cLink");
        FastSave.getInstance().saveInt("ADS_CUSTOM_TIME_INTERVAL", 5);
        MyApplication.adType = "admob";
        // Emptied so that the final isEmpty check proves no failed attempt added ads.
        MyApplication.adFormatWiseAd.clear();

        // Nothing listens on that port, so the fetch fails with a connection error.
        pointAtClosedPort();
        assertEquals(FirstActivity.class.getName(), startSplash().getComponent().getClassName());
        assertEquals("cLink", MyApplication.adType);
        assertEquals(5, MyApplication.ADS_CUSTOM_TIME_INTERVAL);

        // The edit puts text into adMobTime, so the served body can't be read into the
        // configuration.
        serve(json -> json.addProperty("adMobTime", "soon"));
        String base = MyApplication.adConfigUrl;
        // Nothing exists under "missing/", so the server answers 404.
        MyApplication.adConfigUrl = base + "missing/";
        assertEquals(FirstActivity.class.getName(), startSplash().getComponent().getClassName());
        MyApplication.adConfigUrl = base;
        // With the base restored, the request reaches the edited body that can't be read.
        assertEquals(FirstActivity.class.getName(), startSplash().getComponent().getClassName());
        assertEquals("cLink", MyApplication.adType);
        assertEquals(5, MyApplication.ADS_CUSTOM_TIME_INTERVAL);
        assertTrue(MyApplication.adFormatWiseAd.isEmpty());
    }

    // Job 1, the next start without the server after a "cust" configuration: the stored custom ads
    // show in home's interstitial and in the hub's containers.
    @Test
    public void startWithoutServerShowsStoredCustomAds() throws Exception {
        // Drops the third ad, leaving the two whose names are listed below.
        serve(json -> json.getAsJsonArray("Advertise_List").remove(2));
        startSplash();
        // A new process: the in-memory ads are gone.
        MyApplication.adFormatWiseAd.clear();
        // A new CustomAdModel has no ad picked yet, as after a fresh process start.
        MyApplication.customAdModel = new CustomAdModel();
        pointAtClosedPort();
        // Home is built from the intent the splash started it with, this time after a failed
        // fetch.
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class, startSplash()).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        tap(home, R.id.linear_start);

        List<String> stored = List.of("Budget Planner (stand-in)", "Notes (stand-in)");
        // Tapping start shows the custom interstitial dialog before leaving home.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof CustomIntAds);
        assertTrue(stored.contains(((TextView) ad.findViewById(R.id.primary)).getText().toString()));
        // Closing the dialog continues to the hub, AllCalcActivity.
        ad.findViewById(R.id.ImgClose).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AllCalcActivity.class.getName(), next.getComponent().getClassName());
        AllCalcActivity hub = Robolectric.buildActivity(AllCalcActivity.class, next).setup().get();
        // The hub's native container also shows one of the stored ads.
        assertTrue(stored.contains(((TextView) hub.findViewById(R.id.linearAdsNative).findViewById(R.id.primary)).getText().toString()));
    }

    // isSpalshInter "yes": the interstitial of the adType, showing one of the configuration's ads,
    // comes before the home screen; its button opens that ad.
    @Test
    public void splashInterstitialComesBeforeHome() throws Exception {
        serve(json -> {
            json.addProperty("isSpalshInter", "yes");
            // Only the second ad is kept, so the dialog must show it.
            keepOnlyAd(json, 1);
        });
        // A first start: no container has picked an ad yet.
        MyApplication.customAdModel = new CustomAdModel();
        // Built directly rather than through startSplash, because the dialog must be seen before
        // home opens.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomIntAds);

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // While the dialog shows, no activity has been started yet.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertEquals("Notes (stand-in)", ((TextView) ad.findViewById(R.id.primary)).getText().toString());
        // The dialog's button opens the ad app's market page, built from its package.
        ad.findViewById(R.id.cta).performClick();
        assertEquals("market://details?id=com.example.standin.notes", shadowOf(splash.get()).getNextStartedActivity().getDataString());
        ad.findViewById(R.id.ImgClose).performClick();
        // Home opens only after the dialog is closed.
        assertEquals(FirstActivity.class.getName(), awaitNextStarted(splash.get()).getComponent().getClassName());
    }

    // Job 2, "cust": the home screen's container shows the custom ad with its images from the
    // stand-in, and the button opens the app's store page.
    @Test
    public void custAdShowsImagesAndOpensStorePage() throws Exception {
        // Only the first ad is kept, so the container shows it.
        serve(json -> keepOnlyAd(json, 0));
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class, startSplash()).setup().get();
        LinearLayout container = home.findViewById(R.id.linearAdsNative);
        ImageView banner = container.findViewById(R.id.media_view);
        ImageView logo = container.findViewById(R.id.icon);
        // The images load over loopback through Glide; waitFor advances the looper until both are
        // set.
        waitFor(() -> banner.getDrawable() != null && logo.getDrawable() != null);

        assertNotNull(banner.getDrawable());
        assertNotNull(logo.getDrawable());
        assertEquals("Budget Planner (stand-in)", ((TextView) container.findViewById(R.id.primary)).getText().toString());
        assertEquals("4.5", ((TextView) container.findViewById(R.id.txt_rate)).getText().toString());
        assertEquals("Install", ((TextView) container.findViewById(R.id.cta)).getText().toString());
        // Clears intents started during setup so the next one read comes from the button.
        shadowOf(home).clearNextStartedActivities();
        container.findViewById(R.id.cta).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.standin.budget", store.getDataString());
    }

    // Job 2, "cLink": a web-link ad opens its page in a custom tab.
    @Test
    public void cLinkAdOpensWebLink() throws Exception {
        serve(json -> {
            json.addProperty("adType", "cLink");
            keepOnlyAd(json, 2);
        });
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class, startSplash()).setup().get();
        LinearLayout container = home.findViewById(R.id.linearAdsNative);

        assertEquals("Savings offer (stand-in)", ((TextView) container.findViewById(R.id.primary)).getText().toString());
        shadowOf(home).clearNextStartedActivities();
        container.findViewById(R.id.cta).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The ad's link was rewritten to the local server's base, so the expected URL is built
        // from adConfigUrl.
        assertEquals(MyApplication.adConfigUrl + "offer.html", web.getDataString());
    }

    // Job 2, "cLink" with tstProAds "yes": a web-link ad opens the in-app ad page on its link.
    @Test
    public void cLinkProAdOpensItsLinkInAppPage() throws Exception {
        serve(json -> {
            json.addProperty("adType", "cLink");
            json.addProperty("tstProAds", "yes");
            keepOnlyAd(json, 2);
        });
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class, startSplash()).setup().get();
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.linearAdsNative).findViewById(R.id.cta).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();

        // With tstProAds "yes" the link opens CustomAdShowActivity instead of an outside viewer.
        assertEquals(CustomAdShowActivity.class.getName(), page.getComponent().getClassName());
        WebView web = Robolectric.buildActivity(CustomAdShowActivity.class, page).setup().get().findViewById(R.id.webView);
        // The page's WebView loads the ad's own link.
        assertEquals(MyApplication.adConfigUrl + "offer.html", shadowOf(web).getLastLoadedUrl());
    }

    // Job 2, error path: a banner that fails to load clears the container.
    @Test
    public void failedBannerImageClearsContainer() throws Exception {
        serve(json -> {
            keepOnlyAd(json, 1);
            JsonObject ad = json.getAsJsonArray("Advertise_List").get(0).getAsJsonObject();
            // The renamed banner path does not exist, so the image request gets a 404.
            ad.addProperty("App_banner", ad.get("App_banner").getAsString().replace("banner_notes", "no_such_banner"));
        });
        // Only created: the container is checked before any image load can fail.
        ActivityController<FirstActivity> home = Robolectric.buildActivity(FirstActivity.class, startSplash()).create();
        LinearLayout container = home.get().findViewById(R.id.linearAdsNative);
        // At creation the container holds the ad view.
        assertEquals(1, container.getChildCount());
        home.start().resume().visible();
        // Once the activity runs and the banner load fails, the container loses its only child.
        waitFor(() -> container.getChildCount() == 0);

        assertEquals(0, container.getChildCount());
    }

    // Job 3: isNewApp shows the force-update dialog on every resume; its button opens
    // rate_url + app_pkg.
    @Test
    public void newAppShowsForceUpdateOnEveryResume() throws Exception {
        // isNewApp true turns on the force-update dialog.
        serve(json -> json.addProperty("isNewApp", true));
        ActivityController<FirstActivity> home = Robolectric.buildActivity(FirstActivity.class, startSplash()).setup();
        // One dialog after the first resume.
        assertEquals(1, updateDialogsShown());
        home.pause().resume();
        idle();
        // Another pause and resume shows a second dialog, so it is not shown just once.
        assertEquals(2, updateDialogsShown());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(home.get()).clearNextStartedActivities();
        dialog.findViewById(R.id.update).performClick();
        Intent update = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        // The button's URL ends with new_app_pkg from the configuration.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.standin.newversion", update.getDataString());
        // The dialog closes once its button is tapped.
        assertFalse(dialog.isShowing());
    }

    // Job 4: back in the foreground AppOpenManager shows the ad it fetched, and none over the
    // splash. (The AdMob stand-in fills app-open loads while AppOpenAd.fill is set.)
    @Test
    public void foregroundShowsHeldAppOpenAdButNotOverSplash() throws Exception {
        MyApplication.adType = "admob";
        // Without a configuration server the start uses no fetched values, so the run stays on
        // admob.
        pointAtClosedPort();
        HeldAd held = new HeldAd();
        // App-open loads from here on hand out this ad, which records where it is shown.
        AppOpenAd.fill = held;
        // Runs the androidx.startup initializers, which ProcessLifecycleOwner needs to see the app
        // move between foreground and background.
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<FirstActivity> home = Robolectric.buildActivity(FirstActivity.class).setup();
        idle();
        // First start: no ad was held yet, so one is fetched and nothing shows.
        assertFalse(held.shownOn.contains(home.get()));

        toBackground(home);
        // Coming back to the foreground shows the ad fetched during the first start.
        home.restart().resume();
        idle();
        assertTrue(held.shownOn.contains(home.get()));

        toBackground(home);
        // The app returns to the foreground on the splash, where the held ad must not be shown.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        assertFalse(held.shownOn.contains(splash.get()));
        splash.pause().stop().destroy();
        home.destroy();
        // Destroys both activities and runs a second of delayed main-thread work so it does not
        // spill into the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // Job 4: an app-open ad that fails to show (expired) is dropped and a new one fetched.
    @Test
    public void appOpenAdThatFailsToShowIsReplaced() {
        // The first fetch receives an ad whose show fails.
        AppOpenAd.fill = new ExpiredAd();
        AppOpenManager manager = new AppOpenManager(RuntimeEnvironment.getApplication());
        manager.fetchAd();
        idle();
        HeldAd fresh = new HeldAd();
        // Fetches after this point receive the working ad.
        AppOpenAd.fill = fresh;

        // The first show fails through the callback; the manager drops that ad and fetches again,
        // getting the fresh one.
        manager.showAdIfAvailable();
        idle();
        manager.showAdIfAvailable();
        // The second show displays the fresh ad, so it was shown exactly once.
        assertEquals(1, fresh.shownOn.size());
    }

    // Slip: each fetch advances the app-open unit id by one, so all four take turns.
    @Test
    public void appOpenFetchesRotateThroughFourIds() {
        // Four distinct ids make the rotation order visible.
        MyApplication.ADS_ADMOB_OPEN_ID1 = "open-1";
        MyApplication.ADS_ADMOB_OPEN_ID2 = "open-2";
        MyApplication.ADS_ADMOB_OPEN_ID3 = "open-3";
        MyApplication.ADS_ADMOB_OPEN_ID4 = "open-4";
        AppOpenManager manager = new AppOpenManager(RuntimeEnvironment.getApplication());
        // The counter is static; resetting it makes the first fetch use the first id.
        AdsAdmobHelper.adLoadCountAdOpen = 0;

        String[] ids = new String[5];
        for (int i = 0; i < ids.length; i++) {
            manager.fetchAd();
            ids[i] = AdsAdmobHelper.openId;
        }
        // The fifth fetch wraps around to the first id.
        assertArrayEquals(new String[]{"open-1", "open-2", "open-3", "open-4", "open-1"}, ids);
    }

    // Job 5: a push message posts a notification that opens the app.
    @Test
    public void pushMessagePostsNotification() {
        // setupService creates the service the way the system would before delivering a message.
        MyFirebaseInstanceIDService service = Robolectric.setupService(MyFirebaseInstanceIDService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Rates changed").addData("body", "New home loan rates are in.").build());

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification is posted for one message.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Rates changed", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New home loan rates are in.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
        // The notification's channel exists in the manager.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        // The notification's tap intent starts SplashActivity.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }

    // Job 5, error paths: a message with neither title nor body posts nothing; one without a
    // title is titled with the app name.
    @Test
    public void pushMessageWithoutTextPostsNothingAndUntitledTakesAppName() {
        MyFirebaseInstanceIDService service = Robolectric.setupService(MyFirebaseInstanceIDService.class);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The message has only an unrelated key, with neither title nor body, so nothing is
        // posted.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("other", "x").build());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("body", "Hello").build());
        // The first message posted nothing, so get(0) is the one from this body-only message.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(service.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /** An app-open ad the stand-in hands out; it records where it was shown. */
    private static class HeldAd extends AppOpenAd {
        /**
         * Every activity passed to show, in order; tests count or look up entries.
         */
        final List<Activity> shownOn = new ArrayList<>();

        /**
         * The callback is ignored, as showing this ad never fails.
         */
        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        }

        @Override
        public void show(Activity activity) {
            shownOn.add(activity);
        }
    }

    /** An app-open ad that has expired: showing it fails. */
    private static class ExpiredAd extends AppOpenAd {
        /**
         * Kept so that show can report the failure to whoever registered.
         */
        private FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
            callback = fullScreenContentCallback;
        }

        @Override
        public void show(Activity activity) {
            // The failure is reported at once, inside show, as for an ad that has expired.
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad has expired", "com.google.android.gms.ads"));
        }
    }

    /**
     * Serves stubs/adconfig on 127.0.0.1 at a free port, with its JSON's links moved to that port
     * and changed by edit, and points the app at it.
     */
    private void serve(Consumer<JsonObject> edit) throws IOException {
        // Port 0 lets the system choose a free port, so parallel runs do not clash.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            // The request path is resolved under stubs/adconfig, relative to the working
            // directory.
            File file = new File("stubs/adconfig", exchange.getRequestURI().getPath());
            if (!file.isFile()) {
                // A length of -1 sends the 404 without a body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            if (file.getName().endsWith(".json")) {
                // The files hold links to a fixed local address; rewriting them to this server's
                // base makes every link reach this server.
                String text = new String(body, StandardCharsets.UTF_8).replace("http://127.0.0.1:8765/", base);
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                // The per-test edit runs on each JSON request, after the rewrite.
                edit.accept(json);
                body = json.toString().getBytes(StandardCharsets.UTF_8);
            }
            // The length is that of the final body, after any edit.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        MyApplication.adConfigUrl = base;
    }

    /** Points the app at a loopback port nothing listens on. */
    private static void pointAtClosedPort() throws IOException {
        // The socket takes a free port and closing it frees the port again, so connections there
        // are refused unless something else binds it meanwhile.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            MyApplication.adConfigUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /**
     * Replaces Advertise_List with a one-entry array, e.g. index 1 keeps only the second ad.
     */
    private static void keepOnlyAd(JsonObject json, int index) {
        JsonArray only = new JsonArray();
        only.add(json.getAsJsonArray("Advertise_List").get(index));
        json.add("Advertise_List", only);
    }

    /** Starts the splash and returns the intent it opens the home screen with. */
    private static Intent startSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits up to 10 s for the configuration reply and the start of home.
        Intent next = awaitNextStarted(splash);
        // Fails the test if the splash never started another activity.
        assertNotNull(next);
        return next;
    }

    /** Runs the main thread, with its clock, until the condition holds or 10 s have passed. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Unlike awaitNextStarted it also moves the looper's clock forward 20 ms each pass, so
        // delayed main-thread work runs.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void toBackground(ActivityController<FirstActivity> home) {
        home.pause().stop();
        // ProcessLifecycleOwner reports the stop 700 ms after the last activity stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Counts every dialog shown so far that has an update button, so each showing of the
     * force-update dialog counts once.
     */
    private static int updateDialogsShown() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.update) != null) {
                count++;
            }
        }
        return count;
    }
}
