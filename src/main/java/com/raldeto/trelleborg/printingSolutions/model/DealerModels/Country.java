/*
 * Holds one text and value pair for a country, stored and returned as given; Item keeps a list of
 * these.
 */
package com.raldeto.trelleborg.printingSolutions.model.DealerModels;

public class Country {

    private String ItemText;
    private String ItemValue;

    public String getItemText() {
        return ItemText;
    }

    public void setItemText(String itemText) {
        this.ItemText = itemText;
    }

    public String getItemValue() {
        return ItemValue;
    }

    public void setItemValue(String itemValue) {
        this.ItemValue = itemValue;
    }

}
