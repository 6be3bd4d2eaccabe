/*
 * Tests the incharge lists of each level and the incharge and page incharge screens. It covers
 * adding, editing and deleting, and refusing a mobile that belongs to another user. It also covers
 * refusing to save an incharge the server could no longer load, and calling an incharge's number.
 * Each test registers a user by mobile, and that user decides which list and which add screen the
 * test gets. Expected texts are the visible texts joined by line breaks.
 */
package com.lorvilix.namokummanam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Incharge lists, add/edit/delete an incharge or a page incharge, calling a number. */
public class InchargeTest extends AppTest {

    private Activity incharges(String mobile) throws Exception {
        Activity list = drawer(dashboard(mobile), R.id.nav_incharge);
        // Any line break means at least two texts are shown, which these tests take as the list
        // having loaded.
        waitFor(() -> screen(list).contains("\n"));
        return list;
    }

    @Test
    public void theInchargesOfTheLevelBelow() throws Exception {
        // Each user sees the units one level below, each with its incharge's name and mobile. Each
        // expected list holds the next user's number, so the five users form one chain.
        assertTrue(screen(incharges("9000000001")).contains("Aranmula\nSuresh Kumar\n9000000002\nKonni\nMini Thomas\n9000000007"));
        assertTrue(screen(incharges("9000000002")).contains("Kozhencherry\nAnil Nair\n9000000003\nMallapuzhassery\nLekha Menon\n9000000009"));
        assertTrue(screen(incharges("9000000003")).contains("Kozhencherry East\nBindu Raj\n9000000004\nKozhencherry West"));
        assertTrue(screen(incharges("9000000004")).contains("1 - Govt LP School Kozhencherry\nGopakumar V\n9000000005\n2 - St Thomas HS Kozhencherry\nSajeev K\n9000000008"));
        // Page incharge rows read the page numbers, then the booth number and name.
        assertTrue(screen(incharges("9000000005")).contains("Page 1, 1 - Govt LP School Kozhencherry\nRadha Devi\n9000000006"));
    }

    @Test
    public void anAssemblyUserPicksAPanchayath() throws Exception {
        MainActivity main = dashboard("9000000002");
        Activity sakthikendras = drawer(main, R.id.nav_ac_sakthikendra_incharges);
        // The first panchayath's sakthikendra incharges show without picking one.
        waitFor(() -> screen(sakthikendras).contains("Kozhencherry East\nBindu Raj"));
        Activity booths = drawer(main, R.id.nav_ac_pollingstation_incharges);
        waitFor(() -> screen(booths).contains("1 - Govt LP School Kozhencherry\nGopakumar V"));
        Activity edit = openFrom(booths, "Sajeev K", "9000000008");
        type(edit, R.id.evInchargeName, "Sajeev Kumar");
        submit(booths, edit, R.id.btnSubmittIncharge);
        waitFor(() -> screen(booths).contains("2 - St Thomas HS Kozhencherry\nSajeev Kumar"));
        // The panchayath's own incharge is not listed among its booth incharges.
        assertFalse(screen(booths).contains("Anil Nair"));
        ((Spinner) booths.findViewById(R.id.spskPanchayath)).setSelection(1);
        // Picking the second panchayath in the spinner reloads the list with that panchayath's
        // booths.
        waitFor(() -> screen(booths).contains("1 - NSS HS Mallapuzhassery"));
        assertFalse(screen(booths).contains("Gopakumar V"));
    }

    @Test
    public void addEditAndDeleteAnIncharge() throws Exception {
        Activity list = incharges("9000000003");
        Activity add = add(list);
        // The level spinner fills in after the screen opens, so the test waits for both entries.
        waitFor(() -> ((Spinner) add.findViewById(R.id.spSelectLevel)).getCount() == 2);
        ((Spinner) add.findViewById(R.id.spSelectLevel)).setSelection(1);
        // Idles the looper so the new selection is handled before typing.
        waitFor(() -> true);
        // A mobile with no name is refused after confirming, and the message is checked next.
        type(add, R.id.evInchargeMobile, "9000000010");
        press(add, R.id.btnSubmittIncharge);
        confirm();
        assertTrue(screen(add).contains("\u0d2a\u0d47\u0d30\u0d4d"));
        // Nine users is the count that the lost-incharge test reduces to seven by removing two, so
        // nothing was added.
        assertEquals(9, server.store.Users.size());

        type(add, R.id.evInchargeName, "Maya S");
        submit(list, add, R.id.btnSubmittIncharge);
        // The second level entry is the unit the new incharge is listed under.
        waitFor(() -> screen(list).contains("Kozhencherry West\nMaya S\n9000000010"));

        // The unit name showing means the incharge has loaded.
        Activity edit = openFrom(list, "Maya S", "Kozhencherry West");
        type(edit, R.id.evInchargeName, "Maya Suresh");
        submit(list, edit, R.id.btnSubmittIncharge);
        waitFor(() -> screen(list).contains("Kozhencherry West\nMaya Suresh\n9000000010"));

        Activity delete = openFrom(list, "Maya Suresh", "9000000010");
        submit(list, delete, R.id.btnDeleteIncharge);
        waitFor(() -> !screen(list).contains("Maya Suresh"));
    }

