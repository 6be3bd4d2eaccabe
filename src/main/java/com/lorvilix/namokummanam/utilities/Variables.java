/*
 * Holds app-wide static state and small UI helpers. The user's ids, level details, device id,
 * token and mobile number live in mutable static fields that other classes read directly; for
 * example, NamoMessagingService builds its token update from them. The ids start at -1 until they
 * are set. Fixed values give the application names, the package id and the server base URL. Static
 * helpers show a styled toast, show a one-button dialog and hide the keyboard, and two nested
 * classes carry polling station and campaign voter records.
 */
package com.lorvilix.namokummanam.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilix.namokummanam.R;

public final class Variables {

    /**
     * -1 marks that no user or level id has been set, the same value SharedPrefManager returns
     * when no id is stored.
     */
    public static double USER_ID = -1;
    public static double LEVEL_ID = -1;
    public static String LEVEL;
    public static String LEVEL_NAME;
    public static String LEVEL_NAME_ML;
    public static String USER_NAME;

    public static String DEVICE_ID;
    public static String TOKEN;
    public static String MOBILE_NUMBER;

    public static int getAppVersion(Context context) {
        int versionCode = 0;
        try {
            // The lookup is for this app's own package name, so the result is the versionCode of
            // the installed build.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            Log.e("#getAppVersion()#", "I never expected this! Going down, going down!" + e);
            // The checked exception is rethrown unchecked, so callers need no try block, and a
            // failed lookup propagates instead of returning 0.
            throw new RuntimeException(e);
        }
        return versionCode;
    }

    public final static String APPLICATION= "NAMOKUMMANAM";
    public final static String APPLICATION_NAME= "NAMO KUMMANAM";
    /**
     * Base URL for the Retrofit clients built elsewhere; Retrofit requires it to end with a slash.
     * It is not final, so it can be changed at run time.
     */
    public static String API_URL="https://api.campaign.example/api/";

    public static boolean APP_ACTIVE=true;

    public static String APP_ID="com.lorvilix.namokummanam";

    public static boolean ALLOW_SAVE=true;



    public  static void ShowToast(Activity activity,String message)
    {

        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
        // getView can return null, as it does for text toasts on newer Android releases; the toast
        // is then shown with the platform's default look.
        if (toast.getView() != null) {
            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
            TextView tv = toast.getView().findViewById(android.R.id.message);
            tv.setTypeface(null,Typeface.BOLD);
            // Setting the size in density-independent units keeps the text about the same physical
            // size on screens of different density.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
            tv.setTextColor(Color.WHITE);
        }
        toast.show();

    }

    public static void showOkDialog(Context context, String title, String message) {
        AlertDialog.Builder builder;
        final AlertDialog alert;
        // On Lollipop and later, the platform Material alert theme is applied; on earlier
        // releases, the dialog takes its theme from the given context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setMessage(message);
        builder.setTitle(title);
        // The listener can stay empty because an AlertDialog button dismisses the dialog by itself
        // after the click.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) { }
        });
        alert = builder.create();
        alert.show();

    }

    public static void dismissKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (activity.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(), 0);
    }



    /**
     * A non-static inner class, so creating one needs an enclosing Variables instance, for example
     * variables.new PollingStations(...).
     */
    public class PollingStations {

        public double PollingStationId;
        public int BoothNumber;
        public String PollingStationName;
        public int Voters;

        public PollingStations(double pollingStationId, int boothNumber, String pollingStationName, int voters) {
            PollingStationId = pollingStationId;
            BoothNumber = boothNumber;
            PollingStationName = pollingStationName;
            Voters = voters;
        }

        public double getPollingStationId() {
            return PollingStationId;
        }

        public void setPollingStationId(double pollingStationId) {
            PollingStationId = pollingStationId;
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

        public int getVoters() {
            return Voters;
        }

        public void setVoters(int voters) {
            Voters = voters;
        }
    }

    /**
     * Like PollingStations, this is a non-static inner class, so an enclosing Variables instance
     * is needed to construct it.
     */
    public class CampaignVoters {

        public double VoterId;
        /**
         * VisitId and SerialNumber are boxed so they can hold null, whereas the primitive VoterId
         * and UserId always hold a number.
         */
        public Double VisitId;
        public Integer SerialNumber;
        public String EpicNumber;
        public String Name;
        public String Grade;
        public String GradeString;
        public String VisitedDate;
        public boolean Voted;
        public double UserId;

        public CampaignVoters(double voterId, Double visitId, Integer serialNumber, String epicNumber, String name, String grade, String gradeString, String visitedDate, boolean voted, double userId) {
            VoterId = voterId;
            VisitId = visitId;
            SerialNumber = serialNumber;
            EpicNumber = epicNumber;
            Name = name;
            Grade = grade;
            GradeString = gradeString;
            VisitedDate = visitedDate;
            Voted = voted;
            UserId = userId;
        }

        public double getVoterId() {
            return VoterId;
        }

        public void setVoterId(double voterId) {
            VoterId = voterId;
        }

        public Double getVisitId() {
            return VisitId;
        }

        public void setVisitId(Double visitId) {
            VisitId = visitId;
        }

        public Integer getSerialNumber() {
            return SerialNumber;
        }

        public void setSerialNumber(Integer serialNumber) {
            SerialNumber = serialNumber;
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

        public String getGrade() {
            return Grade;
        }

        public void setGrade(String grade) {
            Grade = grade;
        }

        public String getGradeString() {
            return GradeString;
        }

        public void setGradeString(String gradeString) {
            GradeString = gradeString;
        }

        public String getVisitedDate() {
            return VisitedDate;
        }

        public void setVisitedDate(String visitedDate) {
            VisitedDate = visitedDate;
        }

        public boolean isVoted() {
            return Voted;
        }

        public void setVoted(boolean voted) {
            Voted = voted;
        }

        public double getUserId() {
            return UserId;
        }

        public void setUserId(double userId) {
            UserId = userId;
        }
    }

}
