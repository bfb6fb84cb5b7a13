// Stand-in for the longevitysoft Android plist library, which no registry serves: only the members
// this app calls. The parsing is handed on to dd-plist.
package com.longevitysoft.android.xml.plist;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.longevitysoft.android.xml.plist.domain.Array;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PList;
import com.longevitysoft.android.xml.plist.domain.PListObject;

import java.util.Map;

/**
 * Receives the parsed property list from PListXMLParser and holds it as this library's domain
 * objects.
 */
public class PListXMLHandler {

    private PList plist;

    public PList getPlist() {
        return plist;
    }

    void setRoot(NSObject root) {
        plist = new PList(convert(root));
    }

    private static PListObject convert(NSObject object) {
        if (object instanceof NSArray) {
            Array array = new Array();
            for (NSObject item : ((NSArray) object).getArray())
                array.add(convert(item));
            return array;
        }
        if (object instanceof NSDictionary) {
            Dict dict = new Dict();
            for (Map.Entry<String, NSObject> entry : ((NSDictionary) object).entrySet())
                dict.getConfigMap().put(entry.getKey(), convert(entry.getValue()));
            return dict;
        }
        return new com.longevitysoft.android.xml.plist.domain.String(object.toString());
    }
}
