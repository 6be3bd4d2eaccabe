/*
 * Keeps the user's session details in one private SharedPreferences file through a single shared
 * instance. saveDeviceToken writes the whole set at once, saveDefaultKhand changes only the level
 * id, and clearData wipes the file. Each getter opens the file again and reads one key, returning
 * null for a missing string and -1 for a missing id. The double ids are stored as the raw bits of
 * a long, because SharedPreferences has no double type, and are read back by reversing that
 * encoding.
 */
package com.lorvilix.namokummanam.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvilix.namokummanam.models.OTPInfo;

public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "NamoKummanamSharedPref";

    private static final String TAG_MOBILE = "mobile";
    private static final String TAG_LEVEL = "level";
    private static final String TAG_LEVELID = "levelid";
    private static final String TAG_LEVEL_NAME = "levelname";
    private static final String TAG_LEVEL_NAME_ML = "level_name_ml";
    private static final String TAG_TOKEN = "token";

    private static final String TAG_USER_ID = "karyakarthaid";
    private static final String TAG_USERNAME = "username";
    private static final String TAG_DEVICE_ID = "deviceid";
    /**
     * The context passed to the first getInstance call is the only one ever stored; later calls
     * ignore their argument, because the constructor runs just once.
     */
    private static SharedPrefManager mInstance;
    private static Context mCtx;

    private SharedPrefManager(Context context) {
        mCtx = context;
    }

    /**
     * synchronized so that two threads arriving here at the same moment cannot each create an
     * instance.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }

    //this method will store the user data in shared preferences
    public boolean saveDeviceToken(OTPInfo otpInfo, String deviceid, String token, String mobile) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TAG_TOKEN, token);
        editor.putString(TAG_MOBILE, mobile);
        // doubleToRawLongBits keeps every bit of the double, so an id such as 42.0 saved here is
        // read back as exactly 42.0 by getLevelId.
        editor.putLong(TAG_LEVELID, Double.doubleToRawLongBits(otpInfo.getLevelId()));
        editor.putString(TAG_LEVEL_NAME, otpInfo.getLevelName());
        editor.putString(TAG_LEVEL_NAME_ML, otpInfo.getLevelName_ML());
        editor.putString(TAG_LEVEL, otpInfo.getLevel());
        editor.putString(TAG_USERNAME, otpInfo.getUserName());
        editor.putLong(TAG_USER_ID, Double.doubleToRawLongBits(otpInfo.getUserId()));
        editor.putString(TAG_DEVICE_ID, deviceid);
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // getters see the new values immediately and the method returns true without waiting for
        // the write.
        editor.apply();
        return true;
    }

    //this method will store the default level id in shared preferences
    public boolean saveDefaultKhand(double levelId) {
        try {
            SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Only the level id is replaced; the token, mobile and user fields keep whatever was
            // saved before.
            editor.putLong(TAG_LEVELID, Double.doubleToRawLongBits(levelId));
            editor.apply();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }


    //this method will clear the shared preferences
    public boolean clearData() {
        try {
            SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // clear removes every key, so afterwards getMobile returns null and
            // NamoMessagingService skips token updates until details are saved again.
            editor.clear();
            editor.apply();
        } catch (Exception ex) {
            return false;

        }
        return true;
    }

    public String getToken() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TAG_TOKEN, null);
    }

    public String getMobile() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TAG_MOBILE, null);
    }

    //ids are kept as the bits of a double; one saved as a float by an earlier version is still read
    public double getLevelId() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // The raw map is checked first because getLong throws ClassCastException when the key
        // holds a Float.
        Object levelId = sharedPreferences.getAll().get(TAG_LEVELID);
        if (levelId instanceof Float) return (Float) levelId;
        // With no saved value, the default is the bit pattern of -1.0, which decodes back to -1.0
        // and matches the -1 that Variables uses for an unset id.
        return Double.longBitsToDouble(sharedPreferences.getLong(TAG_LEVELID, Double.doubleToRawLongBits(-1)));
    }

    public String getLevelName() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TAG_LEVEL_NAME, null);
    }

    public String getLevelName_ML() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TAG_LEVEL_NAME_ML, null);
    }

    public double getUserId() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        Object userId = sharedPreferences.getAll().get(TAG_USER_ID);
        // Uses the same Float check and -1.0 default as getLevelId, applied to the user id key.
        if (userId instanceof Float) return (Float) userId;
        return Double.longBitsToDouble(sharedPreferences.getLong(TAG_USER_ID, Double.doubleToRawLongBits(-1)));
    }

    public String getUserName() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TAG_USERNAME, null);
    }

    public String getLevel() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TAG_LEVEL, null);
    }

    public String getDeviceId() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TAG_DEVICE_ID, null);
    }
}
