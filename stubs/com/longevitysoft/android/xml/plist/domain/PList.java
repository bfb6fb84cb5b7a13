// Stand-in for the longevitysoft Android plist library, which no registry serves: only the members
// this app calls. The parsing is handed on to dd-plist.
package com.longevitysoft.android.xml.plist.domain;

public class PList {

    private final PListObject rootElement;

    public PList(PListObject rootElement) {
        this.rootElement = rootElement;
    }

    public PListObject getRootElement() {
        return rootElement;
    }
}
