/*
 * Lets a user create or edit an incharge one level below their own, and save or delete it through
 * a REST API built with Retrofit. onCreate reads UserId from the intent: a positive id means edit
 * mode, which hides the level spinner and loads the record with getIncharge, while zero means
 * create mode, which fills the spinner from one of four list calls chosen by Level. The spinner
 * selection sets LevelId, and the Yes buttons of the confirmation dialogs call saveData or
 * deleteData. saveData either builds a new record from Level and LevelId or updates the record
 * already held in data, and both write calls finish the activity with RESULT_OK on success.
 */
package com.lorvilix.namokummanam;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilix.namokummanam.intrface.JsonPlaceHolderApi;
import com.lorvilix.namokummanam.models.ListValue;
import com.lorvilix.namokummanam.models.MobileAppUsers;
import com.lorvilix.namokummanam.utilities.Variables;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every network call here is asynchronous and shows a non-cancelable progress dialog, so the user
 * cannot act on the screen until the matching callback dismisses it.
 */
public class InchargeEditActivity extends AppCompatActivity {
    EditText evInchargeMobile, evInchargeName;
    TextView tvInchargeEditTitle, tvInchargelevel_lablel;
    /**
     * Holds the record returned by getIncharge in edit mode, which saveData updates; in create
     * mode saveData builds a new one on each save.
     */
    MobileAppUsers data;
    Spinner spSelectLevel;
    /**
     * LevelId is the decimal value of the selected spinner entry and is only changed in create
     * mode; UserId comes from the intent, where 0 (the default when the extra is absent) means a
     * new incharge.
     */
    double LevelId=0,UserId=0;
    /**
     * Level code of the incharge being created or edited, derived from Variables.LEVEL in
     * onCreate; it selects which list is loaded, which constructor slot receives LevelId, and is
     * sent with getIncharge.
     */
    String Level = "";
    private JsonPlaceHolderApi jsonPlaceHolderApi;
    /**
     * Backing list of the spinner adapter, replaced by whichever list call finishes; the selection
     * listener indexes into it by position.
     */
    List<ListValue> listdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incharge_edit);