    @Test
    public void aMobileNumberOfAnotherUserIsRefused() throws Exception {
        Activity list = incharges("9000000003");
        Activity add = add(list);
        waitFor(() -> ((Spinner) add.findViewById(R.id.spSelectLevel)).getCount() == 2);
        type(add, R.id.evInchargeName, "Maya S");
        // This mobile belongs to the incharge already listed under the first unit.
        type(add, R.id.evInchargeMobile, "9000000004");
        press(add, R.id.btnSubmittIncharge);
        confirm();
        waitFor(() -> screen(add).contains("belongs to another user"));
        // The refusal keeps the screen open so the entries can be corrected.
        assertFalse(add.isFinishing());

        ((Spinner) add.findViewById(R.id.spSelectLevel)).setSelection(1);
        waitFor(() -> true);
        // A new mobile under the second level is accepted.
        type(add, R.id.evInchargeMobile, "9000000010");
        submit(list, add, R.id.btnSubmittIncharge);
        waitFor(() -> screen(list).contains("Kozhencherry West\nMaya S\n9000000010"));
    }

    @Test
    public void aListOpenedOfflineShowsAnInchargeAddedLater() throws Exception {
        MainActivity main = dashboard("9000000003");
        Runnable online = offline();
        // The list is created with no active network, and the network is back before the add.
        Activity list = drawer(main, R.id.nav_incharge);
        online.run();
        Activity add = add(list);
        waitFor(() -> ((Spinner) add.findViewById(R.id.spSelectLevel)).getCount() == 2);
        type(add, R.id.evInchargeName, "Maya S");
        type(add, R.id.evInchargeMobile, "9000000010");
        submit(list, add, R.id.btnSubmittIncharge);
        waitFor(() -> screen(list).contains("Maya S"));
    }

    @Test
    public void anInchargeThatCouldNotBeLoadedIsNotSavedAsANewOne() throws Exception {
        Activity list = incharges("9000000003");
        // Removing the user after the list loaded makes opening that incharge fail with a 404.
        server.store.Users.remove(server.store.user(4));
        Activity edit = openLost(list, "Bindu Raj");
        type(edit, R.id.evInchargeName, "Bindu Raj");
        type(edit, R.id.evInchargeMobile, "9000000004");
        press(edit, R.id.btnSubmittIncharge);
        confirm();
        // Saving the incharge that could not be loaded is refused rather than added as new.
        assertTrue(screen(edit).contains("The incharge could not be loaded."));

        Activity pages = incharges("9000000005");
        server.store.Users.remove(server.store.user(6));
        // The same holds for a page incharge.
        Activity page = openLost(pages, "Radha Devi");
        type(page, R.id.evPInchargeName, "Radha Devi");
        type(page, R.id.evPInchargeMobile, "9000000006");
        type(page, R.id.evPStartNo, "1");
        type(page, R.id.evPEndNo, "8");
        press(page, R.id.btnSubmittPIncharge);
        confirm();
        assertTrue(screen(page).contains("The page incharge could not be loaded."));
        // Nine less the two removed means neither failed save created a user.
        assertEquals(7, server.store.Users.size());
    }

    @Test
    public void addEditAndDeleteAPageIncharge() throws Exception {
        Activity list = incharges("9000000005");
        Activity add = add(list);
        type(add, R.id.evPInchargeName, "Sunitha R");
        type(add, R.id.evPInchargeMobile, "9000000011");
        // Page numbers alone are refused until a serial range is given.
        type(add, R.id.evPPageNumbers, "2");
        press(add, R.id.btnSubmittPIncharge);
        confirm();
        assertTrue(screen(add).contains("Enter the from and to serial numbers."));
        type(add, R.id.evPStartNo, "9");
        type(add, R.id.evPEndNo, "14");
        submit(list, add, R.id.btnSubmittPIncharge);
        // The row shows the typed page numbers and the page incharge's booth.
        waitFor(() -> screen(list).contains("Page 2, 1 - Govt LP School Kozhencherry\nSunitha R\n9000000011"));

        // The end serial 14 showing means the record has loaded.
        Activity edit = openFrom(list, "Sunitha R", "14");
        type(edit, R.id.evPInchargeName, "Sunitha Raj");
        // A page range such as 2-3 is kept and shown as typed.
        type(edit, R.id.evPPageNumbers, "2-3");
        submit(list, edit, R.id.btnSubmittPIncharge);
        waitFor(() -> screen(list).contains("Page 2-3, 1 - Govt LP School Kozhencherry\nSunitha Raj"));

        Activity delete = openFrom(list, "Sunitha Raj", "9000000011");
        submit(list, delete, R.id.btnDeletePIncharge);
        waitFor(() -> !screen(list).contains("Sunitha Raj"));
    }

    @Test
    public void callingAnIncharge() throws Exception {
        Activity list = incharges("9000000001");
        tap(list, "9000000002");
        // Without the call permission, a tap asks for CALL_PHONE and starts no call.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(list).getNextStartedActivity().getAction()));
        // Once the permission is granted, the same tap dials the number directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(list, "9000000002");
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call URI is tel: followed by the tapped mobile.
        assertEquals("tel:9000000002", call.getDataString());
    }
}
