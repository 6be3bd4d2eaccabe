/*
 * Shows a scrollable list of voters fetched from a remote API for the current level, using the
 * shared static values LEVEL, LEVEL_ID, LEVEL_NAME and TOKEN. onCreate builds a Retrofit client and
 * checks connectivity. It then loads either the full list through getData or, when the
 * launching intent carries a "Grade" extra, a grade-filtered list through getVotersbyGrade. Both
 * loaders refill the shared voterdata list and install a fresh RCVoterListAdapter on the
 * RecyclerView. The search menu, which filters that adapter, appears only in the unfiltered view,
 * and an OK result from an add or update screen reloads the full list.
 */
package com.lorvilix.namokummanam;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilix.namokummanam.adapters.RCVoterListAdapter;
import com.lorvilix.namokummanam.intrface.JsonPlaceHolderApi;
import com.lorvilix.namokummanam.models.Voter;
import com.lorvilix.namokummanam.utilities.DetectInternet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.lorvilix.namokummanam.utilities.Variables.API_URL;
import static com.lorvilix.namokummanam.utilities.Variables.LEVEL;
import static com.lorvilix.namokummanam.utilities.Variables.LEVEL_ID;
import static com.lorvilix.namokummanam.utilities.Variables.LEVEL_NAME;
import static com.lorvilix.namokummanam.utilities.Variables.ShowToast;
import static com.lorvilix.namokummanam.utilities.Variables.TOKEN;

public class VoterListActivity extends AppCompatActivity {
    /**
     * Grade extra from the launching intent; non-null switches loading to getVotersbyGrade, null
     * means the full list.
     */
    private String Grade = null;
    /**
     * Codes passed to startActivityForResult and matched in onActivityResult; either one with
     * RESULT_OK triggers a reload.
     */
    static final int ADD_REQUEST = 1;// The request code
    static final int UPDATE_REQUEST = 2;

    /**
     * The one list handed to every adapter built here; each successful response clears and refills
     * it rather than replacing it.
     */
    private List<Voter> voterdata;

