/*
 * Shows summary rows for the current level in a RecyclerView. onCreate first checks connectivity,
 * then builds a Retrofit client whose connect, read and write timeouts are each five minutes. It
 * then calls getAssemblySummary straight away, and its callback binds the response to an
 * RCDashboardAdapter. The list is fetched once per creation; onActivityResult ignores results, so
 * nothing reloads it afterwards.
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
import android.widget.Spinner;
import android.widget.Toast;

import com.lorvilix.namokummanam.adapters.RCDashboardAdapter;
import com.lorvilix.namokummanam.intrface.JsonPlaceHolderApi;
import com.lorvilix.namokummanam.models.ListValue;
import com.lorvilix.namokummanam.models.SummaryClass;
import com.lorvilix.namokummanam.utilities.DetectInternet;
import com.lorvilix.namokummanam.utilities.Variables;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AssemblySummaryActivity extends AppCompatActivity {

    Spinner spAssembly;
    List<ListValue> assemblyData;
    static final int ADD_REQUEST = 1, UPDATE_REQUEST = 2;
    private JsonPlaceHolderApi jsonPlaceHolderApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assembly_summary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        DetectInternet di = new DetectInternet(getApplicationContext());
        // When offline, this shows a toast and returns before the API client is built or any
        // request is made, so the screen stays empty.
        if (!di.isConnectingToInternet()) {
            Variables.ShowToast(this, "No internet connection.");
            return;
        }

        // Each phase may take up to five minutes, and the progress dialog stays up until the
        // callback fires.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Variables.API_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

        getAssemblySummary();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The Up arrow closes the screen rather than using the default parent navigation.
            this.finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    void getAssemblySummary() {
        // The non-cancelable dialog keeps the user from interacting until either callback
        // dismisses it.
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();
        // The request is scoped by the session token and the shared LEVEL_ID.
        Call<List<SummaryClass>> call = jsonPlaceHolderApi.getAssemblysummaryofParliament(Variables.TOKEN, Variables.LEVEL_ID);
        call.enqueue(new Callback<List<SummaryClass>>() {
            @Override
            public void onResponse(Call<List<SummaryClass>> call, Response<List<SummaryClass>> response) {
                dialogue.dismiss();
                // On an error status the error body is toasted; if reading it fails, the exception
                // is swallowed and no message appears.
                if (!response.isSuccessful()) {
                    try {
                        Variables.ShowToast(AssemblySummaryActivity.this, response.errorBody().string());
                    }
                    catch(Exception ex) {}
                    return;
                }

                List<SummaryClass> data = response.body();
                RecyclerView myrv = findViewById(R.id.rvAssembly);
                // A freshly set adapter binds all rows, so no separate change notification is
                // needed here.
                RCDashboardAdapter myAdapterParent = new RCDashboardAdapter(data, AssemblySummaryActivity.this);
                myrv.setHasFixedSize(true);
                myrv.setAdapter(myAdapterParent);
                myrv.setLayoutManager(new LinearLayoutManager(AssemblySummaryActivity.this));
                RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
                animator.setAddDuration(1000);
                animator.setRemoveDuration(1000);
                myrv.setItemAnimator(animator);

            }

            @Override
            public void onFailure(Call<List<SummaryClass>> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(AssemblySummaryActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The empty body means results from any launched screen are ignored and the summary is not
     * reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
