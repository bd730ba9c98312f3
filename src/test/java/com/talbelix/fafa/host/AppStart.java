/*
 * Boots the app inside Robolectric by running this class through JUnit from main. The single test
 * builds the launch intent's activity, advances the main looper's simulated clock so the welcome
 * screen's delayed start fires, and builds the activity it started. It then walks the home view
 * tree with collect and prints the tab labels and subject tiles it finds.
 */
package com.talbelix.fafa.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.talbelix.fafa.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app the way Android does, under Robolectric (its host here): the manifest's launcher
 * activity, WelcomeActivity's 2 s fade, then the activity its intent opens; prints what the home
 * screen shows. Not a test: run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // JUnitCore runs the class under RobolectricTestRunner, which supplies the simulated
        // Android environment; failures come back in the Result instead of being thrown.
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status is 0 only when the test passed, so a shell can check the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = start(launch);
        System.out.println("launched " + welcome.getClass().getSimpleName());
        // Runs tasks posted with delays of up to 2.5 s of simulated time; if the welcome activity
        // started nothing by then, getNextStartedActivity gives null and the start call below
        // fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Activity home = start(shadowOf(welcome).getNextStartedActivity());
        // Runs what the new activity posted to the main looper during setup, so views filled by
        // those tasks are in place before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("opened " + home.getClass().getSimpleName());
        View root = home.findViewById(android.R.id.content);
        StringBuilder tabs = new StringBuilder();
        collect(root.findViewById(R.id.home_tab_layout), R.id.tab_item_label, tabs);
        System.out.println("tabs:" + tabs);
        StringBuilder tiles = new StringBuilder();
        collect(root.findViewById(R.id.gv_subject), R.id.subject_name, tiles);
        System.out.println("subjects:" + tiles);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // An intent without a component would throw a NullPointerException here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its layout
        // exists before any lookup.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void collect(View view, int id, StringBuilder out) {
        // Both id and type must match; each match adds a leading space, so labels A and B give " A
        // B".
        if (view.getId() == id && view instanceof TextView) {
            out.append(' ').append(((TextView) view).getText());
        }
        // A GridView holds children only for laid-out items, so every item is built from the
        // adapter instead, with null so no view is reused; tiles off screen are included.
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                collect(grid.getAdapter().getView(i, null, grid), id, out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }
}
