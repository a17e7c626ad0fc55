/*
 * Lists one tournament's games for one day at a time. onCreate reads the tournament id, wires the
 * date buttons and starts refreshConfigItems; once the config answers, its first and last scores
 * dates bound the range and onToday selects the current day. Every date change, from the arrows,
 * the picker or onToday, sets gameDate, then calls updateDateDisplay to relabel and enable the
 * buttons, then refreshGames to fetch that day and rebuild the list with a header before each run
 * of games from the same tournament.
 */
package com.ixrizo.aldyb.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrizo.aldyb.Adapters.GameListArrayAdapter;
import com.ixrizo.aldyb.Constants;
import com.ixrizo.aldyb.GameListDatePickerFragment;
import com.ixrizo.aldyb.Helpers.AnalyticsHelper;
import com.ixrizo.aldyb.Models.ConfigItem;
import com.ixrizo.aldyb.Models.GameListItem;
import com.ixrizo.aldyb.Models.GameListItemSection;
import com.ixrizo.aldyb.Models.IConfigItemCallback;
import com.ixrizo.aldyb.Models.IListItem;
import com.ixrizo.aldyb.Models.IListItemCallback;
import com.ixrizo.aldyb.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TournamentScheduleActivity extends AppCompatActivity implements GameListDatePickerFragment.DatePickerFragmentListener {

    private Toolbar toolBar;
    private Button changeDateButton;
    private Button nextDateButton;
    private Button prevDateButton;
    /**
     * Days are ints in yyyyMMdd form, so numeric order matches calendar order and <= and >=
     * compare days directly; these starting values hold only until the config loads.
     */
    private int gameDate = 20160707;
    private int startGameDate = 20160707;
    private int endGameDate = 20160801;
    /**
     * Rows for the list in display order, section headers mixed with games, rebuilt by each
     * successful refreshGames.
     */
    ArrayList<IListItem> games = new ArrayList<IListItem>();
    ArrayList<ConfigItem> configItems = new ArrayList<ConfigItem>();
    ListView listView = null;
    private TextView emptyTextView;

    private String tournament_id = "";
    private String displayas_short = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tournament_schedule_activity);

        tournament_id = getIntent().getStringExtra("tournament_id");
        displayas_short = getIntent().getStringExtra("displayas_short");

        toolBar = (Toolbar)findViewById(R.id.tournament_schedule_toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle(displayas_short + " schedule");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        listView = (ListView) findViewById(R.id.tournament_schedule_list);
        emptyTextView = (TextView) findViewById(R.id.tournament_schedule_list_empty);

        changeDateButton = (Button) findViewById(R.id.tournament_schedule_changedate_button);
        changeDateButton.setOnClickListener(changeDateButtonClick);
        prevDateButton = (Button) findViewById(R.id.tournament_schedule_prevdate_button);
        prevDateButton.setOnClickListener(prevDateButtonClick);
        nextDateButton = (Button) findViewById(R.id.tournament_schedule_nextdate_button);
        nextDateButton.setOnClickListener(nextDateButtonClick);
        // a date picker recreated with the screen answers this screen
        GameListDatePickerFragment picker = (GameListDatePickerFragment) getSupportFragmentManager().findFragmentByTag("datePicker");
        if (picker != null) {
            picker.setDatePickerListener(this);
        }

        // Games are fetched only after the config arrives, because the date bounds and the first
        // day are set in its success callback.
        refreshConfigItems();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home: {
                super.onBackPressed();
                ret = true;
                break;
            }
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    public void refreshConfigItems() {
        configItems.clear();
        ConfigItem.getList(new IConfigItemCallback() {
            @Override
            public void onSuccess(ArrayList<ConfigItem> result) {
                // The result replaces the old list, so getConfigValueByName searches only the
                // latest config; the two parsed values give the range used by the arrows and the
                // picker.
                configItems = result;
                startGameDate = Integer.parseInt(getConfigValueByName("scores_first_date_no"));
                endGameDate = Integer.parseInt(getConfigValueByName("scores_last_date_no"));
                onToday();
            }
            @Override
            public void onError(String error) {
                // On failure no day is loaded; only a toast is shown and the screen keeps its
                // starting state.
                Toast.makeText(TournamentScheduleActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void updateListAdapter() {
        // A new adapter is built on every refresh instead of notifying an old one.
        GameListArrayAdapter adapter = new GameListArrayAdapter(this, games);
        listView.setAdapter( adapter );
    }

    /**
     * Turns gameDate into a weekday label for the picker button, keeping the fixed fallback text
     * if parsing fails. Each arrow is disabled and dimmed to the primary colour once gameDate is
     * at or past its bound, so a day equal to endGameDate disables next but leaves previous
     * enabled while it is above startGameDate.
     */
    public void updateDateDisplay() {
        String dtFrom = Integer.toString(gameDate);
        String dtTo = "20160707";
        SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyyMMdd");
        try {
            Date fromDate = sdfFrom.parse(dtFrom);
            SimpleDateFormat sdfTo = new SimpleDateFormat("EEEE, MMM dd");
            dtTo = sdfTo.format(fromDate);
        }
        catch(Exception ex) {
        }
        changeDateButton.setText(dtTo);

        if (gameDate <= startGameDate) {
            prevDateButton.setEnabled(false);
            prevDateButton.setTextColor( getResources().getColor( R.color.colorPrimary ) );
        }
        else {
            prevDateButton.setEnabled(true);
            prevDateButton.setTextColor( getResources().getColor( R.color.colorWhite ) );
        }
        if (gameDate >= endGameDate) {
            nextDateButton.setEnabled(false);
            nextDateButton.setTextColor( getResources().getColor( R.color.colorPrimary ) );
        }
        else {
            nextDateButton.setEnabled(true);
            nextDateButton.setTextColor( getResources().getColor( R.color.colorWhite ) );
        }
    }

    public void refreshGames() {
        games.clear();
        // Captured so the callback can tell whether the user moved to another day while this
        // request was in flight.
        final int requestedDate = gameDate;
        listView.setVisibility(ListView.INVISIBLE);
        GameListItem.getTournamentScores(tournament_id, gameDate, new IListItemCallback() {
            @Override
            public void onSuccess(ArrayList<IListItem> result) {
                // only the answer for the day shown last fills the list, once
                if (requestedDate != gameDate) {
                    return;
                }
                // Cleared again so that two answers for the same day, as after stepping forward
                // and straight back, replace the rows rather than stack them.
                games.clear();
                String currentDisplayAs = "";

                if (result.size() > 0) {
                    listView.setVisibility(ListView.VISIBLE);
                    emptyTextView.setVisibility(TextView.INVISIBLE);
                    for (IListItem item : result) {
                        GameListItem game = (GameListItem) item;
                        String tournamentDisplayAs = game.getTournament_displayas();
                        // A header is added whenever the tournament name differs from the previous
                        // game's, so only consecutive runs are grouped: names A, A, B, A give
                        // headers A, B, A.
                        if (!tournamentDisplayAs.equals(currentDisplayAs)) {
                            String tournamentNo = game.getTournament_id();
                            games.add(new GameListItemSection(tournamentDisplayAs, tournamentNo));
                            currentDisplayAs = tournamentDisplayAs;
                        }
                        games.add(game);
                    }
                    updateListAdapter();
                    listView.setVisibility(ListView.VISIBLE);
                }
                else {
                    listView.setVisibility(ListView.INVISIBLE);
                    emptyTextView.setVisibility(TextView.VISIBLE);
                }
                // The page view is recorded for every answer that reaches the list, empty or not.
                AnalyticsHelper.getInstance().recordPageView(Constants.ANALYTICS_PAGE_SCORES, "");
            }
            @Override
            public void onError(String error) {
                // The list stays hidden after a failure, as refreshGames hid it before the
                // request.
                Toast.makeText(TournamentScheduleActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Packs the picker's parts into the yyyyMMdd int: year times 10000, plus month times 100, plus
     * the day, so each part takes its own digits; the month is used exactly as the picker gives
     * it.
     */
    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        gameDate = (year * 10000) + (monthOfYear * 100) + dayOfMonth;
        updateDateDisplay();
        refreshGames();
    }

    /**
     * Cancelling the picker keeps the current day.
     */
    public void onCancel() {
    }

    public void onToday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Today is used as is, even outside the configured range; updateDateDisplay then disables
        // any arrow whose bound is reached or passed.
        gameDate = Integer.parseInt(sdf.format(Calendar.getInstance().getTime()));
        updateDateDisplay();
        refreshGames();
    }

    private View.OnClickListener changeDateButtonClick = new View.OnClickListener() {
        public void onClick(View view) {
            // The current range and day go to the picker; the tag matches the lookup in onCreate
            // that reattaches this activity as listener after recreation.
            GameListDatePickerFragment fragment = GameListDatePickerFragment.newInstance(TournamentScheduleActivity.this, startGameDate, endGameDate, gameDate);
            fragment.show(getSupportFragmentManager(), "datePicker");
        }
    };

    /**
     * Steps back one calendar day through Calendar rather than subtracting 1 from the int, which
     * would give day 00 at a month start; a parse failure leaves the day unchanged.
     */
    private View.OnClickListener prevDateButtonClick = new View.OnClickListener() {
        public void onClick(View view) {
            String dtFrom = Integer.toString(gameDate);
            SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyyMMdd");
            try {
                Date fromDate = sdfFrom.parse(dtFrom);
                Calendar c = Calendar.getInstance();
                c.setTime(fromDate);
                c.add(Calendar.DATE, -1);
                SimpleDateFormat sdfTo = new SimpleDateFormat("yyyyMMdd");
                String dtTo = sdfTo.format(c.getTime());
                gameDate = Integer.parseInt(dtTo);
                updateDateDisplay();
                refreshGames();
            }
            catch(Exception ex) {
            }
        }
    };

    /**
     * Steps forward the same way, so the day after a month's last day becomes the first of the
     * next month instead of, say, day 32.
     */
    private View.OnClickListener nextDateButtonClick = new View.OnClickListener() {
        public void onClick(View view) {
            String dtFrom = Integer.toString(gameDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            try {
                Date fromDate = sdf.parse(dtFrom);
                Calendar c = Calendar.getInstance();
                c.setTime(fromDate);
                c.add(Calendar.DATE, 1);
                String dtTo = sdf.format(c.getTime());
                gameDate = Integer.parseInt(dtTo);
                updateDateDisplay();
                refreshGames();
            }
            catch(Exception ex) {
            }
        }
    };

    /**
     * Returns the value of the first config item whose name matches ignoring case, or an empty
     * string when none does.
     */
    private String getConfigValueByName(String name) {
        String config_item_value = "";
        for (ConfigItem item : configItems) {
            if (item.getConfig_item_name().equalsIgnoreCase(name)) {
                config_item_value = item.getConfig_item_value();
                break;
            }
        }
        return config_item_value;
    }

}
