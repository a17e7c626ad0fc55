/*
 * Models one tournament row built from a JSON object, with all fifteen fields stored as strings,
 * and loads the full tournament list over HTTP with Volley. getList sends a POST carrying one form
 * field, parses the response as a JSON array and wraps each element in a TournamentListItem. It
 * passes the list to an IListItemCallback typed as IListItem, the same type GameListItemSection
 * implements. Network and parse failures go to onError.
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

public class TournamentListItem implements IListItem {
    private String object_id;
    private String tournament_id;
    private String displayas;
    private String displayas_short;
    private String displayas_location;
    /**
     * Coordinates are kept as the raw strings from the JSON; nothing here parses them into
     * numbers.
     */
    private String lat;
    private String lon;
    private String address;
    private String photo_url;
    private String web_url;
    private String contact_phone;
    /**
     * Read as its own JSON value alongside contact_phone; the constructor does not derive one from
     * the other.
     */
    private String contact_phone_uri;
    private String contact_email;
    private String contact_email_uri;
    private String directions_url;

    public TournamentListItem(JSONObject object) {
        // Keys are read in the listed order, and the first missing key skips all later ones: an
        // object lacking lat keeps object_id through displayas_location, while lat, lon and every
        // field after them stay null. The exception is swallowed, so a partly filled item is still
        // returned and added to the list.
        try {
            setObject_id(object.getString("object_id"));
            setTournament_id(object.getString("tournament_id"));
            setDisplayas(object.getString("displayas"));
            setDisplayas_short(object.getString("displayas_short"));
            setDisplayas_location(object.getString("displayas_location"));
            setLat(object.getString("lat"));
            setLon(object.getString("lon"));
            setAddress(object.getString("address"));
            setPhoto_url(object.getString("photo_url"));
            setWeb_url(object.getString("web_url"));
            setContact_phone(object.getString("contact_phone"));
            setContact_phone_uri(object.getString("contact_phone_uri"));
            setContact_email(object.getString("contact_email"));
            setContact_email_uri(object.getString("contact_email_uri"));
            setDirections_url(object.getString("directions_url"));
        } catch(JSONException je) {
            // missing fields stay unset
        }

    }

    /**
     * Always false, marking this as a data row rather than a header.
     */
    @Override
    public boolean isSection() {
        return false;
    }


    public static void getList(final IListItemCallback callback) {
        VolleySingleton volleySingleton = VolleySingleton.getInstance();
        // POST is used so that Volley sends the map from getParams as a form-encoded request body.
        StringRequest tournamentsRequest = new StringRequest(
                Request.Method.POST,
                Constants.TOURNAMENT_ITEM_LIST_QUERY_URL,
                new Response.Listener <String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Declared as a list of IListItem to match
                            // IListItemCallback.onSuccess. The whole array is parsed before the
                            // callback, so a malformed body or a non-object element yields onError
                            // and no items.
                            ArrayList<IListItem> tournamentItems = new ArrayList<IListItem>();
                            JSONArray items = new JSONArray(response);
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject jo = items.getJSONObject(i);
                                tournamentItems.add(new TournamentListItem(jo));
                            }
                            callback.onSuccess(tournamentItems);
                        } catch (JSONException je) {
                            callback.onError(je.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The Volley error message may be null, in which case onError receives
                        // null.
                        callback.onError(error.getMessage());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tournament_name", "dummy");
                return params;
            }
        };
        // Adding the request to the shared queue starts it; getList returns at once, and the
        // callback runs later when the response or error arrives.
        volleySingleton.getRequestQueue().add(tournamentsRequest);
    }

    /**
     * Plain accessors follow; each setter overwrites its field with no checks, so null values are
     * accepted.
     */
    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getTournament_id() {
        return tournament_id;
    }

    public void setTournament_id(String tournament_id) {
        this.tournament_id = tournament_id;
    }

    public String getDisplayas() {
        return displayas;
    }

    public void setDisplayas(String displayas) {
        this.displayas = displayas;
    }

    public String getDisplayas_short() {
        return displayas_short;
    }

    public void setDisplayas_short(String displayas_short) {
        this.displayas_short = displayas_short;
    }

    public String getDisplayas_location() {
        return displayas_location;
    }

    public void setDisplayas_location(String displayas_location) {
        this.displayas_location = displayas_location;
    }

    /**
     * Returns the latitude string exactly as received, which is null when the constructor stopped
     * before reaching that key.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getContact_phone_uri() {
        return contact_phone_uri;
    }

    public void setContact_phone_uri(String contact_phone_uri) {
        this.contact_phone_uri = contact_phone_uri;
    }

    public String getContact_email() {
        return contact_email;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }

    public String getContact_email_uri() {
        return contact_email_uri;
    }

    public void setContact_email_uri(String contact_email_uri) {
        this.contact_email_uri = contact_email_uri;
    }

    public String getDirections_url() {
        return directions_url;
    }

    /**
     * Last key read by the constructor, so it is null whenever any earlier key was missing.
     */
    public void setDirections_url(String directions_url) {
        this.directions_url = directions_url;
    }
}
