package com.ixrizo.aldyb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import com.ixrizo.aldyb.Helpers.VolleySingleton;
import com.sun.net.httpserver.HttpServer;

import leagueapi.LeagueApiServer;

/** Drives the app as its user does, against the league API stand-in started once on the league.api.url setting. */
final class AppDriver {
    private static HttpServer server = null;

    /** Starts the stand-in once, and gives each test a new request queue: an answer that a test ended before
     *  delivering would keep Volley's later requests to that URL waiting. */
    static synchronized void startLeagueApi() throws Exception {
        // Drops the singleton through its private static field, stopping its queue first. The next
        // getInstance then builds a fresh queue.
        Field volley = VolleySingleton.class.getDeclaredField("instance");
        volley.setAccessible(true);
        if (volley.get(null) != null) {
            VolleySingleton.getInstance().getRequestQueue().stop();
            volley.set(null, null);
        }
        // Started once per JVM and shared by every test class. It listens on the port of
        // Constants.API_BASE_URL, so the app's requests reach it.
        if (server == null) {
            server = LeagueApiServer.start(URI.create(Constants.API_BASE_URL).getPort(), Path.of("stubs", "league-api"));
        }
    }

    /** Stops the stand-in, as when the league can't be reached; startLeagueApi starts it again. */
    static synchronized void stopLeagueApi() {
        // Expects the server to be running. A second stop without a start in between throws
        // NullPointerException.
        server.stop(0);
        server = null;
    }

    /** Runs the main looper until the condition holds, as Volley delivers on it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds. That gives about 6 s of sleep, in which Volley's threads can post
        // answers, and 30 s of looper time to deliver them. A condition still false after that
        // fails the test.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the main looper for a while, so that every answer in flight is delivered. */
    static void settle() throws InterruptedException {
        // A fixed 10 rounds, about 0.5 s of sleep and 1 s of looper time. Used where a test checks
        // that something did not change, so there is no condition to wait on.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Opens the drawer with the toolbar's button if it is closed, then taps the item with that title. */
    static void pick(Activity activity, String title) {
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // The toggle button would close an open drawer, so it is clicked only while the drawer is
        // closed.
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            find(activity.findViewById(R.id.app_bar), activity.getString(R.string.drawer_open),
                    View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        }
        find(activity.findViewById(R.id.main_drawer), title, View.FIND_VIEWS_WITH_TEXT).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View root, String text, int flags) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, flags);
        // Fails with the searched text as the message when nothing matches; otherwise the first
        // match wins.
        assertTrue(text, found.size() > 0);
        return found.get(0);
    }

    static String title(Activity activity, int toolbarId) {
        return String.valueOf(((Toolbar) activity.findViewById(toolbarId)).getTitle());
    }

    /** Opens the date picker with its button and answers it with that button, after setting the day. */
    static void pickDay(Activity activity, int buttonId, int year, int month, int day, int answer) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerPicker(year, month, day, answer);
    }

    /** Answers the date picker shown last with that button, after setting the day. */
    static void answerPicker(int year, int month, int day, int answer) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is 1-based here and 0-based in DatePicker, so 12 becomes 11, December.
        dialog.getDatePicker().updateDate(year, month - 1, day);
        dialog.getButton(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(ListView list, int position) {
        // Builds a new row view from the adapter rather than reading the one on screen.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
