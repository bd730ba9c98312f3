/*
 * Base class for the Robolectric tests. Before each test it points the bmob.dir property at a new
 * temporary folder, rebinds or clears the app's static fields by reflection, and turns Wi-Fi off.
 * Tests then write table rows and online parameters as files in that folder and start activities
 * with start(). They let queued work run with idle() or waitFor(), follow the intents an activity
 * started with follow(), and read visible text with texts() and screenTexts().
 */
package com.talbelix.fafa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbelix.fafa.auth.login.QqAuth;
import com.talbelix.fafa.config.Prefs;
import com.talbelix.fafa.database.DatabaseHelper;
import com.talbelix.fafa.util.ArticleSync;
import com.tencent.tauth.Tencent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.bmob.v3.BmobUser;
import offerwall.OfferWall;

/**
 * Runs each test on a fresh app with an empty cloud folder. The app's static singletons outlive
 * a test's application, so they are pointed at this test's one (or cleared) first. Wi-Fi is off
 * unless a test turns it on, so the start-up sync stays quiet.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    /**
     * JUnit creates this folder before each test and deletes it afterwards, so cloud files written
     * by one test are never seen by the next.
     */
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    protected Application app;

    @Before
    public void freshApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The property is set before any activity starts, so every read of bmob.dir during the
        // test finds this test's folder.
        System.setProperty("bmob.dir", cloud.getRoot().getPath());
        // The preference file name and the field names given to setStatic must match the app's
        // own. A renamed field makes getDeclaredField throw NoSuchFieldException, which fails
        // every test at setup.
        SharedPreferences prefs = app.getSharedPreferences("flameteam", Context.MODE_PRIVATE);
        setStatic(Prefs.class, "prefs", prefs);
        setStatic(Prefs.class, "editor", prefs.edit());
        // Setting these instance fields to null means the next access cannot reuse an object built
        // against an earlier test's application.
        setStatic(DatabaseHelper.class, "instance", null);
        setStatic(KnowledgeFragment.class, "instance", null);
        setStatic(TiKuFragment.class, "instance", null);
        setStatic(SettingFragment.class, "instance", null);
        setStatic(QqAuth.class, "instance", null);
        // A zero fetch time and an empty cache leave nothing from an earlier test in the key-value
        // cache.
        setStatic(KvCache.class, "lastFetchTime", 0L);
        setStatic(OfferWall.class, "totalPoints", 0);
        KvCache.cache.clear();
        ArticleSync.syncing = false;
        BmobUser.logOut();
        Tencent.answerNextWith(null);
        // Wi-Fi is switched off last, after every static has been reset.
        setWifi(false);
    }

    /**
     * Works only on static fields, since null is passed as the target object. A name the class
     * does not declare throws NoSuchFieldException.
     */
    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected void setWifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Off is expressed by passing null, which removes the Wi-Fi entry. On builds a connected,
        // available Wi-Fi entry instead.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Writes rows into a table of the cloud stand-in, as JSON objects given as text. */
    protected void cloudRows(String table, String... rows) throws Exception {
        // Each row must parse as JSON; org.json also accepts the single-quoted rows that GoodsTest
        // writes, and toString writes them back with double quotes. The whole table is written as
        // one array to <table>.json, so a second call replaces the earlier rows rather than adding
        // to them. For example, cloudRows("KVObject", a, b) writes [a,b] to KVObject.json.
        JSONArray array = new JSONArray();
        for (String row : rows) {
            array.put(new JSONObject(row));
        }
        Files.write(new File(cloud.getRoot(), table + ".json").toPath(),
                array.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The text is written unchanged in properties form, one key=value per line. Passing "" leaves
     * a file that holds no values.
     */
    protected void onlineParams(String properties) throws Exception {
        Files.write(new File(cloud.getRoot(), "online_config.properties").toPath(),
                properties.getBytes(StandardCharsets.UTF_8));
    }

    protected static void idle() {
        // Runs only the tasks already due on the main looper. Delayed tasks need idleFor with an
        // explicit duration.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background threads and tasks finish). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The loop gives up after 15000 ms. Each round first drains the main looper, so results
        // posted by other threads are delivered, then checks the condition, then sleeps 20 ms so
        // those threads can progress. An exception thrown by the condition ends the wait at once.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible. The
        // idle after it runs the work those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // An explicit intent with no extras, so this overload suits screens that need no input.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity that the given one started last, created from its intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        // A missing intent, or one aimed at another class, fails with the expected simple name and
        // the intent actually started.
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + next);
        }
        return start(type, next);
    }

    /** Texts of every TextView under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        // The walk is pre-order, so a parent's text comes before its children's and siblings keep
        // their layout order.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Texts that a screen shows anywhere, Snackbars included. */
    protected static List<String> screenTexts(Activity activity) {
        // Starting from the decor view also reaches views outside the content layout, which is how
        // Snackbar text is included.
        return texts(activity.getWindow().getDecorView());
    }
}
