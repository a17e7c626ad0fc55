/*
 * Lists the teams of one tournament and opens a team's web page when tapped. onCreate binds an
 * adapter to teamItems, sets the toolbar from the short name and calls refreshTeamItems, which
 * hides the list, asks for the teams of tournament_id and shows the list again on either answer;
 * onItemClick reads the tapped row from that same teamItems list.
 */
package com.ixrizo.aldyb.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixrizo.aldyb.Adapters.TournamentTeamListArrayAdapter;
import com.ixrizo.aldyb.Constants;
import com.ixrizo.aldyb.Helpers.AnalyticsHelper;
import com.ixrizo.aldyb.Models.IListItem;
import com.ixrizo.aldyb.Models.IListItemCallback;
import com.ixrizo.aldyb.Models.TeamListItem;
import com.ixrizo.aldyb.R;

import java.util.ArrayList;

public class TournamentTeamsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private Toolbar toolBar;
    /**
     * Created once around teamItems; later loads change that list and notify this adapter rather
     * than replace it.
     */
    TournamentTeamListArrayAdapter adapter;

    ArrayList<IListItem> teamItems = new ArrayList<IListItem>();
    ListView listView = null;

    private String tournament_id = "";
    private String displayas_short = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tournament_teams_activity);

        tournament_id = getIntent().getStringExtra("tournament_id");
        displayas_short = getIntent().getStringExtra("displayas_short");

        listView = (ListView) findViewById(R.id.tournament_team_list);
        // Row taps reach onItemClick, since the activity is its own item listener.
        listView.setOnItemClickListener(this);

        adapter = new TournamentTeamListArrayAdapter( this, teamItems );
        listView.setAdapter( adapter );

        toolBar = (Toolbar)findViewById(R.id.tournament_teams_toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle(displayas_short + " teams");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        refreshTeamItems();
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

    /**
     * Redraws rows from the current teamItems and reveals the list that refreshTeamItems hid.
     */
    public void updateList() {
        adapter.notifyDataSetChanged();
        listView.setVisibility(ListView.VISIBLE);
    }

    public void refreshTeamItems() {
        // Emptied before the request so old teams are not kept; the list is hidden until an answer
        // arrives.
        teamItems.clear();
        listView.setVisibility(ListView.INVISIBLE);

        TeamListItem.getList( tournament_id, new IListItemCallback() {
            @Override
            public void onSuccess(ArrayList<IListItem> result) {
                // New teams are appended to the list the adapter was built with, so notifying it
                // in updateList is enough to show them.
                teamItems.addAll( result );
                updateList();
                AnalyticsHelper.getInstance().recordPageView(Constants.ANALYTICS_PAGE_TOURNAMENT_TEAMS, tournament_id);
            }
            @Override
            public void onError(String error) {
                // On error the list is shown again, empty, alongside the toast.
                updateList();
                Toast.makeText(TournamentTeamsActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
            }
        } );
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {

        // Position indexes teamItems directly, so each row must be a TeamListItem or this cast
        // throws.
        TeamListItem item = (TeamListItem) teamItems.get(position);

        Intent intent = new Intent(TournamentTeamsActivity.this, WebViewActivity.class);
        intent.putExtra("web_url", item.getWeb_url());
        intent.putExtra("web_toolbar_title", item.getDisplayas());
        startActivity(intent);

        AnalyticsHelper.getInstance().recordActionView(Constants.ANALYTICS_PAGE_TEAM_WEB, "", "web", "", "");
    }

}
