package com.lorvilix.namokummanam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import com.lorvilix.namokummanam.models.Voter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Voter lists, search, voters by grade, add/edit/delete a voter, voters of a page. */
public class VoterTest extends AppTest {

    private Activity voters(String mobile, int item) throws Exception {
        Activity list = drawer(dashboard(mobile), item);
        waitFor(() -> screen(list).contains("KL0"));
        return list;
    }

    @Test
    public void theVotersOfABoothAndOfAPageAndTheSearchBox() throws Exception {
        VoterListActivity booth = (VoterListActivity) voters("9000000005", R.id.nav_ps_voterslist);
        String screen = screen(booth);
        assertTrue(screen, screen.contains("1\nArun P\nKL01001001\nHouse:\nPuthenpurayil\nRelation:\nHari\nAge:\n20\nGender:\nMale"));
        assertTrue(screen, screen.contains("Job:\nFarmer\nCaste:\nNair\nReligion:\nHindu"));
        assertTrue(screen.contains("Nisha V"));
        assertTrue(withText(booth, "9447000037").getWidth() > 0 && withText(booth, "Hindu").getWidth() > 0);
        waitFor(() -> booth.searchView != null);
        booth.searchView.setQuery("ka", false);
        waitFor(() -> !screen(booth).contains("Arun P"));
        assertTrue(screen(booth).contains("Kavitha T"));
        booth.searchView.setQuery("KL0100100", false);
        waitFor(() -> screen(booth).contains("Arun P") && !screen(booth).contains("Kavitha T"));
        assertTrue(screen(booth).contains("Indira M"));
        VoterListActivity other = (VoterListActivity) voters("9000000008", R.id.nav_ps_voterslist);
        waitFor(() -> other.searchView != null);
        other.searchView.setQuery("Vi", false);
        waitFor(() -> !screen(other).contains("Omana V"));
        other.searchView.setQuery("Th", false);
        waitFor(() -> screen(other).contains("Thomas P"));
        other.searchView.setQuery("", false);
        waitFor(() -> screen(other).contains("Omana V"));
        assertTrue(votedBorder(other, "Vijayan P"));
        assertFalse(votedBorder(other, "Omana V") || votedBorder(other, "Sheeba K"));

        Activity page = voters("9000000006", R.id.nav_pi_voterslist);
        assertTrue(screen(page).contains("Hari M"));
        assertFalse(screen(page).contains("Indira M"));
    }

    private static boolean votedBorder(Activity list, String name) {
        return ((View) withText(list, name).getParent().getParent()).getBackground() != null;
    }

    private void grade(String mobile, String card, String... names) throws Exception {
        MainActivity main = dashboard(mobile);
        tap(main, card);
        Activity list = started(main);
        waitFor(() -> screen(list).contains("KL0"));
        String screen = screen(list);
        assertEquals(screen, names.length, screen.split("KL0").length - 1);
        for (String name : names) assertTrue(screen, screen.contains(name));
    }

    @Test
    public void aGradeCardOpensTheVotersOfThatGrade() throws Exception {
        grade("9000000005", "Strong (A)", "Arun P", "Eldho K", "Girish M", "Kavitha T");
        grade("9000000006", "Neutral (C)", "Chandran P", "Hari M");
        grade("9000000004", "Anti (D)", "Deepa K", "Jacob T", "Nisha V", "Usha P");
    }

