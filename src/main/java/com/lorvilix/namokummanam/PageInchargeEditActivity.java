/*
 * Lets the user create, edit or delete one page incharge record, backed by a Retrofit service that
 * is built in onCreate. When the intent carries a positive UserId, the activity loads the existing
 * record into the form and keeps it in the data field; otherwise the form starts empty. The Save
 * and Delete buttons each ask for confirmation first. Saving either updates the loaded object in
 * place or builds a new one. A successful save or delete ends the activity with RESULT_OK.
 */
package com.lorvilix.namokummanam;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilix.namokummanam.intrface.JsonPlaceHolderApi;
import com.lorvilix.namokummanam.models.ListValue;
import com.lorvilix.namokummanam.models.MobileAppUsers;
import com.lorvilix.namokummanam.utilities.Variables;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PageInchargeEditActivity extends AppCompatActivity {
    /**
     * Holds the record received from getIncharge, or the one saveData builds. It stays null for a
     * new entry and whenever loading failed or has not finished yet.
     */
    MobileAppUsers data;
    EditText evPInchargeMobile,evPInchargeName,
            evPPageNumbers,evPStartNo,evPEndNo;
    Spinner spSelectLevel;
    private JsonPlaceHolderApi jsonPlaceHolderApi;
    /**
     * UserId comes from the intent extra and defaults to 0, which means a new record with no load
     * and no delete request.
     */
    double LevelId =0.0,UserId=0.0;
    /**
     * Sent as the level argument of every getIncharge request made here.
     */
    String Level="PI";
    TextView tvPInchargeTitle;
    List<ListValue> listdata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_incharge_edit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Read before the views are wired, because the enabling of the delete button and the
        // initial load both branch on this id.
        UserId=getIntent().getDoubleExtra("UserId",0);

        evPInchargeMobile=findViewById(R.id.evPInchargeMobile);
        evPInchargeName=findViewById(R.id.evPInchargeName);
        evPPageNumbers=findViewById(R.id.evPPageNumbers);
        evPStartNo=findViewById(R.id.evPStartNo);
        evPEndNo=findViewById(R.id.evPEndNo);

        tvPInchargeTitle=findViewById(R.id.tvPInchargeTitle);

        tvPInchargeTitle.setText(Variables.LEVEL_NAME);


        Button btnDelete=findViewById(R.id.btnDeletePIncharge);
        Button btnSubmit=findViewById(R.id.btnSubmittPIncharge);
        // The delete button's enabled state is only changed for an existing record, and then it
        // follows the same save permission as the submit button.
        if(UserId>0)
        {
            btnDelete.setEnabled( Variables.ALLOW_SAVE);
        }
        btnDelete.setOnClickListener(v->{
            Variables.dismissKeyboard(PageInchargeEditActivity.this);
            AlertDialog.Builder builder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(PageInchargeEditActivity.this,
                        android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(PageInchargeEditActivity.this);
            }
            builder.setMessage("വിവരങ്ങൾ മായിച്ചു കളയേണ്ടതാണോ ?")
                    .setTitle(Variables.APPLICATION_NAME)
                    .setPositiveButton("Yes", (dialog, which) -> {
                        deleteData();
                    })
                    .setNegativeButton("No", (dialog, which) -> {

                    })
                    .create()
                    .show();
        });
        // The submit button follows Variables.ALLOW_SAVE whether the record is new or existing.
        btnSubmit.setEnabled( Variables.ALLOW_SAVE);
        btnSubmit.setOnClickListener(v->{
            Variables.dismissKeyboard(PageInchargeEditActivity.this);
            AlertDialog.Builder builder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(PageInchargeEditActivity.this,
                        android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(PageInchargeEditActivity.this);
            }
            builder.setMessage("വിവരങ്ങൾ സൂക്ഷിക്കേണ്ടതാണോ ?")
                    .setTitle(Variables.APPLICATION_NAME)
                    .setPositiveButton("Yes", (dialog, which) -> {
                        saveData();
                    })
                    .setNegativeButton("No", (dialog, which) -> {

                    })
                    .create()
                    .show();
        });
        // The service must exist before getIncharge runs below. The button handlers use the same
        // instance later, on click.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Variables.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);
        // Loads the form only when editing. A new entry skips the network and leaves data null.
        if(UserId>0)
        {
            getIncharge(UserId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes the screen without setting a result. Other items go to the
        // default handling.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Shows a blocking progress dialog, then fetches the record asynchronously. The form is filled
     * inside the callback, so saveData can only reuse the record after this response arrives.
     */
    void getIncharge(double UserId)
    {
        ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        Call<MobileAppUsers> call = jsonPlaceHolderApi.getIncharge(Variables.TOKEN, UserId,Level);

        call.enqueue(new Callback<MobileAppUsers>() {

            @Override
            public void onResponse(Call<MobileAppUsers> call, Response<MobileAppUsers> response) {

                dialogue.dismiss();
                // An unsuccessful response only toasts the HTTP status code, for example 404. In
                // that case data stays null, and a later save is refused by the check in saveData.
                if (!response.isSuccessful()) {
                    Toast.makeText(PageInchargeEditActivity.this,String.valueOf(response.code()),Toast.LENGTH_LONG).show();
                    return;
                }
                data = response.body();
                if(data !=null) {
                    evPInchargeMobile.setText(data.getMobileNumber());
                    evPInchargeName.setText(data.getName());
                    evPPageNumbers.setText(data.getPageNumbers());
                    // Appending an empty string turns the serial number into text before it is
                    // shown in the field.
                    evPStartNo.setText(data.getFromSerialNo()+"");
                    evPEndNo.setText(data.getToSerialNo()+"");

                    // Moves each cursor to the end of the text that was just loaded.
                    evPInchargeMobile.setSelection(evPInchargeMobile.getText().length());
                    evPInchargeName.setSelection(evPInchargeName.getText().length());
                    evPPageNumbers.setSelection(evPPageNumbers.getText().length());
                    evPStartNo.setSelection(evPStartNo.getText().length());
                    evPEndNo.setSelection(evPEndNo.getText().length());
                }
            }

            @Override
            public void onFailure(Call<MobileAppUsers> call, Throwable t) {

                dialogue.dismiss();
                Toast.makeText(PageInchargeEditActivity.this , t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Validation runs before any network call, and every failed check dismisses the progress
     * dialog before returning. Because the serial numbers are parsed first, a blank or non-numeric
     * start or end value is reported before an empty name or mobile.
     */
    void saveData()
    {
        ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        String name=evPInchargeName.getText().toString();
        String mobile=evPInchargeMobile.getText().toString();
        String pageNumbers=evPPageNumbers.getText().toString();
        Integer startNo, endNo;
        try {
            // Integer.parseInt rejects empty text. For example, "" throws NumberFormatException
            // and shows the serial number message, while "12" gives 12.
            startNo=Integer.parseInt(evPStartNo.getText().toString());
            endNo=Integer.parseInt(evPEndNo.getText().toString());
        } catch (NumberFormatException e) {
            dialogue.dismiss();
            Variables.showOkDialog(PageInchargeEditActivity.this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", "Enter the from and to serial numbers.");
            return;
        }
        if(name == null || name.isEmpty()){
            dialogue.dismiss();
            Variables.showOkDialog(PageInchargeEditActivity.this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", " നിയമസഭാ മണ്ഡലം ഇൻ-ചാർജിന്റെ പേര് ചേർക്കുക.");
            return;
        }
        if(mobile == null || mobile.isEmpty()){
            dialogue.dismiss();
            Variables.showOkDialog(PageInchargeEditActivity.this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", "മൊബൈൽ നമ്പർ ചേർക്കുക.");
            return;
        }
        // An edit whose record never loaded is stopped here. Without this check it would fall
        // through to the create branch below and submit a new record instead.
        if (UserId > 0 && data == null){
            dialogue.dismiss();
            Variables.showOkDialog(PageInchargeEditActivity.this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", "The page incharge could not be loaded.");
            return;
        }
        if (data == null){
            // A new record is sent with id 0, the current Variables.LEVEL_ID and "Active" status.
            // Its JSON is also written to the log.
            data = new MobileAppUsers(0, Variables.APPLICATION, mobile, name, "Active",true, null, null, null, null, null, "", Variables.LEVEL_ID, pageNumbers, startNo, endNo);
            Log.e("#data#", new Gson().toJson(data));
        }else{
            data.setName(name);
            data.setMobileNumber(mobile);
            data.setAllowSave(true);
            data.setApplication(Variables.APPLICATION);
            data.setFromSerialNo(startNo);
            data.setToSerialNo(endNo);
            data.setPageNumbers(pageNumbers);
            data.setStatus("Active");
        }

        Call<MobileAppUsers> call = jsonPlaceHolderApi.savePageincharge(Variables.TOKEN, data);

        call.enqueue(new Callback<MobileAppUsers>() {

            @Override
            public void onResponse(Call<MobileAppUsers> call, Response<MobileAppUsers> response) {

                dialogue.dismiss();
                if (!response.isSuccessful()) {
                    try {
                        // The server's error body text is shown as the dialog message. If reading
                        // the body throws IOException, the error is only printed and no dialog
                        // appears.
                        Variables.showOkDialog(PageInchargeEditActivity.this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", response.errorBody().string());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                Variables.ShowToast(PageInchargeEditActivity.this, "പ്രവർത്തനം വിജയകരമായി പൂർത്തിയാക്കി.");
                // RESULT_OK lets the calling screen know that the record changed.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Call<MobileAppUsers> call, Throwable t) {

                dialogue.dismiss();
                // Network or conversion failures only toast the exception message and leave the
                // form open, so the user can try again.
                Variables.ShowToast(PageInchargeEditActivity.this , t.getMessage());
            }
        });
    }
    /**
     * Sends a delete request using the UserId from the intent. The Double in the body of a
     * successful response is not read, only whether the call succeeded.
     */
    void deleteData()
    {
        ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        Call<Double> call = jsonPlaceHolderApi.deleteIncharge(Variables.TOKEN, UserId);

        call.enqueue(new Callback<Double>() {

            @Override
            public void onResponse(Call<Double> call, Response<Double> response) {

                dialogue.dismiss();
                // Failure handling mirrors saveData: the error body goes into a dialog and the
                // activity stays open.
                if (!response.isSuccessful()) {
                    try {
                        Variables.showOkDialog(PageInchargeEditActivity.this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", response.errorBody().string());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                Variables.ShowToast(PageInchargeEditActivity.this, "പ്രവർത്തനം വിജയകരമായി പൂർത്തിയാക്കി.");
                // A successful delete finishes with RESULT_OK, the same result as a save.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Call<Double> call, Throwable t) {

                dialogue.dismiss();
                Variables.ShowToast(PageInchargeEditActivity.this , t.getMessage());
            }
        });
    }
}
