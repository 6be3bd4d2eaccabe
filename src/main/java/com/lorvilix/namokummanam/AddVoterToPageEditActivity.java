/*
 * Lets the user search voters within the current level, shows the matches, and after a Yes/No
 * confirmation posts the whole result list back to the server. onCreate wires the views, builds
 * the Retrofit client and attaches the click handlers. searchVoter stores the response in the data
 * field and binds it to the RecyclerView, and saveData sends that same list. The submit button
 * starts disabled and only a successful search that returns voters can enable it, so a save always
 * follows a search. A successful save returns RESULT_OK to the caller and closes the screen.
 */
package com.lorvilix.namokummanam;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilix.namokummanam.adapters.RCAddVoterPageEditAdapter;
import com.lorvilix.namokummanam.intrface.JsonPlaceHolderApi;
import com.lorvilix.namokummanam.models.Voter;
import com.lorvilix.namokummanam.utilities.Variables;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddVoterToPageEditActivity extends AppCompatActivity {

    /**
     * Holds the "VoterId" intent extra, 0 when the extra is absent.
     */
    double VoterId=0;
    TextView tvCETitle;
    Spinner spSelectLevel;
    EditText evSearchVoterId;
    Button btnsearch,btnDeleteCE, btnSubmittCE;
    /**
     * Voters from the last successful search; saveData posts exactly this list, so each new
     * successful search replaces what will be saved.
     */
    List<Voter> data;
    private JsonPlaceHolderApi jsonPlaceHolderApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addvoter_topage);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Intent intent = getIntent();
        VoterId = intent.getDoubleExtra("VoterId",0);

        tvCETitle=findViewById(R.id.tvCETitle);
        // The title comes from the shared Variables level name, so it shows whichever level was
        // selected before this screen opened.
        tvCETitle.setText(Variables.LEVEL_NAME);

        btnSubmittCE =findViewById(R.id.btnSubmittCE);
        // Disabled until searchVoter's onResponse receives a non-empty list; that is the only
        // place it is switched on.
        btnSubmittCE.setEnabled(false);
        btnSubmittCE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Variables.dismissKeyboard(AddVoterToPageEditActivity.this);
                AlertDialog.Builder alertBuilder;
                // The Material alert theme exists only from API 21, so older devices fall back to
                // the builder's default theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertBuilder = new AlertDialog.Builder(AddVoterToPageEditActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                }
                else {
                    alertBuilder = new AlertDialog.Builder(AddVoterToPageEditActivity.this);
                }
                alertBuilder.setMessage("വിവരങ്ങൾ സൂക്ഷിക്കേണ്ടതാണോ ?");
                alertBuilder.setTitle(Variables.APPLICATION_NAME);
                //perform action on click
                alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The save runs only on Yes; No closes the dialog and changes nothing.
                        saveData();
                    }
                });
                alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertBuilder.create().show();

            }
        });
        btnsearch = findViewById(R.id.btnSearchVoter);
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String key = evSearchVoterId.getText().toString();
                // Empty text stops here with a toast and sends no request; any non-empty text,
                // even spaces only, goes on to searchVoter.
                if (key ==null || key.isEmpty() ) {
                    Toast.makeText(AddVoterToPageEditActivity.this, "Search text & Campaign date is empty." , Toast.LENGTH_LONG).show();
                } else {
                    Variables.dismissKeyboard(AddVoterToPageEditActivity.this);
                    searchVoter();
                }
            }
        });

        // Assigned after the search listener is attached; this is fine because the listener reads
        // the field only on a click, after onCreate has finished.
        evSearchVoterId = findViewById(R.id.evSearchVoterId);
        // This client uses Retrofit's default HTTP client timeouts, unlike the other screens,
        // which set five-minute limits.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Variables.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow just finishes, so the caller gets no RESULT_OK and no save happens.
        if (id == android.R.id.home) {
            this.finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    void searchVoter() {
        // The non-cancelable dialog blocks input until onResponse or onFailure dismisses it.
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        final String EpicNumber = evSearchVoterId.getText().toString();
        // Sends the session token, the current level id and the raw search text.
        Call<List<Voter>> call = jsonPlaceHolderApi.serachVotersInPage(Variables.TOKEN, Variables.LEVEL_ID, EpicNumber);

        call.enqueue(new Callback<List<Voter>>()  {
            @Override
            public void onResponse(Call<List<Voter>> call, Response<List<Voter>> response) {
                dialogue.dismiss();
                // On an error status the error body is shown as a toast; if reading it throws,
                // nothing is shown, and the old list and button state stay as they were.
                if (!response.isSuccessful()) {
                    try {
                        Variables.ShowToast(AddVoterToPageEditActivity.this, response.errorBody().string());
                    } catch (Exception ex) {}
                    return;
                }

                data = response.body();
                RecyclerView myrv = findViewById(R.id.rvAddVoter);
                // A new adapter is built for each search, so earlier results are replaced, not
                // appended.
                RCAddVoterPageEditAdapter myAdapterParent = new RCAddVoterPageEditAdapter(data,AddVoterToPageEditActivity.this);
                myrv.setHasFixedSize(true);
                myrv.setAdapter(myAdapterParent);
                myrv.setLayoutManager(new LinearLayoutManager(AddVoterToPageEditActivity.this));
                RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
                animator.setAddDuration(1000);
                animator.setRemoveDuration(1000);
                myrv.setItemAnimator(animator);
                myAdapterParent.notifyDataSetChanged();
                // Both conditions must hold to enable saving: for example, 3 voters with
                // ALLOW_SAVE false keep the button disabled, and 0 voters always disable it.
                if(data.size() > 0) {
                    btnSubmittCE.setEnabled(Variables.ALLOW_SAVE);
                }
                else {
                    btnSubmittCE.setEnabled(false);
                }

            }

            @Override
            public void onFailure(Call<List<Voter>> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(AddVoterToPageEditActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    void saveData() {
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();
        // Posts the full data list from the last search along with the token.
        Call<String> call = jsonPlaceHolderApi.saveVotertopage(Variables.TOKEN, data);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dialogue.dismiss();
                // On an error status the activity stays open so the user can retry; the error body
                // is shown in an OK dialog.
                if (!response.isSuccessful()) {
                    try {
                        Variables.showOkDialog(AddVoterToPageEditActivity.this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                Variables.ShowToast(AddVoterToPageEditActivity.this, "പ്രവർത്തനം വിജയകരമായി പൂർത്തിയാക്കി.");
                // RESULT_OK tells the launching activity that the save went through before finish
                // closes this screen.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dialogue.dismiss();
                Variables.ShowToast(AddVoterToPageEditActivity.this, t.getMessage());
            }
        });
    }
}
