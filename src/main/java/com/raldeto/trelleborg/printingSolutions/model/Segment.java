/*
 * Holds one segment of a brand in a country; ProductsFragment copies all four fields into its
 * arguments and uses the three ids to select products.
 */
package com.raldeto.trelleborg.printingSolutions.model;

public class Segment {

    private String id;
    private String id_country;
    private String id_brand;
    private String name;

    public Segment(String id, String id_country, String id_brand, String name) {
        this.id = id;
        this.id_country = id_country;
        this.id_brand = id_brand;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getId_country() {
        return id_country;
    }

    public String getId_brand() {
        return id_brand;
    }

    public String getName() {
        return name;
    }
}
