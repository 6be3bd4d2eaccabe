/*
 * Holds one SakthiKendra entry, an id and two names, together with the Variables.PollingStations
 * list under it, as a mutable holder filled by the constructor.
 */
package com.lorvilix.namokummanam.models;

import com.lorvilix.namokummanam.utilities.Variables;

import java.util.List;

public class SakthikendraList {
    public double SakthiKendraId;
    public String SakthiKendraName;
    public String SakthiKendraName_ML;
    /**
     * The list is stored by reference: both the constructor and setPollingStations keep the
     * caller's list. Later changes to that list, or to the one returned by getPollingStations,
     * therefore show up here.
     */
    public List<Variables.PollingStations> PollingStations;

    /**
     * sakthiKendraId is a primitive double, so a null Double argument throws NullPointerException
     * at the call, while the two names and the list may be null.
     */
    public SakthikendraList(double sakthiKendraId, String sakthiKendraName, String sakthiKendraName_ML, List<Variables.PollingStations> pollingStations) {
        SakthiKendraId = sakthiKendraId;
        SakthiKendraName = sakthiKendraName;
        SakthiKendraName_ML = sakthiKendraName_ML;
        PollingStations = pollingStations;
    }

    public double getSakthiKendraId() {
        return SakthiKendraId;
    }

    public void setSakthiKendraId(double sakthiKendraId) {
        SakthiKendraId = sakthiKendraId;
    }

    public String getSakthiKendraName() {
        return SakthiKendraName;
    }

    public void setSakthiKendraName(String sakthiKendraName) {
        SakthiKendraName = sakthiKendraName;
    }

    public String getSakthiKendraName_ML() {
        return SakthiKendraName_ML;
    }

    public void setSakthiKendraName_ML(String sakthiKendraName_ML) {
        SakthiKendraName_ML = sakthiKendraName_ML;
    }

    public List<Variables.PollingStations> getPollingStations() {
        return PollingStations;
    }

    public void setPollingStations(List<Variables.PollingStations> pollingStations) {
        PollingStations = pollingStations;
    }
}
