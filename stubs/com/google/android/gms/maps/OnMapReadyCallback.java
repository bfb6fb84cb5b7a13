// Stand-in for Google Play services' maps client (a renderer and Google's servers, which don't run
// here): only the members this app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
