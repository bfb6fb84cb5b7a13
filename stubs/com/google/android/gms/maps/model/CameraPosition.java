// Stand-in for Google Play services' maps client (a renderer and Google's servers, which don't run
// here): only the members this app calls.
package com.google.android.gms.maps.model;

public class CameraPosition {

    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
