/*
 * Describes one polling station with its parent PanchayathId, booth number, name, area, optional
 * SakthiKendraId and a voter count. All seven values come from one positional constructor and stay
 * mutable afterward.
 */
package com.lorvilix.namokummanam.models;

public class PollingBooth {
    public double PollingStationId;
    public double PanchayathId;
    /**
     * Primitive int, so an unset booth number reads as 0.
     */
    public int BoothNumber;
    public String PollingStationName;
    public String Area;
    /**
     * The only nullable field in the class: a booth may have no SakthiKendraId, so readers must
     * check for null before unboxing it.
     */
    public Double SakthiKendraId;
    /**
     * A plain int count held as given; nothing here keeps it in step with any list of Voter
     * objects.
     */
    public int Voters;

    /**
     * The parameters share the field names, so every assignment needs the this. prefix. Without
     * it, each line would assign a parameter to itself and leave the fields at their defaults.
     */
    public PollingBooth(double PollingStationId, double PanchayathId, int BoothNumber,
                        String PollingStationName, String Area, Double SakthiKendraId,
                        int Voters) {
        this.PollingStationId = PollingStationId;
        this.PanchayathId = PanchayathId;
        this.BoothNumber = BoothNumber;
        this.PollingStationName = PollingStationName;
        this.Area = Area;
        this.SakthiKendraId = SakthiKendraId;
        this.Voters = Voters;
    }

    public double getPollingStationId() {
        return PollingStationId;
    }

    public void setPollingStationId(double pollingStationId) {
        PollingStationId = pollingStationId;
    }

    public double getPanchayathId() {
        return PanchayathId;
    }

    public void setPanchayathId(double panchayathId) {
        PanchayathId = panchayathId;
    }

    public int getBoothNumber() {
        return BoothNumber;
    }

    public void setBoothNumber(int boothNumber) {
        BoothNumber = boothNumber;
    }

    public String getPollingStationName() {
        return PollingStationName;
    }

    public void setPollingStationName(String pollingStationName) {
        PollingStationName = pollingStationName;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public Double getSakthiKendraId() {
        return SakthiKendraId;
    }

    public void setSakthiKendraId(Double sakthiKendraId) {
        SakthiKendraId = sakthiKendraId;
    }

    public int getVoters() {
        return Voters;
    }

    public void setVoters(int voters) {
        Voters = voters;
    }
}
