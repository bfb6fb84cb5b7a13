/*
 * Names a group of Taxonomy entries and holds their list, which stays null until setTaxonomies is
 * called; LocationResponse carries a list of these.
 */
package com.raldeto.trelleborg.printingSolutions.model.DealerModels;

import java.util.List;

public class TaxonomyDomain {

    private String Name;
    private List<Taxonomy> Taxonomies = null;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public List<Taxonomy> getTaxonomies() {
        return Taxonomies;
    }

    public void setTaxonomies(List<Taxonomy> taxonomies) {
        this.Taxonomies = taxonomies;
    }

}
