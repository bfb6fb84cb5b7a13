// Stand-in for Google Play services' client library (the Play services host program and Google's
// servers don't run here): only the members this app calls. An API a client connects to.
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
