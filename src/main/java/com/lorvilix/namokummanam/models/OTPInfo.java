/*
 * Links an OtpId to a user and to that user's level, described by Level, two names and LevelId.
 * Every field is set together by the constructor and may be changed later through the setters or
 * directly.
 */
package com.lorvilix.namokummanam.models;

public class OTPInfo {
    /**
     * OtpId, UserId and LevelId are primitive doubles here, unlike the nullable OtpId in
     * AppRegisterModel, so an absent value reads as 0 rather than null.
     */
    public double OtpId;
    public double UserId;
    public String UserName;
    /**
     * Level and LevelName are separate Strings; nothing keeps them consistent with each other or
     * with LevelId.
     */
    public String Level;
    public String LevelName;
    public String LevelName_ML;
    public double LevelId;

    public OTPInfo(double otpId, double userId, String userName, String level, String levelName, String levelName_ML, double levelId) {
        OtpId = otpId;
        UserId = userId;
        UserName = userName;
        Level = level;
        LevelName = levelName;
        LevelName_ML = levelName_ML;
        LevelId = levelId;
    }

    public double getOtpId() {
        return OtpId;
    }

    public void setOtpId(double otpId) {
        OtpId = otpId;
    }

    public double getUserId() {
        return UserId;
    }

    public void setUserId(double userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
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

    public double getLevelId() {
        return LevelId;
    }

    public void setLevelId(double levelId) {
        LevelId = levelId;
    }
}
