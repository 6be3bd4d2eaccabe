/*
 * Holds a set of counts for one level, identified by LevelId and LevelName: how many panchayaths,
 * sakthikendras, booths, assemblies and voters it has, plus the Strong, Supporter, Indipendent,
 * Anti and Voted counts. Every count is a boxed Integer, so any of them may be null and must be
 * checked before arithmetic.
 */
package com.lorvilix.namokummanam.models;

public class SummaryClass {
    public Integer Panchayaths;
    public Integer Sakthikendras;
    public Integer Booths;
    public Integer Voters;
    /**
     * Each count is stored exactly as given. The class does not check that Strong, Supporter,
     * Indipendent and Anti add up to Voters, or that Voted is at most Voters.
     */
    public Integer Strong;
    public Integer Supporter;
    public Integer Indipendent;
    public Integer Anti;
    /**
     * When deriving a share, guard against null and zero. For example, Voted 120 with Voters 400
     * gives 120 * 100 / 400 = 30 percent in integer math, but Voters 0 throws ArithmeticException
     * and a null Voters throws NullPointerException on unboxing.
     */
    public Integer Voted;
    public double LevelId;
    public String LevelName;
    /**
     * Declared last and passed as the final constructor argument, after LevelName.
     */
    public Integer Assemblies;

    /**
     * Twelve positional parameters, nine of them Integers in a row, so swapping two counts
     * compiles without error. LevelId is the only primitive parameter and rejects null.
     */
    public SummaryClass(Integer Panchayaths, Integer Sakthikendras, Integer Booths, Integer Voters,
                        Integer Strong, Integer Supporter, Integer Indipendent, Integer Anti,
                        Integer Voted, double LevelId, String LevelName, Integer Assemblies) {
        this.Panchayaths = Panchayaths;
        this.Sakthikendras = Sakthikendras;
        this.Booths = Booths;
        this.Voters = Voters;
        this.Strong = Strong;
        this.Supporter = Supporter;
        this.Indipendent = Indipendent;
        this.Anti = Anti;
        this.Voted = Voted;
        this.LevelId = LevelId;
        this.LevelName = LevelName;
        this.Assemblies = Assemblies;
    }

    public Integer getPanchayaths() {
        return Panchayaths;
    }

    public void setPanchayaths(Integer panchayaths) {
        Panchayaths = panchayaths;
    }

    public Integer getSakthikendras() {
        return Sakthikendras;
    }

    public void setSakthikendras(Integer sakthikendras) {
        Sakthikendras = sakthikendras;
    }

    public Integer getBooths() {
        return Booths;
    }

    public void setBooths(Integer booths) {
        Booths = booths;
    }

    public Integer getVoters() {
        return Voters;
    }

    public void setVoters(Integer voters) {
        Voters = voters;
    }

    public Integer getStrong() {
        return Strong;
    }

    public void setStrong(Integer strong) {
        Strong = strong;
    }

    public Integer getSupporter() {
        return Supporter;
    }

    public void setSupporter(Integer supporter) {
        Supporter = supporter;
    }

    public Integer getIndipendent() {
        return Indipendent;
    }

    public void setIndipendent(Integer indipendent) {
        Indipendent = indipendent;
    }

    public Integer getAnti() {
        return Anti;
    }

    public void setAnti(Integer anti) {
        Anti = anti;
    }

    public Integer getVoted() {
        return Voted;
    }

    public void setVoted(Integer voted) {
        Voted = voted;
    }

    public double getLevelId() {
        return LevelId;
    }

    public void setLevelId(double levelId) {
        LevelId = levelId;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public Integer getAssemblies() {
        return Assemblies;
    }

    public void setAssemblies(Integer assemblies) {
        Assemblies = assemblies;
    }
}
