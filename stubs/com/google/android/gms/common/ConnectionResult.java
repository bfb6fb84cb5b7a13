// Stand-in for Google Play services' client library (the Play services host program and Google's
// servers don't run here): only the members this app calls. Why a connection failed; this stand-in's
// connections don't fail.
package com.google.android.gms.common;

public class ConnectionResult {
}
