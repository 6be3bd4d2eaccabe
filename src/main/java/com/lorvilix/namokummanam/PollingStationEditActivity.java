/*
 * Edits an existing polling station record or creates a new one through a Retrofit API. onCreate
 * checks connectivity, reads the PollingStationId extra and wires the submit button to a
 * confirmation dialog. It then builds the API client and, when the id is positive, calls
 * getPollingStation to fill the three input fields. Confirming the dialog runs saveData, which
 * checks the fields, builds a new PollingBooth or updates the loaded one, posts it with
 * Variables.TOKEN and closes the screen with RESULT_OK on success. The pollingBooth field is
 * shared between load and save, so saving in edit mode depends on the load having completed first.
 */
package com.lorvilix.namokummanam;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lorvilix.namokummanam.intrface.JsonPlaceHolderApi;
import com.lorvilix.namokummanam.models.PollingBooth;
import com.lorvilix.namokummanam.utilities.DetectInternet;
import com.lorvilix.namokummanam.utilities.Variables;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PollingStationEditActivity extends AppCompatActivity {

    /**
     * Input fields that getPollingStation fills and saveData reads.
     */
    EditText evPSBoothNumber, evPSPollingStationArea, evPSPollingStationName;

    /**
     * Holds the record fetched from the server in edit mode, or one built fresh in saveData for a
     * new station; it is the object sent on save.
     */
    private PollingBooth pollingBooth;
    private JsonPlaceHolderApi jsonPlaceHolderApi;
    /**
     * Id taken from the intent: 0, which is also the default when the extra is absent, selects
     * create mode, and any positive value selects edit mode.
     */
    double PollingStationId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polliingstation_edit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        DetectInternet mDetect = new DetectInternet(getApplicationContext());
        // Without connectivity onCreate returns here, before the fields, the button listener and
        // jsonPlaceHolderApi are set up.
        if (!mDetect.isConnectingToInternet()) {
            Variables.ShowToast(this, "No internet connection.");
            return;
        }

        PollingStationId = getIntent().getDoubleExtra("PollingStationId", 0);

        // Input fields are needed by saveData() also when a new station is added
        evPSBoothNumber = findViewById(R.id.evPSBoothNumber);
        evPSPollingStationArea = findViewById(R.id.evPSPollingStationArea);
        evPSPollingStationName = findViewById(R.id.evPSPollingStationName);

        Button btnSubmittPollingStation=findViewById(R.id.btnSubmittPollingStation);
        // The button can only be pressed when Variables.ALLOW_SAVE is true.
        btnSubmittPollingStation.setEnabled(Variables.ALLOW_SAVE);
        btnSubmittPollingStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Variables.dismissKeyboard(PollingStationEditActivity.this);
                AlertDialog.Builder builder;
                // The Material dialog theme is used from Lollipop on; older devices fall back to
                // the default dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(PollingStationEditActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(PollingStationEditActivity.this);
                }
                // Saving runs only after the user taps Yes on this confirmation; No just closes
                // the dialog.
                builder.setMessage("വിവരങ്ങൾ സൂക്ഷിക്കേണ്ടതാണോ ?")
                        .setTitle(Variables.APPLICATION_NAME)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                saveData();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .create().show();
            }

        });

        // This client must exist before getPollingStation or saveData run, since both call
        // jsonPlaceHolderApi.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Variables.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

        // Only an existing station, one with a positive id, is fetched; create mode starts with
        // empty fields.
        if (PollingStationId > 0){
            getPollingStation();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up/home closes the screen without setting a result.
            case android.R.id.home:
                finish();
                return false;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fetches the station by PollingStationId asynchronously behind a non-cancelable progress
     * dialog, which both callbacks dismiss. A non-2xx response shows only the HTTP status code,
     * for example "404".
     */
    void getPollingStation() {
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        Call<PollingBooth> call = jsonPlaceHolderApi.getAPollingStation(PollingStationId);

        call.enqueue(new Callback<PollingBooth>() {
            @Override
            public void onResponse(Call<PollingBooth> call, Response<PollingBooth> response) {
                dialogue.dismiss();
                if (!response.isSuccessful()) {
                    Toast.makeText(PollingStationEditActivity.this, String.valueOf(response.code()), Toast.LENGTH_LONG).show();
                    return;
                }

                // Kept in the field so that saveData updates this same object instead of building
                // a new one.
                pollingBooth = response.body();
                Log.e("#getPollingStationName#", pollingBooth.getPollingStationName() + "");

                evPSBoothNumber = findViewById(R.id.evPSBoothNumber);
                evPSPollingStationArea = findViewById(R.id.evPSPollingStationArea);
                evPSPollingStationName = findViewById(R.id.evPSPollingStationName);

                // The booth number is joined with "" so that setText receives a string.
                evPSBoothNumber.setText(pollingBooth.getBoothNumber() + "");
                evPSPollingStationArea.setText(pollingBooth.getArea());
                evPSPollingStationName.setText(pollingBooth.getPollingStationName());

                // Puts each cursor at the end of the loaded text.
                evPSBoothNumber.setSelection(evPSBoothNumber.getText().length());
                evPSPollingStationArea.setSelection(evPSPollingStationArea.getText().length());
                evPSPollingStationName.setSelection(evPSPollingStationName.getText().length());

            }

            @Override
            public void onFailure(Call<PollingBooth> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(PollingStationEditActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Checks the input, builds or updates pollingBooth and posts it. The progress dialog cannot be
     * cancelled by the user, so every exit path, including each failed check, must dismiss it.
     */
    void saveData() {
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        // Stays null when parsing fails, as with an empty field or "12a", so the check below
        // rejects it along with zero and negative numbers; "12" parses to 12 and passes.
        Integer boothNo = null;
        try {
            boothNo = Integer.parseInt(evPSBoothNumber.getText().toString());
        } catch (NumberFormatException e) {
            // an invalid booth number is reported by the check below
        }
        String PollingStationName = evPSPollingStationName.getText().toString();
        String PollingStationArea = evPSPollingStationArea.getText().toString();

        // Only the else branch acts: a missing, zero or negative booth number shows an error
        // dialog and stops the save.
        if (boothNo != null && boothNo > 0) {
        } else {
            dialogue.dismiss();
            Variables.showOkDialog(PollingStationEditActivity.this,
                    "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.",
                    "ബൂത്ത് നമ്പർ ശരിയായി ചേർക്കുക.");
            return;
        }

        // An empty station name stops the save; the area field is not checked and may be empty.
        if (PollingStationName != null && !PollingStationName.isEmpty()) {
        } else {
            dialogue.dismiss();
            Variables.showOkDialog(PollingStationEditActivity.this,
                    "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.",
                    "പോളിംഗ് സ്റ്റേഷന്റെ പേര് ചേർക്കുക.");
            return;
        }

        // Edit mode needs the loaded record; if loading it failed there is nothing to update.
        if (PollingStationId > 0 && pollingBooth == null) {
            dialogue.dismiss();
            Variables.showOkDialog(PollingStationEditActivity.this,
                    "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.",
                    "The booth could not be loaded.");
            return;
        }
        // Create mode sends a new record with id 0 and the current Variables.LEVEL_ID. Edit mode
        // changes these fields on the loaded record, so its id and any other values are sent back
        // unchanged.
        if (PollingStationId == 0) {
            pollingBooth = new PollingBooth(0, Variables.LEVEL_ID, boothNo, PollingStationName, PollingStationArea, null, 0);
        } else {
            pollingBooth.setArea(PollingStationArea);
            pollingBooth.setBoothNumber(boothNo);
            pollingBooth.setPollingStationName(PollingStationName);
            pollingBooth.setPanchayathId(Variables.LEVEL_ID);
        }

        // The same endpoint serves both modes; only the record contents differ.
        Call<PollingBooth> call = jsonPlaceHolderApi.savePollingstation(Variables.TOKEN, pollingBooth);
        call.enqueue(new Callback<PollingBooth>() {
            @Override
            public void onResponse(Call<PollingBooth> call, Response<PollingBooth> response) {
                dialogue.dismiss();
                // A failed response shows the server's error body text in a dialog; if reading
                // that body throws IOException, the exception is only printed.
                if (!response.isSuccessful()) {
                    try {
                        Variables.showOkDialog(PollingStationEditActivity.this,
                                "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }


                Variables.ShowToast(PollingStationEditActivity.this,
                        "പ്രവർത്തനം വിജയകരമായി പൂർത്തിയാക്കി.");
                // RESULT_OK tells the calling screen that the station was saved, and is set before
                // this screen closes.
                setResult(RESULT_OK);
                finish();
                return;
            }

            @Override
            public void onFailure(Call<PollingBooth> call, Throwable t) {
                dialogue.dismiss();
                Variables.ShowToast(PollingStationEditActivity.this, t.getMessage());
                return;
            }
        });

    } // End of save method

}
