package com.raldeto.trelleborg.printingSolutions.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A catalogue country or a brochure region. A catalogue country keeps the brands the catalogue
 * lists for it; a brochure region has none.
 */
public class Country {

    private String id;
    private String name;
    private String brochure;
    private List<Brand> brands = new ArrayList<Brand>();

    public Country(String id, String name, String brochure) {
        this.id = id;
        this.name = name;
        this.brochure = brochure;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrochure() {
        return brochure;
    }

    public List<Brand> getBrands() {
        return brands;
    }

    public Brand getBrand(String idb) {
        for (Brand brand : brands)
            if (brand.getId().equals(idb))
                return brand;
        return null;
    }
}
