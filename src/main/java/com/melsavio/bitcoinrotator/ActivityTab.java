/*
 * Builds a two-tab screen that hosts EarnActivity in the first tab and SettingsActivity in the
 * second, each tab shown only by an icon with an empty label, and opens on the earn tab.
 */
package com.melsavio.bitcoinrotator;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

public class ActivityTab extends TabActivity {

    /**
     * Each tab's content is a whole activity started from an intent, so each tab keeps its own
     * lifecycle and layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // tabhost initialisation
        TabHost mTabHost = getTabHost();

        // creating different tabs
        // creating first tab
        mTabHost.addTab(mTabHost.newTabSpec("one")

                .setIndicator("", getResources()
                        .getDrawable(R.drawable.earnicon)).setContent(new Intent(this, EarnActivity.class)));

        // creating second tab

        mTabHost.addTab(mTabHost.newTabSpec("two")
                .setIndicator("", getResources().getDrawable(R.drawable.settingsicon))
                .setContent(new Intent(this, SettingsActivity.class)));
        // setting current selected home tab
        mTabHost.setCurrentTab(0);

    }
}
