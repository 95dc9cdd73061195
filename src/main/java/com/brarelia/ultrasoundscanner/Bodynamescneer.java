/*
 * Shows ten body-part images and turns a tap into a numeric code for the scan screen. Each tap
 * stores the code in the static selectedBodyPart, delays through Splash.delayBriefly, opens
 * CamTestActivity and finishes this screen, so Back from the scan screen does not return here. The
 * codes are pregnancy 0, liver 1, bladder 2, brain 3, kidney 4, pancreas 5, spleen 6, ovarie 7,
 * thyroid 8 and uterus 9. When a network is reported at creation, a com.facebook.ads banner is
 * added, and onDestroy destroys it.
 */
package com.brarelia.ultrasoundscanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class Bodynamescneer extends Activity {
    /**
     * Static so the value outlives this activity after finish(). CamTestActivity also writes it.
     * The default 0 is the same code the pregnancy image sets.
     */
    public static int selectedBodyPart = 0;
    /**
     * Starts at 1, and CamTestActivity.onBackPressed sets it back to 1. Nothing in this class
     * reads it.
     */
    public static int scanState = 1;
    /**
     * Set to this in onCreate.
     */
    Bodynamescneer bodyActivity;
    ImageView bladderView;
    ImageView brainView;
    ImageView kidneyView;
    ImageView liverView;
    ImageView ovarieView;
    ImageView pancreasView;
    ImageView pregnancyView;
    ImageView spleenView;
    ImageView thyroidView;
    ImageView uterusView;

    /**
     * Stays null unless isNetworkAvailable was true in onCreate, which is why onDestroy checks it.
     */
    private AdView adView;

    /**
     * Bladder tap, code 2.
     */
    class BladderListener implements OnClickListener {
        BladderListener() {
        }

        /**
         * The code is stored before startActivity so the next screen finds it already set.
         * finish() takes this screen off the back stack.
         */
        public void onClick(View view) {
            Splash.delayBriefly();
            Bodynamescneer.selectedBodyPart = 2;
            Bodynamescneer.this.startActivity(new Intent(Bodynamescneer.this, CamTestActivity.class));
            Bodynamescneer.this.finish();
        }
    }

    /**
     * Brain tap, code 3.
     */
    class BrainListener implements OnClickListener {
        BrainListener() {
        }

        public void onClick(View view) {
            Splash.delayBriefly();
            Bodynamescneer.selectedBodyPart = 3;
            Bodynamescneer.this.startActivity(new Intent(Bodynamescneer.this, CamTestActivity.class));
            Bodynamescneer.this.finish();
        }
    }

    /**
     * Kidney tap, code 4.
     */
    class KidneyListener implements OnClickListener {
        KidneyListener() {
        }

        public void onClick(View view) {
            Splash.delayBriefly();
            Bodynamescneer.selectedBodyPart = 4;
            Bodynamescneer.this.startActivity(new Intent(Bodynamescneer.this, CamTestActivity.class));
            Bodynamescneer.this.finish();
        }
    }

    /**
     * Liver tap, code 1.
     */
    class LiverListener implements OnClickListener {
        LiverListener() {
        }

        public void onClick(View view) {
            Splash.delayBriefly();
            Bodynamescneer.selectedBodyPart = 1;
            Bodynamescneer.this.startActivity(new Intent(Bodynamescneer.this, CamTestActivity.class));
            Bodynamescneer.this.finish();
        }
    }

    /**
     * Ovarie tap, code 7.
     */
    class OvarieListener implements OnClickListener {
        OvarieListener() {
        }

        public void onClick(View view) {
            Splash.delayBriefly();
            Bodynamescneer.selectedBodyPart = 7;
            Bodynamescneer.this.startActivity(new Intent(Bodynamescneer.this, CamTestActivity.class));
            Bodynamescneer.this.finish();
        }
    }

    /**
     * Pancreas tap, code 5.
     */
    class PancreasListener implements OnClickListener {
        PancreasListener() {
        }

        public void onClick(View view) {
            Splash.delayBriefly();
            Bodynamescneer.selectedBodyPart = 5;
            Bodynamescneer.this.startActivity(new Intent(Bodynamescneer.this, CamTestActivity.class));
            Bodynamescneer.this.finish();
        }
    }

    /**
     * Pancreas is 5 and pregnancy is 0, the same value selectedBodyPart starts with.
     */
    class PregnancyListener implements OnClickListener {
        PregnancyListener() {
        }

        public void onClick(View view) {
            Splash.delayBriefly();
            Bodynamescneer.selectedBodyPart = 0;
            Bodynamescneer.this.startActivity(new Intent(Bodynamescneer.this, CamTestActivity.class));
            Bodynamescneer.this.finish();
        }
    }

    /**
     * Spleen tap, code 6.
     */
    class SpleenListener implements OnClickListener {
        SpleenListener() {
        }

        public void onClick(View view) {
            Splash.delayBriefly();
            Bodynamescneer.selectedBodyPart = 6;
            Bodynamescneer.this.startActivity(new Intent(Bodynamescneer.this, CamTestActivity.class));
            Bodynamescneer.this.finish();
        }
    }

    /**
     * Returns true only when there is an active network that is connected or connecting. A null
     * NetworkInfo means there is no default network, so the result is false.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * super.onBackPressed already finishes the activity. The ACTION_CLOSE broadcast then goes to
     * any receivers registered for it, and an exception is only logged.
     */
    public void onBackPressed() {
        super.onBackPressed();
        try {
            sendBroadcast(new Intent("ACTION_CLOSE"));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bodypartscner);
        this.bodyActivity = this;
        // The full-screen flag is set only from Honeycomb on. Older devices keep the default
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // full-screen window
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActionBar();
        }
        // Every id must exist in bodypartscner. A missing one gives null, and the
        // setOnClickListener calls below then throw NullPointerException.
        this.pregnancyView = (ImageView) findViewById(R.id.pregnency);
        this.liverView = (ImageView) findViewById(R.id.liver);
        this.bladderView = (ImageView) findViewById(R.id.bladder);
        this.brainView = (ImageView) findViewById(R.id.brain);
        this.kidneyView = (ImageView) findViewById(R.id.kidney);
        this.pancreasView = (ImageView) findViewById(R.id.pancreas);
        this.spleenView = (ImageView) findViewById(R.id.spleen);
        this.ovarieView = (ImageView) findViewById(R.id.ovarie);
        this.thyroidView = (ImageView) findViewById(R.id.thyroid);
        this.uterusView = (ImageView) findViewById(R.id.uterus);
        this.pregnancyView.setOnClickListener(new PregnancyListener());
        this.liverView.setOnClickListener(new LiverListener());
        this.bladderView.setOnClickListener(new BladderListener());
        this.brainView.setOnClickListener(new BrainListener());
        this.kidneyView.setOnClickListener(new KidneyListener());
        this.pancreasView.setOnClickListener(new PancreasListener());
        this.spleenView.setOnClickListener(new SpleenListener());
        this.ovarieView.setOnClickListener(new OvarieListener());
        // Thyroid uses an inline listener with code 8, following the same steps as the named
        // listener classes.
        this.thyroidView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Splash.delayBriefly();
                Bodynamescneer.selectedBodyPart = 8;
                Bodynamescneer.this.startActivity(new Intent(Bodynamescneer.this, CamTestActivity.class));
                Bodynamescneer.this.finish();
            }
        });
        // Uterus, code 9, the highest code set on this screen.
        this.uterusView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Splash.delayBriefly();
                Bodynamescneer.selectedBodyPart = 9;
                Bodynamescneer.this.startActivity(new Intent(Bodynamescneer.this, CamTestActivity.class));
                Bodynamescneer.this.finish();
            }
        });
        // Online status is checked only once, at creation. Starting offline leaves this screen
        // without a banner.
        if (isNetworkAvailable()) {
            this.adView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
            ((RelativeLayout) findViewById(R.id.adViewContainer_Banner)).addView(this.adView);
            this.adView.loadAd();
            // Every ad callback is empty, so load errors, clicks and impressions have no effect on
            // the screen.
            this.adView.setAdListener(new AdListener() {
                public void onAdClicked(Ad ad) {
                }

                public void onAdLoaded(Ad ad) {
                }

                public void onError(Ad ad, AdError adError) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            });
            this.adView.loadAd();
        }
    }

    /**
     * Banner teardown runs before super.onDestroy.
     */
    protected void onDestroy() {
        // The banner is destroyed with the screen, so its loader does not outlive it.
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }
}
