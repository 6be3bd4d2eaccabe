/*
 * Main screen after launch. On start it copies the saved login into the static Variables fields,
 * builds the API client and asks the server whether this app version must be updated. From the
 * reply it either shows a blocking update dialog, sends the user to RegisterActivity, or fills the
 * navigation drawer and loads a dashboard. Variables.LEVEL chooses both the drawer menu and the
 * summary endpoint; each dashboard request binds its list to rvDashboard through an adapter picked
 * for that level. One ProgressDialog is shared by every request, and drawer picks set
 * reLoadDashboard, which onResume reads to decide whether to fetch again.
 */
package com.lorvilix.namokummanam;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilix.namokummanam.adapters.RCDashboardAdapter;
import com.lorvilix.namokummanam.adapters.RCPanchayathAdapter;
import com.lorvilix.namokummanam.adapters.RCPollingStationSummaryAdapter;
import com.lorvilix.namokummanam.adapters.RCSakthiKendraSummaryAdapter;
import com.lorvilix.namokummanam.intrface.JsonPlaceHolderApi;
import com.lorvilix.namokummanam.models.SummaryClass;
import com.lorvilix.namokummanam.models.UpdateStatus;
import com.lorvilix.namokummanam.utilities.DetectInternet;
import com.lorvilix.namokummanam.utilities.SharedPrefManager;
import com.lorvilix.namokummanam.utilities.Variables;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as its own drawer listener, but prepareDrawer registers it only after a level menu has been
 * inflated, so drawer items do nothing until the update check has returned.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    NavigationView navigationView;
    /**
     * Shared by the update check and every dashboard request; each request shows it only if it is
     * not already up, and every callback dismisses or hides it.
     */
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    ArrayList arrayList;
    static final int SETTINGS_REQUEST = 1;
    static final String TAG = "#ERROR#";
    /**
     * Launching intent, kept so sign-out can start this same screen again with the same intent
     * after the stored login is cleared.
     */
    Intent starterIntent;
    FloatingActionButton fabRefresh;
    /**
     * Starts false, so the first onResume after onCreate does not fetch a second time while the
     * load started from the update callback is still pending; drawer picks then set it per
     * destination.
     */
    private boolean reLoadDashboard = false;
    /**
     * Built once in onCreate with the long-timeout client and used by all dashboard requests; the
     * update check builds its own separate client.
     */
    private JsonPlaceHolderApi jsonPlaceHolderApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_NoActionBar);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Refresh reruns loadDashBoard, so it follows the current LEVEL and APP_ACTIVE exactly as
        // the first load did.
        fabRefresh=findViewById(R.id.fabRefresh);
        fabRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDashBoard();
            }
        });
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Saved before any navigation so that sign-out can relaunch this screen from the same
        // intent.
        starterIntent = getIntent();
        navigationView = findViewById(R.id.nav_view);
        // Clears the menu so that only the level menu inflated later by prepareDrawer is shown,
        // because inflateMenu adds items to the ones already present.
        navigationView.getMenu().clear();
        // Must run before the update check, which reads MOBILE_NUMBER, and before the branches
        // below, which read TOKEN and LEVEL.
        prepareVarriables();
        // Connect, read and write each get five minutes; this applies only to dashboard calls made
        // through jsonPlaceHolderApi.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .build();
        jsonPlaceHolderApi = new Retrofit.Builder()
                .baseUrl(Variables.API_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(JsonPlaceHolderApi.class);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        // Not cancellable by touch or back, so the dialog stays until a callback dismisses it.
        progressDialog.setCancelable(false);
        DetectInternet detectInternet = new DetectInternet(getApplicationContext());
        // With no connection the method returns early: the drawer stays empty, no listener is set
        // and no dashboard is requested.
        if (!detectInternet.isConnectingToInternet()) {
            Variables.ShowToast(this, "No internet connection.");
            return;
        } else {
            progressDialog.show();
            // The check is asynchronous, and its callback decides which of the three routes the
            // screen takes.
            isUpdateavaibale(new Callbackresult() {
                @Override
                public void onSuccess(UpdateStatus status) {

                    // When an update is required the server flags are not copied, so ALLOW_SAVE
                    // and APP_ACTIVE keep their previous values while the update dialog is shown.
                    if (status.isUpdateAvailable()) {
                        if (progressDialog.isShowing()) {
                            progressDialog.hide();
                        }
                        showUpdateDialog();
                    } else {
                        // These server flags gate later behaviour: APP_ACTIVE decides whether
                        // loadDashBoard fetches anything or shows the notice dialog.
                        Variables.ALLOW_SAVE = status.isAllowSave();
                        Variables.APP_ACTIVE = status.isActive();

                        // A user counts as logged in only with a non-empty token and a non-null
                        // mobile number; otherwise the dialog is closed and this screen finishes,
                        // so back does not return to it.
                        if (Variables.TOKEN != null && !Variables.TOKEN.isEmpty() && Variables.MOBILE_NUMBER != null) {
                            prepareDrawer();
                            loadDashBoard();
                        } else {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Intent intent = new Intent(MainActivity.this, RegisterActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                }

                // On a failed check the drawer is still built from the stored values, but no
                // dashboard is loaded and APP_ACTIVE is left unchanged.
                @Override
                public void onError(String message) {
                    if (progressDialog.isShowing()) {
                        progressDialog.hide();
                    }
                    prepareDrawer();
                    Variables.ShowToast(MainActivity.this, message);
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from staying attached to a destroyed activity
        // when a request is still pending.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every drawer destination is a separate activity, so Home is checked again when the user
        // comes back here.
        navigationView.setCheckedItem(R.id.nav_home);
        if (Variables.APP_ACTIVE) {
            // Refetches only if the app is active and the last drawer pick set the flag; for
            // example, returning from CampaignActivity reloads, but returning from
            // VoterListActivity opened as nav_ps_voterslist does not.
            if (reLoadDashboard) {
                loadDashBoard();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {

        } else if (id == R.id.nav_incharge) {
            startActivity(new Intent(this, InchargeActivity.class));
            reLoadDashboard = false;
        } else if (id == R.id.nav_signout) {
            // Clears the stored login and restarts this screen; the new instance reads the cleared
            // preferences again in prepareVarriables.
            SharedPrefManager.getInstance(getApplicationContext()).clearData();
            startActivity(starterIntent);
            finish();
        } else if (id == R.id.nav_ps_voterslist) {
            startActivity(new Intent(this, VoterListActivity.class));
            reLoadDashboard = false;
        } else if (id == R.id.nav_ps_campaign) {
            startActivity(new Intent(this, CampaignActivity.class));
            reLoadDashboard = true;
        } else if (id == R.id.nav_sk_pollingstations) {
            startActivity(new Intent(this, PollingStationSummaryActivity.class));
            reLoadDashboard = false;
        } else if (id == R.id.nav_pc_assembly) {
            startActivity(new Intent(this, AssemblySummaryActivity.class));
            reLoadDashboard = false;
        } else if (id == R.id.nav_pc_panchayath_summary) {
            startActivity(new Intent(this, PanchayathSummaryActivity.class));
            reLoadDashboard = false;
        } else if (id == R.id.nav_ac_panchayath_summary) {
            startActivity(new Intent(this, PanchayathSummaryActivity.class));
            reLoadDashboard = false;
        } else if (id == R.id.nav_ac_sakthikendra_summary) {
            startActivity(new Intent(this, SakthiKendraSummaryActivity.class));
            reLoadDashboard = false;
        } else if (id == R.id.nav_ac_pollingstation_summary) {
            // The polling-station summary reuses PanchayathSummaryActivity and is told apart only
            // by the "Level" extra set to "PS_SUMMARY".
            Intent intent = new Intent(this, PanchayathSummaryActivity.class);
            intent.putExtra("Level", "PS_SUMMARY");
            startActivity(intent);
            reLoadDashboard = false;
        } else if (id == R.id.nav_ac_sakthikendra_incharges) {
            // The "INCHARGE" extra selects Sakthi Kendra or polling-station incharges;
            // nav_incharge opens the same screen with no extra.
            Intent intent = new Intent(this, InchargeActivity.class);
            intent.putExtra("INCHARGE", "SK_INCHARGE");
            startActivity(intent);
            reLoadDashboard = false;
        } else if (id == R.id.nav_ac_pollingstation_incharges) {
            Intent intent = new Intent(this, InchargeActivity.class);
            intent.putExtra("INCHARGE", "PS_INCHARGE");
            startActivity(intent);
            reLoadDashboard = false;
        } else if (id == R.id.nav_pa_sakthikendra) {
            startActivity(new Intent(this, SakthiKendraActivity.class));
            reLoadDashboard = true;
        } else if (id == R.id.nav_pa_pollingstations) {
            startActivity(new Intent(this, PollingStationActivity.class));
            reLoadDashboard = false;
        } else if (id == R.id.nav_pi_voterslist) {
            startActivity(new Intent(this, VoterListActivity.class));
            reLoadDashboard = true;
        } else if (id == R.id.nav_pi_campaign) {
            startActivity(new Intent(this, CampaignActivity.class));
            reLoadDashboard = true;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Sends the stored mobile number, or "NA" when it is null or empty, together with the
     * application constant, "USER", "ANDROID" and the version code as text; for example, version
     * code 12 is sent as "12". The Retrofit instance built here has no custom client, so it uses
     * the library's default timeouts. A non-2xx reply and a network failure both reach onError
     * with the same message.
     */
    public void isUpdateavaibale(final Callbackresult callbackresult) {
        int versionCode = Variables.getAppVersion(getApplicationContext());
        String number = "NA";
        if (Variables.MOBILE_NUMBER != null && !Variables.MOBILE_NUMBER.isEmpty()) {
            number = Variables.MOBILE_NUMBER;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Variables.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        JsonPlaceHolderApi jsonPlaceHolderApi1 = retrofit.create(JsonPlaceHolderApi.class);
        Call<UpdateStatus> call = jsonPlaceHolderApi1.CheckUpdate(number, Variables.APPLICATION, "USER", "ANDROID", Integer.toString(versionCode));
        call.enqueue(new Callback<UpdateStatus>() {
            @Override
            public void onResponse(Call<UpdateStatus> call, Response<UpdateStatus> response) {
                // The body is passed on as received; callers read isUpdateAvailable from it
                // directly.
                if (response.isSuccessful()) {
                    callbackresult.onSuccess(response.body());
                } else {
                    Log.e("#on response#", "Message:" + response.errorBody());
                    callbackresult.onError("Update checking, No response.");
                }
            }

            @Override
            public void onFailure(Call<UpdateStatus> call, Throwable t) {
                Log.e("#UPDATE STATUS ERROR#", "Message:" + t.getMessage());
                callbackresult.onError("Update checking, No response.");
            }
        });

    }

    /**
     * Result of the update check; for each request exactly one of the two methods is called, on
     * the thread Retrofit uses for callbacks.
     */
    public interface Callbackresult {
        void onSuccess(UpdateStatus updateStatus);

        void onError(String message);
    }

    /**
     * Builds a non-cancellable dialog in code. Both buttons dismiss it and finish this screen, so
     * the user cannot continue on this screen without updating.
     */
    public void showUpdateDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.setTitle(Variables.APPLICATION_NAME);

        LinearLayout llld = new LinearLayout(this);
        llld.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(this);
        tv.setTextSize(18);
        tv.setText("Your app is out of date, please download the new version. Thanks for your support!");
        tv.setPadding(4, 0, 4, 10);
        llld.addView(tv);
        Button btnUpdate = new Button(this);
        btnUpdate.setText("Update");
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store listing for APP_ID through the market URI; when no app handles
                // it, a toast is shown and the screen still finishes.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Variables.APP_ID));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Variables.ShowToast(MainActivity.this, "No app store is installed.");
                }
                dialog.dismiss();
                finish();
            }
        });
        llld.addView(btnUpdate);
        Button btnCancel = new Button(this);
        btnCancel.setText("Cancel");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        llld.addView(btnCancel);
        dialog.setContentView(llld);
        dialog.show();
    }

    /**
     * Dispatches on the trimmed upper-case LEVEL; for example " sk " becomes "SK" and calls
     * getSakthiKendraDashBoard. A null, empty or unknown level dismisses the progress dialog and
     * shows nothing. When the app is inactive, the dialog is hidden and a fixed notice is shown
     * instead.
     */
    public void loadDashBoard() {
        if (Variables.APP_ACTIVE) {
            if(Variables.LEVEL==null || Variables.LEVEL.isEmpty()){
                progressDialog.dismiss();
                return;
            }
            switch (Variables.LEVEL.toUpperCase().trim()) {
                case "PS"://pollingstation
                    getPollingStationDashBoard();
                    break;
                case "SK"://Sakthikendra
                    getSakthiKendraDashBoard();
                    break;
                case "PA"://Panchayat
                    getPanchayathDashBoard();
                    break;
                case "AC"://AC
                    getAssemblyDashBoard();
                    break;
                case "PC"://PC
                    getParlimanetDashBoard();
                    break;
                case "PI"://Page Incharge
                    getPageInchargeDashBoard();
                    break;
                default:
                    progressDialog.dismiss();
            }
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.hide();
            }
            Variables.showOkDialog(this, "\u0d38\u0d47\u0d35\u0d3e\u0d28\u0d3f\u0d27\u0d3f", "\u0d24\u0d3e\u0d19\u0d4d\u0d15\u0d7e\u0d15\u0d4d\u0d15\u0d4d  \u0d06\u0d2a\u0d4d\u0d2a\u0d4d\u0d33\u0d3f\u0d15\u0d4d\u0d15\u0d47\u0d37\u0d7b \u0d09\u0d2a\u0d2f\u0d4b\u0d17\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d4d \u0d24\u0d3e\u0d7d\u0d15\u0d3e\u0d32\u0d3f\u0d15\u0d2e\u0d3e\u0d2f\u0d3f \u0d24\u0d1f\u0d1e\u0d4d\u0d1e\u0d3f\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d41.");
        }
    }


    /**
     * Parliament-level summary for TOKEN and LEVEL_ID, shown with RCDashboardAdapter; the progress
     * dialog may already be up from onCreate, so it is shown only if hidden.
     */
    void getParlimanetDashBoard() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        Call<List<SummaryClass>> call = jsonPlaceHolderApi.getParliamentsummary(Variables.TOKEN, Variables.LEVEL_ID);
        call.enqueue(new Callback<List<SummaryClass>>() {
            @Override
            public void onResponse(Call<List<SummaryClass>> call, Response<List<SummaryClass>> response) {
                // Dismissed before the success check so that it closes for an error reply as well
                // as for a list.
                progressDialog.dismiss();
                if (!response.isSuccessful()) {
                    // Shows the server's error body as a toast; any exception while reading it is
                    // ignored and the method returns without touching the list.
                    try {
                        Variables.ShowToast(MainActivity.this, response.errorBody().string());
                    } catch (Exception ex) {

                    }
                    return;
                }
                List<SummaryClass> list = response.body();
                // A new adapter and layout manager replace the old ones on every load, so a
                // refresh rebuilds the whole list from the new response.
                RecyclerView recyclerView = findViewById(R.id.rvDashboard);
                recyclerView.setHasFixedSize(true);
                RCDashboardAdapter rcDashboardAdapter = new RCDashboardAdapter(list, MainActivity.this);
                recyclerView.setAdapter(rcDashboardAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                // Item add and remove animations each last 1000 ms.
                itemAnimator.setAddDuration(1000);
                itemAnimator.setRemoveDuration(1000);
                recyclerView.setItemAnimator(itemAnimator);
            }

            @Override
            public void onFailure(Call<List<SummaryClass>> call, Throwable t) {
                // On network failure only the exception message is shown, and the current list
                // stays as it was.
                progressDialog.dismiss();
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Assembly level goes through the same callback as Panchayath, so both dashboards use
     * RCPanchayathAdapter.
     */
    void getAssemblyDashBoard() {

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        Call<List<SummaryClass>> call = jsonPlaceHolderApi.getAssemblysummary(Variables.TOKEN, Variables.LEVEL_ID);
        callPanchayathSummaryAdapter(call);
    }

    /**
     * Panchayath summary for TOKEN and LEVEL_ID, bound through callPanchayathSummaryAdapter.
     */
    void getPanchayathDashBoard() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        Call<List<SummaryClass>> call = jsonPlaceHolderApi.getpanchayathsummary(Variables.TOKEN, Variables.LEVEL_ID);
        callPanchayathSummaryAdapter(call);
    }

    /**
     * Shared callback for the AC and PA dashboards; the caller has already shown the progress
     * dialog and built the call.
     */
    private void callPanchayathSummaryAdapter(Call<List<SummaryClass>> call) {
        call.enqueue(new Callback<List<SummaryClass>>() {
            @Override
            public void onResponse(Call<List<SummaryClass>> call, Response<List<SummaryClass>> response) {
                progressDialog.dismiss();
                if (!response.isSuccessful()) {
                    try {
                        Variables.ShowToast(MainActivity.this, response.errorBody().string());
                    } catch (Exception ex) {
                    }
                    return;
                }
                List<SummaryClass> list = response.body();
                RecyclerView recyclerView = findViewById(R.id.rvDashboard);
                recyclerView.setHasFixedSize(true);
                RCPanchayathAdapter rcDashboardAdapter = new RCPanchayathAdapter(list, MainActivity.this);
                recyclerView.setAdapter(rcDashboardAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                itemAnimator.setAddDuration(1000);
                itemAnimator.setRemoveDuration(1000);
                recyclerView.setItemAnimator(itemAnimator);
            }

            @Override
            public void onFailure(Call<List<SummaryClass>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sakthi Kendra level loads the booth summary of that Sakthi Kendra and binds it with
     * RCSakthiKendraSummaryAdapter.
     */
    private void getSakthiKendraDashBoard() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        Call<List<SummaryClass>> call = jsonPlaceHolderApi.getBoothsummaryofSakthikendra(Variables.TOKEN, Variables.LEVEL_ID);
        call.enqueue(new Callback<List<SummaryClass>>() {
            @Override
            public void onResponse(Call<List<SummaryClass>> call, Response<List<SummaryClass>> response) {
                progressDialog.dismiss();
                if (!response.isSuccessful()) {
                    try {
                        Variables.ShowToast(MainActivity.this, response.errorBody().string());
                    } catch (Exception ex) {
                    }
                    return;
                }
                List<SummaryClass> list = response.body();
                RecyclerView recyclerView = findViewById(R.id.rvDashboard);
                recyclerView.setHasFixedSize(true);
                RCSakthiKendraSummaryAdapter rcDashboardAdapter = new RCSakthiKendraSummaryAdapter(list, MainActivity.this);
                recyclerView.setAdapter(rcDashboardAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                itemAnimator.setAddDuration(1000);
                itemAnimator.setRemoveDuration(1000);
                recyclerView.setItemAnimator(itemAnimator);
            }

            @Override
            public void onFailure(Call<List<SummaryClass>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Polling-station level loads the booth summary and binds it with
     * RCPollingStationSummaryAdapter.
     */
    private void getPollingStationDashBoard() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        Call<List<SummaryClass>> call = jsonPlaceHolderApi.getBoothsummary(Variables.TOKEN, Variables.LEVEL_ID);
        call.enqueue(new Callback<List<SummaryClass>>() {
            @Override
            public void onResponse(Call<List<SummaryClass>> call, Response<List<SummaryClass>> response) {
                progressDialog.dismiss();
                if (!response.isSuccessful()) {
                    try {
                        Variables.ShowToast(MainActivity.this, response.errorBody().string());
                    } catch (Exception ex) {
                    }
                    return;
                }
                List<SummaryClass> list = response.body();
                RecyclerView recyclerView = findViewById(R.id.rvDashboard);
                recyclerView.setHasFixedSize(true);
                RCPollingStationSummaryAdapter rcDashboardAdapter = new RCPollingStationSummaryAdapter(list, MainActivity.this);
                recyclerView.setAdapter(rcDashboardAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                itemAnimator.setAddDuration(1000);
                itemAnimator.setRemoveDuration(1000);
                recyclerView.setItemAnimator(itemAnimator);
            }

            @Override
            public void onFailure(Call<List<SummaryClass>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Page-incharge level loads the page summary but displays it with the same polling-station
     * adapter as the PS dashboard.
     */
    private void getPageInchargeDashBoard() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        Call<List<SummaryClass>> call = jsonPlaceHolderApi.getPagesummary(Variables.TOKEN, Variables.LEVEL_ID);
        call.enqueue(new Callback<List<SummaryClass>>() {
            @Override
            public void onResponse(Call<List<SummaryClass>> call, Response<List<SummaryClass>> response) {
                progressDialog.dismiss();
                if (!response.isSuccessful()) {
                    try {
                        Variables.ShowToast(MainActivity.this, response.errorBody().string());
                    } catch (Exception ex) {
                    }
                    return;
                }
                List<SummaryClass> list = response.body();
                RecyclerView recyclerView = findViewById(R.id.rvDashboard);
                recyclerView.setHasFixedSize(true);
                RCPollingStationSummaryAdapter rcDashboardAdapter = new RCPollingStationSummaryAdapter(list, MainActivity.this);
                recyclerView.setAdapter(rcDashboardAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                itemAnimator.setAddDuration(1000);
                itemAnimator.setRemoveDuration(1000);
                recyclerView.setItemAnimator(itemAnimator);
            }

            @Override
            public void onFailure(Call<List<SummaryClass>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Copies nine stored values from SharedPrefManager into static Variables fields. Every
     * request, the login check in onCreate and the drawer header read these fields afterwards.
     */
    void prepareVarriables() {
        Variables.TOKEN = SharedPrefManager.getInstance(getApplicationContext()).getToken();
        Variables.MOBILE_NUMBER = SharedPrefManager.getInstance(getApplicationContext()).getMobile();
        Variables.LEVEL_NAME = SharedPrefManager.getInstance(getApplicationContext()).getLevelName();
        Variables.LEVEL_NAME_ML = SharedPrefManager.getInstance(getApplicationContext()).getLevelName_ML();
        Variables.LEVEL_ID = SharedPrefManager.getInstance(getApplicationContext()).getLevelId();
        Variables.LEVEL = SharedPrefManager.getInstance(getApplicationContext()).getLevel();
        Variables.USER_NAME = SharedPrefManager.getInstance(getApplicationContext()).getUserName();
        Variables.USER_ID = SharedPrefManager.getInstance(getApplicationContext()).getUserId();
        Variables.DEVICE_ID = SharedPrefManager.getInstance(getApplicationContext()).getDeviceId();
        Log.e("#LEVEL_ID#", ":=" + Variables.LEVEL_ID);
    }

    /**
     * Adds the menu for the current LEVEL to the cleared drawer. An unknown level inflates nothing
     * but still sets the header and the listener. A null or empty level returns before the
     * listener is set, so drawer items stay inert.
     */
    void prepareDrawer() {
        if(Variables.LEVEL==null || Variables.LEVEL.isEmpty()){
            return;
        }
        switch (Variables.LEVEL.toUpperCase().trim()) {
            case "PS"://pollingstation
                navigationView.inflateMenu(R.menu.drawer_menu_ps);
                break;
            case "SK"://Sakthikendra
                navigationView.inflateMenu(R.menu.drawer_menu_sk);
                break;
            case "PA"://Panchayat
                navigationView.inflateMenu(R.menu.drawer_menu_pa);
                break;
            case "AC"://AC
                navigationView.inflateMenu(R.menu.drawer_menu_ac);
                break;
            case "PC"://PC
                navigationView.inflateMenu(R.menu.drawer_menu_pc);
                break;
            case "PI"://Page Incharge
                navigationView.inflateMenu(R.menu.drawer_menu_pi);
                break;
        }

        // Header text is the user name followed by the level name in brackets; for example "U1"
        // and "Ward 5" give "U1 (Ward 5)", and a null value is printed as "null".
        String str = String.format("%s (%s)", Variables.USER_NAME, Variables.LEVEL_NAME);
        TextView tvUserData = findViewById(R.id.tvUserNameOnDrawer);
        // The header view may not be found, so the text is set only when the lookup returns a
        // view.
        if (tvUserData != null) {
            tvUserData.setText(str);
        }
        navigationView.setNavigationItemSelectedListener(this);
    }


}
