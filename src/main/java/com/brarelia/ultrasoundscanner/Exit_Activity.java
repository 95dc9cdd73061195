/*
 * Exit prompt showing a grid of app entries, either from Splash.extraAppList or, when that list is
 * empty, from Splash.loadAppList with gridPrefKey. When online, a grid tap opens that entry's link
 * and More opens the first entry's account link, both through VIEW intents. Yes calls
 * finishAffinity, broadcasts ACTION_CLOSE and finishes. No returns to an existing Splash. Back is
 * ignored, so the buttons are the only way out.
 */
package com.brarelia.ultrasoundscanner;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

public class Exit_Activity extends Activity {
    AppListAdapter adapter;
    private GridView appGrid;
    Button noButton;
    Button yesButton;

    /**
     * Grid adapter backed by the list passed in, kept by reference. getItem returns the position
     * rather than the entry, so callers read apps directly.
     */
    public class AppListAdapter extends BaseAdapter {
        ArrayList<AppInfo> apps;
        Context context;
        LayoutInflater inflater;

        private class AppViewHolder {
            ImageView icon;
            TextView title;

            private AppViewHolder() {
            }
        }

        public AppListAdapter(Context context, ArrayList<AppInfo> arrayList) {
            this.context = context;
            this.apps = arrayList;
            this.inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return this.apps.size();
        }

        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * The holder is stored as the view's tag so recycled rows skip inflation. Its child views
         * are still looked up on every call.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            AppViewHolder appViewHolder;
            if (view == null) {
                appViewHolder = new AppViewHolder();
                view = this.inflater.inflate(R.layout.splash_adview_listitem, null);
                view.setTag(appViewHolder);
            } else {
                appViewHolder = (AppViewHolder) view.getTag();
            }
            appViewHolder.icon = (ImageView) view.findViewById(R.id.appicon);
            appViewHolder.title = (TextView) view.findViewById(R.id.appname);
            appViewHolder.title.setText(this.apps.get(i).getName());
            // Glide.into on a recycled ImageView replaces any earlier load for it, so old icons do
            // not end up in reused rows.
            Glide.with(this.context).load(this.apps.get(i).getIconUrl()).into(appViewHolder.icon);
            return view;
        }
    }

    /**
     * Any exception from the connectivity lookup counts as offline.
     */
    public boolean isNetworkAvailable() {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Empty on purpose in effect: Back leaves the screen open, and only the buttons close it.
     */
    public void onBackPressed() {
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_layout);
        this.yesButton = (Button) findViewById(R.id.btnyes);
        this.noButton = (Button) findViewById(R.id.btnno);
        this.appGrid = (GridView) findViewById(R.id.list_exit);
        try {
            // The shuffle comes after setAdapter but runs on the same list object, so the grid
            // shows the shuffled order. The shared static list stays shuffled for Splash as well.
            if (Splash.extraAppList.size() >= 1) {
                this.adapter = new AppListAdapter(this, Splash.extraAppList);
                this.appGrid.setAdapter(this.adapter);
                Collections.shuffle(Splash.extraAppList);
            } else if (Splash.loadAppList(getApplicationContext(), Splash.gridPrefKey) != null && Splash.loadAppList(getApplicationContext(), Splash.gridPrefKey).size() > 0) {
                this.adapter = new AppListAdapter(this, Splash.loadAppList(getApplicationContext(), Splash.gridPrefKey));
                this.appGrid.setAdapter(this.adapter);
            }
        } catch (Exception e) {
        }

        this.appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clicks come only from a grid that has an adapter, so adapter is set here.
                // Offline taps just show a toast.
                if (Exit_Activity.this.isNetworkAvailable()) {
                    try {
                        // The link is looked up by grid position in the list the grid shows.
                        // Failures to parse or open it are ignored.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Exit_Activity.this.adapter.apps.get(position).getLink().toString())));
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(Exit_Activity.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.yesButton.setOnClickListener(new OnClickListener() {
            @SuppressLint({"NewApi"})
            public void onClick(View view) {
                try {
                    // finishAffinity closes this activity and those below it in the task that
                    // share its affinity. The broadcast and finish() then follow.
                    Exit_Activity.this.finishAffinity();
                    Exit_Activity.this.sendBroadcast(new Intent("ACTION_CLOSE"));
                    Exit_Activity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.noButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Exit_Activity.this, Splash.class);
                    // An existing Splash is reused and screens above it are cleared.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Exit_Activity.this.startActivity(intent);
                    Exit_Activity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.btnMore).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (Exit_Activity.this.isNetworkAvailable()) {
                    try {
                        // The account link is taken from the first app entry the grid shows. With
                        // no list the lookup throws, and the click does nothing.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Exit_Activity.this.adapter.apps.get(0).getAccountLink().toString())));
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                // Reached only when offline, because both online paths return.
                Toast.makeText(Exit_Activity.this.getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
