/*
 * Shows a summary list for one panchayath, loaded from the server with the user's token. When
 * Variables.LEVEL is "PA", the spinner is hidden and summaries load straight away for
 * Variables.LEVEL_ID. At other levels, getPanchayathList first fills the spinner, and each
 * selection calls getSakthikendras with the chosen item's DecimalValue. panchayathData connects
 * the two steps: the spinner listener looks items up in it by position. Every request shows a
 * non-cancelable progress dialog until its callback runs.
 */
package com.lorvilix.namokummanam;

import android.app.ProgressDialog;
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
import android.widget.Toast;

import com.lorvilix.namokummanam.adapters.RCSakthiKendraSummaryAdapter;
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

public class SakthiKendraSummaryActivity extends AppCompatActivity {
    private JsonPlaceHolderApi jsonPlaceHolderApi;
    Spinner spPanchayath;
    /**
     * Backs the spinner's ArrayAdapter, so a spinner position is also an index into this list. It
     * stays null until getPanchayathList succeeds.
     */
    List<ListValue> panchayathData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sakthikendra_summary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        DetectInternet mInternetService = new DetectInternet(getApplicationContext());

        // check if you are connected or not
        if (!mInternetService.isConnectingToInternet()) {
            Variables.ShowToast(this, "No internet connection.");
            // Returning here leaves the API uncreated and the spinner empty, so no request is
            // made.
            return;
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Variables.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);




        spPanchayath = findViewById(R.id.spskPanchayath);
        // The comparison ignores case, so "pa" also takes the direct path.
        if (Variables.LEVEL.equalsIgnoreCase("PA")) {
            spPanchayath.setVisibility(View.GONE);
            getSakthikendras(Variables.LEVEL_ID);
        }
        else{
            // The listener is attached before any adapter exists. Setting the adapter normally
            // selects the first item, which loads that panchayath's summaries without user action.
            // An empty list triggers no selection.
            spPanchayath.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes panchayathData directly. For example, choosing the third
                    // entry uses the DecimalValue of element 2.
                    double panchayathid =  panchayathData.get(i).DecimalValue;
                    getSakthikendras(panchayathid);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            getPanchayathList();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return false;

            // Consumes nothing and takes no action for the add item.
            case R.id.action_add:
                return false;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    void getPanchayathList()
    {
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();
        Call<List<ListValue>> call = jsonPlaceHolderApi.getpanchayathlist( Variables.LEVEL_ID);
        call.enqueue(new Callback<List<ListValue>>() {
            @Override
            public void onResponse(Call<List<ListValue>> call, Response<List<ListValue>> response) {
                dialogue.dismiss();

                if (!response.isSuccessful()) {

                    try {
                        // Shows the server's error body as a toast. Any exception while reading it
                        // is ignored, leaving only the dismissed dialog.
                        Variables.ShowToast(SakthiKendraSummaryActivity.this, response.errorBody().string());
                    } catch (Exception e) {

                    }
                    return;
                }

                panchayathData = response.body();


                // The ArrayAdapter displays each ListValue through its toString().
                ArrayAdapter<ListValue> PanchayathAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item_template, panchayathData);
                PanchayathAdapter.setDropDownViewResource(R.layout.spinner_item_template);
                spPanchayath.setAdapter(PanchayathAdapter);

            }

            @Override
            public void onFailure(Call<List<ListValue>> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(SakthiKendraSummaryActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    void getSakthikendras(double panchayathId)
    {
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        // Each panchayath change issues a new request with the token and that panchayath's id.
        Call<List<SummaryClass>> call = jsonPlaceHolderApi.getSakthikendrasummary( Variables.TOKEN, panchayathId);
        call.enqueue(new Callback<List<SummaryClass>>() {
            @Override
            public void onResponse(Call<List<SummaryClass>> call, Response<List<SummaryClass>> response) {
                dialogue.dismiss();

                if (!response.isSuccessful()) {

                    try {
                        Variables.ShowToast(SakthiKendraSummaryActivity.this, response.errorBody().string());
                    } catch (Exception e) {

                    }
                    return;
                }


                List<SummaryClass> summarydata = response.body();


                // A new adapter is set on each response, so switching panchayath replaces the
                // shown rows rather than adding to them.
                RecyclerView MyRecyclerView = findViewById(R.id.rvSakthikendras);
                MyRecyclerView.setHasFixedSize(true);

                RCSakthiKendraSummaryAdapter adapter = new RCSakthiKendraSummaryAdapter(summarydata, SakthiKendraSummaryActivity.this);
                MyRecyclerView.setAdapter(adapter);

                MyRecyclerView.setLayoutManager(new LinearLayoutManager(SakthiKendraSummaryActivity.this));

                // Adds and removes animate over 1000 ms each, the same as on the edit screen.
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                itemAnimator.setAddDuration(1000);
                itemAnimator.setRemoveDuration(1000);
                MyRecyclerView.setItemAnimator(itemAnimator);
            }

            @Override
            public void onFailure(Call<List<SummaryClass>> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(SakthiKendraSummaryActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

}
