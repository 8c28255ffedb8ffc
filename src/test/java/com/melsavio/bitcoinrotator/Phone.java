/*
 * Brings the app up as a launcher would and then drives it: start clears Memory, builds
 * MainActivity, waits for the intent the splash starts and builds ActivityTab from it, and it must
 * run before shown or tap. tap finds a view by its id name in the tab's shown child, then runs all
 * work posted to the main looper. run is a test of its own that taps the comma-separated taps
 * property and prints visible texts and started intents after each step.
 */
package com.melsavio.bitcoinrotator;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

/** The app's host, as a phone is: starts MainActivity, then what it opens, then taps -Dtaps (README). */
@RunWith(RobolectricTestRunner.class)
public class Phone {

    // Robolectric's own tab shadows create no child activity: these let the real framework run.
    @Implements(TabHost.class) public static class RealTabHost extends ShadowViewGroup {}
    @Implements(TabHost.TabSpec.class) public static class RealTabSpec {}
    @Implements(TabActivity.class) public static class RealTabActivity extends ShadowActivity {}
    @Implements(ActivityGroup.class) public static class RealActivityGroup extends ShadowActivity {}

    /**
     * Answers false for every intent, so no started activity is taken for an SDK sandbox one.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
            isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    MainActivity main;
    Intent opened;
    ActivityTab tab;

    /** Starts the app as a new process: Memory empty. */
    void start() throws Exception {
        // istanza is Memory's static instance; nulling it drops state left by an earlier start.
        Field memory = Memory.class.getDeclaredField("istanza");
        memory.setAccessible(true);
        memory.set(null, null);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Polls up to 100 times at 50 ms, about 5 s, for the splash's intent; the condition
        // assigns opened on each check.
        for (int i = 0; i < 100 && (opened = shadowOf(main).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull("the splash opened nothing", opened);
        tab = Robolectric.buildActivity(ActivityTab.class, opened).setup().get();
    }

    Activity shown() {
        return tab.getCurrentActivity();
    }

    void tap(String word) {
        if (word.equals("back")) {
            tab.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            tab.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (word.startsWith("tab:")) {
            // For "tab:1" this parses 1 after the four-character prefix and clicks that tab's
            // indicator.
            tab.getTabWidget().getChildTabViewAt(Integer.parseInt(word.substring(4))).performClick();
        } else {
            // Other words are id entry names in the app package; an unknown name gives 0, so
            // findViewById returns null and the click throws.
            int id = shown().getResources().getIdentifier(word, "id", shown().getPackageName());
            shown().findViewById(id).performClick();
        }
        // Runs what the click posted, so the result is visible before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void print(String step) {
        System.out.println("== " + step + ": " + shown().getClass().getSimpleName());
        printTexts(shown().getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            printTexts(dialog.getWindow().getDecorView());
        }
        // Drains every recorded started intent, so later reads see none of them.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + intent.getAction() + " " + intent.getData() + " " + intent.getPackage());
        }
    }

    private void printTexts(View view) {
        // Prints only shown TextViews that have an id, then recurses into any ViewGroup's children
        // in order.
        if (view instanceof TextView && view.getId() != View.NO_ID && view.isShown()) {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void run() throws Exception {
        start();
        print("splash");
        for (String word : System.getProperty("taps", "").split(",")) {
            // An empty property splits into one empty word, which is skipped.
            if (!word.isEmpty()) {
                tap(word);
                print(word);
            }
        }
    }
}
