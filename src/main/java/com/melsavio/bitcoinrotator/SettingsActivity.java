/*
 * Settings tab that shows the faucet count and hands off to outside apps: store rating, the
 * publisher's other apps, a faucet check page, social pages, plus a tricks dialog. Every click
 * goes through one onClick switch on the view id, each case building an ACTION_VIEW intent or
 * opening the dialog. getFacebookPageURL picks the Facebook link from the installed app's version,
 * and the rating and YouTube cases fall back to a web URL when no app handles the first intent.
 */
package com.melsavio.bitcoinrotator;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Web page address, used as the plain fallback and inside the facewebmodal deep link.
     */
    public static String FACEBOOK_URL = "https://www.facebook.com/SampleAppsDev";
    public static String FACEBOOK_PAGE_ID = "SampleAppsPage";
    Button rateB, OtherApp, tricksB, checkB;
    Context mContext;
    Typeface fontRegular;
    ImageButton fb,tw,gp,yt;
    TextView langV,totalV, versionV,langT,totalT, versionT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Hides the AppCompat action bar so only the layout is shown.
        getSupportActionBar().hide();


        // Kept for dialogTricks, which builds its Dialog from this activity context.
        mContext = this;
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        fontRegular = Typeface.createFromAsset(getAssets(), "fonts/montReg.ttf");

        //init objects
        rateB = findViewById(R.id.rateB);
        tricksB = findViewById(R.id.tricksB);
        checkB = findViewById(R.id.checkB);
        OtherApp = findViewById(R.id.otherApps);

        versionT = findViewById(R.id.versionT);
        versionV = findViewById(R.id.versionV);

        totalT = findViewById(R.id.totalT);
        totalV = findViewById(R.id.totalV);

        langT = findViewById(R.id.langT);
        langV = findViewById(R.id.langV);

        // Shows the number of loaded faucet names; with 12 names the text is 12, the empty-string
        // concatenation turning the int into text.
        totalT.setText(""+ Memory.getInstance().nameFaucet.size());

        fb = findViewById(R.id.fb);
        tw = findViewById(R.id.tw);
        gp = findViewById(R.id.gp);
        yt = findViewById(R.id.yt);

        //set fonts
        OtherApp.setTypeface(fontRegular);
        rateB.setTypeface(fontRegular);
        versionT.setTypeface(fontRegular);
        versionV.setTypeface(fontRegular);
        totalT.setTypeface(fontRegular);
        totalV.setTypeface(fontRegular);
        langT.setTypeface(fontRegular);
        langV.setTypeface(fontRegular);
        tricksB.setTypeface(fontRegular);
        checkB.setTypeface(fontRegular);
        // set onClick
        fb.setOnClickListener(this);
        tw.setOnClickListener(this);
        gp.setOnClickListener(this);
        yt.setOnClickListener(this);
        OtherApp.setOnClickListener(this);
        rateB.setOnClickListener(this);
        tricksB.setOnClickListener(this);
        checkB.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rateB:
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;

            case R.id.otherApps:
                Intent otherAppsIntent = new Intent(Intent.ACTION_VIEW);
                // Searches the store for apps under the given publisher name.
                otherAppsIntent.setData(Uri.parse("market://search?q=pub:SampleAppsDev"));
                startActivity(otherAppsIntent);
                break;

            case R.id.tricksB:

                dialogTricks();

                break;

            case R.id.checkB:
                Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://faucetbox.com/en/#check"));
                startActivity(browserIntent2);

                break;

            case R.id.fb:
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                String facebookUrl = getFacebookPageURL(this);
                facebookIntent.setData(Uri.parse(facebookUrl));
                startActivity(facebookIntent);
                break;

            case R.id.yt:
                try {
                    Intent youtubeIntent = new Intent(Intent.ACTION_VIEW);
                    // Pinning the YouTube package makes startActivity throw
                    // ActivityNotFoundException when that app is absent, which drops to the short
                    // web link below.
                    youtubeIntent.setPackage("com.google.android.youtube");
                    youtubeIntent.setData(Uri.parse("https://www.youtube.com/channel/UCsampleChannelExample0000"));
                    startActivity(youtubeIntent);

                } catch (android.content.ActivityNotFoundException anfe) {
                    Intent youtubeIntent = new Intent(Intent.ACTION_VIEW);
                    youtubeIntent.setData(Uri.parse("http://bit.ly/sampleYoutube"));
                    startActivity(youtubeIntent);

                }


                break;

            case R.id.tw:
                Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://bit.ly/sampleTwitter"));
                startActivity(browserIntent1);
                break;

            case R.id.gp:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://bc.vc/sampleGplus"));
                startActivity(browserIntent);
                break;

            default:
                break;
        }

    }

    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String url = FACEBOOK_URL;
        try {
            // NameNotFoundException is thrown when the Facebook app is not installed, leaving url
            // as the plain web address.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                url = "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else {
                url = "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return url;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so it never leaves this tab from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void dialogTricks() {

        // A new Dialog is built on every press; it inflates the tricks layout and restyles only
        // its reward text before showing.
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.custom_dialog_tricks);
        TextView reward = dialog.findViewById(R.id.rewardView);
        reward.setTypeface(fontRegular);
        dialog.show();

    }
}
