/*
 * Shows one faucet at a time from the lists held in Memory, with previous and next buttons that
 * move the shared index and an open button that sends the current link to a viewer app. updateView
 * maps the index to a list position counted from the end, so index 0 shows the last entry. The
 * index is kept in the Memory singleton rather than in this activity.
 */
package com.melsavio.bitcoinrotator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class EarnActivity extends Activity implements View.OnClickListener {

    Button nextB, prevB,openB;
    TextView nameV,infoV;
    /**
     * URL of the faucet on screen; it stays empty until updateView finds an entry, and the open
     * button does nothing while it is empty.
     */
    String link="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn);
        Typeface fontRegular = Typeface.createFromAsset(getAssets(), "fonts/montReg.ttf");


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        infoV = findViewById(R.id.infV);
        infoV.setTypeface(fontRegular);
        nameV = findViewById(R.id.nameV);
        nameV.setTypeface(fontRegular);

        prevB = findViewById(R.id.prevB);
        prevB.setTypeface(fontRegular);
        nextB= findViewById(R.id.nextB);
        nextB.setTypeface(fontRegular);
        openB = findViewById(R.id.openB);
        openB.setTypeface(fontRegular);
        //INFO BUTTONS
        prevB.setOnClickListener(this);
        nextB.setOnClickListener(this);
        openB.setOnClickListener(this);

        updateView();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.prevB:

                // Index 0 is the lower bound, so a press there leaves both index and view
                // unchanged.
                if(Memory.getInstance().index==0)
                {

                }
                else
                {
                    Memory.getInstance().index -=1;
                    updateView();
                }
                break;
            case R.id.nextB:
                // Stops at size - 1, the highest index that still maps to a valid position; with
                // an empty list the bound is -1 and index 0 already meets it, so nothing moves.
                if(Memory.getInstance().index>=Memory.getInstance().nameFaucet.size()-1)
                {

                }
                else
                {
                    Memory.getInstance().index +=1;
                    updateView();
                }

                break;
            case R.id.openB:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                if (!link.isEmpty()) startActivity(browserIntent);

                break;
            default:
                break;
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so pressing it does not close this tab's activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void updateView()
    {
        infoV.setText("FAUCET N\u00b0: "+Memory.getInstance().index);
        int lastPosition = Memory.getInstance().nameFaucet.size()-1;
        // With 5 entries, index 0 gives position 4 and index 4 gives position 0.
        int position = lastPosition-Memory.getInstance().index;
        // A negative position only happens when the index exceeds the list, as with an empty list;
        // the name and link then keep their previous values.
        if (position < 0) return;

        nameV.setText(""+ Memory.getInstance().nameFaucet.get(position));
        // Names and links are read at the same position, so the two lists must stay parallel and
        // of equal length.
        link = ""+ Memory.getInstance().linkFaucet.get(position);


    }
}
