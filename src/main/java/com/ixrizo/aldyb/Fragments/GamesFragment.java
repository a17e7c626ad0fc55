/*
 * Shows one day's game scores, grouped under tournament headings, with buttons to step a day back
 * or forward and a picker to jump to any day. refreshConfigItems loads the first and last allowed
 * days from config, then onToday selects the current day. Every day change runs updateDateDisplay,
 * which labels the date button and enables the step buttons only inside that range, and then
 * refreshGames, which fetches that day's scores. The buttons, the picker callbacks and the loaders
 * share gameDate, startGameDate and endGameDate, and games is the one list the adapter shows.
 */
package com.ixrizo.aldyb.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public class GamesFragment extends Fragment implements GameListDatePickerFragment.DatePickerFragmentListener {
    public static final int GAME_EDITOR_ACTIVITY_REQUEST = 1002;

    private Button changeDateButton;
    private Button prevDateButton;
    private Button nextDateButton;
    private TextView emptyTextView;

    // Dates are kept as yyyyMMdd integers
    private int gameDate = 20160707;
    /**
     * Lower and upper bounds for stepping; these defaults hold only until a successful config
     * answer replaces them.
     */
    private int startGameDate = 20160707;
    private int endGameDate = 20160801;

    /**
     * Holds tournament section headers and GameListItem rows mixed in display order; refreshGames
     * rebuilds it, and each new adapter reads it.
     */
    ArrayList<IListItem> games = new ArrayList<IListItem>();
    ArrayList<ConfigItem> configItems = new ArrayList<ConfigItem>();
    ListView listView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.games_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.games_list);
        emptyTextView = (TextView) view.findViewById(R.id.games_list_empty);
        changeDateButton = (Button) view.findViewById(R.id.games_changedate_button);
        changeDateButton.setOnClickListener(changeDateButtonClick);
        prevDateButton = (Button) view.findViewById(R.id.games_prevdate_button);
        prevDateButton.setOnClickListener(prevDateButtonClick);
        nextDateButton = (Button) view.findViewById(R.id.games_nextdate_button);
        nextDateButton.setOnClickListener(nextDateButtonClick);
        // a date picker recreated with the screen answers this screen
        GameListDatePickerFragment picker = (GameListDatePickerFragment) getFragmentManager().findFragmentByTag("datePicker");
        if (picker != null) {
            picker.setDatePickerListener(this);
        }
        setHasOptionsMenu(true);
        // The first load of games happens inside the config callback, so no day is fetched until
        // config arrives; on a config error only a toast appears.
        refreshConfigItems();
        return view;
    }

    public void refreshConfigItems() {
        configItems.clear();
        ConfigItem.getList(new IConfigItemCallback() {
            @Override
            public void onSuccess(ArrayList<ConfigItem> result) {
                // the user may have left the screen before the answer came
                if (!isAdded()) {
                    return;
                }
                configItems = result;
                // Both bounds come from config in yyyyMMdd form and are compared as plain integers
                // in updateDateDisplay.
                startGameDate = Integer.parseInt(getConfigValueByName("scores_first_date_no"));
                endGameDate = Integer.parseInt(getConfigValueByName("scores_last_date_no"));
                // The jump to the current day happens here, after the bounds are set, so the step
                // buttons are enabled against the loaded range rather than the defaults.
                onToday();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(listView.getContext(), R.string.load_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void updateListAdapter()
    {
        // A fresh adapter is built on each successful load, over the same games list.
        GameListArrayAdapter adapter = new GameListArrayAdapter(getActivity(), games);
        listView.setAdapter(adapter);
    }

    /**
     * Labels the date button with a full weekday name, a short month and a two-digit day. Each
     * step button is enabled and white inside the range, or disabled and in the primary colour at
     * a bound. Comparing yyyyMMdd integers keeps calendar order because year, month and day sit in
     * ever lower digits, so any day in month 12 of one year is smaller than any day in month 01 of
     * the next.
     */
    public void updateDateDisplay() {
        String dtFrom = Integer.toString(gameDate);
        // The button shows this label if gameDate fails to parse.
        String dtTo = "20160707";
        SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyyMMdd");
        try {
            Date fromDate = sdfFrom.parse(dtFrom);
            SimpleDateFormat sdfTo = new SimpleDateFormat("EEEE, MMM dd");
            dtTo = sdfTo.format(fromDate);
        }catch (Exception e)
        {

        }

        changeDateButton.setText(dtTo);

        // Reaching or passing a bound disables that button, and the click listeners do no range
        // check of their own, so the step buttons never move the day further beyond a bound.
        if (gameDate <= startGameDate) {
            prevDateButton.setEnabled(false);
            prevDateButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        else
        {
            prevDateButton.setEnabled(true);
            prevDateButton.setTextColor(getResources().getColor(R.color.colorWhite));
        }

        if (gameDate >= endGameDate) {
            nextDateButton.setEnabled(false);
            nextDateButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        else
        {
            nextDateButton.setEnabled(true);
            nextDateButton.setTextColor(getResources().getColor(R.color.colorWhite));
        }
    }

    /**
     * Opens the picker with the current range and day, passing this fragment as the listener it
     * reports back to.
     */
    private View.OnClickListener changeDateButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GameListDatePickerFragment fragment = GameListDatePickerFragment.newInstance(GamesFragment.this, startGameDate, endGameDate, gameDate);
            // This tag is the one onCreateView looks up to reattach a recreated picker, so the two
            // strings must stay equal.
            fragment.show(getFragmentManager(), "datePicker");
        }
    };

    private View.OnClickListener prevDateButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Steps back one calendar day through Calendar instead of subtracting 1 from the
            // integer, so a month's first day yyyyMM01 becomes the previous month's last day
            // rather than yyyyMM00, and the start of a year rolls back the same way.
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

                // The label and buttons update before the fetch so the new day shows at once.
                updateDateDisplay();
                refreshGames();
            } catch (Exception e) {

            }
        }
    };

    private View.OnClickListener nextDateButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mirrors the back step, adding one day through Calendar, so a month's last day rolls
            // over to the next month's day 01.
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
            } catch (Exception e) {

            }
        }
    };

    /**
     * Clears and hides the list, then requests the scores for gameDate; on error the list stays
     * hidden as set here, and only a toast reports the failure.
     */
    public void refreshGames() {
        games.clear();
        final int requestedDate = gameDate;

        listView.setVisibility(View.INVISIBLE);
        GameListItem.getAllScores(gameDate, new IListItemCallback() {
            @Override
            public void onSuccess(ArrayList<IListItem> result) {
                // only the answer for the day shown last fills the list, once, and only while the screen is shown
                if (!isAdded() || requestedDate != gameDate) {
                    return;
                }
                games.clear();
                // A section header goes in whenever a game's tournament name differs from the
                // previous game's, so grouping follows the order of the result: names A, A, B, A
                // give header A with two games, header B with one, then a second header A with one
                // game.
                String currentDisplayAs = "";
                if (result.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyTextView.setVisibility(View.INVISIBLE);

                    for (IListItem item : result) {
                        // Each result is cast to GameListItem, so getAllScores has to return only
                        // such items.
                        GameListItem game = (GameListItem)item;
                        String tournamentDisplayAs = game.getTournament_displayas();
                        if (!tournamentDisplayAs.equals(currentDisplayAs)) {
                            String tournamentNo = game.getTournament_id();
                            games.add(new GameListItemSection(tournamentDisplayAs, tournamentNo));
                            currentDisplayAs = tournamentDisplayAs;
                        }
                        games.add(game);
                    }

                    updateListAdapter();
                    listView.setVisibility(View.VISIBLE);
                }
                else
                {
                    listView.setVisibility(View.INVISIBLE);
                    emptyTextView.setVisibility(View.VISIBLE);
                }

                // A page view is recorded on every successful load, empty days included.
                AnalyticsHelper.getInstance().recordPageView(Constants.ANALYTICS_PAGE_SCORES, "");

            }

            @Override
            public void onError(String error) {
                Toast.makeText(listView.getContext(), R.string.load_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        // Packs the picker's numbers into yyyyMMdd form: year Y, month M and day D give Y*10000 +
        // M*100 + D, so month 7 and day 9 add 709.
        gameDate = year * 10000 + monthOfYear*100 + dayOfMonth;
        updateDateDisplay();
        refreshGames();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onToday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // The device clock's current day, not clamped to the config range; if it falls outside the
        // range, updateDateDisplay disables the step button that leads further out.
        gameDate = Integer.parseInt(sdf.format(Calendar.getInstance().getTime()));

        updateDateDisplay();
        refreshGames();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reuses the news menu resource; its refresh item id is the one handled below.
        inflater.inflate(R.menu.menu_news, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.news_action_refresh:
                // Refetches only the current day; the bounds and config stay as loaded.
                refreshGames();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }


    /**
     * Case-insensitive lookup over the last loaded config; the first matching name wins, and an
     * empty string means no match.
     */
    private String getConfigValueByName(String name) {
        for (ConfigItem item: configItems) {
            if (item.getConfig_item_name().equalsIgnoreCase(name)) {
                return item.getConfig_item_value();
            }
        }
        return "";
    }
}
