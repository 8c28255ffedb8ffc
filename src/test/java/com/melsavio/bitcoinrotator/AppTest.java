/*
 * Drives the whole app through Phone, which @Before starts afresh for every test: the splash fills
 * Memory from the served list and opens ActivityTab, whose shown child the tests tap by view id
 * name. Checks read texts from that child or intents taken from the application's shadow, and the
 * expected names, links and counts rest on the list holding Faucet One, Two and Three in that
 * order.
 */
package com.melsavio.bitcoinrotator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.util.Arrays;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** Runs the app with stubs/faucets.json served. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Phone phone = new Phone();
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        phone.start();
    }

    /**
     * Looks in the child activity under the selected tab, not in the tab host; the view must be a
     * TextView or the cast throws.
     */
    private String text(int id) {
        return ((TextView) phone.shown().findViewById(id)).getText().toString();
    }

    /**
     * Returns the data of a started intent; if the tap started nothing, getNextStartedActivity
     * gives null and this throws.
     */
    private String opens(String view) {
        phone.tap(view);
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    @Test
    public void splashFillsMemoryThenOpensTheTabsAndFinishes() {
        // Memory keeps the names and links in the order of the served list.
        assertEquals(Arrays.asList("Faucet One", "Faucet Two", "Faucet Three"), Memory.getInstance().nameFaucet);
        assertEquals(Arrays.asList("https://one.example/claim", "https://two.example/claim", "https://three.example/claim"),
                Memory.getInstance().linkFaucet);
        assertEquals(ActivityTab.class.getName(), phone.opened.getComponent().getClassName());
        assertTrue(phone.main.isFinishing());
        assertSame(phone.main.fontRegular, ((TextView) phone.main.findViewById(R.id.waitView)).getTypeface());
        assertSame(phone.main.fontRegular, ((TextView) phone.main.findViewById(R.id.versionView)).getTypeface());
    }

    @Test
    public void tabsShowEarnFirstAndSwitch() {
        assertEquals(2, phone.tab.getTabWidget().getTabCount());
        assertTrue(phone.shown() instanceof EarnActivity);
        phone.tap("tab:1");
        assertTrue(phone.shown() instanceof SettingsActivity);
    }

    @Test
    public void earnShowsTheLastFaucetAtIndexZero() {
        // Index 0 shows the last entry: the order is reversed, index i showing entry 2 - i of
        // three, so 0 gives Three and 2 gives One.
        assertEquals("FAUCET N\u00b0: 0", text(R.id.infV));
        assertEquals("Faucet Three", text(R.id.nameV));
    }

    @Test
    public void earnStepsAndStopsAtBothEnds() {
        // At index 0, prevB keeps the index; three nextB taps go to 1, then 2, then stay at 2, the
        // last index with three faucets.
        phone.tap("prevB");
        assertEquals("Faucet Three", text(R.id.nameV));
        phone.tap("nextB");
        phone.tap("nextB");
        phone.tap("nextB");
        assertEquals("FAUCET N\u00b0: 2", text(R.id.infV));
        assertEquals("Faucet One", text(R.id.nameV));
        phone.tap("prevB");
        assertEquals("Faucet Two", text(R.id.nameV));
    }

    @Test
    public void aFailedRequestStillOpensEarnWithNoFaucet() throws Exception {
        SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
        SSLContext trustsNone = SSLContext.getInstance("TLS");
        // With no trust managers no server certificate is accepted, so the HTTPS request fails and
        // SSLRequest takes its catch path.
        trustsNone.init(null, new TrustManager[0], null);
        HttpsURLConnection.setDefaultSSLSocketFactory(trustsNone.getSocketFactory());
        try {
            // start clears Memory again before the failing request.
            phone.start();
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
        }
        phone.tap("nextB");
        assertEquals("FAUCET N\u00b0: 0", text(R.id.infV));
        // From here an intent no activity resolves makes startActivity throw, so the tap below
        // passes only if openB starts no such intent or handles the failure.
        shadowOf(app).checkActivities(true);
        phone.tap("openB");
    }

    @Test
    public void openViewsTheShownFaucet() {
        // Index 1 shows Faucet Two, so its link is the one viewed.
        phone.tap("nextB");
        phone.tap("openB");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://two.example/claim", intent.getDataString());
    }

    @Test
    public void bothTabsLoadAnAd() {
        // The AdView stub sets this text in loadAd, so it shows that each tab loaded its ad.
        assertEquals("Ad", text(R.id.adView));
        phone.tap("tab:1");
        assertEquals("Ad", text(R.id.adView));
    }

    @Test
    public void settingsHidesItsActionBarAndCountsTheFaucets() {
        phone.tap("tab:1");
        assertFalse(((AppCompatActivity) phone.shown()).getSupportActionBar().isShowing());
        // totalT holds the faucet count, 3 here.
        assertEquals("3", text(R.id.totalT));
        assertEquals("Faucets", text(R.id.totalV));
    }

    @Test
    public void storeButtonsOpenTheMarket() {
        phone.tap("tab:1");
        assertEquals("market://details?id=com.melsavio.bitcoinrotator", opens("rateB"));
        assertEquals("market://search?q=pub:SampleAppsDev", opens("otherApps"));
    }

    @Test
    public void linkButtonsOpenTheirPages() {
        phone.tap("tab:1");
        assertEquals("https://faucetbox.com/en/#check", opens("checkB"));
        assertEquals("https://www.facebook.com/SampleAppsDev", opens("fb"));
        phone.tap("yt");
        // YouTube's intent names its package, so it is read whole rather than through opens.
        Intent youtube = shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.android.youtube", youtube.getPackage());
        assertEquals("https://www.youtube.com/channel/UCsampleChannelExample0000", youtube.getDataString());
        assertEquals("http://bit.ly/sampleTwitter", opens("tw"));
        assertEquals("http://bc.vc/sampleGplus", opens("gp"));
    }

    @Test
    public void facebookLinkFollowsTheAppsVersion() {
        phone.tap("tab:1");
        // Installing Facebook with version code 3002849 gives the page link and 3002850 the
        // facewebmodal one, so the app's switch lies between these two codes.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002849;
        shadowOf(app.getPackageManager()).installPackage(facebook);
        assertEquals("fb://page/SampleAppsPage", opens("fb"));
        facebook.versionCode = 3002850;
        shadowOf(app.getPackageManager()).installPackage(facebook);
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/SampleAppsDev", opens("fb"));
    }

    @Test
    public void storeAndYoutubeFallBackToTheWebWithoutTheirApps() throws Exception {
        // With activity checks on and only this browser handling http and https views, the market
        // and YouTube-app intents resolve nowhere, so the app must fall back to its web links.
        shadowOf(app).checkActivities(true);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName browser = new ComponentName("browser.example", "browser.example.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        phone.tap("tab:1");
        assertEquals("https://play.google.com/store/apps/details?id=com.melsavio.bitcoinrotator", opens("rateB"));
        assertEquals("http://bit.ly/sampleYoutube", opens("yt"));
    }

    @Test
    public void tipsOpenTheTricksDialog() {
        phone.tap("tab:1");
        phone.tap("tricksB");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.rewardView));
    }

    @Test
    public void backIsConsumedOnBothTabs() {
        // On each tab, back must finish neither the shown child nor the tab host.
        for (String tab : new String[] {"tab:0", "tab:1"}) {
            phone.tap(tab);
            phone.tap("back");
            assertFalse(phone.shown().isFinishing());
            assertFalse(phone.tab.isFinishing());
        }
    }
}
