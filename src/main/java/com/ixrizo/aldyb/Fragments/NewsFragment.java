/*
 * Shows the news list: onCreateView builds a ListView over newsItems through NewsListArrayAdapter
 * and starts a load at once, and the menu's refresh action starts another. Each load empties and
 * hides the list and asks NewsListItem.getList for items. On a reply it refills newsItems and
 * shows the list again; on an error it shows the list and a toast. Each load also records a news
 * page view.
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
import android.widget.ListView;
import android.widget.Toast;

import com.ixrizo.aldyb.Adapters.NewsListArrayAdapter;
import com.ixrizo.aldyb.Constants;
import com.ixrizo.aldyb.Helpers.AnalyticsHelper;
import com.ixrizo.aldyb.Models.IListItem;
import com.ixrizo.aldyb.Models.IListItemCallback;
import com.ixrizo.aldyb.Models.NewsListItem;
import com.ixrizo.aldyb.R;

import java.util.ArrayList;

public class NewsFragment extends Fragment {

    /**
     * The adapter is built over this same list, and refreshes change it in place and then call
     * notifyDataSetChanged, so the list object is never replaced.
     */
    ArrayList<IListItem> newsItems = new ArrayList<IListItem>();
    NewsListArrayAdapter adapter;
    ListView listView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment, container, false);

        listView = (ListView) view.findViewById(R.id.news_list);

        // The adapter and listView must both be set before refreshNews runs, because it uses both
        // of them.
        adapter = new NewsListArrayAdapter(getActivity(), newsItems);
        listView.setAdapter(adapter);

        refreshNews();

        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Both reply paths end here, so the list is shown again after any answer, whether it is empty
     * or not.
     */
    public void updateList() {
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
    }

    public void refreshNews() {
        newsItems.clear();
        adapter.notifyDataSetChanged();

        // The list is hidden while loading; INVISIBLE keeps its layout space.
        listView.setVisibility(View.INVISIBLE);
        NewsListItem.getList(new IListItemCallback() {
            @Override
            public void onSuccess(ArrayList<IListItem> result) {
                // of two refreshes in flight, the last answer stands alone
                newsItems.clear();
                newsItems.addAll(result);
                updateList();
            }

            @Override
            public void onError(String error) {
                // On error, newsItems stays as it was cleared above, so the list comes back empty.
                updateList();
                Toast.makeText(listView.getContext(), R.string.load_error, Toast.LENGTH_SHORT).show();
            }
        });

        // This runs on every refresh, including the menu's, not only on the first load.
        AnalyticsHelper.getInstance().recordPageView(Constants.ANALYTICS_PAGE_NEWS, "");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_news, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.news_action_refresh:
                refreshNews();
                handled=true;
                break;
            default:
                handled=super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
