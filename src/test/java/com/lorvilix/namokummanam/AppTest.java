package com.lorvilix.namokummanam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import apiserver.Store;
import com.lorvilix.namokummanam.intrface.JsonPlaceHolderApi;
import com.lorvilix.namokummanam.models.AppRegisterModel;
import com.lorvilix.namokummanam.models.OTPInfo;
import com.lorvilix.namokummanam.utilities.SharedPrefManager;
import com.lorvilix.namokummanam.utilities.Variables;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The app under Robolectric against the API stand-in; helpers that act as the user would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h6000dp")
public abstract class AppTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(Store.load()).start();
        // The app keeps its session in statics and SharedPrefManager keeps its first Context.
        Field instance = SharedPrefManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Variables.USER_ID = -1;
        Variables.LEVEL_ID = -1;
        Variables.LEVEL = Variables.LEVEL_NAME = Variables.LEVEL_NAME_ML = Variables.USER_NAME = null;
        Variables.DEVICE_ID = Variables.TOKEN = Variables.MOBILE_NUMBER = null;
        Variables.APP_ACTIVE = Variables.ALLOW_SAVE = true;
        Variables.API_URL = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected JsonPlaceHolderApi api() {
        return new Retrofit.Builder().baseUrl(Variables.API_URL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(JsonPlaceHolderApi.class);
    }

    /** Registers this phone for the user with that mobile through the API, as RegisterActivity does. */
    protected void register(String mobile) throws Exception {
        OTPInfo info = api().getOTP(Variables.APPLICATION, mobile).execute().body();
        assertNotNull(info);
        Store.Otp otp = server.store.Otps.get(server.store.Otps.size() - 1);
        String token = "token-" + mobile;
        AppRegisterModel sent = new AppRegisterModel(0, info.UserId, token, "device-" + mobile, null, "Active",
                mobile, otp.Code, info.OtpId);
        assertEquals(200, api().registerApp(Variables.APPLICATION_NAME, sent).execute().code());
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication())
                .saveDeviceToken(info, "device-" + mobile, token, mobile);
    }

    /** Registers the user's phone and opens the dashboard once it has loaded. */
    protected MainActivity dashboard(String mobile) throws Exception {
        register(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> screen(main).contains("Voters"));
        return main;
    }

    /** Opens a drawer item and the screen it starts. */
    protected Activity drawer(MainActivity main, int item) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(item));
        return started(main);
    }

    /** The activity that the given one started last, created and shown. */
    protected Activity started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the item that shows the text and waits until the screen it opens shows the other text. */
    protected Activity openFrom(Activity list, String item, String shown) {
        tap(list, item);
        Activity opened = started(list);
        waitFor(() -> screen(opened).contains(shown));
        return opened;
    }

    /** Opens the item after the server has lost it, so that loading it fails with a 404. */
    protected Activity openLost(Activity list, String item) {
        tap(list, item);
        Activity opened = started(list);
        waitFor(() -> "404".equals(ShadowToast.getTextOfLatestToast()));
        return opened;
    }

    /** Takes the phone off the network; the returned action puts it back on. */
    protected static Runnable offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        return () -> shadowOf(manager).setActiveNetworkInfo(network);
    }

    /** The screen that the add action of the list opens. */
    protected Activity add(Activity list) {
        shadowOf(list).clickMenuItem(R.id.action_add);
        return started(list);
    }

    /** The texts shown in the activity's window and in a dialog over it, one per line. */
    protected static String screen(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) collect(dialog.getWindow().getDecorView(), texts);
        return String.join("\n", texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The shown view whose text is that text. */
    protected static TextView withText(Activity activity, String text) {
        TextView found = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view around the one that shows the text. */
    protected static void tap(Activity activity, String text) {
        View view = withText(activity, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the finished child's result back to the activity that started it. */
    protected static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the button, answers Yes where it asks, and hands the screen's result back to the list. */
    protected static void submit(Activity list, Activity screen, int button) {
        press(screen, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) confirm();
        waitFor(screen::isFinishing);
        returnResult(list, screen);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void press(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers Yes in the confirmation dialog that is showing. */
    protected static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
