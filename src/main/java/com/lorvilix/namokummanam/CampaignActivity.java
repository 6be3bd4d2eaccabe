/*
 * Lists campaign reports for the current user and level, and lets the user open
 * CampaignEditActivity to add one. onCreate builds a Retrofit client with five-minute timeouts,
 * checks connectivity and loads the list through getData. getData chooses the page or
 * polling-station report endpoint from Variables.LEVEL and binds the result to a RecyclerView.
 * When an edit screen returns RESULT_OK for an add or update request, getData runs again, so the
 * list shows the change.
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
import android.view.MenuItem;
import android.widget.Toast;

import com.lorvilix.namokummanam.adapters.RCCampaignParentAdapter;
import com.lorvilix.namokummanam.intrface.JsonPlaceHolderApi;
import com.lorvilix.namokummanam.models.Campaign;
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

public class CampaignActivity extends AppCompatActivity {

    /**
     * These are the request codes onActivityResult accepts; this class starts only ADD_REQUEST,
     * but an UPDATE_REQUEST result also triggers a reload.
     */
    static final int ADD_REQUEST = 1, UPDATE_REQUEST = 2;
    private JsonPlaceHolderApi jsonPlaceHolderApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Five-minute connect, read and write limits let slow report queries finish, while the
        // progress dialog stays up the whole time.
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

        DetectInternet di = new DetectInternet(getApplicationContext());
        // When offline, the activity returns before any data is requested, leaving the list
        // empty; the client already exists, so a reload after an add still works.
        if (!di.isConnectingToInternet()) {
            Variables.ShowToast(this, "No internet connection.");
            return;
        }

        getData();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating this menu supplies the search and add items that onOptionsItemSelected
        // handles.
        getMenuInflater().inflate(R.menu.action_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home :
                this.finish();
                return false;
            case R.id.app_bar_search :
                // The search item is consumed here without any action.
                return true;
            case R.id.action_add :
                Intent intent = new Intent(CampaignActivity.this, CampaignEditActivity.class);
                // The screen is started for a result so that onActivityResult can reload the list
                // after a successful add.
                startActivityForResult(intent, ADD_REQUEST);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with one of the two codes reloads the list; a cancelled edit, such as a
        // back press, leaves it unchanged.
        if ((requestCode == ADD_REQUEST || requestCode == UPDATE_REQUEST) && resultCode == RESULT_OK) {
            getData();
        }
    }

    void getData() {
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();
        // A level of "PI" in any letter case (for example "pi") selects the page report; every
        // other level uses the polling-station report.
        Call<List<Campaign>> call = Variables.LEVEL.equalsIgnoreCase("PI")
                ? jsonPlaceHolderApi.getPagecampaignreport(Variables.TOKEN, Variables.LEVEL_ID, Variables.USER_ID)
                : jsonPlaceHolderApi.getPollingstationcampaignreport(Variables.TOKEN, Variables.LEVEL_ID, Variables.USER_ID);
        call.enqueue(new Callback<List<Campaign>>() {
            @Override
            public void onResponse(Call<List<Campaign>> call, Response<List<Campaign>> response) {
                dialogue.dismiss();
                // On an error status the error body is toasted; if reading it fails, that is
                // swallowed and the existing list stays as it was.
                if (!response.isSuccessful()) {
                    try {
                        Variables.ShowToast(CampaignActivity.this, response.errorBody().string());
                    }
                    catch (Exception ex){}
                    return;
                }
                List<Campaign> data = response.body();
                RecyclerView myrv = findViewById(R.id.rvCampaign);
                // A new adapter is built on every load, so a reload after an edit fully replaces
                // the earlier list.
                RCCampaignParentAdapter myAdapterParent = new RCCampaignParentAdapter(data, CampaignActivity.this);
                myrv.setHasFixedSize(true);
                myrv.setAdapter(myAdapterParent);
                myrv.setLayoutManager(new LinearLayoutManager(CampaignActivity.this));
                RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
                animator.setAddDuration(1000);
                animator.setRemoveDuration(1000);
                myrv.setItemAnimator(animator);
                myAdapterParent.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<Campaign>> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(CampaignActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }

}
