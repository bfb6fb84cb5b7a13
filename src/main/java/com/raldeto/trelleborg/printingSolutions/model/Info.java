package com.raldeto.trelleborg.printingSolutions.model;

/**
 * One key/value pair of a product's info or additional info.
 */
public class Info {

    private String key;
    private String value;

    public Info(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
