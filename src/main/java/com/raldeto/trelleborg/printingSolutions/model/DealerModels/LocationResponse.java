/*
 * Top-level result of a location lookup. It carries a total count, a Long and Lat coordinate pair,
 * a default marker id, taxonomy domains, a Language block and the list of Items. TotalItems is set
 * separately from Items, so nothing here keeps it equal to the size of that list.
 */
package com.raldeto.trelleborg.printingSolutions.model.DealerModels;

import java.util.List;

public class LocationResponse {

    private int TotalItems;
    /**
     * Long and Lat are primitive doubles, so a response whose centre was never set reads 0.0 for
     * both.
     */
    private double Long;
    private double Lat;
    private String DefaultMarkerId;
    /**
     * Both lists start null rather than empty until their setters are called.
     */
    private List<TaxonomyDomain> TaxonomyDomains = null;
    private Language Language;
    private List<Item> Items = null;

    public int getTotalItems() {
        return TotalItems;
    }

    public void setTotalItems(int totalItems) {
        this.TotalItems = totalItems;
    }

    public double getLong() {
        return Long;
    }

    public void setLong(double apiLong) {
        this.Long = apiLong;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double apiLat) {
        this.Lat = apiLat;
    }

    public String getDefaultMarkerId() {
        return DefaultMarkerId;
    }

    public void setDefaultMarkerId(String defaultMarkerId) {
        this.DefaultMarkerId = defaultMarkerId;
    }

    public List<TaxonomyDomain> getTaxonomyDomains() {
        return TaxonomyDomains;
    }

    public void setTaxonomyDomains(List<TaxonomyDomain> taxonomyDomains) {
        this.TaxonomyDomains = taxonomyDomains;
    }

    public com.raldeto.trelleborg.printingSolutions.model.DealerModels.Language getLanguage() {
        return Language;
    }

    public void setLanguage(com.raldeto.trelleborg.printingSolutions.model.DealerModels.Language language) {
        Language = language;
    }

    public List<Item> getItems() {
        return Items;
    }

    public void setItems(List<Item> items) {
        this.Items = items;
    }

}
