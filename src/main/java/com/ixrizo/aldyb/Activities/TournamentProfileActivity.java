/*
 * Shows one tournament's profile from values passed in the launching intent: a map marked at its
 * coordinates, a row that opens a native map app, rows for the teams list, the schedule and a web
 * page, and contact rows to phone or email. onCreate copies the extras into fields, sets up the
 * toolbar, hands the MapView its lifecycle and asks for the map, then wires the three sections.
 * The click handlers and onMapReady later read those same fields. The MapView only works if each
 * activity lifecycle call is passed on to it, which the onResume, onPause and onDestroy overrides
 * do.
 */
package com.ixrizo.aldyb.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixrizo.aldyb.Constants;
import com.ixrizo.aldyb.Helpers.AnalyticsHelper;
import com.ixrizo.aldyb.R;

/**
 * Implements OnMapReadyCallback so the getMapAsync call in SetupMap can hand the loaded map back
 * to onMapReady.
 */
public class TournamentProfileActivity extends AppCompatActivity implements OnMapReadyCallback {

    private MapView mapView;
    /**
     * Null until onMapReady runs; SetupMap checks it so the map is requested only while none has
     * arrived.
     */
    private GoogleMap googleMap;

    /**
     * Each field below holds the intent extra of the same name; onCreate overwrites the empty
     * defaults, and getStringExtra yields null for any extra the caller left out.
     */
    private String tournament_object_id = "";
    private String tournament_id = "";
    private String displayas = "";
    private String displayas_short = "";
    private String displayas_location = "";
    private String lat = "";
    private String lon = "";
    private String address = "";
    private String photo_url = "";
    private String web_url = "";
    private String contact_phone = "";
    /**
     * This URI is what the call intent dials, while contact_phone is only shown and put in the
     * confirm prompt.
     */
    private String contact_phone_uri = "";
    private String contact_email = "";
    private String contact_email_uri = "";
    private String directions_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tournament_profile_activity);

        tournament_object_id = getIntent().getStringExtra("tournament_object_id");
        tournament_id = getIntent().getStringExtra("tournament_id");
        displayas = getIntent().getStringExtra("displayas");
        displayas_short = getIntent().getStringExtra("displayas_short");
        displayas_location = getIntent().getStringExtra("displayas_location");
        lat = getIntent().getStringExtra("lat");
        lon = getIntent().getStringExtra("lon");
        address = getIntent().getStringExtra("address");
        photo_url = getIntent().getStringExtra("photo_url");
        web_url = getIntent().getStringExtra("web_url");
        contact_phone = getIntent().getStringExtra("contact_phone");
        contact_phone_uri = getIntent().getStringExtra("contact_phone_uri");
        contact_email = getIntent().getStringExtra("contact_email");
        contact_email_uri = getIntent().getStringExtra("contact_email_uri");
        directions_url = getIntent().getStringExtra("directions_url");

        Toolbar toolBar = (Toolbar)findViewById(R.id.tournament_profile_app_bar);
        setSupportActionBar(toolBar);
        // The short name titles the toolbar and is passed on as the title of the teams, schedule
        // and web screens.
        getSupportActionBar().setTitle(displayas_short);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mapView = (MapView) findViewById(R.id.tournament_profile_mapview);
        // MapView needs its own onCreate with the saved state before getMapAsync, so this call
        // must stay ahead of SetupMap.
        mapView.onCreate(savedInstanceState);
        SetupMap();

        // These only bind text and click listeners to views already inflated, so their order does
        // not matter, but they need the fields set above.
        refreshMapSection();
        refreshMiddleSection();
        refreshContactSection();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            // The toolbar's up arrow acts as the back button, returning to whatever screen opened
            // this one.
            case android.R.id.home: {
                super.onBackPressed();
                ret = true;
                break;
            }
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Called once the map requested in SetupMap is ready; keeping it also stops SetupMap from
        // asking again.
        googleMap = map;
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        // Fixed fallback coordinates are used whenever the lat or lon text is not a number, so the
        // map still opens centred somewhere; each axis falls back on its own, so a valid lat with
        // a bad lon mixes the two.
        Double latitude = 31.820555;
        Double longitude = -85.918947;
        try {
            latitude = Double.parseDouble(lat);
        } catch (NumberFormatException nfe) {
            latitude = 31.820555;
        }
        try {
            longitude = Double.parseDouble(lon);
        } catch (NumberFormatException nfe) {
            longitude = -85.918947;
        }
        LatLng location = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(location);
        markerOptions.title(displayas);
        markerOptions.snippet(address);
        // The marker shows the full name as title and the address as snippet, then the camera
        // jumps there without animation at zoom 15.
        googleMap.addMarker(markerOptions);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
    }

    /**
     * Asks for the map asynchronously and onMapReady receives it; any exception from the request
     * is swallowed, leaving the map blank rather than closing the screen.
     */
    private void SetupMap() {
        if (googleMap == null) {
            try {
                mapView.getMapAsync(this);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Makes the maps row open whatever app handles a geo URI built from the raw lat and lon text,
     * for example lat 12.5 and lon -3.25 give geo:12.5,-3.25.
     */
    public void refreshMapSection() {
        LinearLayout launchNativeMapsButton_layout = (LinearLayout) findViewById( R.id.tournament_profile_launchNativeMapsButton_layout );
        if (launchNativeMapsButton_layout != null) {
            launchNativeMapsButton_layout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    String geoString = "geo:" + lat + "," + lon;
                    try {
                        Uri geoUri = Uri.parse(geoString);

                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, geoUri);
                        // If no app takes the intent, startActivity throws and the catch below
                        // swallows it; the analytics event is then skipped, as it is recorded only
                        // after a successful start.
                        startActivity(mapIntent);

                        AnalyticsHelper.getInstance().recordActionView(Constants.ANALYTICS_PAGE_TOURNAMENT_PROFILE, "", "native_map", "", "");
                    }
                    catch (Exception e) {
                    }
                }
            } );
        }
    }

    /**
     * Labels the three navigation rows and makes each start its screen: teams and schedule get the
     * tournament id and short name, the web page gets web_url with the short name as toolbar
     * title, and each click records an analytics action after starting.
     */
    public void refreshMiddleSection() {
        TextView tv1 = (TextView) findViewById(R.id.tournament_profile_teams_text);
        if (tv1 != null) {
            tv1.setText("Teams");
        }
        TextView tv2 = (TextView) findViewById(R.id.tournament_profile_schedule_text);
        if (tv2 != null) {
            tv2.setText("Schedule");
        }
        TextView tv3 = (TextView) findViewById(R.id.tournament_profile_webpage_text);
        if (tv3 != null) {
            tv3.setText("Web Page");
        }
        LinearLayout teams_layout = (LinearLayout) findViewById( R.id.tournament_profile_teams_layout );
        if (teams_layout != null) {
            teams_layout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    Intent intent = new Intent(TournamentProfileActivity.this, TournamentTeamsActivity.class);
                    intent.putExtra("tournament_id", tournament_id);
                    intent.putExtra("displayas_short", displayas_short);
                    startActivity(intent);
                    AnalyticsHelper.getInstance().recordActionView(Constants.ANALYTICS_PAGE_TOURNAMENT_PROFILE, "", "teams", "", "");
                }
            } );
        }
        LinearLayout schedule_layout = (LinearLayout) findViewById( R.id.tournament_profile_schedule_layout );
        if (schedule_layout != null) {
            schedule_layout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    Intent intent = new Intent(TournamentProfileActivity.this, TournamentScheduleActivity.class);
                    intent.putExtra("tournament_id", tournament_id);
                    intent.putExtra("displayas_short", displayas_short);
                    startActivity(intent);
                    AnalyticsHelper.getInstance().recordActionView(Constants.ANALYTICS_PAGE_TOURNAMENT_PROFILE, "", "schedule", "", "");
                }
            } );
        }
        LinearLayout webpage_layout = (LinearLayout) findViewById( R.id.tournament_profile_webpage_layout );
        if (webpage_layout != null) {
            webpage_layout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    Intent intent = new Intent(TournamentProfileActivity.this, WebViewActivity.class);
                    intent.putExtra("web_url", web_url);
                    intent.putExtra("web_toolbar_title", displayas_short);
                    startActivity(intent);
                    AnalyticsHelper.getInstance().recordActionView(Constants.ANALYTICS_PAGE_TOURNAMENT_PROFILE, "", "web", "", "");
                }
            } );
        }
    }

    /**
     * Shows the phone and email text and makes the rows act on them: the phone row asks for
     * confirmation before dialling contact_phone_uri, the email row opens a mail composer
     * addressed to contact_email.
     */
    public void refreshContactSection() {
        TextView tv1 = (TextView) findViewById(R.id.tournament_profile_call_1_text);
        if (tv1 != null) {
            tv1.setText(contact_phone);
        }
        TextView tv3 = (TextView) findViewById(R.id.tournament_profile_email_1_text);
        if (tv3 != null) {
            tv3.setText(contact_email);
        }
        LinearLayout call_1_layout = (LinearLayout) findViewById( R.id.tournament_profile_call_1_layout );
        if (call_1_layout != null) {
            call_1_layout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    // The analytics event for the phone row is recorded when this prompt appears,
                    // whether or not the user then confirms the call.
                    AlertDialog.Builder builder = new AlertDialog.Builder(TournamentProfileActivity.this);
                    builder.setMessage("Call " + contact_phone + "?")
                            .setPositiveButton("Call", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        // ACTION_CALL dials at once and needs the call permission;
                                        // without it a SecurityException is thrown and caught, so
                                        // confirming does nothing.
                                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                                        callIntent.setData(Uri.parse(contact_phone_uri));
                                        startActivity(callIntent);
                                    } catch (SecurityException ex) {
                                    }
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // do nothing - just dismiss
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();

                    AnalyticsHelper.getInstance().recordActionView(Constants.ANALYTICS_PAGE_TOURNAMENT_PROFILE, "", "phone_1", "", "");
                }
            } );
        }
        LinearLayout email_1_layout = (LinearLayout) findViewById( R.id.tournament_profile_email_1_layout );
        if (email_1_layout != null) {
            email_1_layout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                    // EXTRA_EMAIL takes an array of addresses, here holding only the contact
                    // address, while contact_email_uri goes in as the subject.
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { contact_email });
                    intent.putExtra(Intent.EXTRA_SUBJECT, contact_email_uri);
                    // Checking for a handler first keeps startActivity from throwing when no mail
                    // app exists; in that case the tap does nothing and no analytics event is
                    // sent.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                        AnalyticsHelper.getInstance().recordActionView(Constants.ANALYTICS_PAGE_TOURNAMENT_PROFILE, "", "email_1", "", "");
                    }
                }
            } );
        }
    }
}
