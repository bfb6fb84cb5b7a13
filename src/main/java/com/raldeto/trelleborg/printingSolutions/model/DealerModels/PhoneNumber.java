package com.raldeto.trelleborg.printingSolutions.model.DealerModels;

/**
 * One phone number of an Item. The field name is the JSON key, as in the other DealerModels.
 */
public class PhoneNumber {

    private String PhoneNumber;

    public String getPhoneNumber() {
        return PhoneNumber;
    }
}
