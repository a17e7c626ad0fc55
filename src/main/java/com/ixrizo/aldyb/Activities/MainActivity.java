/*
 * Hosts a navigation drawer and a content area, and swaps the fragment in that area according to
 * the drawer item picked. onCreate wires the toolbar, drawer and toggle, then runs first-launch
 * steps kept in the default shared preferences: a one-time news notification tag, and opening the
 * drawer once. It then shows the screen for the saved or default menu id. Picking an item only
 * records its id and closes the drawer; the toggle's onDrawerClosed does the actual swap, so the
 * fragment changes after the drawer has fully closed. selectedMenuId survives recreation through
 * the instance state bundle.
 */
package com.ixrizo.aldyb.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.onesignal.OneSignal;
import com.ixrizo.aldyb.Fragments.AboutFragment;
import com.ixrizo.aldyb.Fragments.GamesFragment;
import com.ixrizo.aldyb.Fragments.NewsFragment;
import com.ixrizo.aldyb.Fragments.NotificationsFragment;
import com.ixrizo.aldyb.Fragments.PodcastsFragment;
import com.ixrizo.aldyb.Fragments.TournamentsFragment;
import com.ixrizo.aldyb.Helpers.VolleySingleton;
import com.ixrizo.aldyb.R;

import static com.ixrizo.aldyb.Constants.SELECTED_MENU_ITEM_ID;
import static com.ixrizo.aldyb.Constants.SHARED_PREFERENCES_HAS_USER_SEEN_DRAWER;
import static com.ixrizo.aldyb.Constants.SHARED_PREFERENCES_HAS_USER_SET_NOTIFICATIONS;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "MainActivity";
    /**
     * Request code checked in onActivityResult; a result arriving with it reopens the drawer.
     */
    public static final int PUSH_ACTIVITY_REQUEST = 1005;

    private NavigationView drawer;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private Toolbar toolBar;

    /**
     * Cached copies of the two preference flags, refreshed whenever the matching check or mark
     * method runs.
     */
    private boolean hasUserSeenDrawer;
    private boolean hasUserSetNotifications;


    private VolleySingleton volleySingleton;
    /**
     * Id of the screen shown or about to be shown; written to the saved state and read back in
     * onCreate.
     */
    private int selectedMenuId;
    /**
     * Set by onNavigationItemSelected and cleared in onDrawerClosed, so only a close that follows
     * a pick causes navigation.
     */
    private boolean hasUserPickedMenuItem;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set view
        setContentView(R.layout.main_activity);

        // volley singleton code
        volleySingleton = VolleySingleton.getInstance();

        // set toolbar
        toolBar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolBar);

        // set drawer listener
        drawer = (NavigationView) findViewById(R.id.main_drawer);
        // Item picks arrive in onNavigationItemSelected below.
        drawer.setNavigationItemSelectedListener(this);

        // set drawer layout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // drawer toggle
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolBar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView){
                super.onDrawerClosed(drawerView);
                // a drawer closed without a pick keeps the screen shown
                if (hasUserPickedMenuItem) {
                    // Cleared before navigating so that a later close by swipe or back press does
                    // not reload the same fragment.
                    hasUserPickedMenuItem = false;
                    navigateToMenu(selectedMenuId);
                }
            }
        };

        // add listener to drawer layout
        drawerLayout.addDrawerListener(drawerToggle);

        // sync the state
        drawerToggle.syncState();

        // on first run, opt the user in to news notifications
        if(!hasUserSetNotifications()) {
            OneSignal.sendTag("news", "on");
            // Marked right after the tag is sent, so later launches skip the opt-in.
            markHasUserSetNotifications();
        }

        // check to see if the user has seen the drawer
        if(!hasUserSeenDrawer()){
            // open drawer
            openDrawer();
            // now that user has seen drawer, we have to set this
            markHasUserSeenDrawer();
        } else {
            // Makes sure a returning user starts with the drawer shut.
            closeDrawer();
        }

        // set menu selection
        selectedMenuId = savedInstanceState == null ?  R.id.nav_news : savedInstanceState.getInt(SELECTED_MENU_ITEM_ID);

        // navigate to menu
        navigateToMenu(selectedMenuId);
    }



    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    /**
     * Maps a drawer menu id to a fragment class and a toolbar title, creates the fragment by
     * reflection and replaces whatever sits in flContent. An id that matches no case still gets
     * NewsFragment, but the toolbar keeps its previous title.
     */
    private void navigateToMenu(int menuId) {

        // create a fragment (null)
        Fragment fragment = null;

        // create a class
        Class fragmentClass = NewsFragment.class;


        // use a switch statement to decide which class to create
        // use to navigate the drawer menu
        switch(menuId) {

            case R.id.nav_news:
                fragmentClass = NewsFragment.class;
                toolBar.setTitle("News");

                break;
            case R.id.navigation_item_scores:
                fragmentClass = GamesFragment.class;
                toolBar.setTitle("League - Scores");
                break;
            case R.id.navigation_item_tournaments:
                fragmentClass = TournamentsFragment.class;
                toolBar.setTitle("League - Tournaments");
                break;
            case R.id.navigation_item_podcasts:
                fragmentClass = PodcastsFragment.class;
                toolBar.setTitle("League - Podcasts");
                break;
            case R.id.navigation_item_settings_about:
                fragmentClass = AboutFragment.class;
                toolBar.setTitle("League - About");
                break;

            case R.id.navigation_item_settings_notifications:
                fragmentClass = NotificationsFragment.class;
                toolBar.setTitle("League - Alerts");
                break;
        }


        // try to instantiate the fragment class based what is passed in
        try {
            // newInstance needs an accessible no-argument constructor; if it throws, the trace is
            // printed and fragment stays null.
            fragment = (Fragment)fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // get reference to the fragment manager
        FragmentManager fragmentManager = getSupportFragmentManager();
        // swap the old fragment with the new one
        fragmentManager.beginTransaction().replace(R.id.flContent, fragment).commit();
    }

    /**
     * A missing key reads as false, so a fresh install counts as not having seen the drawer.
     */
    private boolean hasUserSeenDrawer() {
        hasUserSeenDrawer = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(SHARED_PREFERENCES_HAS_USER_SEEN_DRAWER, false);
        return  hasUserSeenDrawer;
    }

    /**
     * apply writes in the background; the field is set first so it already matches the stored
     * value.
     */
    private void markHasUserSeenDrawer() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        hasUserSeenDrawer = true;
        preferences.edit().putBoolean(SHARED_PREFERENCES_HAS_USER_SEEN_DRAWER, hasUserSeenDrawer).apply();
    }

    /**
     * Same pattern as the drawer flag: a missing key means the opt-in has not yet run.
     */
    private boolean hasUserSetNotifications() {
        hasUserSetNotifications = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(SHARED_PREFERENCES_HAS_USER_SET_NOTIFICATIONS, false);
        return  hasUserSetNotifications;
    }

    private void markHasUserSetNotifications() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        hasUserSetNotifications = true;
        preferences.edit().putBoolean(SHARED_PREFERENCES_HAS_USER_SET_NOTIFICATIONS, hasUserSetNotifications).apply();
    }

    /**
     * START matches the drawer's edge for both left-to-right and right-to-left layouts.
     */
    private void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passed on to the toggle so the toolbar's drawer indicator fits the new configuration.
        super.onConfigurationChanged(newConfig);

        // sync state
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Only records the choice; the fragment swap waits for onDrawerClosed. Returning true
        // shows the item as selected in the drawer.
        selectedMenuId = menuItem.getItemId();
        hasUserPickedMenuItem = true;
        closeDrawer();
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this value back, so a rotated or recreated activity shows the same
        // screen.
        outState.putInt(SELECTED_MENU_ITEM_ID, selectedMenuId);
    }

    @Override
    public void onBackPressed()
    {
        // Back closes an open drawer first; default back handling runs only when the drawer is
        // already shut.
        if(drawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes only reach the superclass.
        if(requestCode == PUSH_ACTIVITY_REQUEST) {
            openDrawer();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the activity itself as its Context.
     */
    public Context getContext() {
        return this;
    }
}
