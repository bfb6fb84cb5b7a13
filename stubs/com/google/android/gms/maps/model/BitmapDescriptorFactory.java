// Stand-in for Google Play services' maps client (a renderer and Google's servers, which don't run
// here): only the members this app calls.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    public static final float HUE_AZURE = 210.0f;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
