package com.brarelia.ultrasoundscanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Home screen. One button opens the body-part picker, the other the camera scan. Back opens
 * Exit_Activity. When a network is up, the other-apps list is downloaded for the exit screen.
 */
public class Splash extends Activity {
    /** Milliseconds the scan runs before Result opens. */
    public static int splashDuration = 4000;
    /** True when the scan was started without picking a body part. */
    public static boolean cameraMode = false;
    public static ArrayList<AppInfo> extraAppList = new ArrayList<AppInfo>();
    /** Default SharedPreferences key of the downloaded list. */
    public static String gridPrefKey = "extra_app_list";
    /** Address of the list; null means the app_list_url string. */
    public static String appListUrl = null;

    class BodyScanListener implements OnClickListener {
        public void onClick(View view) {
            Splash.cameraMode = false;
            Splash.this.startActivity(new Intent(Splash.this, Bodynamescneer.class));
        }
    }

    class CameraScanListener implements OnClickListener {
        public void onClick(View view) {
            Splash.cameraMode = true;
            Splash.this.startActivity(new Intent(Splash.this, CamTestActivity.class));
        }
    }

    /**
     * Downloads the JSON list off the UI thread. On success it fills extraAppList and saves the
     * text under gridPrefKey; on failure both stay as they were.
     */
    private class AppListTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... urls) {
            try (Scanner scanner = new Scanner(new URL(urls[0]).openStream(), "UTF-8")) {
                return scanner.useDelimiter("\\A").next();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onPostExecute(String json) {
            ArrayList<AppInfo> apps = Splash.parseAppList(json);
            if (apps != null) {
                Splash.extraAppList = apps;
                PreferenceManager.getDefaultSharedPreferences(Splash.this).edit().putString(Splash.gridPrefKey, json).apply();
            }
        }
    }

    public static void delayBriefly() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the list saved under key, or null when none is saved or it can't be read.
     */
    public static ArrayList<AppInfo> loadAppList(Context context, String key) {
        return parseAppList(PreferenceManager.getDefaultSharedPreferences(context).getString(key, null));
    }

    /**
     * Reads a JSON array of objects with name, iconUrl, link and accountLink; null on bad input.
     */
    static ArrayList<AppInfo> parseAppList(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject app = array.getJSONObject(i);
                apps.add(new AppInfo(app.getString("name"), app.getString("iconUrl"), app.getString("link"), app.getString("accountLink")));
            }
            return apps;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void onBackPressed() {
        // Splash is not finished, so Exit_Activity's No comes back to it.
        startActivity(new Intent(this, Exit_Activity.class));
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.splash);
        findViewById(R.id.btnBodyScan).setOnClickListener(new BodyScanListener());
        findViewById(R.id.btnCameraScan).setOnClickListener(new CameraScanListener());
        if (isNetworkAvailable()) {
            new AppListTask().execute(appListUrl != null ? appListUrl : getString(R.string.app_list_url));
        }
    }
}
