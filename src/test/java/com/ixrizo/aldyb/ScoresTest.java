/*
 * Tests the Scores screen: a day button with previous and next buttons over a games list grouped
 * by tournament. setUp launches MainActivity, picks Scores, collects the views and waits until the
 * screen settles on today. The tests then change the day through the buttons and the date picker.
 * They check rows, winner colors, the first and last allowed days, the empty view, refresh, fast
 * day changes and a picker that outlives recreation.
 */
package com.ixrizo.aldyb;

import static com.ixrizo.aldyb.AppDriver.answerPicker;
import static com.ixrizo.aldyb.AppDriver.pick;
import static com.ixrizo.aldyb.AppDriver.pickDay;
import static com.ixrizo.aldyb.AppDriver.row;
import static com.ixrizo.aldyb.AppDriver.text;
import static com.ixrizo.aldyb.AppDriver.title;
import static com.ixrizo.aldyb.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrizo.aldyb.Activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView list;
    private Button day;
    private Button prev;
    private Button next;
    private TextView empty;
    private String today;

    @Before
    public void setUp() throws Exception {
        AppDriver.startLeagueApi();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        pick(activity, "Scores");
        list = activity.findViewById(R.id.games_list);
        day = activity.findViewById(R.id.games_changedate_button);
        prev = activity.findViewById(R.id.games_prevdate_button);
        next = activity.findViewById(R.id.games_nextdate_button);
        empty = activity.findViewById(R.id.games_list_empty);
        // Today is formatted the way the day button shows it, using the default locale and zone.
        today = new SimpleDateFormat("EEEE, MMM dd").format(new Date());
        // Also waiting for prev to be enabled means the screen has finished setting up for today.
        waitFor(() -> day.getText().toString().equals(today) && prev.isEnabled());
    }

    /**
     * The resolved text color tells a game's winner (colorPrimary) from its loser
     * (colorSecondaryText).
     */
    private int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void aDaysGamesStandUnderTheirTournamentsAndFinalsShowTheirWinner() throws Exception {
        assertEquals("League - Scores", title(activity, R.id.app_bar));
        // Months are passed 1-based, and answerPicker converts them for DatePicker.
        pickDay(activity, R.id.games_changedate_button, 2026, 12, 5, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        assertEquals("Saturday, Dec 05", day.getText().toString());
        // Dec 05 2026 is the earliest day allowed, so prev is off.
        assertFalse(prev.isEnabled());
        assertEquals("Spring Classic 2026", text(row(list, 0), R.id.game_list_item_section_text));
        assertEquals("Summer Slam 2026", text(row(list, 3), R.id.game_list_item_section_text));
        int primary = activity.getResources().getColor(R.color.colorPrimary);
        int secondary = activity.getResources().getColor(R.color.colorSecondaryText);
        View team1Won = row(list, 1);
        // A finished game shows FINAL instead of a time. When team 1 wins, its name is primary and
        // team 2's score is secondary; row 4 shows the reverse.
        assertEquals("FINAL", text(team1Won, R.id.game_time));
        assertEquals("Dothan Dragons", text(team1Won, R.id.game_team1displayas));
        assertEquals("7", text(team1Won, R.id.game_team1score));
        assertEquals(primary, color(team1Won, R.id.game_team1displayas));
        assertEquals(secondary, color(team1Won, R.id.game_team2score));
        // A game not yet played shows its start time.
        assertEquals("1:00 PM", text(row(list, 2), R.id.game_time));
        View team2Won = row(list, 4);
        assertEquals(secondary, color(team2Won, R.id.game_team1displayas));
        assertEquals(primary, color(team2Won, R.id.game_team2score));

        next.performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Field: Field 1", text(row(list, 1), R.id.game_field));
        assertTrue(prev.isEnabled());
        // The Scores screen answers the news refresh id and empties the list at once.
        shadowOf(activity).clickMenuItem(R.id.news_action_refresh);
        assertEquals(0, list.getAdapter().getCount());
        waitFor(() -> list.getAdapter().getCount() == 2);
        prev.performClick();
        next.performClick();
        AppDriver.settle();
        // Two quick day changes send two requests, and only the reply for the last day asked may
        // fill the list.
        assertEquals("only the last day asked", 2, list.getAdapter().getCount());

        next.performClick();
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // A day with no games shows the empty view and hides the list.
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void thePickerKeepsTheDayOnCancelGoesToTodayAndStopsAtTheLastDay() throws Exception {
        pickDay(activity, R.id.games_changedate_button, 2026, 12, 5, DialogInterface.BUTTON_NEGATIVE);
        // Cancel leaves the day as it was.
        assertEquals(today, day.getText().toString());

        pickDay(activity, R.id.games_changedate_button, 2030, 12, 31, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Tuesday, Dec 31", day.getText().toString());
        // Dec 31 2030 is the last day allowed, so next is off.
        assertFalse(next.isEnabled());

        // The neutral button goes back to today and enables next again.
        pickDay(activity, R.id.games_changedate_button, 2026, 12, 5, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(today, day.getText().toString());
        assertTrue(next.isEnabled());
    }

    @Test
    public void thePickerKeepsItsLimitsAndAnswersTheScreenAfterRecreation() throws Exception {
        day.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is still open when the activity is recreated, and its answer must reach the
        // new screen.
        activity = controller.recreate().get();
        final Button shownDay = activity.findViewById(R.id.games_changedate_button);
        waitFor(() -> shownDay.getText().toString().equals(today));
        answerPicker(2026, 12, 6, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Sunday, Dec 06", shownDay.getText().toString());
    }
}
