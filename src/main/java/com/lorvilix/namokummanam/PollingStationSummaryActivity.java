/*
 * Shows a summary list for the current Variables.LEVEL_ID. onCreate checks connectivity, builds
 * the Retrofit client and at once calls getSummaryData. That call fetches the list with
 * Variables.TOKEN and, on success, attaches it to a RecyclerView through
 * RCPollingStationSummaryAdapter. Error and failure responses are shown as toasts and leave the
 * list unset.
 */
package com.lorvilix.namokummanam;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Spinner;
import android.widget.Toast;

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

public class PollingStationSummaryActivity extends AppCompatActivity {

    Spinner spPanchayath;
    List<ListValue> panchayathData;

    private JsonPlaceHolderApi jsonPlaceHolderApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pollingstation_summary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        DetectInternet mDetect = new DetectInternet(getApplicationContext());
        // Without connectivity onCreate returns here and no data is requested.
        if (!mDetect.isConnectingToInternet()) {
            Variables.ShowToast(this, "No internet connection.");
            return;
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Variables.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

        getSummaryData();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The add action returns false at once, without doing anything and without reaching the
        // superclass.
        if (id == R.id.action_add) {
            return false;
        }
        switch (item.getItemId()) {
            // Up/home closes the screen.
            case android.R.id.home:
                finish();
                return false;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the summary asynchronously behind a non-cancelable progress dialog, which both
     * callbacks dismiss before doing anything else.
     */
    void getSummaryData() {
        final ProgressDialog dialogue = new ProgressDialog(PollingStationSummaryActivity.this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        Call<List<SummaryClass>> calls = jsonPlaceHolderApi.getSakthikendraBoothsummary(Variables.TOKEN, Variables.LEVEL_ID);
        calls.enqueue(new Callback<List<SummaryClass>>() {
            @Override
            public void onResponse(Call<List<SummaryClass>> call, Response<List<SummaryClass>> response) {
                dialogue.dismiss();
                // On a non-2xx response the error body text is shown as a toast; any exception
                // while reading it is swallowed, so no message appears.
                if (!response.isSuccessful()) {
                    try {
                        Variables.ShowToast(PollingStationSummaryActivity.this,
                                response.errorBody().string());
                    } catch (Exception ex) {
                    }
                    return;
                }

                List<SummaryClass> mlist = response.body();

                // The RecyclerView is set up only after data arrives, so it has no adapter until a
                // successful response.
                RecyclerView rvPSParent = findViewById(R.id.rvPSParent);

                // A fixed size lets the RecyclerView skip measuring itself again when the
                // adapter's content changes.
                rvPSParent.setHasFixedSize(true);

                RCPollingStationSummaryAdapter rcAdapter = new RCPollingStationSummaryAdapter(mlist,
                        PollingStationSummaryActivity.this);
                rvPSParent.setAdapter(rcAdapter);

                LinearLayoutManager llManager = new LinearLayoutManager(PollingStationSummaryActivity.this);
                rvPSParent.setLayoutManager(llManager);

                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                // Add and remove animations last 1000 ms each.
                itemAnimator.setAddDuration(1000);
                itemAnimator.setRemoveDuration(1000);
                rvPSParent.setItemAnimator(itemAnimator);
            }

            @Override
            public void onFailure(Call<List<SummaryClass>> call, Throwable t) {
                dialogue.dismiss();
                // Network or conversion failures show the throwable's message as a long toast.
                Toast.makeText(PollingStationSummaryActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
