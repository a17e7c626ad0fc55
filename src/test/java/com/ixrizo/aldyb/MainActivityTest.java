/*
 * Drives MainActivity end to end under Robolectric, against the league API server that setUp
 * starts before each test. It covers the first-launch drawer and news opt-in, drawer navigation
 * and recreation, the About and Podcasts web pages, the news list and its refresh, page-view
 * logging, the alert switches and the news error path. Tests act through AppDriver's pick and
 * waitFor and read OneSignal tags through hasTag. Global state such as the default time zone,
 * tags, the log and the server is set at the start of a test or put back in finally.
 */
package com.ixrizo.aldyb;

import static com.ixrizo.aldyb.AppDriver.pick;
import static com.ixrizo.aldyb.AppDriver.row;
import static com.ixrizo.aldyb.AppDriver.text;
import static com.ixrizo.aldyb.AppDriver.title;
import static com.ixrizo.aldyb.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixrizo.aldyb.Activities.MainActivity;
import com.ixrizo.aldyb.Fragments.AboutFragment;
import com.ixrizo.aldyb.Fragments.NotificationsFragment;
import com.ixrizo.aldyb.Fragments.PodcastsFragment;
import com.ixrizo.aldyb.Fragments.TournamentsFragment;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is a one-slot holder that the anonymous handler can write into, because a captured
     * local must be effectively final. It keeps the last tags seen across calls.
     */
    private final JSONObject[] tags = new JSONObject[1];

    @Before
    public void setUp() throws Exception {
        AppDriver.startLeagueApi();
    }

    private boolean hasTag(String key) {
        OneSignal.getTags(new OneSignal.GetTagsHandler() {
            @Override
            public void tagsAvailable(JSONObject available) {
                tags[0] = available;
            }
        });
        // The slot is read right after getTags returns, so this relies on the handler having run
        // by then.
        return tags[0].has(key);
    }

    private static Fragment shown(MainActivity activity) {
        // This uses the platform FragmentManager, so it finds only android.app.Fragment screens;
        // the checks use it for Podcasts, About, Alerts and Tournaments.
        return activity.getFragmentManager().findFragmentById(R.id.flContent);
    }

    @Test
    public void firstLaunchOpensTheDrawerAndOptsInToNewsOnce() {
        // With the news tag gone, the first launch opens on News with the drawer open and sends
        // the tag.
        OneSignal.deleteTag("news");
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("News", title(first, R.id.app_bar));
        assertTrue(((DrawerLayout) first.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        assertTrue(hasTag("news"));

        // The tag is deleted again, yet the second launch neither opens the drawer nor sends the
        // tag. So the first-launch mark is kept apart from the tag and outlives the activity.
        OneSignal.deleteTag("news");
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(((DrawerLayout) next.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        assertFalse(hasTag("news"));
    }

    @Test
    public void drawerShowsEachScreenBackClosesItAndThePickSurvivesRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // Back with the drawer open closes the drawer rather than finishing the activity, and the
        // content frame stays shown.
        activity.onBackPressed();
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.flContent).isShown());

        // Each pick retitles the toolbar as "League - " plus the screen name and swaps the
        // fragment in flContent. After the last pick the drawer is closed.
        pick(activity, "Podcasts");
        assertEquals("League - Podcasts", title(activity, R.id.app_bar));
        assertTrue(shown(activity) instanceof PodcastsFragment);
        pick(activity, "About");
        assertEquals("League - About", title(activity, R.id.app_bar));
        assertTrue(shown(activity) instanceof AboutFragment);
        pick(activity, "Alerts");
        assertEquals("League - Alerts", title(activity, R.id.app_bar));
        assertTrue(shown(activity) instanceof NotificationsFragment);
        pick(activity, "Tournaments");
        assertEquals("League - Tournaments", title(activity, R.id.app_bar));
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));

        // Recreation keeps the last picked screen, both its title and its fragment.
        activity = controller.recreate().get();
        assertEquals("League - Tournaments", title(activity, R.id.app_bar));
        assertTrue(shown(activity) instanceof TournamentsFragment);
    }

    @Test
    public void aboutShowsTheLeaguePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick(activity, "About");
        WebView webView = activity.findViewById(R.id.about_webview);
        assertEquals(Constants.DEFAULT_WEB_URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void newsListsTheLeagueChannelInLocalTime() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so it is set here for the news times below and put back in
        // finally.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final ListView list = activity.findViewById(R.id.news_list);
            waitFor(() -> list.getAdapter().getCount() == 2);
            View first = row(list, 0);
            assertEquals("Youth League", text(first, R.id.news_displayas));
            assertEquals("Field 3 closed for rain", text(first, R.id.news_headline));
            assertEquals("Saturday's games on Field 3 move to Field 5.", text(first, R.id.news_content));
            // This local time holds only for the zone set above.
            assertEquals("Dec 06, 2026, 7:05 AM", text(first, R.id.news_moment));
            // The thumbnail has zero height, so the first item shows no image.
            assertEquals(0, first.findViewById(R.id.news_image_thumbnail).getLayoutParams().height);
            final ImageView icon = first.findViewById(R.id.news_icon);
            // The icon arrives on its own after the rows, so it is waited for separately.
            waitFor(() -> icon.getDrawable() != null);
            assertEquals("Spring Classic brackets are out", text(row(list, 1), R.id.news_headline));

            shadowOf(activity).clickMenuItem(R.id.news_action_refresh);
            // Refresh empties the list at once, before the new reply refills it.
            assertEquals(0, list.getAdapter().getCount());
            waitFor(() -> list.getAdapter().getCount() == 2);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void pageViewsReachAnswers() {
        // The log is shared across tests, so it is cleared to keep only this launch's entries.
        ShadowLog.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick(activity, "About");
        String logged = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            logged += item.msg + "\n";
        }
        // The news page view, sent with an empty second argument, logs an empty context_object_id.
        // Picking About then logs its own page.
        assertTrue(logged, logged.contains("contentView {contentName=Page View, contentType=page, contentId=page_news, context_object_id=}"));
        assertTrue(logged, logged.contains("contentId=page_about"));
    }

    @Test
    public void podcastsLoadTheConfiguredPageAndRefreshReloads() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick(activity, "Podcasts");
        final WebView webView = activity.findViewById(R.id.podcasts_webview);
        // The podcast URL is set only after a load, so the test waits for it; a ProgressDialog
        // shows in the meantime.
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals("https://league.example/podcasts/android", shadowOf(webView).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        shadowOf(activity).clickMenuItem(R.id.podcasts_action_refresh);
        // Refresh reloads the WebView instead of loading a URL again.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void alertsShowTheTagsAndASwitchSendsOrDeletesItsTag() throws Exception {
        OneSignal.deleteTag("101");
        // Tag 101 is off and tag 102 is on before launch, so their switches should start that way.
        OneSignal.sendTag("102", "on");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick(activity, "Alerts");
        final ListView list = activity.findViewById(R.id.notifications_list);
        // There are six rows, mixing section headers and switch rows. Rows 3 and 5 hold the
        // switches for tags 101 and 102, as the clicks below show.
        waitFor(() -> list.getAdapter().getCount() == 6);
        assertEquals("Youth League", text(row(list, 0), R.id.notification_list_item_section_text));
        assertEquals("News", text(row(list, 1), R.id.notification_displayas));
        assertTrue(((CompoundButton) row(list, 1).findViewById(R.id.notification_switch)).isChecked());
        assertEquals("Spring Classic 2026", text(row(list, 2), R.id.notification_list_item_section_text));
        assertEquals("Final scores", text(row(list, 3), R.id.notification_displayas));
        CompoundButton spring = row(list, 3).findViewById(R.id.notification_switch);
        CompoundButton summer = row(list, 5).findViewById(R.id.notification_switch);
        assertFalse(spring.isChecked());
        assertTrue(summer.isChecked());

        // Turning a switch on sends its tag, and turning it off deletes it.
        spring.performClick();
        summer.performClick();
        assertTrue(hasTag("101"));
        assertFalse(hasTag("102"));
        // row builds a fresh view from the adapter, so the checked state must be kept in the
        // adapter's data, not only in the old view.
        assertTrue("a rebuilt row keeps the switch", ((CompoundButton) row(list, 3).findViewById(R.id.notification_switch)).isChecked());
    }

    @Test
    public void newsSaysSoAndShowsItsListWhenTheLeagueCantBeReached() throws Exception {
        // With the server stopped the news load fails, and the error path still shows the list and
        // toasts load_error. finally restarts the server for later tests.
        AppDriver.stopLeagueApi();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(activity.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.news_list).getVisibility());
        } finally {
            AppDriver.startLeagueApi();
        }
    }
}
