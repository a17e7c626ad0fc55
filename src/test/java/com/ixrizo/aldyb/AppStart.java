/*
 * Launches MainActivity under Robolectric against the league API server from AppDriver and waits
 * until the news list has rows. It then prints the toolbar title and, for each row, its source,
 * time, headline and body separated by bars.
 */
package com.ixrizo.aldyb;

import static com.ixrizo.aldyb.AppDriver.row;
import static com.ixrizo.aldyb.AppDriver.text;

import android.view.View;
import android.widget.ListView;

import com.ixrizo.aldyb.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: MainActivity under Robolectric against the league API stand-in; prints what its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppDriver.startLeagueApi();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.news_list);
        // waitFor runs the main looper, where replies arrive; without it the count would stay
        // zero.
        AppDriver.waitFor(() -> list.getAdapter().getCount() > 0);
        System.out.println("Toolbar: " + AppDriver.title(activity, R.id.app_bar));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View news = row(list, i);
            System.out.println(text(news, R.id.news_displayas) + " | " + text(news, R.id.news_moment) + " | "
                    + text(news, R.id.news_headline) + " | " + text(news, R.id.news_content));
        }
    }
}
