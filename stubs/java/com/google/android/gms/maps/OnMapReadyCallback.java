// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback, which can't be had here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