// display back button in actionbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Read before any view setup because the rest of onCreate branches on whether this is
        // greater than zero.
        UserId = getIntent().getDoubleExtra( "UserId",0 );
        evInchargeMobile = findViewById( R.id.evInchargeMobile );
        evInchargeName=findViewById( R.id.evInchargeName );
        tvInchargeEditTitle = findViewById( R.id.tvInchargeEditTitle );
        tvInchargelevel_lablel=findViewById( R.id.tvInchargelevel_lablel );
        spSelectLevel=findViewById( R.id.spSelectLevel );
        Button btnDeleteIncharge = findViewById( R.id.btnDeleteIncharge );
        Button btnSubmittIncharge = findViewById( R.id.btnSubmittIncharge );

        // In edit mode the level is already fixed by the loaded record, so the spinner is hidden
        // and no selection listener is attached, leaving LevelId at 0.
        if (UserId>0){
            // editing an existing incharge
            tvInchargeEditTitle.setVisibility( View.VISIBLE );
            spSelectLevel.setVisibility( View.GONE );
            // Deletion follows the same permission flag as saving; in create mode the enabled
            // state is left as the layout defines it.
            btnDeleteIncharge.setEnabled( Variables.ALLOW_SAVE );
        }else {

            // Once an adapter is set, Android reports the first item as selected without user
            // input, so LevelId takes the first entry's value even if the user never opens the
            // spinner.
            spSelectLevel.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i lines up with listdata because the adapter shown by the spinner
                    // was built from that same list.
                    LevelId = listdata.get( i ).getDecimalValue();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            } );
        }

        btnDeleteIncharge.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ask for confirmation before deleting
                Variables.dismissKeyboard( InchargeEditActivity.this );
                AlertDialog.Builder dlg;
                // On API 21 and higher the Material alert theme is passed explicitly; older
                // devices fall back to the default dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dlg = new AlertDialog.Builder( InchargeEditActivity.this, android.R.style.Theme_Material_Dialog_Alert);

                } else {
                    dlg = new AlertDialog.Builder( InchargeEditActivity.this );
                }
                dlg.setMessage("വിവരങ്ങൾ മായിച്ചു കളയേണ്ടതാണോ ?");
                dlg.setTitle(Variables.APPLICATION_NAME);
                dlg.setPositiveButton( "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion only starts after the user confirms; the No button does nothing
                        // and just closes the dialog.
                        deleteData();
                    }
                } );
                dlg.setNegativeButton( "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                } );
                AlertDialog alertDialog = dlg.create();
                alertDialog.show();
            }
        } );

        // The submit button is disabled whenever Variables.ALLOW_SAVE is false, so neither create
        // nor edit can reach saveData in that state.
        btnSubmittIncharge.setEnabled( Variables.ALLOW_SAVE );
        btnSubmittIncharge.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ask for confirmation before saving

                Variables.dismissKeyboard( InchargeEditActivity.this );

                AlertDialog.Builder dlg;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dlg = new AlertDialog.Builder( InchargeEditActivity.this, android.R.style.Theme_Material_Dialog_Alert);

                } else {
                    dlg = new AlertDialog.Builder( InchargeEditActivity.this );
                }
                dlg.setMessage("വിവരങ്ങൾ സൂക്ഷിക്കേണ്ടതാണോ ?");
                dlg.setTitle(Variables.APPLICATION_NAME);
                dlg.setPositiveButton( "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // saveData runs its own input checks after this confirmation, so an empty
                        // name or mobile number is only reported once the user has pressed Yes.
                        saveData();
                    }
                } );
                dlg.setNegativeButton( "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                } );
                AlertDialog alertDialog = dlg.create();
                alertDialog.show();

            }
        } );
        // The API client must be created before the load calls below, since each of them uses
        // jsonPlaceHolderApi straight away.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl( Variables.API_URL )
                .addConverterFactory( GsonConverterFactory.create() )
                .build();
        jsonPlaceHolderApi = retrofit.create( JsonPlaceHolderApi.class );

        // the incharge being edited is one level below the user's own level
        switch (Variables.LEVEL.toUpperCase().trim()) {
            case "PC": {
                Level = "AC";
                tvInchargelevel_lablel.setText( "Assembly Constituency:" );
                break;
            }
            case "AC": {
                Level = "PA";
                tvInchargelevel_lablel.setText( "Panchayath / Municipality:" );
                break;
            }
            case "PA": {
                Level = "SK";
                tvInchargelevel_lablel.setText( "Sakthikendra:" );
                break;
            }
            case "SK": {
                Level = "PS";
                tvInchargelevel_lablel.setText( "Booth:" );
                break;
            }
            case "PS": {
                Level = "PI";
                tvInchargelevel_lablel.setText( "Page:" );
                break;
            }
            case "PI": {
                Level = "";
                break;
            }
            default:{
                Level = "";
                break;
            }
        }
        // Only create mode loads a list, and only for AC, PA, SK and PS; with Level "PI" or empty
        // and UserId 0 nothing is loaded and the spinner stays empty. Edit mode always calls
        // getIncharge whatever Level is.
        if (UserId == 0 && Level.equalsIgnoreCase( "AC" )) {
            getAssemblyList();
        }else if (UserId == 0 && Level.equalsIgnoreCase( "PA" )) {
            getPanchayathList();
        }else if (UserId == 0 && Level.equalsIgnoreCase( "SK" )) {
            getSakthikendraList();
        }else if (UserId == 0 && Level.equalsIgnoreCase( "PS" )) {
            getPollingstationList();
        }else if (UserId > 0) {
            getIncharge(UserId);
        }


    }
