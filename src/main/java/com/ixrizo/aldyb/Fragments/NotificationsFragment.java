/*
 * Builds the notification settings list: a News row and one Final scores row per tournament, each
 * marked on or off by whether the device's OneSignal tags contain that row's key. refreshView
 * clears the shared notifications list and asks OneSignal for the tags. Its handler then loads the
 * tournaments, and that callback appends the rows and notifies the adapter, which onCreateView
 * bound to the same list.
 */
package com.ixrizo.aldyb.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.onesignal.OneSignal;
import com.ixrizo.aldyb.Adapters.NotificationListArrayAdapter;
import com.ixrizo.aldyb.Constants;
import com.ixrizo.aldyb.Helpers.AnalyticsHelper;
import com.ixrizo.aldyb.Models.IListItem;
import com.ixrizo.aldyb.Models.IListItemCallback;
import com.ixrizo.aldyb.Models.INotificationListItem;
import com.ixrizo.aldyb.Models.NotificationListItem;
import com.ixrizo.aldyb.Models.NotificationListItemSection;
import com.ixrizo.aldyb.Models.TournamentListItem;
import com.ixrizo.aldyb.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class NotificationsFragment extends Fragment {
    /**
     * Section headers and toggle rows in display order; the adapter reads this list directly, so
     * changes appear only after notifyDataSetChanged.
     */
    ArrayList<INotificationListItem> notifications = new ArrayList<INotificationListItem>();
    NotificationListArrayAdapter adapter;
    ListView listView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notifications_fragment, container, false);

        listView = (ListView) view.findViewById(R.id.notifications_list);

        adapter = new NotificationListArrayAdapter(getActivity(), notifications);
        listView.setAdapter(adapter);

        refreshView();

        return view;
    }

    private void refreshView() {
        notifications.clear();

        // The page view is recorded when the refresh starts, before any data arrives.
        AnalyticsHelper.getInstance().recordPageView(Constants.ANALYTICS_PAGE_NOTIFICATIONS, "");

        OneSignal.getTags(new OneSignal.GetTagsHandler(){
            @Override
            public void tagsAvailable(JSONObject tags){
                Log.d("debug", String.valueOf(tags));
                // The tournament fetch starts only after the tags arrive, so each row's state is
                // known when the row is added.
                refreshTournaments(tags);
            }
        });
    }

    private void refreshTournaments(final JSONObject channelTags) {
        TournamentListItem.getList(new IListItemCallback() {
            @Override
            public void onSuccess(ArrayList<IListItem> result) {
                notifications.add(new NotificationListItemSection("Youth League"));

                // News counts as on when no tags came back, while each tournament below counts as
                // off in that case.
                boolean hasNews = true;
                try {
                    if (channelTags != null)
                        hasNews = channelTags.has("news");
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                notifications.add(new NotificationListItem("News", "news", hasNews));

                for (IListItem item: result) {
                    TournamentListItem tournamentListItem = (TournamentListItem)item;
                    // The tournament id is both the tag key checked and the key stored in the row.
                    String tournamentNo = tournamentListItem.getTournament_id();
                    String tournamentDisplayAs = tournamentListItem.getDisplayas();
                    notifications.add(new NotificationListItemSection(tournamentDisplayAs));

                    boolean hasTourney = false;
                    try {
                        if (channelTags != null)
                            hasTourney = channelTags.has(tournamentNo);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    notifications.add(new NotificationListItem("Final scores", tournamentNo, hasTourney));
                }

                adapter.notifyDataSetChanged();
            }

            // On failure nothing is added, so the list stays as refreshView cleared it.
            @Override
            public void onError(String error) {

            }
        });
    }
}
