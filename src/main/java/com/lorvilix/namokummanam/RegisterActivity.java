/*
 * Runs a two-step phone registration: a mobile number is sent to get an OTP, then the OTP the user
 * types is sent with device details to register this install. The Get OTP click leads to
 * validateMobile, whose success stores the returned OTPInfo in data and swaps the mobile field for
 * the OTP field and Register button. The Register click passes data to register, which fetches a
 * Firebase instance-id token and only then posts an AppRegisterModel. The callbacks share the
 * fields Mobile, data, androidid and token, so Get OTP must succeed before Register can send
 * anything.
 */
package com.lorvilix.namokummanam;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilix.namokummanam.intrface.JsonPlaceHolderApi;
import com.lorvilix.namokummanam.models.AppRegisterModel;
import com.lorvilix.namokummanam.models.OTPInfo;
import com.lorvilix.namokummanam.utilities.SharedPrefManager;
import com.lorvilix.namokummanam.utilities.Variables;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisterActivity extends AppCompatActivity {
    EditText evMobile,evOTP;
    TextView tvMessae,tvUserLevel,tvlevel,tvUserName;
    /**
     * Filled only inside the Firebase completion listener in register, and then read by the nested
     * Retrofit callback.
     */
    String token = null;
    int appversion;
    String androidid;
    Button buttonRegister;
    Button btnGetOtp;
    /**
     * Captured in validateMobile and reused by register, so the number that is registered is the
     * one that asked for the OTP.
     */
    String  Mobile;
    /**
     * Null until a getOTP call returns a body, and replaced by each later successful call.
     */
    OTPInfo data;
    LinearLayout userinfoLayout;
    private JsonPlaceHolderApi jsonPlaceHolderApi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        evMobile = findViewById(R.id.evMobile);
        evOTP = findViewById(R.id.evOTP);
        tvMessae = findViewById(R.id.tvMessage);
        tvUserLevel = findViewById(R.id.tvUserLevel);
        tvlevel = findViewById(R.id.tvlevel);
        tvUserName = findViewById(R.id.tvUsername);
        userinfoLayout = findViewById(R.id.userinfoLayout);
        btnGetOtp = findViewById(R.id.buttonGetOtp);
        btnGetOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Variables.dismissKeyboard(RegisterActivity.this);
                // Only emptiness is checked here; any other text is sent to the server as typed.
                if(evMobile.getText().toString().isEmpty()){
                    evMobile.setError("Enter Mobile number");
                }else{
                    validateMobile();
                }
            }
        });

        buttonRegister = findViewById(R.id.buttonRegister);
        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    if(evOTP.getText().toString().isEmpty()){
                        evOTP.setError("Enter OTP");
                    }else{
                    // data is the OTPInfo from the last successful getOTP response, which supplies
                    // the user id and OTP id.
                    register(data);

                    }
                }
        });




        // Connect, read and write each allow five minutes, so a stalled request can keep the
        // non-cancelable dialog up for that long.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .build();

        // Gson maps JSON bodies to and from the model classes, with paths resolved against
        // Variables.API_URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Variables.API_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Built in onCreate, before either button can be clicked, because both click paths use
        // jsonPlaceHolderApi.
        jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

    }

    private void validateMobile() {
        // Not cancelable, so the user cannot interact until a callback dismisses it.
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();
        // Clears any message left by an earlier attempt.
        tvMessae.setText(null);
        Mobile = evMobile.getText().toString();
        Call<OTPInfo> call = jsonPlaceHolderApi.getOTP(Variables.APPLICATION,Mobile);
        call.enqueue(new Callback<OTPInfo>() {
            @Override
            public void onResponse(Call<OTPInfo> call, Response<OTPInfo> response) {

                // Dismissed first so that every path below leaves the screen usable.
                dialogue.dismiss();
                if (!response.isSuccessful()) {


                    // A 406 means the number is unknown; other error statuses show the HTTP reason
                    // phrase.
                    if(response.code()==406){
                        tvMessae.setText("Mobile Number not found in our database.");

                    }
                    else {
                        tvMessae.setText(response.message());
                    }
                    return;
                }
                // A successful response with an empty body leaves data null, and then the screen
                // does not change.
                data = response.body();


                if(data != null) {
                 // Moves the screen to the OTP step by hiding the request button and mobile field
                 // and showing the OTP field, the Register button and the user details.
                 btnGetOtp.setVisibility(View.GONE);
                    buttonRegister.setVisibility(View.VISIBLE);
                    evOTP.setVisibility(View.VISIBLE);
                    tvUserName.setText(data.getUserName());
                    tvUserLevel.setText(data.getLevelName().trim());
                    userinfoLayout.setVisibility(View.VISIBLE);
                    evMobile.setVisibility(View.GONE);

                    // The code is upper-cased and trimmed before matching, so a value like "ps "
                    // still selects the PS case.
                    String level = data.getLevel().toUpperCase().trim();
                    String levelName = "";
                    // PS and SK share one label, while PC, AC and PA each have their own; any
                    // other code gets the default label.
                    switch(level){
                        case "PS":
                        case "SK":
                            levelName = "\u0d2a\u0d4b\u0d33\u0d3f\u0d02\u0d17\u0d4d \u0d38\u0d4d\u0d31\u0d4d\u0d31\u0d47\u0d37\u0d7b:";
                            break;
                            case "PC":
                                levelName = "\u0d2a\u0d3e . \u0d2e\u0d23\u0d4d\u0d21\u0d32\u0d02:";
                                break;
                        case "AC":
                            levelName = "\u0d05\u0d38\u0d02\u0d2c\u0d4d\u0d32\u0d3f:";
                            break;
                        case "PA":
                            levelName = "പഞ്ചായത്ത്/ മുനി.:";
                            break;
                        default:
                            levelName = "പേജ്:";
                            break;

                    }
                    // tvlevel shows this prefix label, while tvUserLevel holds the level name from
                    // the server.
                    tvlevel.setText(levelName);



                }


            }

            @Override
            public void onFailure(Call<OTPInfo> call, Throwable t) {
                dialogue.dismiss();
                // Covers network errors and responses that cannot be converted, and shows the
                // throwable's message.
                Toast.makeText(RegisterActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }


        });
    }

    private void register(OTPInfo data) {
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();
        tvMessae.setText(null);
        if(data != null) {


            // androidid is kept in a field because the success callback saves it along with the
            // token.
            appversion = Variables.getAppVersion(getApplicationContext());
            androidid = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Asynchronous; the registration request is built inside this listener, so it always
            // has the token.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            // A failed token fetch is only logged, and the dialog is closed
                            // without a message on screen.
                            if (!task.isSuccessful()) {
                                Log.e("#FCM ID FAILED#", "getInstanceId failed", task.getException());

                                dialogue.dismiss();
                                return;
                            }

                            // Get new Instance ID token
                             token = task.getResult().getToken();


                            // The request is sent only when the token is non-empty.
                            if (token != null && !token.isEmpty()) {

                                // The typed OTP is sent as an int inside the model.
                                int otp = Integer.parseInt(evOTP.getText().toString());



                                // The user id and OTP id come from the getOTP response, which ties
                                // this OTP to the request that produced it.
                                AppRegisterModel newUserData = new AppRegisterModel(0, data.getUserId(), token, androidid, null,
                                        "Active", Mobile, otp, data.getOtpId());
                                // This call uses Variables.APPLICATION_NAME, while getOTP used
                                // Variables.APPLICATION.
                                Call<AppRegisterModel> call = jsonPlaceHolderApi.registerApp(Variables.APPLICATION_NAME, newUserData);

                                call.enqueue(new Callback<AppRegisterModel>() {
                                    @Override
                                    public void onResponse(Call<AppRegisterModel> call, Response<AppRegisterModel> response) {

                                        if (response.isSuccessful()) {
                                            AppRegisterModel appRegisterModel = response.body();
                                            if (appRegisterModel != null) {

                                                // The saved OTPInfo, device id, token and number are
                                                // stored before MainActivity starts, and finish
                                                // removes this screen from the back stack.
                                                SharedPrefManager.getInstance(getApplicationContext()).saveDeviceToken(data, androidid, token,Mobile);
                                                Intent i = new Intent(RegisterActivity.this, MainActivity.class);
                                                startActivity(i);
                                                dialogue.dismiss();
                                                finish();
                                            } else {
                                                tvMessae.setText("Error occured while Registering.");
                                                dialogue.dismiss();
                                            }
                                        } else {
                                            // The statuses map to messages: 404 means no OTP was
                                            // generated, 406 a wrong OTP and 403 an expired one;
                                            // anything else shows the reason phrase.
                                            if(response.code()==404){
                                                tvMessae.setText("OTP not yet generated for the mobilenumber.");
                                                dialogue.dismiss();
                                            }
                                            else if(response.code()==406){
                                                tvMessae.setText("Incorrect OTP.");
                                                dialogue.dismiss();
                                            }else if(response.code()==403){
                                                tvMessae.setText("OTP Expired!.");
                                                dialogue.dismiss();
                                            }else {
                                                tvMessae.setText(response.message());
                                                dialogue.dismiss();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<AppRegisterModel> call, Throwable t) {
                                        // A network or conversion failure is shown in the message
                                        // view instead of a toast.
                                        tvMessae.setText("FAILED: " + t.getMessage());
                                        dialogue.dismiss();
                                    }
                                });
                            }
                        }
                    });
        }
    }
}
