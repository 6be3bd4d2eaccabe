/*
 * Edits, creates or deletes one voter record through a Retrofit API. onCreate builds the form and
 * the HTTP client, then runs a chain of calls: getJobList, then getCastList, then getVoter when an
 * id was passed. That order matters because getVoter selects spinner entries through jobAdapter
 * and casteAdapter, which exist only after both lists arrive. One blocking progress dialog covers
 * the whole chain. Save and delete each ask for confirmation, send the request, and on success set
 * RESULT_OK and close the screen.
 */
package com.lorvilix.namokummanam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilix.namokummanam.intrface.JsonPlaceHolderApi;
import com.lorvilix.namokummanam.models.Voter;
import com.lorvilix.namokummanam.utilities.Variables;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The form widgets, adapters and the loaded Voter are fields because the asynchronous callbacks
 * below read and write them after onCreate returns.
 */
public class VoterListEditActivity extends AppCompatActivity {
    TextView tvVLTitle;
    EditText evVLEpicNo, evVLName, evVLHouse, evVLRelation, evVLMobile, evVLAge, evVLSerialNo;
    private JsonPlaceHolderApi jsonPlaceHolderApi;
    /**
     * A value of 0 or less means a new voter is being entered, and any positive value means an
     * existing record is edited. Save, load and delete all branch on VoterId > 0.
     */
    double VoterId=0;
    Spinner spVLGender, spVLJob, spVLReligion, spVLCaste;
    ArrayAdapter<String> jobAdapter, casteAdapter;
    ArrayAdapter<CharSequence> genderAdapter, religionAdapter;
    /**
     * The load chain shares this dialog across its steps. Every failure branch in that chain
     * dismisses it, so the screen does not stay blocked.
     */
    ProgressDialog dialogue;
    /**
     * Holds the voter returned by getVoter. saveData updates this object in place, so fields the
     * form does not show keep their loaded values when it is sent back.
     */
    Voter data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voterslist_edit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // If the starter did not put "VoterId" in the intent, the default 0 opens the screen in
        // create mode.
        VoterId =getIntent().getDoubleExtra("VoterId",0);
        evVLEpicNo = findViewById(R.id.evVLEpicNo);
        evVLName = findViewById(R.id.evVLName);
        evVLHouse = findViewById(R.id.evVLHouse);
        evVLRelation = findViewById(R.id.evVLRelation);
        evVLSerialNo = findViewById(R.id.evVLSerialNo);
        tvVLTitle=findViewById(R.id.tvVLTitle);
        tvVLTitle.setText(Variables.LEVEL_NAME);
        evVLMobile = findViewById(R.id.evVLMobile);
        evVLAge = findViewById(R.id.evVLAge);

        spVLGender = findViewById(R.id.spVLGender);
        spVLJob = findViewById(R.id.spVLJob);
        spVLReligion = findViewById(R.id.spVLReligion);
        spVLCaste = findViewById(R.id.spVLCaste);

        dialogue = new ProgressDialog(this);

        genderAdapter = ArrayAdapter.createFromResource(
                this, R.array.gender, android.R.layout.simple_spinner_item );
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spVLGender.setAdapter(genderAdapter);

        religionAdapter = ArrayAdapter.createFromResource(
                this, R.array.religion, android.R.layout.simple_spinner_item );
        religionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spVLReligion.setAdapter(religionAdapter);

        Button btnDelete = findViewById(R.id.btnDeleteVL);
        Button btnSave = findViewById(R.id.btnSubmittVL);

        // At the "PI" level (compared case-insensitively), saving is hidden altogether, and the
        // delete button routes to deleteVoterFromPAge instead of deleteData.
        if(Variables.LEVEL.equalsIgnoreCase("PI")){
            btnSave.setVisibility(View.GONE);
        }

        // The delete button is enabled or disabled only for an existing voter. For a new entry its
        // state comes from the layout.
        if(VoterId > 0)
            btnDelete.setEnabled(Variables.ALLOW_SAVE);

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variables.dismissKeyboard(VoterListEditActivity.this);
                AlertDialog.Builder alert;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alert = new AlertDialog.Builder(VoterListEditActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    alert = new AlertDialog.Builder(VoterListEditActivity.this);
                }

