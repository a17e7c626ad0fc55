// Stand-in for Crashlytics Answers' com.crashlytics.android.answers.Answers, whose service can't be had here:
// logs each event with its attributes through android.util.Log, tag "Answers".
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final String TAG = "Answers";
    private static Answers instance = null;

    public static synchronized Answers getInstance() {
        if (null == instance) {
            instance = new Answers();
        }
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, "custom " + event.eventName + " " + event.attributes);
    }

    public void logContentView(ContentViewEvent event) {
        Log.i(TAG, "contentView " + event.attributes);
    }
}
