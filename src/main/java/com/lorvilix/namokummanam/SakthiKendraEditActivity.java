/*
 * Lets the user edit or delete one record, whose id and name come from the launching Intent, and
 * shows a checkbox list of polling stations fetched from the server. onCreate checks connectivity,
 * fills the name field, and wires the Save button and, for ids above 0, the Delete button, each
 * behind a Yes/No dialog. It then builds the Retrofit API and loads the station list into
 * pollingstations. The same list instance is handed to RCPollingStationCheckboxAdapter and later
 * read and sent by saveData, so whatever the adapter records in those items is what validation and
 * the request see. A successful save or delete sets RESULT_OK and closes the screen.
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
import android.widget.Toast;

import com.lorvilix.namokummanam.adapters.RCPollingStationCheckboxAdapter;
import com.lorvilix.namokummanam.intrface.JsonPlaceHolderApi;
import com.lorvilix.namokummanam.models.ListValue;
import com.lorvilix.namokummanam.utilities.DetectInternet;
import com.lorvilix.namokummanam.utilities.Variables;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SakthiKendraEditActivity extends AppCompatActivity {

    private JsonPlaceHolderApi jsonPlaceHolderApi;
    EditText evSakthiKendraName;
    /**
     * Defaults to 0 when the Intent carries no id. Only values above 0 get a delete handler, and
     * the value is sent as-is with the station query, the save and the delete.
     */
    double SakthikendraId = 0;
    /**
     * Stays null until getPollingstationList gets a successful response. saveData treats null as
     * "no station selected".
     */
    private List<ListValue> pollingstations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sakthikendra_edit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        DetectInternet mInternetService = new DetectInternet(getApplicationContext());

        // check if you are connected or not
        if (!mInternetService.isConnectingToInternet()) {
            Variables.ShowToast(this, "No internet connection.");
            // Returning here leaves the screen open with no button listeners, an empty name field
            // and no API instance, so nothing can be saved or deleted.
            return;
        }

        Intent i = getIntent();
        // getDoubleExtra falls back to 0 when the extra is absent. That value then skips the
        // delete wiring below.
        SakthikendraId = i.getDoubleExtra("SakthikendraId", 0);
        String SaktikendraName = i.getStringExtra("SakthikendraName");


        evSakthiKendraName = findViewById(R.id.evSakthiKendraName);
        evSakthiKendraName.setText(SaktikendraName);
        // Puts the cursor after the existing name so typing appends to it.
        evSakthiKendraName.setSelection(evSakthiKendraName.getText().length());

        // Only an id above 0 gets a delete listener, because deleteData sends this id to identify
        // the record.
        if(SakthikendraId>0) {
            Button btnRemove = findViewById(R.id.btnDeleteSakthikendrae);
            // Variables.ALLOW_SAVE gates both this button and Save. When it is false, neither
            // confirmation dialog can be opened.
            btnRemove.setEnabled(Variables.ALLOW_SAVE);
            btnRemove.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Variables.dismissKeyboard(SakthiKendraEditActivity.this);
                    AlertDialog.Builder builder;
                    // Uses the Material alert theme on API 21 and above, and the default dialog
                    // theme below that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(SakthiKendraEditActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(SakthiKendraEditActivity.this);
                    }
                    builder.setMessage("വിവരങ്ങൾ മായിച്ചു കളയേണ്ടതാണോ ?");

                    builder.setTitle(Variables.APPLICATION_NAME);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // continue with delete
                            deleteData();
                        }
                    })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // do nothing
                                }
                            });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });
        }

        Button btnSave = findViewById(R.id.btnSubmittSakthikendra);
        // Same ALLOW_SAVE gate as the delete button.
        btnSave.setEnabled(Variables.ALLOW_SAVE);
        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Variables.dismissKeyboard(SakthiKendraEditActivity.this);
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(SakthiKendraEditActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(SakthiKendraEditActivity.this);
                }
                builder.setMessage("വിവരങ്ങൾ സൂക്ഷിക്കേണ്ടതാണോ ?");

                builder.setTitle(Variables.APPLICATION_NAME);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // continue with save
                        saveData();
                    }
                })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        // The API is created after the listeners are attached. This works because save and delete
        // run only on a later tap, after onCreate has finished and jsonPlaceHolderApi is set.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Variables.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

        // Must come after jsonPlaceHolderApi is assigned, since the request is built from it.
        getPollingstationList();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closing without setResult leaves the caller with the default RESULT_CANCELED,
                // unlike a successful save or delete.
                finish();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    void getPollingstationList()
    {
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        // Queries by Variables.LEVEL_ID and the current id, so an Intent without an id asks for
        // stations with id 0.
        Call<List<ListValue>> call = jsonPlaceHolderApi.getpollingstationlist( Variables.LEVEL_ID, SakthikendraId);
        call.enqueue(new Callback<List<ListValue>>() {
            @Override
            public void onResponse(Call<List<ListValue>> call, Response<List<ListValue>> response) {
                dialogue.dismiss();

                // A non-success status shows only the numeric code, for example "500".
                // pollingstations then stays null, and any later save stops at the "no station"
                // check.
                if (!response.isSuccessful()) {
                    Toast.makeText(SakthiKendraEditActivity.this, String.valueOf(response.code()), Toast.LENGTH_LONG).show();
                    return;
                }

                pollingstations = response.body();

                // The RecyclerView is configured only once the list has arrived, with a fresh
                // adapter over the fetched list.
                RecyclerView MyRecyclerView = findViewById(R.id.rvPollingStationList);
                MyRecyclerView.setHasFixedSize(true);

                RCPollingStationCheckboxAdapter adapter = new RCPollingStationCheckboxAdapter(pollingstations, SakthiKendraEditActivity.this);
                MyRecyclerView.setAdapter(adapter);

                MyRecyclerView.setLayoutManager(new LinearLayoutManager(SakthiKendraEditActivity.this));

                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                // Adds and removes animate over 1000 ms each.
                itemAnimator.setAddDuration(1000);
                itemAnimator.setRemoveDuration(1000);
                MyRecyclerView.setItemAnimator(itemAnimator);
            }

            @Override
            public void onFailure(Call<List<ListValue>> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(SakthiKendraEditActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    void saveData()
    {
        // The progress dialog is shown before validation, so each early exit below has to dismiss
        // it itself.
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        String sakthikendraname = evSakthiKendraName.getText().toString();

        // The name is not trimmed, so a name made only of spaces passes this check and is sent.
        if(sakthikendraname== null || sakthikendraname.isEmpty())
        {
            dialogue.dismiss();
            String Message = "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.";
            String SubTitle = "ശക്തികേന്ദ്രത്തിന്റെ പേര് ചേർക്കുക.";

            Variables.showOkDialog(this,Message,SubTitle);

            return;
        }
        boolean selected=false;

        // a polling station counts as selected when its second string value is "1"
        if (pollingstations != null) {
            for (ListValue _pollingStation: pollingstations) {
                // Leading and trailing spaces are trimmed before the comparison, so " 1 " also
                // counts as selected. The loop stops at the first match.
                if(_pollingStation.getStringValue2().trim().equalsIgnoreCase("1"))
                {
                    selected = true;
                    break;
                }
            }
        }

        // Reached when no item is marked, or when the station list never loaded and
        // pollingstations is null.
        if(selected==false) {

            dialogue.dismiss();
            String Message = "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.";
            String SubTitle = "ബൂത്തുകൾ  ചേർത്തിട്ടില്ല.";

            Variables.showOkDialog(this,Message,SubTitle);

            return;
        }

        // Sends the whole list, including unmarked items, with the token, level id and current id.
        // The Double in the response body is not read.
        Call<Double> call = jsonPlaceHolderApi.saveSakthikendra( Variables.TOKEN, sakthikendraname, pollingstations, Variables.LEVEL_ID, SakthikendraId);
        call.enqueue(new Callback<Double>() {
            @Override
            public void onResponse(Call<Double> call, Response<Double> response) {
                dialogue.dismiss();

                if (!response.isSuccessful()) {
                    try {
                        String Message = "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.";
                        // The server's error body text becomes the dialog subtitle. If reading it
                        // throws IOException, only the stack trace is printed and no dialog
                        // appears, though the progress dialog is already gone.
                        String SubTitle = response.errorBody().string();

                        Variables.showOkDialog(SakthiKendraEditActivity.this,Message,SubTitle);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    return;
                }

                Variables.ShowToast(SakthiKendraEditActivity.this, "പ്രവർത്തനം വിജയകരമായി പൂർത്തിയാക്കി.");

                // RESULT_OK lets the caller tell a completed save apart from a back press.
                setResult(RESULT_OK);
                finish();

            }

            @Override
            public void onFailure(Call<Double> call, Throwable t) {
                dialogue.dismiss();
                Variables.ShowToast(SakthiKendraEditActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Runs no checks of its own. It is reachable only from the delete handler, which exists only
     * for ids above 0, and it sends just the token and that id.
     */
    void deleteData()
    {
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();



        Call<Double> call = jsonPlaceHolderApi.deleteSakthikendra(Variables.TOKEN, SakthikendraId);
        call.enqueue(new Callback<Double>() {
            @Override
            public void onResponse(Call<Double> call, Response<Double> response) {
                dialogue.dismiss();

                // Error handling matches saveData: the error body text goes into the dialog, and
                // if that read fails, only the stack trace is printed.
                if (!response.isSuccessful()) {
                    try {
                        String Message = "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.";
                        String SubTitle = response.errorBody().string();

                        Variables.showOkDialog(SakthiKendraEditActivity.this,Message,SubTitle);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    return;
                }

                Variables.ShowToast(SakthiKendraEditActivity.this, "പ്രവർത്തനം വിജയകരമായി പൂർത്തിയാക്കി.");

                setResult(RESULT_OK);
                finish();

            }

            @Override
            public void onFailure(Call<Double> call, Throwable t) {
                dialogue.dismiss();
                Variables.ShowToast(SakthiKendraEditActivity.this, t.getMessage());
            }
        });
    }

}
