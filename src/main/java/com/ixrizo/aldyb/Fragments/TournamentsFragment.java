/*
 * Lists tournaments and opens a profile screen for the one tapped. onCreateView binds an adapter
 * to the shared tournaments list and starts refreshTournaments. That method empties and hides the
 * list and sends the request; its callback refills the list and shows it again through updateList.
 * onItemClick reads the tapped tournament from the same list and passes its fields to
 * TournamentProfileActivity as intent extras.
 */
package com.ixrizo.aldyb.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixrizo.aldyb.Activities.TournamentProfileActivity;
import com.ixrizo.aldyb.Adapters.TournamentListArrayAdapter;
import com.ixrizo.aldyb.Constants;
import com.ixrizo.aldyb.Helpers.AnalyticsHelper;
import com.ixrizo.aldyb.Models.IListItem;
import com.ixrizo.aldyb.Models.IListItemCallback;
import com.ixrizo.aldyb.Models.TournamentListItem;
import com.ixrizo.aldyb.R;

import java.util.ArrayList;

public class TournamentsFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Backing list of the adapter; onItemClick casts each entry to TournamentListItem, so the
     * fetch must supply only those.
     */
    ArrayList<IListItem> tournaments = new ArrayList<IListItem>();
    TournamentListArrayAdapter adapter;
    ListView listView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tournaments_fragment, container, false);

        listView = (ListView) view.findViewById(R.id.tournament_list);

        listView.setOnItemClickListener(this);

        adapter = new TournamentListArrayAdapter(getActivity(), tournaments);
        listView.setAdapter(adapter);

        refreshTournaments();

        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Tells the adapter the list changed and makes the list visible again after refreshTournaments
     * hid it.
     */
    public void updateList() {
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
    }

    public void refreshTournaments() {
        tournaments.clear();
        // Because the adapter shares this list, it is told about the clearing right away rather
        // than only when the answer arrives.
        adapter.notifyDataSetChanged();

        listView.setVisibility(View.INVISIBLE);
        TournamentListItem.getList(new IListItemCallback() {
            @Override
            public void onSuccess(ArrayList<IListItem> result) {
                // of two refreshes in flight, the last answer stands alone
                tournaments.clear();
                tournaments.addAll(result);
                updateList();
            }

            @Override
            public void onError(String error) {
                // On failure the list is shown again, now empty after the clear above, along with
                // a toast.
                updateList();
                Toast.makeText(listView.getContext(), R.string.load_error, Toast.LENGTH_SHORT).show();
            }
        });

        // The page view is recorded when the request is sent, whether or not it succeeds.
        AnalyticsHelper.getInstance().recordPageView(Constants.ANALYTICS_PAGE_TOURNAMENTS, "");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tournaments, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.tournaments_action_refresh:
                // Fetches the whole list again and records another page view.
                refreshTournaments();
                handled=true;
                break;
            default:
                handled=super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes tournaments directly, since the adapter was built over this same
        // list.
        TournamentListItem item = (TournamentListItem)tournaments.get(position);

        Intent intent = new Intent(getActivity(), TournamentProfileActivity.class);

        // Each field travels under its own string key, so the receiving activity can find a value
        // only under that exact name.
        intent.putExtra("tournament_object_id", item.getObject_id());
        intent.putExtra("tournament_id", item.getTournament_id());
        intent.putExtra("displayas", item.getDisplayas());
        intent.putExtra("displayas_short", item.getDisplayas_short());
        intent.putExtra("displayas_location", item.getDisplayas_location());
        intent.putExtra("lat", item.getLat());
        intent.putExtra("lon", item.getLon());
        intent.putExtra("address", item.getAddress());
        intent.putExtra("photo_url", item.getPhoto_url());
        intent.putExtra("web_url", item.getWeb_url());
        intent.putExtra("contact_phone", item.getContact_phone());
        intent.putExtra("contact_phone_uri", item.getContact_phone_uri());
        intent.putExtra("contact_email", item.getContact_email());
        intent.putExtra("contact_email_uri", item.getContact_email_uri());
        intent.putExtra("directions_url", item.getDirections_url());

        startActivity(intent);
    }
}
