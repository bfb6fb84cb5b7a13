/*
 * Holds one dealer of the locator: five brand flags, contact details and coordinates, all fixed at
 * construction since there are no setters.
 */
package com.raldeto.trelleborg.printingSolutions.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * A dealer of the locator, with a flag for each brand it carries.
 */
public class Dealer {

    private String id;
    /**
     * Each of the five flags is true when the dealer carries that brand; they are read one by one
     * through the matching is getters.
     */
    private boolean roll;
    private boolean vulc;
    private boolean prin;
    private boolean flexo;
    private boolean sava;
    private String title;
    private String formatted_address;
    private String phone;
    private String email;
    private String website;
    /**
     * Kept as plain degrees and combined only in getLocation.
     */
    private double latitude;
    private double longitude;

    public Dealer(String id, boolean roll, boolean vulc, boolean prin, boolean flexo, boolean sava, String title,
                  String formatted_address, String phone, String email, String website, double latitude, double longitude) {
        this.id = id;
        this.roll = roll;
        this.vulc = vulc;
        this.prin = prin;
        this.flexo = flexo;
        this.sava = sava;
        this.title = title;
        this.formatted_address = formatted_address;
        this.phone = phone;
        this.email = email;
        this.website = website;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getId() {
        return id;
    }

    public boolean isRoll() {
        return roll;
    }

    public boolean isVulc() {
        return vulc;
    }

    public boolean isPrin() {
        return prin;
    }

    public boolean isFlexo() {
        return flexo;
    }

    public boolean isSava() {
        return sava;
    }

    public String getTitle() {
        return title;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Builds a new LatLng on every call; LatLng clamps latitude to the range -90 to 90 and wraps
     * longitude into -180 to 180.
     */
    public LatLng getLocation() {
        return new LatLng(latitude, longitude);
    }
}
