/*
 * Builds the rows of a team list, each a caption over a photo, from a list that mixes section
 * markers with team entries. The constructor takes the inflater and the VolleySingleton image
 * loader. getView inflates a new team row for each non-section entry, sets the display name as the
 * caption and loads the photo in the background. Null or section entries get the recycled view
 * back unchanged.
 */
package com.ixrizo.aldyb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.ixrizo.aldyb.Helpers.VolleySingleton;
import com.ixrizo.aldyb.Models.IListItem;
import com.ixrizo.aldyb.Models.TeamListItem;
import com.ixrizo.aldyb.R;

import java.util.ArrayList;

public class TournamentTeamListArrayAdapter extends ArrayAdapter<IListItem> {
    private Context context;
    private ArrayList<IListItem> items;
    private LayoutInflater vi;
    private VolleySingleton volleySingleton;
    private ImageLoader imageLoader;

    public TournamentTeamListArrayAdapter(Context context, ArrayList<IListItem> items) {
        // The items also go to the superclass, so its count covers the same list that getView
        // indexes.
        super(context, 0, items);
        this.context = context;
        this.items = items;

        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        volleySingleton = VolleySingleton.getInstance();
        imageLoader = volleySingleton.getImageLoader();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        IListItem i = items.get(position);

        if (i != null && !i.isSection()) {
            TeamListItem item = (TeamListItem) i;
            v = vi.inflate(R.layout.team_list_item, null);

            final TextView captionTextView = (TextView) v.findViewById(R.id.team_item_photo_caption);

            if (captionTextView != null) {
                captionTextView.setText(item.getDisplayas());
            }

            final ImageView iv = (ImageView) v.findViewById(R.id.team_item_photo_image);
            // With no photo address, the image view is set to zero height so only the caption
            // takes space.
            if (item.getPhoto_url() == null) {
                iv.getLayoutParams().height = 0;
            } else {
                imageLoader.get(item.getPhoto_url(), new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        iv.setImageBitmap(response.getBitmap());
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
            }
        }
        return v;
    }
}
