// Stand-in for Google Play services' maps client (a renderer and Google's servers, which don't run
// here): only the members this app calls. A move of the camera that shows the given bounds in a
// view of width x height pixels, padding pixels in from each edge.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdate {

    final LatLngBounds bounds;
    final int width;
    final int height;
    final int padding;

    CameraUpdate(LatLngBounds bounds, int width, int height, int padding) {
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }
}