    private JsonPlaceHolderApi jsonPlaceHolderApi;
    RecyclerView recyclerView;
    /**
     * Replaced on every successful load and null until the first response arrives; the search
     * listener filters whichever adapter is current.
     */
    RCVoterListAdapter adapter;
    /**
     * Assigned only when onCreateOptionsMenu inflates the search menu, that is when Grade is null
     * or empty.
     */
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voterslist);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView tvTitle = findViewById(R.id.tvVoterListTitle);
        tvTitle.setText(LEVEL_NAME);
        // Each of the connect, read and write timeouts is five minutes, so a slow request keeps
        // the progress dialog up that long per phase instead of failing at OkHttp's much shorter
        // defaults.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(API_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);
        recyclerView = findViewById(R.id.rvVotersList);
        voterdata = new ArrayList<Voter>();
        // Any "Grade" extra, even an empty one, goes to getVotersbyGrade; only an absent extra
        // goes to getData.
        Grade = getIntent().getStringExtra("Grade");
        DetectInternet di = new DetectInternet(getApplicationContext());
        // Without a connection no request is made, only the toast; the API client is set up, so
        // a reload after an add still works.
        if (!di.isConnectingToInternet()) {
            ShowToast(this, "No internet connection.");
            return;
        }
        if (Grade != null) {
            getVotersbyGrade();
        } else {

            getData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Search is offered only for the unfiltered list; here an empty Grade counts the same as
        // no grade.
        if (Grade == null || Grade.isEmpty()) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.action_menu_voterlist, menu);

            MenuItem searchItem = menu.findItem(R.id.app_bar_search);
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

            searchView = (SearchView) searchItem.getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            // MAX_VALUE lets the expanded search field stretch across the whole action bar.
            searchView.setMaxWidth(Integer.MAX_VALUE);

            // listening to search query text change
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // filter recycler view when query submitted; there is no adapter before a
                    // list has loaded
                    if (adapter != null)
                        adapter.getFilter().filter(query);
                    // Returning false keeps the SearchView's default submit handling after the
                    // filter has been applied.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // filter recycler view when text is changed
                    if (adapter != null)
                        adapter.getFilter().filter(query);
                    // Filters on every keystroke; typing "ra" filters twice, first for "r" and
                    // then for "ra".
                    return false;
                }
            });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.action_add:
                Intent intentAdd;
                // Page-level users ("PI") add through AddVoterToPageEditActivity and every other
                // level through VoterListEditActivity; both report back under ADD_REQUEST.
                if (LEVEL.equalsIgnoreCase("PI")) {
                    intentAdd = new Intent(this, AddVoterToPageEditActivity.class);
                } else {
                    intentAdd = new Intent(this, VoterListEditActivity.class);
                }
                startActivityForResult(intentAdd, ADD_REQUEST);
                handled = true;
                break;
            case R.id.app_bar_search:
                handled = true;
                break;
            case android.R.id.home:
                // In the grade-filtered view there is no search view, so home simply closes the
                // screen.
                if (Grade != null && !Grade.isEmpty()) {
                    finish();
                    handled = false;
                    break;
                }
                // In the full list, a home press first collapses an open search field; only a
                // press with it already collapsed closes the activity.
                if (searchView.isIconified()) {
                    finish();
                } else {
                    searchView.setIconified(true);
                }
                handled = false;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onBackPressed() {

        // the search view only exists when the menu was inflated
        if (searchView != null && !searchView.isIconified()) {
            // Back collapses an open search first, as the home button does, and consumes the
            // press.
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int request_code, int result_code, @Nullable Intent data) {
        // Any other request code, or a result other than RESULT_OK, leaves the list as it is.
        if (request_code == ADD_REQUEST || request_code == UPDATE_REQUEST) {
            if (result_code == RESULT_OK) {
                //refresh the voter list
                getData();
                return;
            }
        }
    }

    /**
     * Loads every voter for LEVEL_ID, from the page endpoint when LEVEL is "PI" (case-insensitive)
     * and from the booth endpoint otherwise.
     */
    void getData() {
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        // The non-cancellable dialog blocks input until one of the two callbacks dismisses it.
        dialogue.setCancelable(false);
        dialogue.show();

        Call<List<Voter>> call;
        if (LEVEL.equalsIgnoreCase("PI")) {
            call = jsonPlaceHolderApi.getVotersinpage(TOKEN, LEVEL_ID);
        } else {
            call = jsonPlaceHolderApi.getVotersinbooth(TOKEN, LEVEL_ID);
        }

        // enqueue runs the request off the main thread, and on Android Retrofit delivers both
        // callbacks on the main thread, so views are updated directly inside them.
        call.enqueue(new Callback<List<Voter>>() {
            @Override
            public void onResponse(Call<List<Voter>> call, Response<List<Voter>> response) {
                dialogue.dismiss();
                // For an HTTP error status the server's error body is shown as a toast; if reading
                // that body throws, the exception is swallowed and nothing is shown.
                if (!response.isSuccessful()) {
                    try {
                        ShowToast(VoterListActivity.this, response.errorBody().string());
                    } catch (Exception ex) {
                    }
                    return;
                }
                voterdata.clear();
                List<Voter> voters = response.body();
                voterdata.addAll(voters);
                // Every success builds a new adapter over voterdata and reinstalls the layout
                // manager and animator, so a reload after an add or update rebuilds the whole
                // list.
                adapter = new RCVoterListAdapter(voterdata, VoterListActivity.this);
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(VoterListActivity.this));
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                // Item add and remove animations each run for 1000 ms.
                itemAnimator.setAddDuration(1000);
                itemAnimator.setRemoveDuration(1000);
                recyclerView.setItemAnimator(itemAnimator);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<Voter>> call, Throwable t) {
                dialogue.dismiss();
                // Network and conversion failures, timeouts included, show the exception message
                // as a long toast and leave the previous list unchanged.
                Toast.makeText(VoterListActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Same flow as getData, filtered by Grade and split over three levels: "PI" uses the page
     * endpoint, "PS" the booth endpoint, and any other LEVEL the sakthikendra endpoint.
     */
    void getVotersbyGrade() {
        final ProgressDialog dialogue = new ProgressDialog(this);
        dialogue.setMessage("Please wait..");
        dialogue.setCancelable(false);
        dialogue.show();
        Call<List<Voter>> call;
        if (LEVEL.equalsIgnoreCase("PI")) {
            call = jsonPlaceHolderApi.getVotersinpagebygrade(TOKEN, LEVEL_ID, Grade);
        } else if (LEVEL.equalsIgnoreCase("PS")) {
            call = jsonPlaceHolderApi.getVotersinboothbygrade(TOKEN, LEVEL_ID, Grade);
        } else {
            call = jsonPlaceHolderApi.getVotersinsakthikendrabygrade(TOKEN, LEVEL_ID, Grade);
        }


        call.enqueue(new Callback<List<Voter>>() {
            @Override
            public void onResponse(Call<List<Voter>> call, Response<List<Voter>> response) {
                dialogue.dismiss();
                if (!response.isSuccessful()) {
                    try {
                        ShowToast(VoterListActivity.this, response.errorBody().string());
                    } catch (Exception ex) {
                    }
                    return;
                }
                voterdata.clear();
                List<Voter> voters = response.body();
                voterdata.addAll(voters);
                adapter = new RCVoterListAdapter(voterdata, VoterListActivity.this);
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(VoterListActivity.this));
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                itemAnimator.setAddDuration(1000);
                itemAnimator.setRemoveDuration(1000);
                recyclerView.setItemAnimator(itemAnimator);
                adapter.notifyDataSetChanged();
                // Logs the number of loaded voters at error level under the "#VOTER DATA LEN#"
                // tag.
                Log.e("#VOTER DATA LEN#", "" + voterdata.size());
            }

            @Override
            public void onFailure(Call<List<Voter>> call, Throwable t) {
                dialogue.dismiss();
                Toast.makeText(VoterListActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }
}