// actionbar backbutton click event
@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // The home (up) arrow enabled in onCreate arrives here and simply closes the activity; every
    // other item is passed to the superclass.
    int id = item.getItemId();
    switch (id) {
        case android.R.id.home:
            this.finish();
            return false;
    }
    return super.onOptionsItemSelected(item);
}

    /**
     * Loads the entries at Level "PA" for the current user's area, identified by
     * Variables.LEVEL_ID, into the spinner. The other three list loaders follow the same pattern
     * and differ only in the API method they call.
     */
    void getPanchayathList() {

        final ProgressDialog pd = new ProgressDialog( this );
        pd.setMessage( "Please wait.." );
        pd.setCancelable( false );
        pd.show();

        jsonPlaceHolderApi.getpanchayathlist( Variables.LEVEL_ID ).enqueue( new Callback<List<ListValue>>() {
            @Override
            public void onResponse(Call<List<ListValue>> call, Response<List<ListValue>> response) {
                // Dismissed first in both callbacks so the dialog closes whatever the outcome.
                pd.dismiss();

                // A non-2xx reply only shows the HTTP status code, for example 404, and leaves the
                // spinner and listdata untouched.
                if (!response.isSuccessful()) {

                    Toast.makeText( InchargeEditActivity.this, String.valueOf( response.code() ), Toast.LENGTH_LONG ).show();
                    return;
                }
                // Retrofit calls back on the main thread on Android, so the adapter can be built
                // and set on the spinner directly here.
                listdata = response.body();
                ArrayAdapter<ListValue> adapter = new ArrayAdapter<ListValue>(
                        getApplicationContext(),
                        R.layout.spinner_item_template,
                        listdata
                );

                // Set the ArrayAdapter (ad) data on the Spinner which binds data to spinner
                adapter.setDropDownViewResource( R.layout.spinner_item_template );
                spSelectLevel.setAdapter( adapter );
            }

            @Override
            public void onFailure(Call<List<ListValue>> call, Throwable t) {
                pd.dismiss();
                Toast.makeText( InchargeEditActivity.this, t.getMessage(), Toast.LENGTH_LONG ).show();
            }
        } );
    }

    /**
     * Loads the entries at Level "AC" for Variables.LEVEL_ID into the spinner, using the same
     * progress, error and adapter handling as getPanchayathList.
     */
    void getAssemblyList() {

        final ProgressDialog pd = new ProgressDialog( this );
        pd.setMessage( "Please wait.." );
        pd.setCancelable( false );
        pd.show();

        jsonPlaceHolderApi.getAssemblylist( Variables.LEVEL_ID ).enqueue( new Callback<List<ListValue>>() {
            @Override
            public void onResponse(Call<List<ListValue>> call, Response<List<ListValue>> response) {
                pd.dismiss();

                if (!response.isSuccessful()) {

                    Toast.makeText( InchargeEditActivity.this, String.valueOf( response.code() ), Toast.LENGTH_LONG ).show();
                    return;
                }
                listdata = response.body();
                ArrayAdapter<ListValue> adapter = new ArrayAdapter<ListValue>(
                        getApplicationContext(),
                        R.layout.spinner_item_template,
                        listdata
                );

                // Set the ArrayAdapter (ad) data on the Spinner which binds data to spinner
                adapter.setDropDownViewResource( R.layout.spinner_item_template );
                spSelectLevel.setAdapter( adapter );
            }

            @Override
            public void onFailure(Call<List<ListValue>> call, Throwable t) {
                pd.dismiss();
                Toast.makeText( InchargeEditActivity.this, t.getMessage(), Toast.LENGTH_LONG ).show();
            }
        } );
    }
 /**
  * Loads the entries at Level "PS" for Variables.LEVEL_ID into the spinner through
  * getPollingstationsInsakthikendra, with the same handling as the other loaders.
  */
 private void getPollingstationList() {

        final ProgressDialog pd = new ProgressDialog( this );
        pd.setMessage( "Please wait.." );
        pd.setCancelable( false );
        pd.show();

        jsonPlaceHolderApi.getPollingstationsInsakthikendra( Variables.LEVEL_ID ).enqueue( new Callback<List<ListValue>>() {
            @Override
            public void onResponse(Call<List<ListValue>> call, Response<List<ListValue>> response) {
                pd.dismiss();

                if (!response.isSuccessful()) {

                    Toast.makeText( InchargeEditActivity.this, String.valueOf( response.code() ), Toast.LENGTH_LONG ).show();
                    return;
                }
               listdata = response.body();
                ArrayAdapter<ListValue> adapter = new ArrayAdapter<ListValue>(
                        getApplicationContext(),
                        R.layout.spinner_item_template,
                        listdata
                );

                // Set the ArrayAdapter (ad) data on the Spinner which binds data to spinner
                adapter.setDropDownViewResource( R.layout.spinner_item_template );
                spSelectLevel.setAdapter( adapter );
            }

            @Override
            public void onFailure(Call<List<ListValue>> call, Throwable t) {
                pd.dismiss();
                Toast.makeText( InchargeEditActivity.this, t.getMessage(), Toast.LENGTH_LONG ).show();
            }
        } );
    }

    /**
     * Loads the entries at Level "SK" for Variables.LEVEL_ID into the spinner, with the same
     * handling as the other loaders.
     */
    private void getSakthikendraList() {

        final ProgressDialog pd = new ProgressDialog( this );
        pd.setMessage( "Please wait.." );
        pd.setCancelable( false );
        pd.show();

        jsonPlaceHolderApi.getSakthikendralist( Variables.LEVEL_ID ).enqueue( new Callback<List<ListValue>>() {
            @Override
            public void onResponse(Call<List<ListValue>> call, Response<List<ListValue>> response) {
                pd.dismiss();

                if (!response.isSuccessful()) {

                    Toast.makeText( InchargeEditActivity.this, String.valueOf( response.code() ), Toast.LENGTH_LONG ).show();
                    return;
                }
                 listdata = response.body();
                ArrayAdapter<ListValue> adapter = new ArrayAdapter<ListValue>(
                        getApplicationContext(),
                        R.layout.spinner_item_template,
                        listdata
                );

                // Set the ArrayAdapter (ad) data on the Spinner which binds data to spinner
                adapter.setDropDownViewResource( R.layout.spinner_item_template );
                spSelectLevel.setAdapter( adapter );
            }

            @Override
            public void onFailure(Call<List<ListValue>> call, Throwable t) {
                pd.dismiss();
                Toast.makeText( InchargeEditActivity.this, t.getMessage(), Toast.LENGTH_LONG ).show();
            }
        } );
    }



    /**
     * Fetches one incharge by the given id, sending the session token and Level, and fills the
     * form from it; the parameter shadows the UserId field and carries the same value.
     */
    void getIncharge(double UserId) {

        final ProgressDialog pd = new ProgressDialog( this );
        pd.setMessage( "Please wait.." );
        pd.setCancelable( false );
        pd.show();

        jsonPlaceHolderApi.getIncharge( Variables.TOKEN, UserId, Level ).enqueue( new Callback<MobileAppUsers>() {
            @Override
            public void onResponse(Call<MobileAppUsers> call, Response<MobileAppUsers> response) {
                pd.dismiss();
                if (!response.isSuccessful()) {

                    Toast.makeText( InchargeEditActivity.this, String.valueOf( response.code() ), Toast.LENGTH_LONG ).show();
                    return;
                }
                // saveData updates this stored record rather than building a new one.
                data = response.body();
                if (data != null) {
                    evInchargeMobile.setText( data.getMobileNumber() );
                    evInchargeName.setText( data.getName() );
                    tvInchargeEditTitle.setText( data.getLevelName() );
                    // The cursor is moved to the end of each field so further typing appends to
                    // the loaded text.
                    evInchargeMobile.setSelection( evInchargeMobile.getText().length() );
                    evInchargeName.setSelection( evInchargeName.getText().length() );
                }
            }

            @Override
            public void onFailure(Call<MobileAppUsers> call, Throwable t) {
                pd.dismiss();
                Toast.makeText( InchargeEditActivity.this, t.getMessage(), Toast.LENGTH_LONG ).show();
            }
        } );
    }

    /**
     * Validates the name and mobile fields, builds or updates data, then posts it with
     * saveIncharge. The progress dialog is shown before validation, so every early return must
     * dismiss it.
     */
    void saveData() {
        final ProgressDialog pd = new ProgressDialog( this );
        pd.setMessage( "Please wait.." );
        pd.setCancelable( false );
        pd.show();
        // getText().toString() does not return null, so only the isEmpty checks below can reject
        // these values; whitespace-only input passes.
        String InchargeName =evInchargeName.getText().toString();
        String InchargeMoile =evInchargeMobile.getText().toString();

        if (InchargeName==null || InchargeName.isEmpty()){
            pd.dismiss();
            Variables.showOkDialog( InchargeEditActivity.this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", " നിയമസഭാ മണ്ഡലം ഇൻ-ചാർജിന്റെ പേര് ചേർക്കുക." );
            return;
        }
        if (InchargeMoile==null || InchargeMoile.isEmpty()){
            pd.dismiss();
            Variables.showOkDialog( InchargeEditActivity.this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", "മൊബൈൽ നമ്പർ ചേർക്കുക." );
            return;
        }
        // In edit mode the loaded record is needed; if loading it failed there is nothing to update.
        if (UserId > 0 && data == null) {
            pd.dismiss();
            Variables.showOkDialog( InchargeEditActivity.this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", "The incharge could not be loaded." );
            return;
        }
        // In create mode LevelId is placed in a different constructor position for each level: 8th
        // argument for AC, 9th for PA, 10th for SK and 13th for PS, with the other level positions
        // left null. The id argument is 0.0, which together with UserId 0 marks a new record.
        if(UserId == 0) {
        if (Level.equalsIgnoreCase( "AC" )) {
            data = new MobileAppUsers( 0.0, Variables.APPLICATION,
                    InchargeMoile, InchargeName, "Active",
                    true, null, LevelId, null, null, null, "", null, null, 0, 0 );
        } else if (Level.equalsIgnoreCase( "PA" )) {
            data = new MobileAppUsers( 0.0, Variables.APPLICATION,
                    InchargeMoile, InchargeName, "Active",
                    true, null, null, LevelId, null, null, "", null, null, 0, 0 );
        } else if (Level.equalsIgnoreCase( "SK" )) {
            data = new MobileAppUsers( 0.0, Variables.APPLICATION,
                    InchargeMoile, InchargeName, "Active",
                    true, null, null, null, LevelId, null, "", null, null, 0, 0 );
        } else if (Level.equalsIgnoreCase( "PS" )) {
            data = new MobileAppUsers( 0.0, Variables.APPLICATION,
                    InchargeMoile, InchargeName, "Active",
                    true, null, null, null, null, null, "", LevelId, null, 0, 0 );
        } else if (Level.equalsIgnoreCase( "PI" )) {

        }
    }else{
        // In edit mode only name, mobile number, allowSave, application and status are
        // overwritten; all other fields of the loaded record are sent back as received.
        data.setName( InchargeName );
        data.setMobileNumber( InchargeMoile );
        data.setAllowSave( true );
        data.setApplication( Variables.APPLICATION );
        data.setStatus( "Active" );
    }
        jsonPlaceHolderApi.saveIncharge( Variables.TOKEN, data ).enqueue( new Callback<MobileAppUsers>() {
            @Override
            public void onResponse(Call<MobileAppUsers> call, Response<MobileAppUsers> response) {
                pd.dismiss();
                // On an HTTP error the server's error body text is shown in a dialog; if reading
                // that body throws, only the stack trace is printed and nothing is shown.
                if (!response.isSuccessful()) {

                    try {
                        Variables.showOkDialog( InchargeEditActivity.this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", response.errorBody().string() );
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                Variables.ShowToast( InchargeEditActivity.this, "പ്രവർത്തനം വിജയകരമായി പൂർത്തിയാക്കി." );
                // Success reports RESULT_OK to the launching activity and closes this screen.
                setResult( RESULT_OK );
                finish();

            }

            @Override
            public void onFailure(Call<MobileAppUsers> call, Throwable t) {
                pd.dismiss();
                Variables.ShowToast( InchargeEditActivity.this, t.getMessage() );
            }
        } );
    }

    /**
     * Deletes the incharge identified by the UserId field, sending the session token; its success
     * and error handling matches saveData.
     */
    void deleteData() {
        final ProgressDialog pd = new ProgressDialog( this );
        pd.setMessage( "Please wait.." );
        pd.setCancelable( false );
        pd.show();


        jsonPlaceHolderApi.deleteIncharge( Variables.TOKEN, UserId ).enqueue( new Callback<Double>() {
            @Override
            public void onResponse(Call<Double> call, Response<Double> response) {
                pd.dismiss();
                if (!response.isSuccessful()) {

                    try {
                        Variables.showOkDialog( InchargeEditActivity.this, "പ്രവർത്തനം പൂർത്തിയാക്കാൻ സാധിച്ചില്ല.", response.errorBody().string() );
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                Variables.ShowToast( InchargeEditActivity.this, "പ്രവർത്തനം വിജയകരമായി പൂർത്തിയാക്കി." );
                setResult( RESULT_OK );
                finish();

            }

            @Override
            public void onFailure(Call<Double> call, Throwable t) {
                pd.dismiss();
                Variables.ShowToast( InchargeEditActivity.this, t.getMessage() );
            }
        });

    }
}
