/*
 * Drives the booth and sakthikendra screens as one registered user through AppTest's helpers,
 * checking both the visible text and the test server's store. Each test opens a list from the
 * drawer and works in a screen that list starts. It hands that screen's result back before reading
 * the list again. Expected texts are the visible texts joined by line breaks, in view order.
 */
package com.lorvilix.namokummanam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

/** The booths and the sakthikendras of a panchayath. */
public class BoothTest extends AppTest {

    private Activity open(int item) throws Exception {
        Activity list = drawer(dashboard("9000000003"), item);
        // Both lists show this place name once loaded, so no test acts on an empty list.
        waitFor(() -> screen(list).contains("Kozhencherry"));
        return list;
    }

    @Test
    public void listAddAndEditBooths() throws Exception {
        Activity list = open(R.id.nav_pa_pollingstations);
        // A booth row reads number, name, area, the Voters label, then the voter count.
        assertTrue(screen(list).contains("1\nGovt LP School Kozhencherry\nMarket Road\nVoters\n14\n2\nSt Thomas HS Kozhencherry\nChurch Junction\nVoters\n8"));
        assertTrue(screen(list).contains("5\nMar Thoma LP School\nThekkemala\nVoters\n0"));

        Activity add = add(list);
        // Booth number 0 is refused, and the message shows only after the confirmation dialog is
        // answered.
        type(add, R.id.evPSBoothNumber, "0");
        type(add, R.id.evPSPollingStationName, "Govt HS Kozhencherry");
        type(add, R.id.evPSPollingStationArea, "Kurishumoodu");
        press(add, R.id.btnSubmittPollingStation);
        confirm();
        assertTrue(screen(add).contains("\u0d2c\u0d42\u0d24\u0d4d\u0d24\u0d4d \u0d28\u0d2e\u0d4d\u0d2a\u0d7c"));
        // Still seven, the count another test reduces to six by removing one, so nothing was
        // added.
        assertEquals(7, server.store.Booths.size());
        // Only the number is retyped; the name and area keep the text typed before.
        type(add, R.id.evPSBoothNumber, "6");
        submit(list, add, R.id.btnSubmittPollingStation);
        waitFor(() -> screen(list).contains("6\nGovt HS Kozhencherry\nKurishumoodu\nVoters\n0"));

        // Waiting for the area shows the booth has loaded into the form.
        Activity edit = openFrom(list, "Govt HS Kozhencherry", "Kurishumoodu");
        type(edit, R.id.evPSPollingStationName, "Govt HSS Kozhencherry");
        submit(list, edit, R.id.btnSubmittPollingStation);
        waitFor(() -> screen(list).contains("6\nGovt HSS Kozhencherry\nKurishumoodu"));
    }

    @Test
    public void listsOpenedOfflineShowWhatIsAddedLater() throws Exception {
        MainActivity main = dashboard("9000000003");
        Runnable online = offline();
        // Both lists are created while no active network is reported, and the network returns
        // before anything is added.
        Activity booths = drawer(main, R.id.nav_pa_pollingstations);
        Activity sakthikendras = drawer(main, R.id.nav_pa_sakthikendra);
        online.run();
        Activity booth = add(booths);
        type(booth, R.id.evPSBoothNumber, "6");
        type(booth, R.id.evPSPollingStationName, "Govt HS Kozhencherry");
        submit(booths, booth, R.id.btnSubmittPollingStation);
        waitFor(() -> screen(booths).contains("Govt HS Kozhencherry"));
        Activity sakthikendra = add(sakthikendras);
        // The booth name appearing means the booths that can be picked have loaded.
        waitFor(() -> screen(sakthikendra).contains("Mar Thoma LP School"));
        type(sakthikendra, R.id.evSakthiKendraName, "Kozhencherry South");
        tap(sakthikendra, "Mar Thoma LP School");
        submit(sakthikendras, sakthikendra, R.id.btnSubmittSakthikendra);
        waitFor(() -> screen(sakthikendras).contains("Kozhencherry South"));
    }

    @Test
    public void aBoothThatCouldNotBeLoadedIsNotSaved() throws Exception {
        Activity list = open(R.id.nav_pa_pollingstations);
        // The booth is removed after the list loaded, so its row still shows but loading the booth
        // fails.
        server.store.Booths.remove(server.store.booth(507));
        Activity edit = openLost(list, "Mar Thoma LP School");
        type(edit, R.id.evPSBoothNumber, "5");
        type(edit, R.id.evPSPollingStationName, "Mar Thoma LP School");
        press(edit, R.id.btnSubmittPollingStation);
        confirm();
        assertTrue(screen(edit).contains("The booth could not be loaded."));
        // Six after the removal means the failed edit was not saved as a new booth.
        assertEquals(6, server.store.Booths.size());
    }

    @Test
    public void addEditAndDeleteASakthikendra() throws Exception {
        Activity list = open(R.id.nav_pa_sakthikendra);
        // A sakthikendra row is followed by the number, name and voter count of each of its
        // booths.
        assertTrue(screen(list).contains("Kozhencherry East\n1\nGovt LP School Kozhencherry\n14\n2\nSt Thomas HS Kozhencherry\n8\n"
                + "Kozhencherry West\n3\nAnganwadi Thekkemala\n6"));

        Activity add = add(list);
        waitFor(() -> screen(add).contains("Mar Thoma LP School"));
        // Booth 3, already listed under the second sakthikendra, is not offered.
        assertFalse(screen(add).contains("Anganwadi Thekkemala"));
        type(add, R.id.evSakthiKendraName, "Kozhencherry South");
        press(add, R.id.btnSubmittSakthikendra);
        confirm();
        // Confirming with no booth chosen gives this message.
        assertTrue(screen(add).contains("\u0d2c\u0d42\u0d24\u0d4d\u0d24\u0d41\u0d15\u0d7e  \u0d1a\u0d47\u0d7c\u0d24\u0d4d\u0d24\u0d3f\u0d1f\u0d4d\u0d1f\u0d3f\u0d32\u0d4d\u0d32."));
        tap(add, "Panchayath Hall Kozhencherry");
        tap(add, "Mar Thoma LP School");
        submit(list, add, R.id.btnSubmittSakthikendra);
        waitFor(() -> screen(list).contains("Kozhencherry South\n4\nPanchayath Hall Kozhencherry\n0\n5\nMar Thoma LP School\n0"));

        Activity edit = openFrom(list, "Kozhencherry South", "Mar Thoma LP School");
        // Tapping a chosen booth again unchooses it.
        tap(edit, "Mar Thoma LP School");
        submit(list, edit, R.id.btnSubmittSakthikendra);
        waitFor(() -> screen(list).contains("Kozhencherry South\n4\nPanchayath Hall Kozhencherry\n0") && !screen(list).contains("Mar Thoma"));

        Activity delete = openFrom(list, "Kozhencherry South", "Panchayath Hall Kozhencherry");
        submit(list, delete, R.id.btnDeleteSakthikendrae);
        waitFor(() -> !screen(list).contains("Kozhencherry South"));
        // Deleting the sakthikendra leaves its remaining booth with no SakthiKendraId in the
        // store.
        assertNull(server.store.booth(504).SakthiKendraId);
    }
}
