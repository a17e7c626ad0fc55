/*
 * Represents one team parsed from JSON and loads the teams of a tournament from the server.
 * getList posts tournament_id through the shared Volley queue. On a response it parses a JSON
 * array, builds one TeamListItem per element and passes the list to the IListItemCallback, while
 * parse or request failures go to onError. Setters can replace the fields after construction,
 * except web_url, which has a getter but no setter.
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

public class TeamListItem implements IListItem {
    private String object_id;
    private String displayas;
    private String photo_url;
    private String web_url;

    /**
     * Reads keys in order and stops at the first missing one. For example, a team without
     * photo_url keeps object_id and displayas, while photo_url and web_url stay null.
     */
    public TeamListItem(JSONObject object) {

        try {
            object_id = object.getString("object_id");
            displayas = object.getString("displayas");
            photo_url = object.getString("photo_url");
            web_url = object.getString("web_url");
        } catch(JSONException je) {
            // missing fields stay unset
        }
    }

    public String getObject_id() {
        return object_id;
    }

    public String getDisplayas() {
        return displayas;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public void setDisplayas(String displayas) {
        this.displayas = displayas;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    /**
     * Always false: team rows are never reported as sections.
     */
    @Override
    public boolean isSection() {
        return false;
    }


    /**
     * Fetches the teams for one tournament_id and returns at once; the list or the error message
     * arrives later through the callback.
     */
    public static void getList(final String tournament_id, final IListItemCallback callback) {
        VolleySingleton volleySingleton = VolleySingleton.getInstance();
        StringRequest teamsRequest = new StringRequest(
                Request.Method.POST,
                Constants.TOURNAMENT_TEAMS_LIST_QUERY_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            ArrayList<IListItem> teamItems = new ArrayList<IListItem>();
                            // A body that is not a JSON array, or an element that is not an
                            // object, raises JSONException. The catch below handles it with
                            // onError, so a partial list is never passed on.
                            JSONArray items = new JSONArray(response);
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject jo = items.getJSONObject(i);
                                teamItems.add(new TeamListItem(jo));
                            }
                            callback.onSuccess(teamItems);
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
                // tournament_id is the only form field sent.
                params.put("tournament_id", tournament_id);
                return params;
            }
        };
        // Adds the request to the queue from VolleySingleton; sending and parsing happen after
        // this returns.
        volleySingleton.getRequestQueue().add(teamsRequest);
    }
}
