/*
 * Lists the polling booths for Variables.LEVEL_ID under a title taken from Variables.LEVEL_NAME,
 * and lets the user add a booth. onCreate builds the Retrofit API, checks connectivity and calls
 * getData. getData fetches the booths under a blocking ProgressDialog and installs a new
 * RCPollingStationAdapter. The add menu item opens PollingStationEditActivity for a result, and
 * onActivityResult calls getData again whenever an add or update request comes back with
 * RESULT_OK, so the list reflects the edit.
 */
package com.lorvilix.namokummanam;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilix.namokummanam.adapters.RCPollingStationAdapter;
import com.lorvilix.namokummanam.intrface.JsonPlaceHolderApi;
import com.lorvilix.namokummanam.models.PollingBooth;
import com.lorvilix.namokummanam.utilities.DetectInternet;
import com.lorvilix.namokummanam.utilities.Variables;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PollingStationActivity extends AppCompatActivity {

    /**
     * These are the request codes onActivityResult matches to decide whether to reload.
     */
    static final int ADD_REQUEST = 1;  // The request code
    static final int UPDATE_REQUEST = 2;  // The request code
    /**
     * Built before the connectivity check, so getData also works after an offline start.
     */
    private JsonPlaceHolderApi jsonPlaceHolderApi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pollingstations);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView tvPSTitle = findViewById(R.id.tvPSTitle);
        tvPSTitle.setText(Variables.LEVEL_NAME);
        jsonPlaceHolderApi = new Retrofit.Builder()
                .baseUrl(Variables.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(JsonPlaceHolderApi.class);
        DetectInternet cd = new DetectInternet(getApplicationContext());
        // Returns before getData runs, which leaves only the title on screen; the API is built, so
        // a reload after an add still works.
        if (!cd.isConnectingToInternet()) {
            Variables.ShowToast(PollingStationActivity.this, "No internet connection.");
            return;
        }
        getData();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and results leave the list as is; for example, backing out of the
        // edit screen gives RESULT_CANCELED and no reload.
        if (requestCode == ADD_REQUEST || requestCode==UPDATE_REQUEST) {
            if (resultCode == RESULT_OK){
                getData();
            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates action_menu, which must contain the action_add item handled below.
        inflater.inflate(R.menu.action_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add:
                // Opens the edit screen with no extras to create a new booth; its result comes
                // back to onActivityResult as ADD_REQUEST.
                Intent intent = new Intent(this, PollingStationEditActivity.class);
                startActivityForResult(intent, ADD_REQUEST);
                return false;
            case android.R.id.home:
                finish();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * After each change the whole list is fetched again and the adapter replaced, rather than
     * patched.
     */
    void getData(){
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();
        Call<List<PollingBooth>> call = jsonPlaceHolderApi.getPollingstations(Variables.LEVEL_ID);
        call.enqueue(new Callback<List<PollingBooth>>() {
            @Override
            public void onResponse(Call<List<PollingBooth>> call, Response<List<PollingBooth>> response) {
                dialogue.dismiss();
                // The error body text is toasted; if reading it throws, nothing is shown and the
                // current list stays.
                if (!response.isSuccessful()) {
                    try {
                        String msg = response.errorBody().string();
                        Variables.ShowToast(PollingStationActivity.this, msg);
                    }catch (Exception ex){}
                    return;
                }
                final List<PollingBooth> pollingStations = response.body();
                final RecyclerView rvPSChild = findViewById(R.id.rvPSChild);
                rvPSChild.setHasFixedSize(true);
                rvPSChild.setAdapter(new RCPollingStationAdapter(pollingStations, PollingStationActivity.this));
                rvPSChild.setLayoutManager(new LinearLayoutManager(PollingStationActivity.this));
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                itemAnimator.setAddDuration(1000);
                itemAnimator.setRemoveDuration(1000);
                rvPSChild.setItemAnimator(itemAnimator);
            }
            @Override
            public void onFailure(Call<List<PollingBooth>> call, Throwable t) {
                // Transport failures show the exception message and keep the existing list.
                dialogue.dismiss();
                Toast.makeText(PollingStationActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
