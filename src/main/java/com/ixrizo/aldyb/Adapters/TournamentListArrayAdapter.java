/*
 * Builds the rows of a tournament list from a list that mixes section markers with tournament
 * entries. getView inflates a new tournament row for each non-section entry and fills its two text
 * lines with the display name and the location text. Null or section entries get the recycled view
 * back unchanged.
 */
package com.ixrizo.aldyb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixrizo.aldyb.Helpers.VolleySingleton;
import com.ixrizo.aldyb.Models.IListItem;
import com.ixrizo.aldyb.Models.TournamentListItem;
import com.ixrizo.aldyb.R;

import java.util.ArrayList;

public class TournamentListArrayAdapter extends ArrayAdapter<IListItem> {
    private Context context;
    private ArrayList<IListItem> items;
    private LayoutInflater vi;
    private VolleySingleton volleySingleton;

    public TournamentListArrayAdapter(Context context, ArrayList<IListItem> items) {
        // Resource id 0 is given because getView inflates its own layout rather than
        // ArrayAdapter's default one.
        super(context, 0, items);
        this.context = context;
        this.items = items;

        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        volleySingleton = VolleySingleton.getInstance();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        IListItem i = items.get(position);

        if (i != null && !i.isSection()) {
            TournamentListItem item = (TournamentListItem) i;
            v = vi.inflate(R.layout.tournament_list_item, null);

            final TextView line1TextView = (TextView) v.findViewById(R.id.tournament_line1);
            final TextView line2TextView = (TextView) v.findViewById(R.id.tournament_line2);

            // Each text line is filled only if the inflated layout contains its view.
            if (line1TextView != null) {
                line1TextView.setText(item.getDisplayas());
            }

            if (line2TextView != null) {
                line2TextView.setText(item.getDisplayas_location());
            }
        }
        return v;
    }
}
