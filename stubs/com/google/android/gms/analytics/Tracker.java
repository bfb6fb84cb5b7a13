// Stand-in for Google Analytics for Android (a client of Google's servers, which don't run here):
// the app only holds a field of this type.
package com.google.android.gms.analytics;

public class Tracker {
}
