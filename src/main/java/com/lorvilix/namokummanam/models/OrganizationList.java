/*
 * Holds one organization entry: a numeric id plus name, place, district and type Strings. Each
 * value is set by the constructor and can be changed through the public fields or the setters.
 */
package com.lorvilix.namokummanam.models;

public class OrganizationList {
    /**
     * Primitive double, so an unset id reads as 0.0, and comparing ids with == needs the stored
     * double values to be exactly equal.
     */
    public double OrganizationId;
    public String OrganizationName;
    public String Place;
    public String District;
    /**
     * The field, the constructor parameter and the accessors all spell the name as
     * OrganiaztionType, so any code that looks it up by name must use that exact spelling.
     */
    public String OrganiaztionType;

    public OrganizationList(double organizationId, String organizationName, String place, String district, String organiaztionType) {
        OrganizationId = organizationId;
        OrganizationName = organizationName;
        Place = place;
        District = district;
        OrganiaztionType = organiaztionType;
    }

    public double getOrganizationId() {
        return OrganizationId;
    }

    public void setOrganizationId(double organizationId) {
        OrganizationId = organizationId;
    }

    public String getOrganizationName() {
        return OrganizationName;
    }

    public void setOrganizationName(String organizationName) {
        OrganizationName = organizationName;
    }

    public String getPlace() {
        return Place;
    }

    public void setPlace(String place) {
        Place = place;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getOrganiaztionType() {
        return OrganiaztionType;
    }

    public void setOrganiaztionType(String organiaztionType) {
        OrganiaztionType = organiaztionType;
    }
}
