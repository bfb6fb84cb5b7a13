/*
 * Holds one taxonomy entry made of ID, Name, Text and ItemValue strings; TaxonomyDomain groups a
 * list of these under a name.
 */
package com.raldeto.trelleborg.printingSolutions.model.DealerModels;

public class Taxonomy {

    private String ID;
    private String Name;
    private String Text;
    private String ItemValue;

    public String getID() {
        return ID;
    }

    /**
     * The parameter has the same name as the field ID, so the this. prefix is what makes the
     * assignment reach the field.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getItemValue() {
        return ItemValue;
    }

    public void setItemValue(String itemValue) {
        ItemValue = itemValue;
    }
}
