/*
 * Holds a single NoResults string from a location response, stored and returned as given.
 */
package com.raldeto.trelleborg.printingSolutions.model.DealerModels;

public class Language {

    private String NoResults;

    public String getNoResults() {
        return NoResults;
    }

    public void setNoResults(String noResults) {
        this.NoResults = noResults;
    }

}
