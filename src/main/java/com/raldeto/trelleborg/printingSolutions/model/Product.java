/*
 * Holds one catalogue product: its country, brand and segment ids, its name, two detail strings
 * and two Info lists, all fixed at construction.
 */
package com.raldeto.trelleborg.printingSolutions.model;

import java.util.List;

public class Product {

    private String id;
    private String id_country;
    private String id_brand;
    private String id_segment;
    private String name;
    /**
     * MainActivity shows these two as labelled lines and skips them when empty, so they must not
     * be null there.
     */
    private String key_performance;
    private String main_application;
    /**
     * Both lists are stored as passed, not copied, and MainActivity iterates each of them, so
     * neither may be null.
     */
    private List<Info> infos;
    private List<Info> addinfos;

    public Product(String id, String id_country, String id_brand, String id_segment, String name,
                   String key_performance, String main_application, List<Info> infos, List<Info> addinfos) {
        this.id = id;
        this.id_country = id_country;
        this.id_brand = id_brand;
        this.id_segment = id_segment;
        this.name = name;
        this.key_performance = key_performance;
        this.main_application = main_application;
        this.infos = infos;
        this.addinfos = addinfos;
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

    public String getId_segment() {
        return id_segment;
    }

    public String getName() {
        return name;
    }

    public String getKey_performance() {
        return key_performance;
    }

    public String getMain_application() {
        return main_application;
    }

    public List<Info> getInfos() {
        return infos;
    }

    public List<Info> getAddinfos() {
        return addinfos;
    }
}
