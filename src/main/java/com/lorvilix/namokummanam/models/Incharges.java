/*
 * Groups a level's id and two names with the list of MobileAppUsers assigned to it; all four
 * values are stored as given by the constructor or the setters.
 */
package com.lorvilix.namokummanam.models;

import java.util.List;

public class Incharges {
    public double LevelId;
    public String LevelName;
    /**
     * Second name for the same level; nothing ties it to LevelName, so the two can differ or be
     * null independently.
     */
    public String LevelName_ML;
    public List<MobileAppUsers> Incharges;

    public Incharges(double levelId, String levelName, String levelName_ML, List<MobileAppUsers> incharges) {
        LevelId = levelId;
        LevelName = levelName;
        LevelName_ML = levelName_ML;
        Incharges = incharges;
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

    public String getLevelName_ML() {
        return LevelName_ML;
    }

    public void setLevelName_ML(String levelName_ML) {
        LevelName_ML = levelName_ML;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits made through it change this
     * object.
     */
    public List<MobileAppUsers> getIncharges() {
        return Incharges;
    }

    public void setIncharges(List<MobileAppUsers> incharges) {
        Incharges = incharges;
    }
}
