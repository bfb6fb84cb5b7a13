// Stand-in for the longevitysoft Android plist library, which no registry serves: only the members
// this app calls. The parsing is handed on to dd-plist.
package com.longevitysoft.android.xml.plist;

import com.dd.plist.PropertyListParser;

import java.io.InputStream;

public class PListXMLParser {

    private PListXMLHandler handler;

    public void setHandler(PListXMLHandler handler) {
        this.handler = handler;
    }

    /**
     * Parses the property list and hands it to the handler.
     */
    public void parse(InputStream in) throws Exception {
        handler.setRoot(PropertyListParser.parse(in));
    }
}