                alert.setMessage("വിവരങ്ങൾ മായിച്ചു കളയേണ്ടതാണോ ?");//Are you sure to make this voter as delete.?
                alert.setTitle(Variables.APPLICATION_NAME);
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This level check repeats the one made when the buttons were set up,
                        // because Variables.LEVEL is read again at the moment the user confirms.
                        if(Variables.LEVEL.equalsIgnoreCase("PI")){
                            deleteVoterFromPAge();
                        }
                        else
                        deleteData();
                    }
                });

                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
            }
        });

        // The save button is enabled only when Variables.ALLOW_SAVE is true, even if it is
        // visible.
        btnSave.setEnabled(Variables.ALLOW_SAVE);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variables.dismissKeyboard(VoterListEditActivity.this);
                AlertDialog.Builder alert;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alert = new AlertDialog.Builder(VoterListEditActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    alert = new AlertDialog.Builder(VoterListEditActivity.this);
                }

                alert.setMessage("വിവരങ്ങൾ സൂക്ഷിക്കേണ്ടതാണോ ?");//Are you sure to submit the voter data.?
                alert.setTitle(Variables.APPLICATION_NAME);
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveData();
                    }
                });

                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
            }
        });

        // The connect, read and write timeouts are each five minutes. A slow server therefore
        // keeps the blocking dialog up for that long before onFailure runs.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Variables.API_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Every request method used below comes from this generated interface, so it must exist
        // before getJobList starts the load chain.
        jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

        // The dialog cannot be cancelled. It is dismissed only by the end of the load chain or by
        // one of its error branches.
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        // Starting only the first request here is enough, because each step's success callback
        // starts the next one.
        getJobList();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return false;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * First step of the load chain. An HTTP error shows the status code as a toast, and a network
     * failure shows the exception message. Both stop the chain and dismiss the dialog.
     */
    void getJobList(){
        Call<List<String>> call = jsonPlaceHolderApi.getJoblist();
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if(!response.isSuccessful()){
                    dialogue.dismiss();
                    Toast.makeText(VoterListEditActivity.this, String.valueOf(response.code()), Toast.LENGTH_LONG).show();
                    return;
                }

                // The job spinner is filled from the server list in the order received, so list
                // positions match the positions later found by jobAdapter.getPosition.
                List<String> jobs = response.body();
                jobAdapter = new ArrayAdapter<String>(
                        getApplicationContext(), R.layout.spinner_item_template, jobs);
                jobAdapter.setDropDownViewResource(R.layout.spinner_item_template);
                spVLJob.setAdapter(jobAdapter);

                // The caste list is requested only after the job adapter is set. This keeps
                // jobAdapter non-null by the time getVoter uses it.
                getCastList();
            }
            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(VoterListEditActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Second step of the load chain. It fills the caste spinner, then either loads the voter or,
     * in create mode, ends the chain by dismissing the dialog.
     */
    void getCastList(){

        Call<List<String>> call = jsonPlaceHolderApi.getcastelist();
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if(!response.isSuccessful()){
                    dialogue.dismiss();
                    Toast.makeText(VoterListEditActivity.this, String.valueOf(response.code()), Toast.LENGTH_LONG).show();
                    return;
                }

                List<String> castes = response.body();
                casteAdapter = new ArrayAdapter<String>(
                        getApplicationContext(), R.layout.spinner_item_template, castes);
                casteAdapter.setDropDownViewResource(R.layout.spinner_item_template);
                spVLCaste.setAdapter(casteAdapter);

                // For example, VoterId 42.0 goes on to getVoter, while the default 0 stops here
                // with empty fields.
                if(VoterId >0){
                    getVoter(VoterId);
                }
                else
                    dialogue.dismiss();
            }
            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(VoterListEditActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }

        });
    }
    /**
     * Third step. It fetches one voter with the saved token, copies its values into the text
     * fields and selects matching spinner entries. The result is kept in data for saveData.
     */
    void getVoter(double VoterId){

        // Called from getCastList, the dialog is normally still showing, so it is only set up
        // again if it was closed.
        if(!dialogue.isShowing()) {
            dialogue.setMessage("Please wait..");
            dialogue.setCancelable(false);
            dialogue.show();
        }

        final Call<Voter> call = jsonPlaceHolderApi.getaVoter(Variables.TOKEN, VoterId);
        call.enqueue(new Callback<Voter>() {
            @Override
            public void onResponse(Call<Voter> call, Response<Voter> response) {
                dialogue.dismiss();
                if(!response.isSuccessful()){
                    Toast.makeText(VoterListEditActivity.this, String.valueOf(response.code()), Toast.LENGTH_LONG).show();
                    return;
                }

                // A successful response with an empty body leaves data null, and saveData then
                // refuses to save this existing voter.
                data = response.body();

                if(data != null){
                    evVLEpicNo.setText(data.getEpicNumber());
                    evVLName.setText(data.getName());
                    evVLHouse.setText(data.getHouseName());
                    evVLRelation.setText(data.getRelationName());
                    evVLMobile.setText(data.getMobile());

                    String job = data.getJob();

                    String caste = data.getCaste();
                    String gender = data.getGender();

                    Integer serialNo = data.getSerialNumber();
                    Integer age = data.getAge();
                    String religion = data.getReligion();

                    // Serial number and age are nullable Integers, so they are converted to text
                    // only when present. Otherwise the field stays blank instead of showing
                    // "null".
                    if(serialNo != null)
                        evVLSerialNo.setText("" + serialNo);
                    if(age != null)
                        evVLAge.setText("" + age);

                    // ArrayAdapter.getPosition uses list lookup, so a value not found in the
                    // spinner's list gives -1 rather than a match.
                    if(job != null) {
                        int spinnerPosition = jobAdapter.getPosition(job);
                        spVLJob.setSelection( spinnerPosition );
                    }

                    if(religion != null) {
                        int spinnerPosition = religionAdapter.getPosition(religion);
                        spVLReligion.setSelection( spinnerPosition );
                    }

                    if(caste != null) {
                        int spinnerPosition = casteAdapter.getPosition(caste);
                        spVLCaste.setSelection( spinnerPosition );
                    }

                    if(gender != null) {
                        int spinnerPosition = genderAdapter.getPosition(gender);
                        spVLGender.setSelection( spinnerPosition );
                    }

                    // Move the cursor to the end of each filled text field
                    evVLEpicNo.setSelection( evVLEpicNo.getText().length() );
                    evVLName.setSelection( evVLName.getText().length() );
                    evVLHouse.setSelection( evVLHouse.getText().length() );
                    evVLRelation.setSelection( evVLRelation.getText().length() );
                    evVLSerialNo.setSelection( evVLSerialNo.getText().length() );

                }

                if(dialogue.isShowing())
                    dialogue.dismiss();
            }
            @Override
            public void onFailure(Call<Voter> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(VoterListEditActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the form, checks the required fields, then either updates the loaded voter or builds a
     * new one, and posts it with the token. Success returns RESULT_OK to the caller and closes the
     * screen.
     */
    void saveData(){

        // This local dialog shadows the field of the same name, so the save progress indicator is
        // separate from the load chain's dialog.
        final ProgressDialog dialogue = new ProgressDialog(VoterListEditActivity.this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        String name = evVLName.getText().toString();
        String hName = evVLHouse.getText().toString();
        String epic =  evVLEpicNo.getText().toString();
        String relative = evVLRelation.getText().toString();
        Integer sno = null;
        Integer age = null;

        // A blank or non-numeric entry makes parseInt throw. The exception is swallowed and the
        // value stays null, so "" or "12a" is sent as null while "42" is sent as 42.
        try{
            sno = Integer.parseInt(evVLSerialNo.getText().toString());
        }catch (Exception ex){}

        try{
            age = Integer.parseInt(evVLAge.getText().toString());
        }catch (Exception ex){}

        String mobile = evVLMobile.getText().toString();
        // The spinner's current selection is sent as-is. For the job and caste spinners that is
        // whichever server entry is selected, the first one if the user changed nothing.
        String gender = spVLGender.getSelectedItem().toString();
        String job = spVLJob.getSelectedItem().toString();
        String caste = spVLCaste.getSelectedItem().toString();
        String religion = spVLReligion.getSelectedItem().toString();

        // Name is checked before the voter ID, so when both are blank only the missing-name
        // message appears.
        if(name == null || name.isEmpty()){
            dialogue.dismiss();
            Variables.showOkDialog(
                this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", "പേര് ചേർക്കുക");
            return;
        }
        else if(epic == null || epic.isEmpty()){
            dialogue.dismiss();
           Variables.showOkDialog(
                this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", "വോട്ടർ ഐഡി ചേർക്കുക.");
            return;
        }


        // In edit mode there must be a loaded voter to update. This stops the save when getVoter
        // failed or returned no body.
        if(VoterId > 0 && data == null){
            dialogue.dismiss();
            Variables.showOkDialog(
                this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", "The voter could not be loaded.");
            return;
        }
        // The EPIC number is upper-cased before sending, so "abc1234567" becomes "ABC1234567". The
        // polling station is always overwritten with Variables.LEVEL_ID.
        if(VoterId > 0){
            data.setEpicNumber(epic.toUpperCase());
            data.setName(name);
            data.setHouseName(hName);
            data.setRelationName(relative);
            data.setSerialNumber(sno);
            data.setPollingStationId(Variables.LEVEL_ID);
            data.setAge(age);
            data.setMobile(mobile);
            data.setGender(gender);
            data.setJob(job);
            data.setCaste(caste);
            data.setReligion(religion);
        }
        else{
            // In create mode a fresh Voter is built from the form values, the fixed status
            // "Active" and Variables.LEVEL_ID. The same upper-casing of the EPIC number applies.
            data = new Voter(0, epic.toUpperCase(), name, relative, hName, sno, "Active", Variables.LEVEL_ID, null, age, mobile,
                    job, caste, gender, religion, null, false);

        }

        // In edit mode data has already been changed at this point. A failed request therefore
        // leaves the edited values in data, and a retry sends them again.
        Call<Voter> call = jsonPlaceHolderApi.saveVoter(Variables.TOKEN, data);
        call.enqueue(new Callback<Voter>() {
            @Override
            public void onResponse(Call<Voter> call, Response<Voter> response) {
                dialogue.dismiss();

                if(!response.isSuccessful()){
                    // The server's error body is shown as the dialog message. If reading it throws
                    // IOException, only a stack trace is printed and no dialog appears.
                    try {
                        Variables.showOkDialog(VoterListEditActivity.this,
                                "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }


                Variables.ShowToast(VoterListEditActivity.this,"പ്രവർത്തനം വിജയകരമായി പൂർത്തിയാക്കി.");

                // RESULT_OK carries no intent data, so the caller learns only that something
                // changed.
                setResult(Activity.RESULT_OK, null);
                finish();
            }
            @Override
            public void onFailure(Call<Voter> call, Throwable t) {
                dialogue.dismiss();
                Variables.ShowToast(VoterListEditActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Deletes the voter with this VoterId using the token. The Double in the response body is not
     * read. Only success or failure decides between the error dialog and closing the screen with
     * RESULT_OK.
     */
    void deleteData(){

        final ProgressDialog dialogue = new ProgressDialog(VoterListEditActivity.this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();


        // VoterId comes from the intent, so in create mode this would send 0. Only the layout and
        // the ALLOW_SAVE setting decide whether the button can be pressed then.
        Call<Double> call = jsonPlaceHolderApi.deleteVoter(Variables.TOKEN, VoterId);
        call.enqueue(new Callback<Double>() {
            @Override
            public void onResponse(Call<Double> call, Response<Double> response) {
                dialogue.dismiss();

                // An HTTP error keeps the screen open so the user can read the server message.
                // Only a successful response calls finish.
                if(!response.isSuccessful()){
                    try {
                        Variables.showOkDialog(
                                VoterListEditActivity.this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                Variables.ShowToast(VoterListEditActivity.this,"പ്രവർത്തനം വിജയകരമായി പൂർത്തിയാക്കി.");

                setResult(Activity.RESULT_OK, null);
                finish();
            }

            @Override
            public void onFailure(Call<Double> call, Throwable t) {
                dialogue.dismiss();
                Variables.ShowToast(VoterListEditActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Used instead of deleteData at the "PI" level. It calls deleteVoterfrompage with the same
     * token and id, and handles errors, results and success the same way.
     */
    void deleteVoterFromPAge(){

        final ProgressDialog dialogue = new ProgressDialog(VoterListEditActivity.this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();


        // Both delete paths pass the same double id. They differ only in which API method is
        // called.
        Call<Double> call = jsonPlaceHolderApi.deleteVoterfrompage(Variables.TOKEN, VoterId);
        call.enqueue(new Callback<Double>() {
            @Override
            public void onResponse(Call<Double> call, Response<Double> response) {
                dialogue.dismiss();

                if(!response.isSuccessful()){
                    try {
                        Variables.showOkDialog(
                                VoterListEditActivity.this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                Variables.ShowToast(VoterListEditActivity.this,"പ്രവർത്തനം വിജയകരമായി പൂർത്തിയാക്കി.");

                setResult(Activity.RESULT_OK, null);
                finish();
            }

            @Override
            public void onFailure(Call<Double> call, Throwable t) {
                dialogue.dismiss();
                // A network failure shows only the exception message as a toast, and the screen
                // stays open for another attempt.
                Variables.ShowToast(VoterListEditActivity.this, t.getMessage());
            }
        });
    }

}
