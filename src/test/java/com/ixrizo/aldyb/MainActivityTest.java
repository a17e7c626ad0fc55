package com.ixrizo.aldyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;

import com.ixrizo.aldyb.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.app_bar);
        assertEquals("News", toolbar.getTitle().toString());
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));
    }
}
