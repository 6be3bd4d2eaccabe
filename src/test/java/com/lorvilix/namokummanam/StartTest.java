package com.lorvilix.namokummanam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvilix.namokummanam.utilities.SharedPrefManager;
import com.lorvilix.namokummanam.utilities.Variables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Start, register by OTP, dashboards and drawers, sign out. */
public class StartTest extends AppTest {

    private Activity startUnregistered() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(main::isFinishing);
        return started(main);
    }

    @Test
    public void anUnregisteredPhoneGoesToRegister() {
        assertTrue(startUnregistered() instanceof RegisterActivity);
    }

    @Test
    public void anUpdateShowsTheUpdateDialog() throws Exception {
        server.store.Settings.LatestVersion = 2;
        register("9000000005");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> screen(main).contains("Your app is out of date"));
        assertTrue(screen(main).contains("Update"));
    }

    @Test
    public void aServiceSwitchedOffShowsItIsUnavailable() throws Exception {
        server.store.Settings.Active = false;
        register("9000000005");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> screen(main).contains("\u0d38\u0d47\u0d35\u0d3e\u0d28\u0d3f\u0d27\u0d3f"));
        assertTrue(!screen(main).contains("Voters"));
    }

    @Test
    public void aDashboardStartedOfflineLoadsOnRefresh() throws Exception {
        register("9000000005");
        Runnable online = offline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        online.run();
        main.findViewById(R.id.fabRefresh).performClick();
        waitFor(() -> screen(main).contains("Voters\n14"));
    }

    @Test
    public void registerByOtp() throws Exception {
        Activity register = startUnregistered();
        press(register, R.id.buttonGetOtp);
        assertEquals("Enter Mobile number", ((EditText) register.findViewById(R.id.evMobile)).getError().toString());

        type(register, R.id.evMobile, "9999999999");
        press(register, R.id.buttonGetOtp);
        waitFor(() -> screen(register).contains("Mobile Number not found in our database."));

        type(register, R.id.evMobile, "9000000003");
        server.store.userByMobile("9000000003").UserId = 16777217;
        press(register, R.id.buttonGetOtp);
        waitFor(() -> screen(register).contains("Anil Nair"));
        assertTrue(screen(register).contains("Kozhencherry"));

        int otp = server.store.Otps.get(0).Code;
        type(register, R.id.evOTP, String.valueOf(otp == 999999 ? 100000 : otp + 1));
        press(register, R.id.buttonRegister);
        waitFor(() -> screen(register).contains("Incorrect OTP."));

        type(register, R.id.evOTP, String.valueOf(otp));
        server.store.Settings.OtpLifetimeMinutes = 0;
        Thread.sleep(5);
        press(register, R.id.buttonRegister);
        waitFor(() -> screen(register).contains("OTP Expired!."));

        server.store.Settings.OtpLifetimeMinutes = 10;
        press(register, R.id.buttonRegister);
        waitFor(register::isFinishing);
        assertTrue(started(register) instanceof MainActivity);
        assertEquals("PA", SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).getLevel());
        assertEquals(16777217, Variables.USER_ID, 0);
    }

    private static List<Integer> menu(MainActivity main) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) ids.add(menu.getItem(i).getItemId());
        return ids;
    }

    private void checkDashboard(String mobile, String drawerName, String counts, int... items) throws Exception {
        MainActivity main = dashboard(mobile);
        assertEquals(drawerName, ((TextView) main.findViewById(R.id.tvUserNameOnDrawer)).getText().toString());
        String screen = screen(main);
        assertTrue(screen, screen.contains(counts));
        List<Integer> menu = menu(main);
        for (int item : items) assertTrue(drawerName, menu.contains(item));
        assertTrue(menu.contains(R.id.nav_signout));
    }

    @Test
    public void theDashboardOfEachLevel() throws Exception {
        checkDashboard("9000000001", "Rajan Pillai (Pathanamthitta)",
                "Assemblies\n2\nPanchayaths\n3\nSakthikendras\n3\nBooths\n7\nVoters\n40\nVoted\n10\nStrong (A)\n12",
                R.id.nav_incharge, R.id.nav_pc_assembly, R.id.nav_pc_panchayath_summary);
        checkDashboard("9000000002", "Suresh Kumar (Aranmula)",
                "Panchayaths\n2\nSakthikendras\n3\nBooths\n6\nVoters\n34\nVoted\n9\nStrong (A)\n10\nSupporters (B)\n10\nNeutral (C)\n7\nAnti (D)\n7",
                R.id.nav_incharge, R.id.nav_ac_panchayath_summary, R.id.nav_ac_sakthikendra_summary,
                R.id.nav_ac_pollingstation_summary, R.id.nav_ac_sakthikendra_incharges, R.id.nav_ac_pollingstation_incharges);
        checkDashboard("9000000003", "Anil Nair (Kozhencherry)",
                "Sakthikendras\n2\nBooths\n5\nVoters\n28\nVoted\n7\nStrong (A)\n9\nSupporters (B)\n8\nNeutral (C)\n6\nAnti (D)\n5",
                R.id.nav_incharge, R.id.nav_pa_sakthikendra, R.id.nav_pa_pollingstations);
        checkDashboard("9000000004", "Bindu Raj (Kozhencherry East)",
                "Booths\n2\nVoters\n22\nVoted\n6\nStrong (A)\n7\nSupporters (B)\n7\nNeutral (C)\n4\nAnti (D)\n4",
                R.id.nav_incharge, R.id.nav_sk_pollingstations);
        checkDashboard("9000000005", "Gopakumar V (1 - Govt LP School Kozhencherry)",
                "Voters\n14\nVoted\n4\nStrong (A)\n4\nSupporters (B)\n4\nNeutral (C)\n3\nAnti (D)\n3",
                R.id.nav_incharge, R.id.nav_ps_voterslist, R.id.nav_ps_campaign);
        checkDashboard("9000000006", "Radha Devi (Page 1, 1 - Govt LP School Kozhencherry)",
                "Voters\n8\nVoted\n2\nStrong (A)\n3\nSupporters (B)\n2\nNeutral (C)\n2\nAnti (D)\n1",
                R.id.nav_pi_voterslist, R.id.nav_pi_campaign);
    }

    @Test
    public void refreshReloadsTheDashboard() throws Exception {
        MainActivity main = dashboard("9000000005");
        server.store.voter(14).LatestGrade = "A";
        main.findViewById(R.id.fabRefresh).performClick();
        waitFor(() -> screen(main).contains("Strong (A)\n5\nSupporters (B)\n4\nNeutral (C)\n3\nAnti (D)\n2"));
    }

    @Test
    public void signOutStartsAgainAtRegister() throws Exception {
        MainActivity main = dashboard("9000000005");
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_signout));
        assertTrue(main.isFinishing());
        assertNull(SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).getToken());
        MainActivity again = (MainActivity) started(main);
        waitFor(again::isFinishing);
        assertTrue(started(again) instanceof RegisterActivity);
    }
}
