/*
 * Holds one registration record as a mutable data holder. The constructor fills all nine fields in
 * one call, and each field is public and also reachable through a getter and setter pair, so both
 * routes read and write the same storage. Nothing is validated or copied: the Date passed in is
 * kept by reference, so later changes to that Date object show through getRegisteredTime.
 */
package com.lorvilix.namokummanam.models;

import java.util.Date;

public class AppRegisterModel {

    public double RegisterId;
    public double UserId;
    public String Token;
    public String DeviceId;
    public Date RegisteredTime;
    public String Status;
    public String MobileNumber;
    /**
     * Primitive int, so it reads as 0 when not set and can never be null, unlike OtpId below.
     */
    public int OTP;
    /**
     * Boxed Double, so it may be null; the constructor and setter store null as given.
     */
    public Double OtpId;


    /**
     * RegisterId and UserId are primitive doubles, so passing a null Double for either throws
     * NullPointerException while unboxing at the call, before any field is set.
     */
    public AppRegisterModel(double RegisterId, double UserId, String Token, String DeviceId, Date RegisteredTime, String Status, String MobileNumber, int OTP, Double OtpId) {
        this.RegisterId = RegisterId;
        this.UserId = UserId;
        this.Token = Token;
        this.DeviceId = DeviceId;
        this.RegisteredTime = RegisteredTime;
        this.Status = Status;
        this.MobileNumber = MobileNumber;
        this.OTP = OTP;
        this.OtpId = OtpId;
    }

    public double getRegisterId() {
        return RegisterId;
    }

    public void setRegisterId(double registerId) {
        RegisterId = registerId;
    }

    public double getUserId() {
        return UserId;
    }

    public void setUserId(double userId) {
        UserId = userId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public Date getRegisteredTime() {
        return RegisteredTime;
    }

    public void setRegisteredTime(Date registeredTime) {
        RegisteredTime = registeredTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public int getOTP() {
        return OTP;
    }

    public void setOTP(int OTP) {
        this.OTP = OTP;
    }

    public Double getOtpId() {
        return OtpId;
    }

    public void setOtpId(Double otpId) {
        OtpId = otpId;
    }
}
