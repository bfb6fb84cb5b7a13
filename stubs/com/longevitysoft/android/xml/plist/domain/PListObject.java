// Stand-in for the longevitysoft Android plist library, which no registry serves: only the members
// this app calls. The parsing is handed on to dd-plist.
package com.longevitysoft.android.xml.plist.domain;

/**
 * A value of a property list.
 */
public abstract class PListObject {
}
