// Stand-in for Google Play services' client library (the Play services host program and Google's
// servers don't run here): only the members this app calls.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
