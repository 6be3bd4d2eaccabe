/*
 * Describes one voter record: identity fields such as EpicNumber, Name, RelationName and
 * HouseName, placement by PollingStationId, an optional PageInchargeId and SerialNumber, personal
 * details, a LatestGrade and whether the voter has Voted. It is a mutable holder with seventeen
 * public fields, each also reachable through a getter and setter, filled by one positional
 * constructor. VoterId and PollingStationId are primitive doubles; the other numeric fields and
 * Voted are boxed, so they can be null.
 */
package com.lorvilix.namokummanam.models;

public class Voter {
    public double VoterId;
    public String EpicNumber;
    public String Name;
    public String RelationName;
    public String HouseName;
    /**
     * Boxed Integer, so an unset serial number is null rather than 0; compare it with equals, or
     * unbox it only after a null check.
     */
    public Integer SerialNumber;
    public String Status;
    public double PollingStationId;
    /**
     * May be null where no page incharge is linked, unlike PollingStationId above, which always
     * holds a number.
     */
    public Double PageInchargeId;
    /**
     * Stored with no range check; a null Age unboxed into an int throws NullPointerException.
     */
    public Integer Age;
    public String Mobile;
    public String Job;
    public String Caste;
    public String Gender;
    public String Religion;
    public String LatestGrade;
    /**
     * A boxed Boolean has three states: true, false and null. A null Voted used directly in an if
     * condition throws NullPointerException, so test it with Boolean.TRUE.equals(Voted).
     */
    public Boolean Voted;

    /**
     * String and Integer parameters alternate in a fixed order, so each argument must match its
     * slot. For example, the seventh is status and the eighth is the primitive pollingStationId,
     * which rejects null.
     */
    public Voter(double voterId, String epicNumber, String name, String relationName,
                 String houseName, Integer serialNumber, String status, double pollingStationId,
                 Double pageInchargeId, Integer age, String mobile, String job, String caste,
                 String gender, String religion, String latestGrade, Boolean voted) {
        VoterId = voterId;
        EpicNumber = epicNumber;
        Name = name;
        RelationName = relationName;
        HouseName = houseName;
        SerialNumber = serialNumber;
        Status = status;
        PollingStationId = pollingStationId;
        PageInchargeId = pageInchargeId;
        Age = age;
        Mobile = mobile;
        Job = job;
        Caste = caste;
        Gender = gender;
        Religion = religion;
        LatestGrade = latestGrade;
        Voted = voted;
    }

    public double getVoterId() {
        return VoterId;
    }

    public void setVoterId(double voterId) {
        VoterId = voterId;
    }

    public String getEpicNumber() {
        return EpicNumber;
    }

    public void setEpicNumber(String epicNumber) {
        EpicNumber = epicNumber;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRelationName() {
        return RelationName;
    }

    public void setRelationName(String relationName) {
        RelationName = relationName;
    }

    public String getHouseName() {
        return HouseName;
    }

    public void setHouseName(String houseName) {
        HouseName = houseName;
    }

    public Integer getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(Integer serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public double getPollingStationId() {
        return PollingStationId;
    }

    public void setPollingStationId(double pollingStationId) {
        PollingStationId = pollingStationId;
    }

    public Double getPageInchargeId() {
        return PageInchargeId;
    }

    public void setPageInchargeId(Double pageInchargeId) {
        PageInchargeId = pageInchargeId;
    }

    public Integer getAge() {
        return Age;
    }

    public void setAge(Integer age) {
        Age = age;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getJob() {
        return Job;
    }

    public void setJob(String job) {
        Job = job;
    }

    public String getCaste() {
        return Caste;
    }

    public void setCaste(String caste) {
        Caste = caste;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getReligion() {
        return Religion;
    }

    public void setReligion(String religion) {
        Religion = religion;
    }

    public String getLatestGrade() {
        return LatestGrade;
    }

    public void setLatestGrade(String latestGrade) {
        LatestGrade = latestGrade;
    }

    public Boolean getVoted() {
        return Voted;
    }

    public void setVoted(Boolean voted) {
        Voted = voted;
    }
}
