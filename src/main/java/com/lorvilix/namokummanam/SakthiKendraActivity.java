/*
 * Lists the SakthikendraList records for Variables.LEVEL_ID, fetched with Variables.TOKEN and
 * shown in a RecyclerView. onCreate builds the Retrofit API and loads once if a connection is
 * detected. The add menu item opens SakthiKendraEditActivity for a result, and a RESULT_OK return
 * triggers getData again, which rebuilds the adapter with fresh data.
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

import com.lorvilix.namokummanam.adapters.RCSakthiKendraParentAdapter;
import com.lorvilix.namokummanam.intrface.JsonPlaceHolderApi;
import com.lorvilix.namokummanam.models.SakthikendraList;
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

public class SakthiKendraActivity extends AppCompatActivity {


    private JsonPlaceHolderApi jsonPlaceHolderApi;
    /**
     * These are request codes for result launches; onActivityResult treats both of them the same.
     */
    static final int ADD_REQUEST = 1;
    static final int UPDATE_REQUEST = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sakthikendra);

        // The up arrow this enables is handled through android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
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
        // When offline, a toast is shown and the first load is skipped, but the API has already
        // been built, so a later reload from onActivityResult can still run.
        if(!new DetectInternet(getApplicationContext()).isConnectingToInternet()) {
            Variables.ShowToast(SakthiKendraActivity.this, "No internet connection.");
            return;
        }
        getData();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The list reloads only when the launched screen returns RESULT_OK; a cancelled edit
        // leaves it as it is.
        if ((requestCode == ADD_REQUEST || requestCode == UPDATE_REQUEST)
                && resultCode == RESULT_OK) {
            getData();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){
            case R.id.action_add:
                Intent i = new Intent(SakthiKendraActivity.this,SakthiKendraEditActivity.class);
                // The edit screen receives the current level id under the key "LevelId".
                i.putExtra("LevelId",Variables.LEVEL_ID);

                startActivityForResult(i,ADD_REQUEST);
                return false;

            // Finishing on the up arrow returns to whichever screen started this one.
            case android.R.id.home:
                finish();
                return false;
        }



        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call fetches the whole list again and sets a new adapter, which replaces everything
     * that was shown before.
     */
    void getData() {
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();
        Call<List<SakthikendraList>> call = jsonPlaceHolderApi.getSakthikendras(Variables.TOKEN,Variables.LEVEL_ID);
        call.enqueue(new Callback<List<SakthikendraList>>() {
            @Override
            public void onResponse(Call<List<SakthikendraList>> call, Response<List<SakthikendraList>> response) {
                dialogue.dismiss();

                if (!response.isSuccessful()) {
                    // The server's error body is shown as text, and any exception while reading it
                    // is swallowed, so nothing is shown in that case.
                    try {
                        Variables.ShowToast(SakthiKendraActivity.this, response.errorBody().string());
                    }catch (Exception e){}
                    return;
                }
                List<SakthikendraList> SakthikendraList= response.body();
                // The RecyclerView is configured inside the callback, so its layout manager and
                // animator are set again on every reload.
                RecyclerView myView =  findViewById(R.id.rvSKendra);
                myView.setHasFixedSize(true);
                RCSakthiKendraParentAdapter myAdapter = new RCSakthiKendraParentAdapter(SakthikendraList,SakthiKendraActivity.this);

                myView.setAdapter(myAdapter);
                myView.setLayoutManager(new LinearLayoutManager(SakthiKendraActivity.this));
                RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
                // Item add and remove animations each last 1000 ms.
                animator.setAddDuration(1000);
                animator.setRemoveDuration(1000);
                myView.setItemAnimator(animator);

            }

            @Override
            public void onFailure(Call<List<SakthikendraList>> call, Throwable t) {
                dialogue.dismiss();
                // Network or conversion failures show the throwable's message in a long toast.
                Toast.makeText(SakthiKendraActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
