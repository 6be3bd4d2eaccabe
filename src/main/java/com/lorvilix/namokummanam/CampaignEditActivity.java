/*
 * Lets a user record or change campaign visits for voters through a Retrofit web API. When started
 * with a positive VisitId extra, it hides the search controls, loads that one visit with
 * getACampaign and fills in the grade radios, the voted box and the date. Otherwise the user
 * searches voters by EPIC number or serial number, and searchVoter shows the results in a
 * RecyclerView backed by the shared data list. saveData posts either that list or a one-item list
 * built from editData, and deleteData removes the loaded visit; on success both set RESULT_OK and
 * finish. jsonPlaceHolderApi is only built near the end of onCreate, so every network method
 * depends on onCreate having got that far.
 */
package com.lorvilix.namokummanam;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilix.namokummanam.adapters.RCCampaignEditAdapter;
import com.lorvilix.namokummanam.intrface.JsonPlaceHolderApi;
import com.lorvilix.namokummanam.utilities.DetectInternet;
import com.lorvilix.namokummanam.utilities.Variables;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CampaignEditActivity extends AppCompatActivity {

    /**
     * Visit key read from the launching intent, 0 when the extra is absent; any value above 0 puts
     * the screen into edit mode for that single visit.
     */
    double VisitId;
    /**
     * The grade choices are split across rdoGroup1 and rdoGroup2. They are only looked up in edit
     * mode, so they stay null during a search.
     */
    RadioButton rdoGradeA, rdoGradeB, rdoGradeC, rdoGradeD, rdoGradeNA;
    CheckBox chkVoted;
    TextView tvVisitedDate, tvCampaignVoterInfo;
    Button btnsearch, btnSubmittCE, btnDeleteCE;
    EditText evSearchVoterId, evSearchSlno;
    public RadioGroup rdoGroup1, rdoGroup2;
    /**
     * Voters returned by the last search. saveData sends this list, and in edit mode replaces it
     * with a list holding only editData.
     */
    List<Variables.CampaignVoters> data;
    /**
     * Visit loaded by getACampaign; saveData writes the form's grade, date and voted flag into it
     * before sending.
     */
    Variables.CampaignVoters editData;
    private JsonPlaceHolderApi jsonPlaceHolderApi;

    /**
     * Holds the date picked in the dialog and seeds the dialog's starting values; it begins at the
     * current time.
     */
    final Calendar myCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_edit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // internet connection
        DetectInternet cd = new DetectInternet(getApplicationContext());
        // Without a connection onCreate stops here, so no buttons, watchers or API client are set
        // up.
        if (!cd.isConnectingToInternet()) {
            Variables.ShowToast(this, "No internet connection.");
            return;
        }

        VisitId = getIntent().getDoubleExtra("VisitId", 0);
        LinearLayout lnlSearch = findViewById(R.id.lySearchcontrols);
        View lnlEdit = findViewById(R.id.editControls);
        // Edit mode binds the grade and voted controls and swaps the search panel for the edit
        // panel. Both groups are cleared before their listeners are attached, so the clearing
        // fires no listener.
        if (VisitId > 0) {
            rdoGroup1 = findViewById(R.id.rdoGroup1);
            rdoGroup2 = findViewById(R.id.rdoGroup2);
            rdoGroup1.clearCheck();
            rdoGroup2.clearCheck();
            rdoGroup1.setOnCheckedChangeListener(listener1);
            rdoGroup2.setOnCheckedChangeListener(listener2);

            rdoGradeNA = findViewById(R.id.rdoGradeNA);
            rdoGradeA = findViewById(R.id.rdoGradeA);
            rdoGradeB = findViewById(R.id.rdoGradeB);
            rdoGradeC = findViewById(R.id.rdoGradeC);
            rdoGradeD = findViewById(R.id.rdoGradeD);
            chkVoted = findViewById(R.id.chkVoted);
            tvCampaignVoterInfo = findViewById(R.id.tvCampaignVoterInfo);

            lnlSearch.setVisibility(View.GONE);
            lnlEdit.setVisibility(View.VISIBLE);
        }

        // The date is checked here before saveData runs, and saveData checks it again.
        btnSubmittCE = findViewById(R.id.btnSubmittCE);
        btnSubmittCE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variables.dismissKeyboard(CampaignEditActivity.this);
                String VisitDateText = tvVisitedDate.getText().toString();
                if (VisitDateText == null || VisitDateText.isEmpty()) {
                    Toast.makeText(CampaignEditActivity.this, "Campaign date is empty.", Toast.LENGTH_LONG).show();
                    return;
                }

                saveData();
            }
        });

        btnDeleteCE = findViewById(R.id.btnDeleteCE);
        btnDeleteCE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variables.dismissKeyboard(CampaignEditActivity.this);
                deleteData();
            }
        });

        btnsearch = findViewById(R.id.btnSearchVoter);
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variables.dismissKeyboard(CampaignEditActivity.this);
                searchVoter();
            }
        });

        evSearchVoterId = findViewById(R.id.evSearchVoterId);
        evSearchVoterId.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The two search fields exclude each other: typing in the voter ID clears the
                // serial number. Clearing fires the other field's watcher with empty text, which
                // does nothing, so the two watchers do not loop.
                boolean isSlno = !evSearchVoterId.getText().toString().isEmpty();
                if (isSlno) {
                    evSearchSlno.setText(null);
                }
            }
        });

        evSearchSlno = findViewById(R.id.evSearchSlno);
        evSearchSlno.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isSearchVoter = !evSearchSlno.getText().toString().isEmpty();
                if (isSearchVoter) {
                    evSearchVoterId.setText(null);
                }
            }
        });

        tvVisitedDate = findViewById(R.id.tvVisitedDate);

        TextView tvTitle = findViewById(R.id.tvCETitle);
        tvTitle.setText(Variables.LEVEL_NAME);

        // Today's date is shown by default in the same dd/MM/yyyy pattern that updateDate uses, so
        // a search or save can go ahead without opening the picker.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c);
        tvVisitedDate.setText(formattedDate);

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's month is zero-based like Calendar's, so it is stored unchanged.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDate();
            }

        };
        tvVisitedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(CampaignEditActivity.this, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Connect, read and write timeouts are each five minutes, so slow search or save calls
        // keep the progress dialog up rather than failing early.
        OkHttpClient Client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Variables.API_URL)
                .client(Client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

        // The visit can only be loaded after jsonPlaceHolderApi has been created just above.
        if (VisitId > 0) {
            getACampaign();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes the screen without setting a result, so the caller sees a cancel.
        if (id == android.R.id.home) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Together rdoGroup1 and rdoGroup2 work as one set of choices, and checking a button in this
     * group clears rdoGroup2. rdoGroup2's listener is detached while it is cleared, so that
     * clearing does not run back into this group, and then reattached. Clearing reports checkedId
     * -1, which is ignored.
     */
    private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId != -1) {
                rdoGroup2.setOnCheckedChangeListener(null);
                rdoGroup2.clearCheck();
                rdoGroup2.setOnCheckedChangeListener(listener2);
            }
        }
    };

    /**
     * Mirror of listener1: a check in rdoGroup2 clears rdoGroup1 with its listener detached during
     * the clear.
     */
    private RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId != -1) {
                rdoGroup1.setOnCheckedChangeListener(null);
                rdoGroup1.clearCheck();
                rdoGroup1.setOnCheckedChangeListener(listener1);
            }
        }
    };

    /**
     * Formats myCalendar for display; for example, day 5 of month index 2 shows as 05/03 followed
     * by the four-digit year.
     */
    private void updateDate() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        tvVisitedDate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Runs a search using whichever search field is filled, along with the visit date. It replaces
     * the list and adapter with the results and enables Submit only when at least one voter came
     * back.
     */
    void searchVoter() {

        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        final String Search = evSearchVoterId.getText().toString();
        final String SerialNumber = evSearchSlno.getText().toString();
        String SearchText = Search;
        String SearchBy = "EPICNUMBER";
        // The voter ID takes priority. If it is empty, the serial number is used: an empty ID and
        // serial "57" give SearchText "57" and SearchBy SERIALNUMBER.
        if (Search == null || Search.isEmpty()) {
            SearchText = SerialNumber;
            SearchBy = "SERIALNUMBER";
        }

        String VisitDate = tvVisitedDate.getText().toString();
        // If both search fields are empty, SearchText ends up empty and the search stops here
        // after closing the dialog.
        if (VisitDate == null || VisitDate.isEmpty() || SearchText == null || SearchText.isEmpty()) {
            Toast.makeText(this, "Search text & Campaign date is empty.", Toast.LENGTH_LONG).show();
            dialogue.dismiss();
            return;
        }

        // A LEVEL of "PI" in any letter case calls the page search endpoint. Any other level calls
        // the polling-station endpoint with the same arguments.
        final Call<List<Variables.CampaignVoters>> call = (Variables.LEVEL.equalsIgnoreCase("PI")) ?
                jsonPlaceHolderApi.searchPagecampaign(Variables.TOKEN, SearchText, VisitDate, Variables.LEVEL_ID, Variables.USER_ID, SearchBy) :
                jsonPlaceHolderApi.searchPollingstationcampaign(Variables.TOKEN, SearchText, VisitDate, Variables.LEVEL_ID, Variables.USER_ID, SearchBy);

        call.enqueue(new Callback<List<Variables.CampaignVoters>>() {
            @Override
            public void onResponse(Call<List<Variables.CampaignVoters>> call, Response<List<Variables.CampaignVoters>> response) {
                dialogue.dismiss();
                // On an HTTP error the server's error body text is shown as a toast.
                if (!response.isSuccessful()) {
                    try {
                        Variables.ShowToast(CampaignEditActivity.this, response.errorBody().string());
                    } catch (Exception ex) {
                    }
                    return;
                }

                // A new adapter is built over the response list on every search, so earlier
                // results are dropped.
                data = response.body();
                RecyclerView rvAddCampaign = findViewById(R.id.rvAddCampaign);
                RCCampaignEditAdapter adapter = new RCCampaignEditAdapter(data, CampaignEditActivity.this);
                rvAddCampaign.setHasFixedSize(true);
                rvAddCampaign.setAdapter(adapter);
                rvAddCampaign.setLayoutManager(new LinearLayoutManager(CampaignEditActivity.this));

                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                itemAnimator.setAddDuration(1000);
                itemAnimator.setRemoveDuration(1000);
                rvAddCampaign.setItemAnimator(itemAnimator);

                adapter.notifyDataSetChanged();
                // Submit depends on the result count: an empty list disables it and any result
                // enables it.
                if (data.size() > 0) {
                    btnSubmittCE.setEnabled(true);
                } else {
                    btnSubmittCE.setEnabled(false);
                }
            }

            @Override
            public void onFailure(Call<List<Variables.CampaignVoters>> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(CampaignEditActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the visit for VisitId and fills the edit panel from it. The user can only save or
     * delete if the ALLOW_SAVE flag permits it.
     */
    void getACampaign() {

        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        final Call<Variables.CampaignVoters> call = jsonPlaceHolderApi.getACampaign(Variables.TOKEN, VisitId, Variables.USER_ID);
        call.enqueue(new Callback<Variables.CampaignVoters>() {
            @Override
            public void onResponse(Call<Variables.CampaignVoters> call, Response<Variables.CampaignVoters> response) {
                dialogue.dismiss();
                if (!response.isSuccessful()) {
                    try {
                        Variables.ShowToast(CampaignEditActivity.this, response.errorBody().string());
                    } catch (Exception ex) {
                    }
                    return;
                }

                // A successful response with no body leaves editData null, and the else branch
                // then disables Submit.
                editData = response.body();

                if (editData != null) {
                    btnDeleteCE.setVisibility(View.VISIBLE);
                    btnDeleteCE.setEnabled(Variables.ALLOW_SAVE);
                    String VisitedDate = editData.getVisitedDate();
                    String VoterInfo = String.format("%s - %s", editData.getEpicNumber(), editData.getName());
                    final boolean isVoted = editData.isVoted();
                    btnSubmittCE.setEnabled(Variables.ALLOW_SAVE);
                    tvCampaignVoterInfo.setText(VoterInfo);
                    tvVisitedDate.setText(VisitedDate);
                    chkVoted.setChecked(isVoted);
                    // The grade is matched after upper-casing and trimming, so " b " selects
                    // rdoGradeB. A null, empty or unknown grade selects rdoGradeNA.
                    String grade = editData.Grade == null ? "" : editData.Grade.toUpperCase().trim();
                    switch (grade) {
                        case "A":
                            rdoGradeA.setChecked(true);
                            break;
                        case "B":
                            rdoGradeB.setChecked(true);
                            break;
                        case "C":
                            rdoGradeC.setChecked(true);
                            break;
                        case "D":
                            rdoGradeD.setChecked(true);
                            break;
                        default:
                            rdoGradeNA.setChecked(true);
                    }
                } else {
                    btnSubmittCE.setEnabled(false);
                }
            }

            @Override
            public void onFailure(Call<Variables.CampaignVoters> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(CampaignEditActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the visit date and the record list to the save endpoint. On success it sets RESULT_OK
     * and closes the screen; on failure it keeps the screen open and shows the server message or
     * the exception message.
     */
    void saveData() {

        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        String VisitDate = tvVisitedDate.getText().toString();
        if (VisitDate == null || VisitDate.isEmpty()) {
            dialogue.dismiss();
            Variables.showOkDialog(this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", " നിയമസഭാ മണ്ഡലം ഇൻ-ചാർജിന്റെ പേര് ചേർക്കുക.");
            return;
        }
        if (VisitId > 0) {
            // Grade stays null when rdoGradeNA is checked or nothing is checked, so "not
            // applicable" is saved as no grade.
            String Grade = null;
            if (rdoGradeA.isChecked()) {
                Grade = "A";
            } else if (rdoGradeB.isChecked()) {
                Grade = "B";
            } else if (rdoGradeC.isChecked()) {
                Grade = "C";
            } else if (rdoGradeD.isChecked()) {
                Grade = "D";
            }
            boolean isVoted = chkVoted.isChecked();
            editData.setGrade(Grade);
            editData.setVisitedDate(VisitDate);
            editData.setVoted(isVoted);
            // In edit mode the request always carries exactly one record, the edited visit.
            data = new ArrayList<>();
            data.add(editData);
        }

        // Logs each record's voter ID, grade and voted flag under the "#Voted#" tag before
        // sending.
        for(Variables.CampaignVoters s :data)
        {
            Log.e("#Voted#",s.getVoterId() +":"+s.getGrade() +" --"+ s.isVoted());
        }

        // The screen's date is passed as its own argument next to the list. In edit mode the same
        // date is also written into the record above.
        final Call<String> call = jsonPlaceHolderApi.saveCampaign(Variables.TOKEN, VisitDate, data);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dialogue.dismiss();
                if (!response.isSuccessful()) {
                    try {
                        Variables.showOkDialog(CampaignEditActivity.this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", response.errorBody().string());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    return;
                }

                Variables.ShowToast(CampaignEditActivity.this, "പ്രവർത്തനം വിജയകരമായി പൂർത്തിയാക്കി.");
                // RESULT_OK lets the launching screen know a change was saved.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dialogue.dismiss();
                Variables.ShowToast(CampaignEditActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Deletes the visit loaded for VisitId; only edit mode has a visit to delete.
     */
    void deleteData() {

        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        if (VisitId > 0) {

            // The delete call sends only the token and VisitId, and the Double in the response
            // body is not read.
            final Call<Double> call = jsonPlaceHolderApi.deleteCampaign(Variables.TOKEN, VisitId);

            call.enqueue(new Callback<Double>() {
                @Override
                public void onResponse(Call<Double> call, Response<Double> response) {
                    dialogue.dismiss();
                    if (!response.isSuccessful()) {
                        try {
                            Variables.showOkDialog(CampaignEditActivity.this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", response.errorBody().string());
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }

                        return;
                    }

                    // On success it shows a toast, sets RESULT_OK and closes the screen, the same
                    // way a save does.
                    Variables.ShowToast(CampaignEditActivity.this, "പ്രവർത്തനം വിജയകരമായി പൂർത്തിയാക്കി.");
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(Call<Double> call, Throwable t) {
                    dialogue.dismiss();
                    Variables.ShowToast(CampaignEditActivity.this, t.getMessage());
                }
            });
        }

    }
}
