/*
 * Splash screen that starts a request to the rotator server, blocks the main thread until
 * Memory.out is non-empty, then after a 600 ms pause on a background thread opens the tab screen
 * and finishes itself.
 */
package com.melsavio.bitcoinrotator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class MainActivity extends Activity {

    Context mContext;
    TextView waitView,versionView;
    Typeface fontRegular,fontBold;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);

        mContext = this;
        fontRegular = Typeface.createFromAsset(getAssets(), "fonts/montReg.ttf");
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/montBold.ttf");

        waitView = findViewById(R.id.waitView);
        waitView.setTypeface(fontRegular);

        versionView = findViewById(R.id.versionView);
        versionView.setTypeface(fontRegular);


        new SSLRequest().execute("REQUEST", "https://rotator.example/BITROTATOR/Getter.php","");


        // wait until the request has filled Memory.out
        while(Memory.getInstance().out.equals(""))
        {

        }
        // The pause runs off the main thread so the splash stays drawn; the thread starts the tab
        // screen through mContext, set earlier in onCreate.
        Thread thread = new Thread()

        {
            @Override
            public void run() {
                try {
                    sleep(600);
                    Intent intent=new Intent( mContext, ActivityTab.class );
                    startActivity(intent);
                    // Finishing removes the splash from the back stack, so back does not return to
                    // it.
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        thread.start();

    }
}
