/*
 * Lists the incharges one level below the signed-in user's level, fetched through a Retrofit
 * client and shown in a RecyclerView. onCreate builds the API client and checks connectivity. In
 * most cases it then calls getData, which picks an endpoint from Variables.LEVEL. When an AC-level
 * user opens the screen with INCHARGE set to SK_INCHARGE or PS_INCHARGE, a panchayath spinner is
 * shown instead: getPanchayathList fills it, and each selection loads sakthikendra or polling
 * station incharges for that panchayath. Edits happen in activities started for result, and a
 * RESULT_OK reply reloads whichever list is on screen.
 */
package com.lorvilix.namokummanam;

import android.app.Activity;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.lorvilix.namokummanam.adapters.RCInchargeParentAdapter;
import com.lorvilix.namokummanam.intrface.JsonPlaceHolderApi;
import com.lorvilix.namokummanam.models.Incharges;
import com.lorvilix.namokummanam.models.ListValue;
import com.lorvilix.namokummanam.utilities.DetectInternet;
import com.lorvilix.namokummanam.utilities.Variables;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class InchargeActivity extends AppCompatActivity {

    /**
     * Request codes for the edit screens; onActivityResult treats both the same way and reloads
     * the list.
     */
    static final int ADD_REQUEST = 1,UPDATE_REQUEST = 2;
    /**
     * Built in onCreate before any fetch runs; every fetch method below depends on it.
     */
    private JsonPlaceHolderApi jsonPlaceHolderApi;
    /**
     * Taken from the "INCHARGE" extra and null when the extra is absent, so each check tests for
     * null before comparing.
     */
    String ac_incharge=null;
    /**
     * Filled by getPanchayathList; the spinner listener indexes it by position, so it must be the
     * same list the spinner adapter was built from.
     */
    List<ListValue> panchayathData;
    /**
     * Stays null unless panchayath mode is active; onActivityResult uses that null to decide how
     * to reload.
     */
    Spinner spPanchayath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_incharges);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ac_incharge=getIntent().getStringExtra("INCHARGE");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Variables.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

        // With no connection the method returns without fetching anything, so the list stays empty
        // until the activity is created again.
        if (!new DetectInternet(getApplicationContext()).isConnectingToInternet()){
            Variables.ShowToast(this,"No internet connection.");
            return;
        }

        // Panchayath mode applies only to an AC-level user whose extra is SK_INCHARGE or
        // PS_INCHARGE (case-insensitive); onCreateOptionsMenu repeats this test, so the two must
        // change together.
        if ((ac_incharge!=null)&&(ac_incharge.equalsIgnoreCase("SK_INCHARGE")||ac_incharge.equalsIgnoreCase("PS_INCHARGE"))&&Variables.LEVEL.equalsIgnoreCase("AC"))
        {
            LinearLayout lyout=findViewById(R.id.lyoutPanchayath);

            lyout.setVisibility(View.VISIBLE);
            spPanchayath =findViewById(R.id.spskPanchayath);
            // The listener is attached before the adapter exists; once getPanchayathList sets the
            // adapter, the spinner reports its initial selection, so the first panchayath's
            // incharges load without a tap.
            spPanchayath.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The selected item's DecimalValue is passed to the incharge endpoints as the
                    // panchayath id.
                    double panchayathId=panchayathData.get(position).DecimalValue;
                    // SK_INCHARGE loads sakthikendra incharges; any other value that reached this
                    // branch is PS_INCHARGE and loads polling station incharges.
                    if (ac_incharge.equalsIgnoreCase("SK_INCHARGE"))
                        getSakthikendraIncharges(panchayathId);
                    else
                        getPollingStationIncharges(panchayathId);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            getPanchayathList();
        }
        else
        {
            getData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as the user backing out of the edit screen, leaves the list as it
        // is.
        if((requestCode==ADD_REQUEST||requestCode==UPDATE_REQUEST)&&resultCode== Activity.RESULT_OK){
            // Calls the listener directly with the current selection to re-run the fetch for the
            // same panchayath, because reselecting the same position would not fire the listener
            // again.
            if (spPanchayath != null)
                spPanchayath.getOnItemSelectedListener().onItemSelected(spPanchayath, spPanchayath.getSelectedView(), spPanchayath.getSelectedItemPosition(), spPanchayath.getSelectedItemId());
            else
                getData();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // In panchayath mode no action menu is inflated, so the add action is not offered;
        // returning true still lets the (empty) menu show.
        if ((ac_incharge!=null)&&(ac_incharge.equalsIgnoreCase("SK_INCHARGE")||ac_incharge.equalsIgnoreCase("PS_INCHARGE")) && Variables.LEVEL.equalsIgnoreCase("AC"))
            return true;

        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.action_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id=item.getItemId();

        switch (id) {

            case R.id.action_add:
                Intent addIntent;

                // Only this level check trims the value. PS-level users add through
                // PageInchargeEditActivity, and every other level uses InchargeEditActivity; both
                // receive LEVEL_ID as "LevelId".
                if(Variables.LEVEL.trim().equalsIgnoreCase("PS")){
                    addIntent = new Intent(this,PageInchargeEditActivity.class);
                    addIntent.putExtra("LevelId",Variables.LEVEL_ID);

                }
                else
                {
                    addIntent = new Intent(this, InchargeEditActivity.class);
                    addIntent.putExtra("LevelId",Variables.LEVEL_ID);
                }
                // ADD_REQUEST routes the reply to the reload in onActivityResult.
                startActivityForResult(addIntent,ADD_REQUEST);
                break;

            // The toolbar's up arrow, enabled in onCreate, just closes this screen.
            case android.R.id.home:
                this.finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        // Reached only after the add or home case has been handled.
        return false;
    }

    /**
     * Selects the endpoint for the level below the user's own: PC gets assembly users, AC gets
     * panchayath users, PA gets sakthikendra users, SK gets polling station users, and any other
     * value gets page incharge users. For example, LEVEL "SK" with LEVEL_ID 12 asks for polling
     * station users under 12.
     */
    void getData() {

        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        // A non-cancelable dialog blocks input until the callback dismisses it on success, on an
        // error status, or on failure.
        dialogue.setCancelable(false);
        dialogue.show();

        Call<List<Incharges>> call;

        if(Variables.LEVEL.equalsIgnoreCase("PC")){    //PARLIMENT INcharge
            call = jsonPlaceHolderApi.getAssemblyUsers(Variables.TOKEN, Variables.LEVEL_ID);
        }
        else if (Variables.LEVEL.equalsIgnoreCase("AC")){    //ASSEMBLY INcharge
            call = jsonPlaceHolderApi.getPanchayathusers(Variables.TOKEN, Variables.LEVEL_ID);
        }
        else if (Variables.LEVEL.equalsIgnoreCase("PA")){     //PANCHAYATH
            call = jsonPlaceHolderApi.getSakthikendrausers(Variables.TOKEN, Variables.LEVEL_ID);
        }
        else if (Variables.LEVEL.equalsIgnoreCase("SK")){    //SAKTHIKENDRA
            call = jsonPlaceHolderApi.getPollingstationusers(Variables.TOKEN, Variables.LEVEL_ID);
        }
        else {            //POLLING STATION
            call = jsonPlaceHolderApi.getPageinchargeusers(Variables.TOKEN, Variables.LEVEL_ID);
        }

        // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread,
        // so views can be touched directly.
        call.enqueue(new Callback<List<Incharges>>() {
            @Override
            public void onResponse(Call<List<Incharges>> call, Response<List<Incharges>> response) {

                dialogue.dismiss();

                // The server's error body is shown as a toast; if reading it throws, the exception
                // is swallowed and nothing is shown, but the dialog is already dismissed.
                if (!response.isSuccessful()) {
                    try {
                        Variables.ShowToast(InchargeActivity.this, response.errorBody().string());
                    } catch (Exception ex) {
                    }
                    return;
                }

                List<Incharges> inchargeData = response.body();

                RecyclerView ncRecycler = InchargeActivity.this.findViewById(R.id.rvInchares);

                ncRecycler.setHasFixedSize(true);
                // Each load replaces the adapter with a new one over the fresh list instead of
                // updating the old one.
                ncRecycler.setAdapter(new RCInchargeParentAdapter(inchargeData, InchargeActivity.this));
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(InchargeActivity.this);
                ncRecycler.setLayoutManager(layoutManager);

                DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
                // Add and remove animations each run for 1000 ms.
                itemAnimator.setAddDuration(1000);
                itemAnimator.setRemoveDuration(1000);
                ncRecycler.setItemAnimator(itemAnimator);
            }

            @Override
            public void onFailure(Call<List<Incharges>> call, Throwable t) {
                dialogue.dismiss();
                // Network or conversion failures show the throwable's message as a long toast.
                Toast.makeText(InchargeActivity.this,t.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }

    void getPanchayathList() {
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        // This request carries only the level id and no token, unlike the incharge requests.
        Call<List<ListValue>> call = jsonPlaceHolderApi.getpanchayathlist(Variables.LEVEL_ID);

        call.enqueue(new Callback<List<ListValue>>() {
            @Override
            public void onResponse(Call<List<ListValue>> call, Response<List<ListValue>> response) {

                dialogue.dismiss();
                if (!response.isSuccessful()) {
                    try {
                        Variables.ShowToast(InchargeActivity.this, response.errorBody().string());
                    } catch (Exception ex) {
                    }
                    return;
                }

                // Stored before the adapter is set, so the selection callback that follows can
                // read from it by position.
                panchayathData = response.body();

                // ArrayAdapter renders each ListValue with its toString() in
                // spinner_item_template, for both the closed spinner and its drop-down.
                ArrayAdapter<ListValue> adapter = new ArrayAdapter<ListValue>(getApplicationContext(), R.layout.spinner_item_template, panchayathData);
                adapter.setDropDownViewResource(R.layout.spinner_item_template);
                spPanchayath.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<List<ListValue>> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(InchargeActivity.this,t.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same display steps as getData's PA branch, but scoped to the chosen panchayath id instead of
     * LEVEL_ID.
     */
    void getSakthikendraIncharges(double panchayathId) {

        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        Call<List<Incharges>> call = jsonPlaceHolderApi.getSakthikendrausers(Variables.TOKEN, panchayathId);

        call.enqueue(new Callback<List<Incharges>>() {
            @Override
            public void onResponse(Call<List<Incharges>> call, Response<List<Incharges>> response) {

                dialogue.dismiss();

                if (!response.isSuccessful()) {
                    try {
                        Variables.ShowToast(InchargeActivity.this, response.errorBody().string());
                    } catch (Exception ex) {
                    }
                    return;
                }

                List<Incharges> inchargeData = response.body();

                RecyclerView ncRecycler = InchargeActivity.this.findViewById(R.id.rvInchares);

                ncRecycler.setHasFixedSize(true);
                ncRecycler.setAdapter(new RCInchargeParentAdapter(inchargeData, InchargeActivity.this));
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(InchargeActivity.this);
                ncRecycler.setLayoutManager(layoutManager);

                DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
                itemAnimator.setAddDuration(1000);
                itemAnimator.setRemoveDuration(1000);
                ncRecycler.setItemAnimator(itemAnimator);
            }

            @Override
            public void onFailure(Call<List<Incharges>> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(InchargeActivity.this,t.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Uses the panchayath-scoped polling station endpoint, unlike getData's SK branch, which
     * queries by LEVEL_ID.
     */
    void getPollingStationIncharges(double panchayathId) {

        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();

        // The token and the selected panchayath id identify the request; the response is rendered
        // with the same parent adapter as the other lists.
        Call<List<Incharges>> call = jsonPlaceHolderApi.getPollingstationusersinPanchayath(Variables.TOKEN,panchayathId);

        call.enqueue(new Callback<List<Incharges>>() {
            @Override
            public void onResponse(Call<List<Incharges>> call, Response<List<Incharges>> response) {

                dialogue.dismiss();

                if (!response.isSuccessful()) {
                    try {
                        Variables.ShowToast(InchargeActivity.this, response.errorBody().string());
                    } catch (Exception ex) {
                    }
                    return;
                }

                List<Incharges> inchargeData = response.body();

                RecyclerView ncRecycler = InchargeActivity.this.findViewById(R.id.rvInchares);

                ncRecycler.setHasFixedSize(true);
                ncRecycler.setAdapter(new RCInchargeParentAdapter(inchargeData, InchargeActivity.this));
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(InchargeActivity.this);
                ncRecycler.setLayoutManager(layoutManager);

                DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
                itemAnimator.setAddDuration(1000);
                itemAnimator.setRemoveDuration(1000);
                ncRecycler.setItemAnimator(itemAnimator);
            }

            @Override
            public void onFailure(Call<List<Incharges>> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(InchargeActivity.this,t.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }
}
