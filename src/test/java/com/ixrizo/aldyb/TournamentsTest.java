/*
 * Follows the tournament screens from the Tournaments list in MainActivity into the profile,
 * teams, schedule and web page activities. Each step taps a view, takes the Intent that the
 * activity started from its Robolectric shadow, and builds the next activity from that Intent, so
 * the extras are checked as they pass along. tapTournament, profile, tap and teams compose this
 * chain, and marker reads the profile's map. One test reads tournaments.tsv directly and compares
 * every column with the extras the profile receives.
 */
package com.ixrizo.aldyb;

import static com.ixrizo.aldyb.AppDriver.answerPicker;
import static com.ixrizo.aldyb.AppDriver.pick;
import static com.ixrizo.aldyb.AppDriver.pickDay;
import static com.ixrizo.aldyb.AppDriver.row;
import static com.ixrizo.aldyb.AppDriver.text;
import static com.ixrizo.aldyb.AppDriver.title;
import static com.ixrizo.aldyb.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixrizo.aldyb.Activities.MainActivity;
import com.ixrizo.aldyb.Activities.TournamentProfileActivity;
import com.ixrizo.aldyb.Activities.TournamentScheduleActivity;
import com.ixrizo.aldyb.Activities.TournamentTeamsActivity;
import com.ixrizo.aldyb.Activities.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TournamentsTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startLeagueApi();
    }

    /** The Intent that a tap on the tournament at that position sends, after a refresh of the list if asked. */
    private static Intent tapTournament(int position, boolean refresh) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick(activity, "Tournaments");
        final ListView list = activity.findViewById(R.id.tournament_list);
        // The list is hidden while loading, so both the count and the visibility are awaited.
        waitFor(() -> list.getAdapter().getCount() == 2 && list.getVisibility() == ListView.VISIBLE);
        if (refresh) {
            shadowOf(activity).clickMenuItem(R.id.tournaments_action_refresh);
            // Refresh empties the list at once.
            assertEquals(0, list.getAdapter().getCount());
            waitFor(() -> list.getAdapter().getCount() == 2 && list.getVisibility() == ListView.VISIBLE);
        }
        shadowOf(list).performItemClick(position);
        // Each call takes one started Intent off the queue, or gives null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static TournamentProfileActivity profile(int position) throws Exception {
        // Builds the profile from the Intent that a tap on that row sends, without a refresh.
        return Robolectric.buildActivity(TournamentProfileActivity.class, tapTournament(position, false)).setup().get();
    }

    /** The Intent that a tap on that view of the activity sends. */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static MarkerOptions marker(TournamentProfileActivity activity) {
        // A one-slot array holds the map, because the lambda can only assign into an effectively
        // final local.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.tournament_profile_mapview)).getMapAsync(ready -> map[0] = ready);
        // The map is read straight after getMapAsync, so the callback must have run by then. The
        // map is hybrid, with one marker and zoom 15.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map[0].getMapType());
        assertEquals(1, map[0].getMarkers().size());
        assertEquals(15f, map[0].getCamera().zoom, 0f);
        return map[0].getMarkers().get(0);
    }

    @Test
    public void refreshListsTheTournamentsAgainAndATapOpensTheProfileWithEveryExtra() throws Exception {
        Intent intent = tapTournament(0, true);
        assertEquals(TournamentProfileActivity.class.getName(), intent.getComponent().getClassName());
        // The first line names the columns, and the second holds the first tournament's values.
        List<String> table = Files.readAllLines(Path.of("stubs", "league-api", "tournaments.tsv"));
        String[] columns = table.get(0).split("\t");
        String[] values = table.get(1).split("\t");
        for (int i = 0; i < columns.length; i++) {
            // Every column must come through as an extra of the same name, except object_id, which
            // is sent as tournament_object_id.
            String extra = columns[i].equals("object_id") ? "tournament_object_id" : columns[i];
            // The {server} token in the file becomes API_BASE_URL with its API/ segment removed.
            assertEquals(extra, values[i].replace("{server}", Constants.API_BASE_URL.replace("API/", "")), intent.getStringExtra(extra));
        }
    }

    @Test
    public void profileMapsTheTournamentOrTheFallbackWhenItsPlaceIsUnknown() throws Exception {
        TournamentProfileActivity spring = profile(0);
        assertEquals("Spring Classic", title(spring, R.id.tournament_profile_app_bar));
        // Spring Classic has known coordinates, so the marker sits there with the full name as its
        // title.
        MarkerOptions marker = marker(spring);
        assertEquals(31.2232, marker.getPosition().latitude, 0);
        assertEquals(-85.3905, marker.getPosition().longitude, 0);
        assertEquals("Spring Classic 2026", marker.getTitle());

        // The second tournament's place is unknown, so its marker falls back to a fixed position.
        MarkerOptions fallback = marker(profile(1));
        assertEquals(31.820555, fallback.getPosition().latitude, 0);
        assertEquals(-85.918947, fallback.getPosition().longitude, 0);
    }

    @Test
    public void profileActionsSendTheirIntents() throws Exception {
        TournamentProfileActivity activity = profile(0);
        // The log is cleared so that the first Answers entry is the one this tap logs.
        ShadowLog.clear();
        Intent geo = tap(activity, R.id.tournament_profile_launchNativeMapsButton_layout);
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The geo URI gives latitude and then longitude, matching the marker.
        assertEquals("geo:31.2232,-85.3905", geo.getDataString());
        assertTrue(ShadowLog.getLogsForTag("Answers").get(0).msg.contains("custom native_map {Page=page_tournament_profile"));

        Intent teams = tap(activity, R.id.tournament_profile_teams_layout);
        assertEquals(TournamentTeamsActivity.class.getName(), teams.getComponent().getClassName());
        Intent schedule = tap(activity, R.id.tournament_profile_schedule_layout);
        assertEquals(TournamentScheduleActivity.class.getName(), schedule.getComponent().getClassName());
        // Teams and schedule both carry the tournament id and its short name.
        for (Intent intent : new Intent[] {teams, schedule}) {
            assertEquals("101", intent.getStringExtra("tournament_id"));
            assertEquals("Spring Classic", intent.getStringExtra("displayas_short"));
        }
        Intent web = tap(activity, R.id.tournament_profile_webpage_layout);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://league.example/spring", web.getStringExtra("web_url"));
        assertEquals("Spring Classic", web.getStringExtra("web_toolbar_title"));

        // With no app resolving a mailto: SENDTO, the tap starts nothing. Once such an app is
        // registered, the same tap sends the email Intent with its address and subject.
        assertNull("no email app", tap(activity, R.id.tournament_profile_email_1_layout));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "example.mail";
        mailApp.activityInfo.name = "example.mail.Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        Intent email = tap(activity, R.id.tournament_profile_email_1_layout);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertArrayEquals(new String[] {"spring@league.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Spring Classic question", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // The call button first asks in a dialog. Only its positive button starts ACTION_CALL, and
        // the tel: URI keeps only the digits.
        assertNull("asks first", tap(activity, R.id.tournament_profile_call_1_layout));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Call (334) 555-0101?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:3345550101", call.getDataString());

        // Home finishes the profile.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    private static TournamentTeamsActivity teams() throws Exception {
        // Reaches the teams screen through the first tournament's profile, as a user would.
        Intent intent = tap(profile(0), R.id.tournament_profile_teams_layout);
        return Robolectric.buildActivity(TournamentTeamsActivity.class, intent).setup().get();
    }

    @Test
    public void teamsListTheTournamentsTeamsWithPhotosAndATapOpensTheTeamsPage() throws Exception {
        TournamentTeamsActivity activity = teams();
        assertEquals("Spring Classic teams", title(activity, R.id.tournament_teams_toolbar));
        final ListView list = activity.findViewById(R.id.tournament_team_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Dothan Dragons", text(row(list, 0), R.id.team_item_photo_caption));
        final ImageView photo = row(list, 1).findViewById(R.id.team_item_photo_image);
        // Photos load after the rows, so each one is waited for.
        waitFor(() -> photo.getDrawable() != null);

        // A team tap opens the team's page in WebViewActivity, titled with the team name.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://league.example/teams/owls", intent.getStringExtra("web_url"));
        assertEquals("Ozark Owls", intent.getStringExtra("web_toolbar_title"));
    }

    @Test
    public void webPageShowsTheTeamsPageUnderItsTitleAndHomeGoesBack() throws Exception {
        TournamentTeamsActivity teams = teams();
        final ListView list = teams.findViewById(R.id.tournament_team_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(0);
        // Built from the Intent that the teams list sent for row 0.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, shadowOf(teams).getNextStartedActivity()).setup().get();
        assertEquals("Dothan Dragons", title(activity, R.id.web_view_toolbar));
        WebView webView = activity.findViewById(R.id.web_view_webview);
        assertEquals("https://league.example/teams/dragons", shadowOf(webView).getLastLoadedUrl());

        // Home finishes the web page.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scheduleListsTheTournamentsGamesOfThePickedDayAndWalksTheDays() throws Exception {
        Intent intent = tap(profile(0), R.id.tournament_profile_schedule_layout);
        ActivityController<TournamentScheduleActivity> controller = Robolectric.buildActivity(TournamentScheduleActivity.class, intent).setup();
        TournamentScheduleActivity activity = controller.get();
        assertEquals("Spring Classic schedule", title(activity, R.id.tournament_schedule_toolbar));
        final ListView list = activity.findViewById(R.id.tournament_schedule_list);
        final Button prev = activity.findViewById(R.id.tournament_schedule_prevdate_button);
        // prev being enabled shows that the screen has settled on today.
        waitFor(() -> prev.isEnabled());

        pickDay(activity, R.id.tournament_schedule_changedate_button, 2026, 12, 6, DialogInterface.BUTTON_POSITIVE);
        // Dec 06 holds one section header and one game.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Sunday, Dec 06", ((Button) activity.findViewById(R.id.tournament_schedule_changedate_button)).getText().toString());
        assertEquals("Spring Classic 2026", text(row(list, 0), R.id.game_list_item_section_text));
        assertEquals("Game #: 3", text(row(list, 1), R.id.game_gameno));

        prev.performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("Game #: 2", text(row(list, 2), R.id.game_gameno));
        // Dec 05 is the earliest day for this tournament, so prev is off.
        assertFalse(prev.isEnabled());

        activity.findViewById(R.id.tournament_schedule_nextdate_button).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Game #: 3", text(row(list, 1), R.id.game_gameno));
        prev.performClick();
        activity.findViewById(R.id.tournament_schedule_nextdate_button).performClick();
        AppDriver.settle();
        // Two quick day changes send two requests, and only the reply for the last day asked may
        // fill the list.
        assertEquals("only the last day asked", 2, list.getAdapter().getCount());

        activity.findViewById(R.id.tournament_schedule_changedate_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is recreated with the picker open, and the picker's answer must reach the
        // new screen.
        activity = controller.recreate().get();
        final Button shownDay = activity.findViewById(R.id.tournament_schedule_changedate_button);
        final String today = new SimpleDateFormat("EEEE, MMM dd").format(new Date());
        waitFor(() -> shownDay.getText().toString().equals(today));
        answerPicker(2026, 12, 5, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Saturday, Dec 05", shownDay.getText().toString());
    }
}
