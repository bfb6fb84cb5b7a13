/*
 * Static helpers: haversine distance in metres, drawable lookup by name, a connectivity check and
 * a short toast.
 */
package com.raldeto.trelleborg.printingSolutions.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class Util {

    /**
     * A mean Earth radius; using metres makes distFrom return metres.
     */
    private static final double EARTH_RADIUS_MT = 6371000;

    /**
     * Great-circle distance in metres between two points given in degrees (haversine formula).
     */
    public static double distFrom(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        // a is the squared half-chord between the points. For two equator points one degree of
        // longitude apart, a is about 7.6e-5, and the result is about 111195 m.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return EARTH_RADIUS_MT * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The id of the drawable with this name, or 0 when the app has none.
     */
    public static int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which is reported as
        // offline.
        return netInfo != null && netInfo.isConnected();
    }

    public static void toast(String message, Context context) {
        // The message comes first here, unlike Toast.makeText, which takes the context first.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
