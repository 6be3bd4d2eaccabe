/*
 * Tests the campaign report and the visit screens. It reads the report as two users and records
 * visits after picking a date and finding a voter by EPIC or serial number. It also edits a
 * visit's grade and voted flag, and deletes a visit. Report rows are grouped under visit dates,
 * newest first, and each visit shows grade letter, EPIC number and name. The main field keeps the
 * dashboard so a test can refresh its totals at the end.
 */
package com.lorvilix.namokummanam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Campaign report, recording visits, editing and deleting a visit. */
public class CampaignTest extends AppTest {

    private MainActivity main;

    private Activity report(String mobile, int item) throws Exception {
        main = dashboard(mobile);
        Activity report = drawer(main, item);
        // Every date heading ends in /2026, so this text shows the report has rows.
        waitFor(() -> screen(report).contains("/2026"));
        return report;
    }

    /** The grade drawable behind the visit of the voter with that EPIC number. */
    private static int gradeColour(Activity report, String epic) {
        // The EPIC text's parent is the row, and the row's first child carries the background.
        ViewGroup row = (ViewGroup) withText(report, epic).getParent();
        // getCreatedFromResId returns the resource id the drawable came from, so it compares with
        // R.drawable values.
        return shadowOf(row.getChildAt(0).getBackground()).getCreatedFromResId();
    }

    @Test
    public void theReportOfABoothAndOfAPage() throws Exception {
        Activity booth = report("9000000005", R.id.nav_ps_campaign);
        assertTrue(screen(booth).contains("05/12/2026\nC\nKL01001003\nChandran P\nB\nKL01001009\nIndira M\n"
                + "01/12/2026\nA\nKL01001001\nArun P\nB\nKL01001002\nBeena P"));
        // Each grade letter maps to its own drawable: C, A and B here.
        assertEquals(R.drawable.c_grade_color, gradeColour(booth, "KL01001003"));
        assertEquals(R.drawable.a_grade_color, gradeColour(booth, "KL01001001"));
        assertEquals(R.drawable.b_grade_color, gradeColour(booth, "KL01001002"));
        Activity visit = openFrom(booth, "Arun P", "KL01001001 - Arun P");
        assertTrue(screen(visit).contains("01/12/2026"));

        Activity page = report("9000000006", R.id.nav_pi_campaign);
        // The second user's report holds only two of the booth report's four visits.
        assertTrue(screen(page).contains("05/12/2026\nC\nKL01001003\nChandran P\n01/12/2026\nA\nKL01001001\nArun P"));
        assertFalse(screen(page).contains("Indira M"));
    }

    private Activity newVisits(Activity report, int day) {
        Activity add = add(report);
        press(add, R.id.tvVisitedDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date picker's month is zero-based, so 11 is December, and day 10 then reads
        // 10/12/2026.
        picker.updateDate(2026, 11, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An always-true condition just idles the main looper once, so the picked date is applied.
        waitFor(() -> true);
        // %02d pads single-digit days: day 5 would give 05/12/2026.
        assertEquals(String.format("%02d/12/2026", day), ((TextView) add.findViewById(R.id.tvVisitedDate)).getText().toString());
        return add;
    }

    @Test
    public void recordVisitsByEpicAndBySerialNumber() throws Exception {
        Activity report = report("9000000005", R.id.nav_ps_campaign);
        Activity add = newVisits(report, 10);
        // Searching with both search fields empty only shows a toast, even though the date has
        // been set.
        press(add, R.id.btnSearchVoter);
        assertEquals("Search text & Campaign date is empty.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.evSearchVoterId, "KL01001010");
        press(add, R.id.btnSearchVoter);
        waitFor(() -> screen(add).contains("KL01001010 - Jacob T"));
        tap(add, "A");
        tap(add, "Voted");
        submit(report, add, R.id.btnSubmittCE);
        // The new visit sits under a new 10/12/2026 heading, above the older 05/12 group.
        waitFor(() -> screen(report).contains("10/12/2026\nA\nKL01001010\nJacob T\n05/12/2026"));

        Activity second = newVisits(report, 10);
        // Serial number 12 finds the voter with EPIC KL01001012.
        type(second, R.id.evSearchSlno, "12");
        press(second, R.id.btnSearchVoter);
        waitFor(() -> screen(second).contains("KL01001012 - Lalu T"));
        tap(second, "D");
        submit(report, second, R.id.btnSubmittCE);
        // Both visits share the one 10/12 heading, in the order they were recorded.
        waitFor(() -> screen(report).contains("10/12/2026\nA\nKL01001010\nJacob T\nD\nKL01001012\nLalu T\n05/12/2026"));

        // Refreshing reloads the dashboard totals after the two visits recorded above.
        main.findViewById(R.id.fabRefresh).performClick();
        waitFor(() -> screen(main).contains("Voters\n14\nVoted\n5\nStrong (A)\n5\nSupporters (B)\n3\nNeutral (C)\n3\nAnti (D)\n3"));
    }

    @Test
    public void aReportOpenedOfflineShowsAVisitAddedLater() throws Exception {
        main = dashboard("9000000005");
        // The report is created with no active network, and the network is back before the add.
        Runnable online = offline();
        Activity report = drawer(main, R.id.nav_ps_campaign);
        online.run();
        Activity add = newVisits(report, 10);
        type(add, R.id.evSearchVoterId, "KL01001010");
        press(add, R.id.btnSearchVoter);
        waitFor(() -> screen(add).contains("KL01001010 - Jacob T"));
        submit(report, add, R.id.btnSubmittCE);
        waitFor(() -> screen(report).contains("10/12/2026"));
    }

    @Test
    public void aVisitWithNoGradeShowsAndOpens() throws Exception {
        main = dashboard("9000000005");
        // Clearing the grade in the store before the report opens gives a visit with no grade.
        server.store.Visits.stream().filter(v -> v.VoterId == 2).findFirst().get().Grade = null;
        Activity report = drawer(main, R.id.nav_ps_campaign);
        waitFor(() -> screen(report).contains("Beena P"));
        Activity visit = openFrom(report, "Beena P", "KL01001002 - Beena P");
        // A visit without a grade opens with the NA choice checked.
        assertTrue(((RadioButton) visit.findViewById(R.id.rdoGradeNA)).isChecked());
    }

    @Test
    public void editAndDeleteAVisit() throws Exception {
        Activity report = report("9000000005", R.id.nav_ps_campaign);
        Activity edit = openFrom(report, "Beena P", "KL01001002 - Beena P");
        // The edit form opens with the stored grade B checked.
        assertTrue(((RadioButton) edit.findViewById(R.id.rdoGradeB)).isChecked());
        press(edit, R.id.rdoGradeD);
        press(edit, R.id.chkVoted);
        submit(report, edit, R.id.btnSubmittCE);
        waitFor(() -> screen(report).contains("D\nKL01001002\nBeena P"));
        assertEquals(R.drawable.d_grade_color, gradeColour(report, "KL01001002"));
        // Saving a visit updates the voter too: LatestGrade becomes D and Voted is set.
        assertEquals("D", server.store.voter(2).LatestGrade);
        assertTrue(server.store.voter(2).Voted);

        // The Delete text showing means the visit screen has loaded.
        Activity delete = openFrom(report, "Beena P", "Delete");
        submit(report, delete, R.id.btnDeleteCE);
        waitFor(() -> !screen(report).contains("Beena P"));
    }
}
