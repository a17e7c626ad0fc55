/*
 * Holds news entries parsed from JSON and fetches the news list from the server. getList posts a
 * fixed channel_id form field through the shared Volley queue. It parses the response as a JSON
 * array, wraps each element in a NewsListItem and hands the list to the IListItemCallback. A parse
 * failure or request error goes to onError instead. Instances are read-only after construction,
 * since the class exposes only getters.
 */
package com.ixrizo.aldyb.Models;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixrizo.aldyb.Constants;
import com.ixrizo.aldyb.Helpers.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListItem implements IListItem {
    private String object_id;
    private String channel_displayAs;
    private String channel_thumbnail_url;
    private String headline;
    private String content;
    private String display_at;
    private String image_thumbnail_url;

    /**
     * Fields are read in order, and the first missing key ends reading, leaving that field and all
     * later ones null. For example, without headline only object_id and the two channel fields are
     * set.
     */
    public NewsListItem(JSONObject object) {

        try {
            object_id = object.getString("object_id");
            // The JSON key is lowercase channel_displayas while the field and getter use
            // channel_displayAs; renaming the field must not change the key string.
            channel_displayAs = object.getString("channel_displayas");
            channel_thumbnail_url = object.getString("channel_thumbnail_url");
            headline = object.getString("headline");
            content = object.getString("content");
            display_at = object.getString("display_at");
            image_thumbnail_url = object.getString("image_thumbnail_url");
        } catch(JSONException je) {
            // missing fields stay unset
        }
    }

    public String getObject_id() {
        return object_id;
    }

    public String getChannel_displayAs() {
        return channel_displayAs;
    }

    public String getChannel_thumbnail_url() {
        return channel_thumbnail_url;
    }

    public String getHeadline() {
        return headline;
    }

    public String getContent() {
        return content;
    }

    public String getDisplay_at() {
        return display_at;
    }

    public String getImage_thumbnail_url() {
        return image_thumbnail_url;
    }

    /**
     * Always false: news entries are never reported as sections.
     */
    @Override
    public boolean isSection() {
        return false;
    }


    /**
     * Takes no filter, so the request body is the same on every call, and results arrive later
     * through the callback.
     */
    public static void getList(final IListItemCallback callback) {
        VolleySingleton volleySingleton = VolleySingleton.getInstance();
        StringRequest newsRequest = new StringRequest(
                Request.Method.POST,
                Constants.NEWS_ITEM_LIST_QUERY_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            ArrayList<IListItem> newsItems = new ArrayList<IListItem>();
                            // A body that is not a JSON array, or an element that is not an
                            // object, throws JSONException. The catch then sends onError, and no
                            // list is delivered.
                            JSONArray items = new JSONArray(response);
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject jo = items.getJSONObject(i);
                                newsItems.add(new NewsListItem(jo));
                            }
                            callback.onSuccess(newsItems);
                        } catch (JSONException je) {
                            callback.onError(je.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(error.getMessage());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // channel_id is hard-coded to NEWS and is the only form field sent.
                params.put("channel_id", "NEWS");
                return params;
            }
        };
        // Queues the request and returns at once; the callback runs when Volley delivers the
        // response.
        volleySingleton.getRequestQueue().add(newsRequest);
    }
}
