/*
 * Builds the rows of a list of games split under section headers. getView picks a header layout or
 * a game layout by the item's isSection flag and fills it from the item. Game rows show team
 * names, scores, game number, field and time. When a game's status is "Final", the time text
 * becomes "FINAL" and the winner's name and score are drawn in the primary colour, while the
 * loser's go to the secondary text colour.
 */
package com.ixrizo.aldyb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixrizo.aldyb.Models.GameListItem;
import com.ixrizo.aldyb.Models.GameListItemSection;
import com.ixrizo.aldyb.Models.IListItem;
import com.ixrizo.aldyb.R;

import java.util.ArrayList;

public class GameListArrayAdapter extends ArrayAdapter<IListItem> {
    private Context context;
    /**
     * The same list handed to the superclass, read directly by position in getView.
     */
    private ArrayList<IListItem> items;
    private LayoutInflater vi;

    public GameListArrayAdapter(Context context, ArrayList<IListItem> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;

        // Inflater fetched once from the context and reused for every row.
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returned as is only when the item at position is null; both branches below replace it
        // with a freshly inflated row rather than recycling it.
        View v = convertView;

        IListItem i = items.get(position);

        if (i != null) {
            if(i.isSection()) {
                GameListItemSection si = (GameListItemSection) i;
                v = vi.inflate(R.layout.games_list_item_section, null);

                // Section headers get no click or long-click handling, so they act as plain labels
                // among the game rows.
                v.setOnClickListener(null);
                v.setOnLongClickListener(null);
                v.setLongClickable(false);

                final TextView sectionView = (TextView) v.findViewById(R.id.game_list_item_section_text);
                sectionView.setText(si.getDisplayAs());
            } else {
                GameListItem ei = (GameListItem) i;
                v = vi.inflate(R.layout.games_list_item, null);
                final TextView t1da = (TextView) v.findViewById(R.id.game_team1displayas);
                final TextView t2da = (TextView) v.findViewById(R.id.game_team2displayas);
                final TextView gno = (TextView) v.findViewById(R.id.game_gameno);
                final TextView t1s = (TextView) v.findViewById(R.id.game_team1score);
                final TextView t2s = (TextView) v.findViewById(R.id.game_team2score);
                final TextView field = (TextView) v.findViewById(R.id.game_field);
                final TextView timeda = (TextView) v.findViewById(R.id.game_time);


                // Each field is set only if the layout contains the matching view.
                if (t1da != null) {
                    t1da.setText(ei.getTeam1_displayas());
                }
                if (t2da != null) {
                    t2da.setText(ei.getTeam2_displayas());
                }
                if (gno != null) {
                    gno.setText("Game #: " + ei.getGame_displayas());
                }
                if (t1s != null) {
                    t1s.setText(Integer.toString(ei.getTeam1_score()));
                }
                if (t2s != null) {
                    t2s.setText(Integer.toString(ei.getTeam2_score()));
                }
                if (field != null) {
                    field.setText("Field: " + ei.getField_name());
                }
                if (timeda != null) {
                    timeda.setText(ei.getGame_time_displayas());
                }
                // For final games the status text is replaced and the higher score is highlighted.
                // For example, 5 to 3 colours team 1 primary and team 2 secondary, while a tie
                // such as 4 to 4 matches neither branch and keeps the layout's colours.
                if (ei.getGame_status().equals("Final")) {
                    timeda.setText("FINAL");
                    timeda.setTextColor(v.getResources().getColor(R.color.colorPrimary));
                    if (ei.getTeam1_score() > ei.getTeam2_score()) {
                        t1da.setTextColor(v.getResources().getColor(R.color.colorPrimary));
                        t1s.setTextColor(v.getResources().getColor(R.color.colorPrimary));
                        t2da.setTextColor(v.getResources().getColor(R.color.colorSecondaryText));
                        t2s.setTextColor(v.getResources().getColor(R.color.colorSecondaryText));
                    } else if (ei.getTeam2_score() > ei.getTeam1_score()) {
                        t1da.setTextColor(v.getResources().getColor(R.color.colorSecondaryText));
                        t1s.setTextColor(v.getResources().getColor(R.color.colorSecondaryText));
                        t2da.setTextColor(v.getResources().getColor(R.color.colorPrimary));
                        t2s.setTextColor(v.getResources().getColor(R.color.colorPrimary));
                    }
                }
            }
        }

        return v;
    }

}
