/*
 * Drives a full launch. It starts GameServer with both flags at 1 and resolves the launcher intent
 * to the splash activity. It pumps the main looper until the splash finishes, prints the flags the
 * login stored, then opens whatever screen the splash started. Each screen is printed as a tree of
 * its content views. The server is stopped in the finally block, so its port is free for the next
 * run even when a step throws.
 */
package com.jalnedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gameserver.GameServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test (the plain test run leaves it out): runs the app on Robolectric, its
 * Android host, as the launcher does, with the game-server stand-in answering the login, and
 * prints what each screen shows. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Sends every Android log line to standard output, so the ad and login logs appear
        // alongside the printed screens.
        ShadowLog.stream = System.out;
        GameServer server = new GameServer(1, 1);
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            Activity splash = open(launch);
            // Advances two clocks. idleFor moves Robolectric's main-looper time on by 100 ms so
            // the splash countdown fires. The real sleep lets anything that runs in real time,
            // rather than looper time, make progress.
            while (!splash.isFinishing()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            System.out.println("login: ad flag " + Common.AD_FLAG + ", module flag " + Common.MODULE_FLAG);
            open(shadowOf(splash).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The screen class is loaded from the intent's component name, so open works for any
        // activity the app starts.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println(screen.getSimpleName() + " shows: " + describe(activity.findViewById(android.R.id.content)));
        return activity;
    }

    private static String describe(View view) {
        // A view with an id shows its resource entry name, and any other view its class name. A
        // hidden view is marked, and a TextView adds its text: text_desc holding Hi prints as
        // text_desc "Hi".
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
        String shown = name + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)")
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
        // Leaves and empty groups end the recursion; a group with children prints as name [first,
        // second], each child described the same way.
        if (!(view instanceof ViewGroup group) || group.getChildCount() == 0) {
            return shown;
        }
        StringBuilder children = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            children.append(i == 0 ? "" : ", ").append(describe(group.getChildAt(i)));
        }
        return shown + " [" + children + "]";
    }
}
