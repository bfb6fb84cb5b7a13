// Stand-in for Google Play services' maps client (a renderer and Google's servers, which don't run
// here): only the members this app calls. The view shows the map in the Web Mercator projection,
// at the camera's scale around its centre: longitude runs west to east across the width, Mercator
// latitude north to south down the height.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public class Projection {

    private final double centerX;
    private final double centerY;
    private final double scale;
    private final int width;
    private final int height;

    Projection(double centerX, double centerY, double scale, int width, int height) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    static double latitude(double mercatorY) {
        return Math.toDegrees(2 * Math.atan(Math.exp(mercatorY)) - Math.PI / 2);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, 0))));
    }

    public Point toScreenLocation(LatLng location) {
        double x = width / 2.0 + (Math.toRadians(location.longitude) - centerX) * scale;
        double y = height / 2.0 - (mercatorY(location.latitude) - centerY) * scale;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(latitude(centerY - (point.y - height / 2.0) / scale),
                Math.toDegrees(centerX + (point.x - width / 2.0) / scale));
    }
}
