// Stand-in for Google Play services' maps client (a renderer and Google's servers, which don't run
// here): only the members this app calls. The view shows its visible region linearly: west to
// east across its width, north to south down its height.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public class Projection {

    private final LatLngBounds region;
    private final int width;
    private final int height;

    Projection(LatLngBounds region, int width, int height) {
        this.region = region;
        this.width = width;
        this.height = height;
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(region);
    }

    public Point toScreenLocation(LatLng location) {
        double x = (location.longitude - region.southwest.longitude) / (region.northeast.longitude - region.southwest.longitude);
        double y = (region.northeast.latitude - location.latitude) / (region.northeast.latitude - region.southwest.latitude);
        return new Point((int) Math.round(x * width), (int) Math.round(y * height));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(region.northeast.latitude - (region.northeast.latitude - region.southwest.latitude) * point.y / height,
                region.southwest.longitude + (region.northeast.longitude - region.southwest.longitude) * point.x / width);
    }
}
