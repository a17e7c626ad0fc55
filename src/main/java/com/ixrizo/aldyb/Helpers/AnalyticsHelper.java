/*
 * Sends app usage events to Crashlytics Answers through one lazily created shared instance. Push
 * opens and named actions go out as custom events and page views as content-view events, each
 * tagged with a context object id attribute.
 */
package com.ixrizo.aldyb.Helpers;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;

public class AnalyticsHelper {
    private final static String TAG = "AnalyticsHelper";

    private static AnalyticsHelper instance = null;

    private AnalyticsHelper() {}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AnalyticsHelper getInstance() {
        if(null == instance) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    public void recordPushOpen(String launch_or_activate, String context_object_id) {
        // A null id is replaced with an empty string so the attribute gets a string value rather
        // than null; an empty id is left as it was.
        if(null == context_object_id || context_object_id.isEmpty()) {
            context_object_id = "";
        }
        Answers.getInstance().logCustom(new CustomEvent("Push Open")
                .putCustomAttribute("method",launch_or_activate)
                .putCustomAttribute("context_object_id", context_object_id));
    }

    /**
     * Unlike recordPushOpen, the context id is passed through unchanged, null included.
     */
    public void recordPageView(String page, String context_object_id) {
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Page View")
                .putContentType("page")
                .putContentId(page)
                .putCustomAttribute("context_object_id", context_object_id));
    }

    public void recordActionView(String page, String context_object_id, String action, String extra1, String extra2) {
        Answers.getInstance().logCustom(new CustomEvent(action)
                .putCustomAttribute("Page",page)
                .putCustomAttribute("context_object_id", context_object_id)
                .putCustomAttribute("extra1", extra1)
                .putCustomAttribute("extra2", extra2));
    }
}
