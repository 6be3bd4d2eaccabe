/*
 * Shows summary lists in a RecyclerView in one of three modes, chosen in onCreate from the "Level"
 * intent extra and the shared Variables.LEVEL. An assembly-level user with no extra gets the
 * panchayath summary for Variables.LEVEL_ID straight away. Otherwise the spinner is filled with an
 * assembly list or, when the extra is present, a panchayath list, both fetched for LEVEL_ID.
 * Picking an entry passes its DecimalValue to getPanchayathsSumamry or getPollingStationsSumamry,
 * which replace the list's adapter. Every request goes through Retrofit's enqueue under a
 * non-cancelable ProgressDialog, and each callback dismisses it on success, HTTP error and failure
 * alike.
 */
package com.lorvilix.namokummanam;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilix.namokummanam.adapters.RCPanchayathAdapter;
import com.lorvilix.namokummanam.adapters.RCPollingStationSummaryAdapter;
import com.lorvilix.namokummanam.intrface.JsonPlaceHolderApi;
import com.lorvilix.namokummanam.models.ListValue;
import com.lorvilix.namokummanam.models.SummaryClass;
import com.lorvilix.namokummanam.utilities.DetectInternet;
import com.lorvilix.namokummanam.utilities.Variables;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PanchayathSummaryActivity extends AppCompatActivity {

    /**
     * Created in onCreate only after the connectivity check passes; every loader dereferences it,
     * so no loader may run before that point.
     */
    private JsonPlaceHolderApi jsonPlaceHolderApi;
    /**
     * Drives the drill-down in the two spinner modes and is hidden in the direct assembly mode.
     */
    Spinner spSelectLevel;
    /**
     * Each loader fills its list before handing it to the spinner adapter, so the selection
     * listeners can index it by the selected position.
     */
    List<ListValue> assemblyData, panchayathData;

    static final int ADD_REQUEST = 1;  // The request code
    static final int UPDATE_REQUEST = 2;  // The request code
    /**
     * Holds the "Level" intent extra; only its presence is tested, never its value, and a non-null
     * value switches the screen into polling-station mode.
     */
    String ps_summary=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panchayath_summary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Read first so that both the title and the mode choice below can see it.
        ps_summary=getIntent().getStringExtra("Level");
        if(ps_summary!=null){
            getSupportActionBar().setTitle("\u0d2a\u0d4b\u0d33\u0d3f\u0d02\u0d17\u0d4d \u0d38\u0d4d\u0d31\u0d4d\u0d31\u0d47\u0d37\u0d28\u0d41\u0d15\u0d7e");
        }
        DetectInternet cd = new DetectInternet(getApplicationContext());
        // With no connection the method returns here, so the API, spinner listener and lists are
        // never set up and the screen stays empty.
        if (!cd.isConnectingToInternet()) {
            Variables.ShowToast(PanchayathSummaryActivity.this, "No internet connection.");
            return;
        }

        // The Gson converter maps the JSON bodies onto the ListValue and SummaryClass lists used
        // by the callbacks.
        jsonPlaceHolderApi = new Retrofit.Builder()
                .baseUrl(Variables.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(JsonPlaceHolderApi.class);

        spSelectLevel = findViewById(R.id.spSelectLevel);
        TextView tvPanchath_lablel = findViewById(R.id.tvPanchath_lablel);
        // The match ignores case, so "AC" and "ac" both pick direct mode, but only when no Level
        // extra was passed; with the extra, even an AC user gets the panchayath spinner.
        if (Variables.LEVEL.equalsIgnoreCase("AC") && ps_summary==null) {
            spSelectLevel.setVisibility(View.GONE);
            tvPanchath_lablel.setVisibility(View.GONE);
            // LEVEL_ID itself serves as the assembly code here, so no selection is needed.
            getPanchayathsSumamry(Variables.LEVEL_ID);
        } else {
            if (ps_summary==null){
                tvPanchath_lablel.setText("അസംബ്ലി");
                // The listener is attached before getAssemblyList so it is already in place when
                // the adapter arrives; the spinner then reports its initial position-0 selection,
                // and the first assembly's summary loads without a tap.
                spSelectLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                        // position indexes assemblyData in the same order as the adapter built
                        // from that list.
                        double DecimalValue = assemblyData.get(position).DecimalValue;
                        getPanchayathsSumamry(DecimalValue);
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) { }
                });
                getAssemblyList();
            }else{
                tvPanchath_lablel.setText("പഞ്ചായത്ത് / മുനി.");
                spSelectLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                        // For example, selecting the third entry reads
                        // panchayathData.get(2).DecimalValue and requests that panchayath's
                        // polling-station summary.
                        double DecimalValue = panchayathData.get(position).DecimalValue;
                        getPollingStationsSumamry(DecimalValue);
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) { }
                });
                getPanchayathList();
            }
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow just closes this screen and returns to whatever launched it.
            case android.R.id.home:
                finish();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { }
    /**
     * Fills the spinner with the assemblies under LEVEL_ID; unlike the summary calls, this request
     * sends no token.
     */
    void getAssemblyList() {
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();
        Call<List<ListValue>> call = jsonPlaceHolderApi.getAssemblylist(Variables.LEVEL_ID);
        call.enqueue(new Callback<List<ListValue>>() {
            @Override
            public void onResponse(Call<List<ListValue>> call, Response<List<ListValue>> response) {
                dialogue.dismiss();
                // On a non-2xx response only the status code is shown, for example "404", and the
                // spinner keeps its previous contents.
                if (!response.isSuccessful()) {
                    Toast.makeText(PanchayathSummaryActivity.this, String.valueOf(response.code()), Toast.LENGTH_LONG).show();
                    return;
                }
                // Assigned before setAdapter so that the selection listener, fired by the new
                // adapter, reads this list.
                assemblyData = response.body();
                ArrayAdapter<ListValue> spinnerArrayAdapter = new ArrayAdapter<ListValue>(getApplicationContext(), R.layout.spinner_item_template, assemblyData);
                spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item_template);
                spSelectLevel.setAdapter(spinnerArrayAdapter);
            }

            @Override
            public void onFailure(Call<List<ListValue>> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(PanchayathSummaryActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Works like getAssemblyList but for panchayaths, and on an HTTP error it shows the server's
     * error body text instead of the code; if reading that body throws, nothing is shown.
     */
    void getPanchayathList() {
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();
        Call<List<ListValue>> call = jsonPlaceHolderApi.getpanchayathlist(Variables.LEVEL_ID);
        call.enqueue(new Callback<List<ListValue>>() {
            @Override
            public void onResponse(Call<List<ListValue>> call, Response<List<ListValue>> response) {
                dialogue.dismiss();
                if (!response.isSuccessful()) {
                    try {
                        String msg = response.errorBody().string();
                        Variables.ShowToast(PanchayathSummaryActivity.this, msg);
                    }catch (Exception ex){}
                    return;
                }
                panchayathData = response.body();

                ArrayAdapter<ListValue> spinnerArrayAdapter = new ArrayAdapter<ListValue>(getApplicationContext(), R.layout.spinner_item_template, panchayathData);
                spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item_template);
                spSelectLevel.setAdapter(spinnerArrayAdapter);

            }

            @Override
            public void onFailure(Call<List<ListValue>> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(PanchayathSummaryActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Loads the panchayath summaries for the given assembly code and sends Variables.TOKEN with
     * it; the code arrives as the double taken from DecimalValue.
     */
    void getPanchayathsSumamry(double assembly_code){
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();
        Call<List<SummaryClass>> call = jsonPlaceHolderApi.getPanchayathsummaryofAssembly(Variables.TOKEN, assembly_code);
        call.enqueue(new Callback<List<SummaryClass>>() {
            @Override
            public void onResponse(Call<List<SummaryClass>> call, Response<List<SummaryClass>> response) {
                dialogue.dismiss();
                if (!response.isSuccessful()) {
                    try {
                        String msg = response.errorBody().string();
                        Variables.ShowToast(PanchayathSummaryActivity.this, msg);
                    }catch (Exception ex){}
                    return;
                }
                final List<SummaryClass> panchayathSummary = response.body();
                // Each successful call builds a fresh adapter, layout manager and animator, so the
                // list shows only the latest selection's rows instead of appending to them.
                final RecyclerView rvPanchayaths = findViewById(R.id.rvPanchayaths);
                rvPanchayaths.setHasFixedSize(true);
                rvPanchayaths.setAdapter(new RCPanchayathAdapter(panchayathSummary, PanchayathSummaryActivity.this));
                rvPanchayaths.setLayoutManager(new LinearLayoutManager(PanchayathSummaryActivity.this));
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                // Adds and removes are animated over 1000 ms each.
                itemAnimator.setAddDuration(1000);
                itemAnimator.setRemoveDuration(1000);
                rvPanchayaths.setItemAnimator(itemAnimator);
            }

            @Override
            public void onFailure(Call<List<SummaryClass>> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(PanchayathSummaryActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same flow as getPanchayathsSumamry, but the code is a panchayath's and the rows render
     * through RCPollingStationSummaryAdapter in the same RecyclerView.
     */
    void getPollingStationsSumamry(double panchayath_code){
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();
        Call<List<SummaryClass>> call = jsonPlaceHolderApi.getAssemblyboothsummarybyPanchayath(Variables.TOKEN, panchayath_code);
        call.enqueue(new Callback<List<SummaryClass>>() {
            @Override
            public void onResponse(Call<List<SummaryClass>> call, Response<List<SummaryClass>> response) {
                dialogue.dismiss();
                if (!response.isSuccessful()) {
                    try {
                        String msg = response.errorBody().string();
                        Variables.ShowToast(PanchayathSummaryActivity.this, msg);
                    }catch (Exception ex){}
                    return;
                }
                final List<SummaryClass> pollingSummary = response.body();
                final RecyclerView rvPanchayaths = findViewById(R.id.rvPanchayaths);
                rvPanchayaths.setHasFixedSize(true);
                rvPanchayaths.setAdapter(new RCPollingStationSummaryAdapter(pollingSummary, PanchayathSummaryActivity.this));
                rvPanchayaths.setLayoutManager(new LinearLayoutManager(PanchayathSummaryActivity.this));
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                itemAnimator.setAddDuration(1000);
                itemAnimator.setRemoveDuration(1000);
                rvPanchayaths.setItemAnimator(itemAnimator);
            }

            @Override
            public void onFailure(Call<List<SummaryClass>> call, Throwable t) {
                // On a network or conversion failure the exception message is toasted and the list
                // is left as it was.
                dialogue.dismiss();
                Toast.makeText(PanchayathSummaryActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
