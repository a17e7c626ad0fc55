/*
 * Holds one name/value configuration entry and fetches the full list of entries over HTTP with
 * Volley. getList issues a GET, parses the response body as a JSON array, builds one ConfigItem
 * per element and hands the list to the callback. Network failures and parse failures reach the
 * callback's onError instead.
 */
package com.ixrizo.aldyb.Models;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixrizo.aldyb.Constants;
import com.ixrizo.aldyb.Helpers.VolleySingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigItem {
    private String object_id;
    private String config_item_name;
    private String config_item_value;

    public ConfigItem(JSONObject object) {

        // Fields are read in order, and the first missing key ends the reads: if config_item_name
        // is absent, object_id keeps its value while the name and value stay null.
        try {
            this.object_id = object.getString("object_id");
            this.config_item_name = object.getString("config_item_name");
            this.config_item_value = object.getString("config_item_value");
        } catch(JSONException je) {
            // missing fields stay unset
        }
    }

    public String getObject_id() {
        return object_id;
    }

    public String getConfig_item_name() {
        return config_item_name;
    }

    public String getConfig_item_value() {
        return config_item_value;
    }

    public static void getList(final IConfigItemCallback callback) {
        VolleySingleton volleySingleton = VolleySingleton.getInstance();
        StringRequest configRequest = new StringRequest(
                Request.Method.GET,
                Constants.CONFIG_ITEM_LIST_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The list is built in full before onSuccess, so a malformed body or a
                            // non-object element aborts with onError and no partial list is
                            // delivered.
                            ArrayList<ConfigItem> configItems = new ArrayList<ConfigItem>();
                            JSONArray items = new JSONArray(response);
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject jo = items.getJSONObject(i);
                                configItems.add(new ConfigItem(jo));
                            }
                            callback.onSuccess(configItems);
                        } catch (JSONException je) {
                            callback.onError(je.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The message from the Volley error may be null.
                        callback.onError(error.getMessage());
                    }
                }
        );
        volleySingleton.getRequestQueue().add(configRequest);
    }
}
