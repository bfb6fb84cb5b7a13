package com.raldeto.trelleborg.printingSolutions.model;

/**
 * A brand of a catalogue country, or of the dealer taxonomies, where id_country holds the
 * taxonomy id. res_logo names the brand's logo drawable.
 */
public class Brand {

    private String id;
    private String id_country;
    private String res_logo;
    private String background;
    private String brochure;

    public Brand(String id, String id_country, String res_logo, String background, String brochure) {
        this.id = id;
        this.id_country = id_country;
        this.res_logo = res_logo;
        this.background = background;
        this.brochure = brochure;
    }

    public String getId() {
        return id;
    }

    public String getId_country() {
        return id_country;
    }

    public String getRes_logo() {
        return res_logo;
    }

    public String getBrochure() {
        return brochure;
    }
}
