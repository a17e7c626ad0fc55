// Stand-in for the OneSignal push SDK's com.onesignal.OneSignal, which can't be had here: keeps the device's tags
// in memory, as sent and deleted, and hands a copy to getTags.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public final class OneSignal {
    private static final JSONObject tags = new JSONObject();

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    public static synchronized void sendTag(String key, String value) {
        try {
            tags.put(key, value);
        } catch (JSONException je) {
            // a null key is not kept
        }
    }

    public static synchronized void deleteTag(String key) {
        tags.remove(key);
    }

    public static void getTags(GetTagsHandler handler) {
        JSONObject copy;
        synchronized (OneSignal.class) {
            try {
                copy = new JSONObject(tags.toString());
            } catch (JSONException je) {
                copy = new JSONObject();
            }
        }
        handler.tagsAvailable(copy);
    }
}
