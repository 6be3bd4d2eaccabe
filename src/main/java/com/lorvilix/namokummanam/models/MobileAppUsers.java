/*
 * Describes one app user together with where that user sits in a set of area ids, as a mutable
 * holder whose sixteen public fields are also reachable through getters and setters. The
 * constructor takes every field positionally, so callers must keep the argument order exactly;
 * several adjacent parameters share the type Double, and swapping two of them compiles without
 * complaint. The area ids are boxed Doubles, so any of them may be null, while UserId and
 * AllowSave are primitives that default to 0 and false.
 */
package com.lorvilix.namokummanam.models;

public class MobileAppUsers {
    public double UserId;
    public String Application;
    public String MobileNumber;
    public String Name;
    public String Status;
    public boolean AllowSave;
    /**
     * PCId through PageInchargeId are each nullable; code that reads one into a double must check
     * for null first, or unboxing throws NullPointerException.
     */
    public Double PCId;
    public Double LACId;
    public Double PanchayathId;
    public Double SakthiKendraId;
    public Double PageInchargeId;
    public String LevelName;
    public Double PollingStationId;
    /**
     * Kept as one unparsed String; no format is enforced here.
     */
    public String PageNumbers;
    /**
     * FromSerialNo and ToSerialNo are stored independently. Nothing checks that both are set or
     * that FromSerialNo is not greater than ToSerialNo.
     */
    public Integer FromSerialNo;
    public Integer ToSerialNo;

    /**
     * userId is primitive, so a null Double passed for it throws NullPointerException at the call,
     * while every other id argument accepts null. The id arguments run PCId, LACId, panchayathId,
     * sakthiKendraId, pageInchargeId, then levelName, then pollingStationId, and any reordering
     * must match that sequence.
     */
    public MobileAppUsers(double userId, String application, String mobileNumber,
                          String name, String status, boolean allowSave, Double PCId, Double LACId, Double panchayathId,
                          Double sakthiKendraId, Double pageInchargeId, String levelName,
                          Double pollingStationId, String pageNumbers, Integer fromSerialNo, Integer toSerialNo) {
        UserId = userId;
        Application = application;
        MobileNumber = mobileNumber;
        Name = name;
        Status = status;
        AllowSave = allowSave;
        this.PCId = PCId;
        this.LACId = LACId;
        PanchayathId = panchayathId;
        SakthiKendraId = sakthiKendraId;
        PageInchargeId = pageInchargeId;
        LevelName = levelName;
        PollingStationId = pollingStationId;
        PageNumbers = pageNumbers;
        FromSerialNo = fromSerialNo;
        ToSerialNo = toSerialNo;
    }

    public double getUserId() {
        return UserId;
    }

    public void setUserId(double userId) {
        UserId = userId;
    }

    public String getApplication() {
        return Application;
    }

    public void setApplication(String application) {
        Application = application;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public boolean isAllowSave() {
        return AllowSave;
    }

    public void setAllowSave(boolean allowSave) {
        AllowSave = allowSave;
    }

    public Double getPCId() {
        return PCId;
    }

    public void setPCId(Double PCId) {
        this.PCId = PCId;
    }

    public Double getLACId() {
        return LACId;
    }

    public void setLACId(Double LACId) {
        this.LACId = LACId;
    }

    public Double getPanchayathId() {
        return PanchayathId;
    }

    public void setPanchayathId(Double panchayathId) {
        PanchayathId = panchayathId;
    }

    public Double getSakthiKendraId() {
        return SakthiKendraId;
    }

    public void setSakthiKendraId(Double sakthiKendraId) {
        SakthiKendraId = sakthiKendraId;
    }

    public Double getPageInchargeId() {
        return PageInchargeId;
    }

    public void setPageInchargeId(Double pageInchargeId) {
        PageInchargeId = pageInchargeId;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public Double getPollingStationId() {
        return PollingStationId;
    }

    public void setPollingStationId(Double pollingStationId) {
        PollingStationId = pollingStationId;
    }

    public String getPageNumbers() {
        return PageNumbers;
    }

    public void setPageNumbers(String pageNumbers) {
        PageNumbers = pageNumbers;
    }

    public Integer getFromSerialNo() {
        return FromSerialNo;
    }

    public void setFromSerialNo(Integer fromSerialNo) {
        FromSerialNo = fromSerialNo;
    }

    public Integer getToSerialNo() {
        return ToSerialNo;
    }

    public void setToSerialNo(Integer toSerialNo) {
        ToSerialNo = toSerialNo;
    }
}
