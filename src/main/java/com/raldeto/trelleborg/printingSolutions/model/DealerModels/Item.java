/*
 * Holds one entry of a location result. It carries a title, contact details, email, coordinates,
 * five address lines and an address country, plus linked business areas, countries, phone numbers
 * and a website. It also carries bookkeeping strings such as id, display name, template name,
 * taxonomies and an update value. LocationResponse holds these entries in its Items list. Getters
 * return the stored references directly and setters replace them without copying or checking, so
 * changing a returned list changes the item's own list.
 */
package com.raldeto.trelleborg.printingSolutions.model.DealerModels;

import java.util.List;

public class Item {
    private String Title;
    private String ContactInfo;
    private String Email;
    /**
     * Website is a nested object rather than a string; the link text itself sits in its Url field.
     */
    private Website Website;
    /**
     * The elements are untyped Objects, so callers must cast whatever the list holds; the list
     * starts null, so getIndustry returns null until a list is set.
     */
    private List<Object> Industry = null;
    /**
     * Longitude and Latitude are primitive doubles, so an item that never had coordinates set
     * reports 0.0 for both rather than null.
     */
    private double Longitude;
    private double Latitude;
    /**
     * Like every list field here, this starts null rather than empty, so callers must null-check
     * before iterating.
     */
    private List<BusinessArea> BusinessArea = null;
    private List<Country> Countries = null;
    private String Image;
    /**
     * Url is an untyped Object, unlike the String Url inside Website, so it needs a cast before
     * use.
     */
    private Object Url;
    private List<PhoneNumber> PhoneNumbers = null;
    /**
     * Unlike PhoneNumbers, which are typed, fax numbers are kept as untyped Objects.
     */
    private List<Object> FaxNumbers = null;
    /**
     * Address1 to Address5 are independent strings; none is required, and any of them may be null.
     */
    private String Address1;
    private String Address2;
    private String Address3;
    private String Address4;
    private String Address5;
    /**
     * A single AddressCountry, separate from the Countries list above.
     */
    private AddressCountry AddressCountry;
    /**
     * Untyped; nothing in this class relates it to AddressCountry.
     */
    private Object CountryAddressReference;
    /**
     * Taxonomies is one plain string here, unlike the structured Taxonomy lists in
     * LocationResponse.
     */
    private String Taxonomies;
    private String DisplayName;
    private String Id;
    private String TemplateName;
    /**
     * Kept as raw text; nothing here parses it into a time value.
     */
    private String Updated;
    /**
     * Untyped, so ordering by it needs a cast and a comparison supplied by the caller.
     */
    private Object SortOrder;
    private String SearchResultType;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getContactInfo() {
        return ContactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.ContactInfo = contactInfo;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public Website getWebsite() {
        return Website;
    }

    public void setWebsite(Website website) {
        this.Website = website;
    }

    public List<Object> getIndustry() {
        return Industry;
    }

    public void setIndustry(List<Object> industry) {
        this.Industry = industry;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        this.Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        this.Latitude = latitude;
    }

    public List<BusinessArea> getBusinessArea() {
        return BusinessArea;
    }

    public void setBusinessArea(List<BusinessArea> businessArea) {
        this.BusinessArea = businessArea;
    }

    public List<Country> getCountries() {
        return Countries;
    }

    public void setCountries(List<Country> countries) {
        this.Countries = countries;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    public Object getUrl() {
        return Url;
    }

    public void setUrl(Object url) {
        this.Url = url;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return PhoneNumbers;
    }

    public void setPhoneNumbers(List<PhoneNumber> phoneNumbers) {
        this.PhoneNumbers = phoneNumbers;
    }

    public List<Object> getFaxNumbers() {
        return FaxNumbers;
    }

    public void setFaxNumbers(List<Object> faxNumbers) {
        this.FaxNumbers = faxNumbers;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        this.Address1 = address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String address2) {
        this.Address2 = address2;
    }

    public String getAddress3() {
        return Address3;
    }

    public void setAddress3(String address3) {
        this.Address3 = address3;
    }

    public String getAddress4() {
        return Address4;
    }

    public void setAddress4(String address4) {
        this.Address4 = address4;
    }

    public String getAddress5() {
        return Address5;
    }

    public void setAddress5(String address5) {
        this.Address5 = address5;
    }

    /**
     * The fully qualified name refers to the model class AddressCountry, not to the field of the
     * same name.
     */
    public com.raldeto.trelleborg.printingSolutions.model.DealerModels.AddressCountry getAddressCountry() {
        return AddressCountry;
    }

    public void setAddressCountry(com.raldeto.trelleborg.printingSolutions.model.DealerModels.AddressCountry country) {
        this.AddressCountry = country;
    }

    public Object getCountryAddressReference() {
        return CountryAddressReference;
    }

    public void setCountryAddressReference(Object countryAddressReference) {
        this.CountryAddressReference = countryAddressReference;
    }

    public String getTaxonomies() {
        return Taxonomies;
    }

    public void setTaxonomies(String taxonomies) {
        this.Taxonomies = taxonomies;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        this.DisplayName = displayName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getTemplateName() {
        return TemplateName;
    }

    public void setTemplateName(String templateName) {
        this.TemplateName = templateName;
    }

    public String getUpdated() {
        return Updated;
    }

    public void setUpdated(String updated) {
        this.Updated = updated;
    }

    public Object getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(Object sortOrder) {
        this.SortOrder = sortOrder;
    }

    public String getSearchResultType() {
        return SearchResultType;
    }

    public void setSearchResultType(String searchResultType) {
        this.SearchResultType = searchResultType;
    }

}
