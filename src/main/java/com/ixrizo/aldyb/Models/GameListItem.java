/*
 * Turns score-list JSON into game rows and fetches those rows from the server. getAllScores and
 * getTournamentScores each build a Volley POST whose form body comes from getParams, add it to the
 * shared queue from VolleySingleton, and return at once. The outcome arrives later through the
 * IListItemCallback. On a response, the body is parsed as a JSON array and each element becomes a
 * GameListItem through the JSON constructor. Parse failures and request errors both end in onError
 * with a message instead of a list.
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

public class GameListItem implements IListItem {
    private String object_id;
    private String field_name;
    private String game_displayas;
    private String game_status;
    private String team1_displayas;
    /**
     * Scores are parsed to int; if the constructor stops before reaching them they stay 0.
     */
    private int team1_score;
    private String team2_displayas;
    private int team2_score;
    private String game_time_displayas;
    private String tournament_id;
    private String tournament_displayas;

    /**
     * Reads keys in a fixed order and stops at the first missing one, because getString throws
     * JSONException and the catch wraps all the assignments. Example: if game_status is absent,
     * object_id, field_name and game_displayas are set, game_status and every later string stay
     * null, and both scores stay 0.
     */
    public GameListItem(JSONObject object) {

        try {
            this.object_id = object.getString("object_id");
            this.field_name = object.getString("field_name");
            this.game_displayas = object.getString("game_displayas");
            this.game_status = object.getString("game_status");
            this.team1_displayas = object.getString("team1_displayas");
            // getString returns the value as text even when the JSON holds a number, so both "3"
            // and 3 parse to 3 here.
            this.team1_score = Integer.parseInt(object.getString("team1_score"));
            this.team2_displayas = object.getString("team2_displayas");
            this.team2_score = Integer.parseInt(object.getString("team2_score"));
            this.game_time_displayas = object.getString("game_time_displayas");
            this.tournament_id = object.getString("tournament_id");
            this.tournament_displayas = object.getString("tournament_displayas");
        } catch(JSONException je) {
            // missing fields stay unset
        }
    }

    /**
     * Always false: a game row is never reported as a section.
     */
    @Override
    public boolean isSection() {
        return false;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public int getTeam1_score() {
        return team1_score;
    }

    public int getTeam2_score() {
        return team2_score;
    }

    public String getField_name() {
        return field_name;
    }

    public String getGame_displayas() {
        return game_displayas;
    }

    public String getGame_status() {
        return game_status;
    }

    public String getGame_time_displayas() {
        return game_time_displayas;
    }

    public String getTeam1_displayas() {
        return team1_displayas;
    }

    public String getTeam2_displayas() {
        return team2_displayas;
    }

    public void setGame_displayas(String game_displayas) {
        this.game_displayas = game_displayas;
    }

    public void setGame_status(String game_status) {
        this.game_status = game_status;
    }

    public void setGame_time_displayas(String game_time_displayas) {
        this.game_time_displayas = game_time_displayas;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public void setTeam1_displayas(String team1_displayas) {
        this.team1_displayas = team1_displayas;
    }

    public void setTeam1_score(int team1_score) {
        this.team1_score = team1_score;
    }

    public void setTeam2_displayas(String team2_displayas) {
        this.team2_displayas = team2_displayas;
    }

    public void setTeam2_score(int team2_score) {
        this.team2_score = team2_score;
    }

    public String getTournament_displayas() {
        return tournament_displayas;
    }

    public String getTournament_id() {
        return tournament_id;
    }

    public void setTournament_displayas(String tournament_displayas) {
        this.tournament_displayas = tournament_displayas;
    }

    public void setTournament_id(String tournament_id) {
        this.tournament_id = tournament_id;
    }

    /**
     * Requests every game for the given date_no and returns immediately, with results coming
     * through the callback. date_no must be non-null, because getParams calls toString on it when
     * Volley builds the request body.
     */
    public static void getAllScores(final Integer date_no, final IListItemCallback callback) {
        VolleySingleton volleySingleton = VolleySingleton.getInstance();
        StringRequest scoresRequest = new StringRequest(
                Request.Method.POST,
                Constants.SCORES_LIST_QUERY_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A new list is built for each response; an empty JSON array yields an
                            // empty list, which still goes to onSuccess.
                            ArrayList<IListItem> gameItems = new ArrayList<IListItem>();
                            // A body that is not a JSON array, or an element that is not an
                            // object, throws JSONException. The catch below then calls onError, so
                            // no partial list is delivered.
                            JSONArray items = new JSONArray(response);
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject jo = items.getJSONObject(i);
                                gameItems.add(new GameListItem(jo));
                            }
                            callback.onSuccess(gameItems);
                        } catch (JSONException je) {
                            callback.onError(je.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley routes network, timeout and non-success HTTP status failures
                        // here, and only the error's message text is passed on.
                        callback.onError(error.getMessage());
                    }
                }
        ) {
            // Volley calls this to build the form-encoded POST body; the anonymous subclass
            // captures date_no from the enclosing call.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("date_no", date_no.toString());
                return params;
            }
        };
        // Only queues the request; nothing is sent or parsed until the queue processes it.
        volleySingleton.getRequestQueue().add(scoresRequest);
    }

    /**
     * Follows the same flow as getAllScores against the tournament scores URL and parses the
     * response identically. Both date_no and tournament_id are sent as form fields, and date_no
     * must be non-null for the same toString reason.
     */
    public static void getTournamentScores(final String tournament_id, final Integer date_no, final IListItemCallback callback) {
        VolleySingleton volleySingleton = VolleySingleton.getInstance();
        StringRequest scoresRequest = new StringRequest(
                Request.Method.POST,
                Constants.TOURNAMENT_SCORES_LIST_QUERY_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            ArrayList<IListItem> gameItems = new ArrayList<IListItem>();
                            JSONArray items = new JSONArray(response);
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject jo = items.getJSONObject(i);
                                gameItems.add(new GameListItem(jo));
                            }
                            callback.onSuccess(gameItems);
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
                params.put("date_no", date_no.toString());
                params.put("tournament_id",tournament_id);
                return params;
            }
        };
        volleySingleton.getRequestQueue().add(scoresRequest);
    }
}
