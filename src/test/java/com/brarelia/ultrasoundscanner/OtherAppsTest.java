/*
 * Exercises Splash's download of the other-apps list, and the exit screen that shows it, against
 * an HttpServer on a loopback port. setUp serves the list, a broken body, a 404 and an icon. It
 * also sends AsyncTask work to a paused executor so each test chooses when the download runs. It
 * resets Splash's static list and address because they outlive a test. startSplash creates Splash,
 * runs the queued download, then idles the main looper so the result is applied.
 */
package com.brarelia.ultrasoundscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/** The other-apps list: Splash's download and the exit screen, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {
    HttpServer server;
    String base;
    String json;
    /**
     * Queued background work waits here until runAll, so nothing downloads before the test asks
     * for it.
     */
    PausedExecutorService executor = new PausedExecutorService();
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        byte[] icon = Files.readAllBytes(Paths.get("stubs/promo/icon1.png"));
        // Port 0 lets the system choose a free port; base is built from the port actually bound.
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.base = "http://127.0.0.1:" + this.server.getAddress().getPort();
        this.json = "[{\"name\":\"Heart Rate\",\"iconUrl\":\"" + this.base + "/icon.png\",\"link\":\"https://example.com/a\",\"accountLink\":\"https://example.com/dev\"},"
                + "{\"name\":\"Body Temperature\",\"iconUrl\":\"" + this.base + "/icon.png\",\"link\":\"https://example.com/b\",\"accountLink\":\"https://example.com/dev\"}]";
        this.server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // /apps.json gives the two-entry list and /bad.json gives text that is not a JSON
            // array. Every other path, /missing included, gives the icon bytes.
            byte[] body = path.equals("/apps.json") ? this.json.getBytes(StandardCharsets.UTF_8) : path.equals("/bad.json") ? "{oops".getBytes() : icon;
            // Only /missing answers 404, so opening its stream throws and doInBackground returns
            // null.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        this.server.start();
        // Must be set before Splash starts so that AppListTask.execute queues on this executor.
        ShadowPausedAsyncTask.overrideExecutor(this.executor);
        // Both fields are static: the list is emptied, and the address points at this server
        // instead of the app_list_url string.
        Splash.extraAppList = new ArrayList<AppInfo>();
        Splash.appListUrl = this.base + "/apps.json";
    }

    @After
    public void tearDown() {
        this.server.stop(0);
    }

    private void startSplash() {
        Robolectric.buildActivity(Splash.class).setup();
        // runAll runs doInBackground; idle then runs onPostExecute on the main looper, which fills
        // the list and saves the text.
        this.executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String savedText() {
        return PreferenceManager.getDefaultSharedPreferences(this.context).getString(Splash.gridPrefKey, null);
    }

    @Test
    public void splashDownloadsAndSavesAppList() {
        startSplash();
        assertEquals(2, Splash.extraAppList.size());
        assertEquals("Heart Rate", Splash.extraAppList.get(0).getName());
        // Reading back through loadAppList checks that the saved text parses to the same entries.
        ArrayList<AppInfo> saved = Splash.loadAppList(this.context, Splash.gridPrefKey);
        assertEquals("https://example.com/b", saved.get(1).getLink());
        assertEquals(this.base + "/icon.png", saved.get(1).getIconUrl());
        assertEquals("https://example.com/dev", saved.get(1).getAccountLink());
    }

    @Test
    public void failedDownloadKeepsListAndSavedText() {
        // The seeded entry must survive both a body that parseAppList rejects and a 404, with no
        // text saved either time.
        Splash.extraAppList.add(new AppInfo("Kept", "", "", ""));
        for (String path : new String[]{"/bad.json", "/missing"}) {
            Splash.appListUrl = this.base + path;
            startSplash();
            assertEquals("Kept", Splash.extraAppList.get(0).getName());
            assertNull(savedText());
        }
        // With nothing saved, loadAppList gives null rather than an empty list.
        assertNull(Splash.loadAppList(this.context, Splash.gridPrefKey));
    }

    @Test
    public void exitScreenListsAppsWithIconsAndButtonsAct() throws Exception {
        startSplash();
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        GridView grid = exit.findViewById(R.id.list_exit);
        assertEquals(2, grid.getAdapter().getCount());
        View first = grid.getChildAt(0);
        assertEquals(Splash.extraAppList.get(0).getName(), ((TextView) first.findViewById(R.id.appname)).getText().toString());
        ImageView icon = first.findViewById(R.id.appicon);
        // Waits for the icon: up to 100 rounds of 50 ms, about 5 s, idling the main looper each
        // round so work posted to it can run.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(icon.getDrawable());

        // Tapping an entry opens its store link as an ACTION_VIEW intent; More opens the account
        // link.
        grid.performItemClick(first, 0, 0);
        Intent opened = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Splash.extraAppList.get(0).getLink(), opened.getDataString());
        exit.findViewById(R.id.btnMore).performClick();
        assertEquals("https://example.com/dev", shadowOf(exit).getNextStartedActivity().getDataString());
        // No returns to Splash with FLAG_ACTIVITY_CLEAR_TOP and finishes the exit screen.
        exit.findViewById(R.id.btnno).performClick();
        Intent home = shadowOf(exit).getNextStartedActivity();
        assertEquals(Splash.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(exit.isFinishing());

        // A fresh exit screen is needed because the first one is finishing; it checks that Yes
        // finishes too.
        Exit_Activity yes = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        yes.findViewById(R.id.btnyes).performClick();
        assertTrue(yes.isFinishing());
    }

    @Test
    public void exitScreenFallsBackToSavedList() {
        // setUp emptied extraAppList and Splash never runs, so the two entries can only come from
        // this saved text; commit writes it before the screen is built.
        PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString(Splash.gridPrefKey, this.json).commit();
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        GridView grid = exit.findViewById(R.id.list_exit);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Heart Rate", ((TextView) grid.getChildAt(0).findViewById(R.id.appname)).getText().toString());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("https://example.com/b", shadowOf(exit).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.btnMore).performClick();
        assertEquals("https://example.com/dev", shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineMeansNoDownloadNoBannersAndToasts() {
        // No active network makes isNetworkAvailable false, so Splash queues no download and the
        // list and saved text stay empty.
        shadowOf((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        startSplash();
        assertEquals(0, Splash.extraAppList.size());
        assertNull(savedText());
        // Offline, neither the picker nor the scan screen adds a banner to its container.
        Bodynamescneer picker = Robolectric.buildActivity(Bodynamescneer.class).setup().get();
        assertEquals(0, ((ViewGroup) picker.findViewById(R.id.adViewContainer_Banner)).getChildCount());
        CamTestActivity scan = Robolectric.buildActivity(CamTestActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) scan.findViewById(R.id.adView)).getChildCount());

        // Added by hand because no download ran, so the grid has an entry to tap.
        Splash.extraAppList.add(new AppInfo("Heart Rate", this.base + "/icon.png", "https://example.com/a", "https://example.com/dev"));
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        GridView grid = exit.findViewById(R.id.list_exit);
        // Offline taps only show a toast; the null check below shows that neither the entry nor
        // More started an activity.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());
        exit.findViewById(R.id.btnMore).performClick();
        assertEquals("No Internet Connection Available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }
}