    @Test
    public void addEditAndDeleteAVoter() throws Exception {
        Activity list = voters("9000000005", R.id.nav_ps_voterslist);
        Activity add = add(list);
        waitFor(() -> ((Spinner) add.findViewById(R.id.spVLCaste)).getCount() == 8);
        assertEquals(8, ((Spinner) add.findViewById(R.id.spVLJob)).getCount());
        type(add, R.id.evVLEpicNo, "kl01009999");
        type(add, R.id.evVLSerialNo, "15");
        type(add, R.id.evVLAge, "33");
        type(add, R.id.evVLHouse, "Kallumkal");
        press(add, R.id.btnSubmittVL);
        confirm();
        assertTrue(screen(add).contains("\u0d2a\u0d47\u0d30\u0d4d"));
        type(add, R.id.evVLName, "Rema K");
        type(add, R.id.evVLEpicNo, "");
        press(add, R.id.btnSubmittVL);
        confirm();
        assertTrue(screen(add).contains("\u0d35\u0d4b\u0d1f\u0d4d\u0d1f\u0d7c \u0d10\u0d21\u0d3f"));
        assertEquals(40, server.store.Voters.size());

        type(add, R.id.evVLEpicNo, "kl01009999");
        ((Spinner) add.findViewById(R.id.spVLGender)).setSelection(1);
        ((Spinner) add.findViewById(R.id.spVLCaste)).setSelection(1);
        submit(list, add, R.id.btnSubmittVL);
        waitFor(() -> screen(list).contains("15\nRema K\nKL01009999\nHouse:\nKallumkal"));
        Voter saved = server.store.Voters.get(40);
        assertEquals("Female", saved.Gender);
        assertEquals("Ezhava", saved.Caste);
        assertEquals(501.0, saved.PollingStationId, 0);

        Activity edit = openFrom(list, "Rema K", "Kallumkal");
        assertEquals("Female", ((Spinner) edit.findViewById(R.id.spVLGender)).getSelectedItem());
        type(edit, R.id.evVLName, "Rema Kumari");
        submit(list, edit, R.id.btnSubmittVL);
        waitFor(() -> screen(list).contains("Rema Kumari"));

        Activity delete = openFrom(list, "Rema Kumari", "Kallumkal");
        submit(list, delete, R.id.btnDeleteVL);
        waitFor(() -> !screen(list).contains("Rema Kumari"));
        assertEquals(40, server.store.Voters.size());
    }

    @Test
    public void aListOpenedOfflineTakesASearchAndShowsAVoterAddedLater() throws Exception {
        MainActivity main = dashboard("9000000005");
        Runnable online = offline();
        VoterListActivity list = (VoterListActivity) drawer(main, R.id.nav_ps_voterslist);
        waitFor(() -> list.searchView != null);
        list.searchView.setQuery("Ar", false);
        online.run();
        Activity add = add(list);
        waitFor(() -> ((Spinner) add.findViewById(R.id.spVLCaste)).getCount() == 8);
        type(add, R.id.evVLEpicNo, "kl01009999");
        type(add, R.id.evVLName, "Rema K");
        submit(list, add, R.id.btnSubmittVL);
        waitFor(() -> screen(list).contains("Rema K"));
    }

    @Test
    public void aVoterThatCouldNotBeLoadedIsNotSaved() throws Exception {
        Activity list = voters("9000000005", R.id.nav_ps_voterslist);
        server.store.Voters.remove(server.store.voter(1));
        Activity edit = openLost(list, "Arun P");
        type(edit, R.id.evVLEpicNo, "KL01001001");
        type(edit, R.id.evVLName, "Arun P");
        press(edit, R.id.btnSubmittVL);
        confirm();
        assertTrue(screen(edit).contains("The voter could not be loaded."));
        assertEquals(39, server.store.Voters.size());
    }

    @Test
    public void aPageInchargeRemovesAVoterFromThePage() throws Exception {
        Activity page = voters("9000000006", R.id.nav_pi_voterslist);
        Activity voter = openFrom(page, "Hari M", "KL01001008");
        assertFalse(screen(voter).contains("Save"));
        submit(page, voter, R.id.btnDeleteVL);
        waitFor(() -> !screen(page).contains("Hari M"));
        assertNull(server.store.voter(8).PageInchargeId);
        assertEquals(40, server.store.Voters.size());
    }

    @Test
    public void aPageInchargeAddsVotersToThePage() throws Exception {
        Activity page = voters("9000000006", R.id.nav_pi_voterslist);
        Activity add = add(page);
        press(add, R.id.btnSearchVoter);
        assertEquals("Search text & Campaign date is empty.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.evSearchVoterId, "kl0100101");
        press(add, R.id.btnSearchVoter);
        waitFor(() -> screen(add).contains("KL01001014"));
        assertFalse(screen(add).contains("KL01001009"));
        tap(add, "KL01001010");
        tap(add, "KL01001012");
        submit(page, add, R.id.btnSubmittCE);
        waitFor(() -> screen(page).contains("Jacob T") && screen(page).contains("Lalu T"));
        assertFalse(screen(page).contains("Kavitha T"));
    }
}
