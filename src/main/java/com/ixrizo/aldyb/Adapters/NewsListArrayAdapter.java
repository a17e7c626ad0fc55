/*
 * Builds the rows of a news list from a list that mixes section markers with news entries. The
 * constructor gets the inflater and the image loader from VolleySingleton once. getView inflates a
 * new news row for each non-section entry and fills in the channel name, headline and content. It
 * rewrites the UTC timestamp into local time and loads the channel icon and news thumbnail in the
 * background. An image view with no address is collapsed to zero height, and null or section
 * entries get the recycled view back unchanged.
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
import com.ixrizo.aldyb.Models.NewsListItem;
import com.ixrizo.aldyb.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class NewsListArrayAdapter extends ArrayAdapter<IListItem> {
    private Context context;
    /**
     * This is the same list handed to the superclass, so positions read here match the count
     * ArrayAdapter reports.
     */
    private ArrayList<IListItem> items;
    private LayoutInflater vi;
    private ImageLoader imageLoader;
    private VolleySingleton volleySingleton;

    public NewsListArrayAdapter(Context context, ArrayList<IListItem> items) {
        // Resource id 0 is passed because getView inflates its own rows instead of using
        // ArrayAdapter's default text view.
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
            final NewsListItem item = (NewsListItem) i;
            // Each non-section entry gets a freshly inflated row, and convertView is not reused
            // here.
            v = vi.inflate(R.layout.news_list_item, null);

            final TextView displayAsTextView = (TextView) v.findViewById(R.id.news_displayas);
            final TextView momentTextView = (TextView) v.findViewById(R.id.news_moment);
            final TextView headlineTextView = (TextView) v.findViewById(R.id.news_headline);
            final TextView contentTextView = (TextView) v.findViewById(R.id.news_content);

            if (displayAsTextView != null) {
                displayAsTextView.setText(item.getChannel_displayAs());
            }

            if (momentTextView != null) {
                // The server time is read as UTC and shown in the device's zone, so 18:30 UTC on a
                // device one hour ahead shows as 7:30 PM after the date. If the string is missing
                // or does not match the pattern, parse throws, the trace is printed and the view
                // keeps its layout text.
                String dtStart = item.getDisplay_at();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    Date date = format.parse(dtStart);
                    SimpleDateFormat sdfTo = new SimpleDateFormat("MMM dd, yyyy, h:mm a");
                    sdfTo.setTimeZone(TimeZone.getDefault());
                    momentTextView.setText(sdfTo.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (headlineTextView != null) {
                headlineTextView.setText(item.getHeadline());
            }
            if (contentTextView != null) {
                contentTextView.setText(item.getContent());
            }

            final ImageView iv = (ImageView) v.findViewById(R.id.news_icon);
            // A null channel icon address collapses the icon to zero height so the text takes its
            // space.
            if (item.getChannel_thumbnail_url() == null) {
                iv.getLayoutParams().height = 0;
            } else {
                imageLoader.get(item.getChannel_thumbnail_url(), new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        iv.setImageBitmap(response.getBitmap());
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
            }

            final ImageView ivNewsImage = (ImageView) v.findViewById(R.id.news_image_thumbnail);
            String imageUrl = item.getImage_thumbnail_url();
            // A missing news image arrives as the literal text NULL in any letter case or as an
            // empty string, and either one collapses the view.
            if (imageUrl.equalsIgnoreCase("NULL") || imageUrl.isEmpty()) {
                ivNewsImage.getLayoutParams().height = 0;
            } else {
                imageLoader.get(item.getImage_thumbnail_url(), new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        ivNewsImage.setImageBitmap(response.getBitmap());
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
