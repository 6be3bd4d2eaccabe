package com.lorvilix.namokummanam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.Test;

/** Assembly, panchayath, sakthikendra and booth summaries. */
public class SummaryTest extends AppTest {

    private Activity summary(String mobile, int item, String shown) throws Exception {
        Activity summary = drawer(dashboard(mobile), item);
        waitFor(() -> screen(summary).contains(shown));
        return summary;
    }

    private static void pick(Activity activity, int spinner, int position, String shown) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        waitFor(() -> screen(activity).contains(shown));
    }

    @Test
    public void theAssembliesOfAParliament() throws Exception {
        Activity summary = summary("9000000001", R.id.nav_pc_assembly, "Konni");
        String screen = screen(summary);
        assertTrue(screen, screen.contains("Aranmula\nPanchayaths\n2\nSakthikendras\n3\nBooths\n6\nVoters\n34\nVoted\n9"));
        assertTrue(screen, screen.contains("Konni\nPanchayaths\n1\nSakthikendras\n0\nBooths\n1\nVoters\n6"));
        assertFalse(screen.contains("Assemblies"));
    }

    @Test
    public void thePanchayathsOfAnAssemblyAndTheirBooths() throws Exception {
        Activity pc = summary("9000000001", R.id.nav_pc_panchayath_summary, "Mallapuzhassery\nSakthikendras");
        assertTrue(screen(pc).contains("Kozhencherry\nSakthikendras\n2\nBooths\n5\nVoters\n28\nVoted\n7\nStrong (A)\n9"));
        pick(pc, R.id.spSelectLevel, 1, "Pramadom\nSakthikendras\n0\nBooths\n1\nVoters\n6");
        assertFalse(screen(pc).contains("Kozhencherry\nSakthikendras"));

        Activity ac = summary("9000000002", R.id.nav_ac_panchayath_summary, "Mallapuzhassery\nSakthikendras\n1\nBooths\n1\nVoters\n6\nVoted\n2\nStrong (A)\n1\nSupporters (B)\n2");
        assertTrue(screen(ac).contains("Kozhencherry\nSakthikendras\n2"));
        assertFalse(screen(ac).contains("Pramadom"));

        Activity booths = summary("9000000002", R.id.nav_ac_pollingstation_summary, "Mar Thoma LP School");
        assertTrue(screen(booths).contains("2 - St Thomas HS Kozhencherry\nVoters\n8\nVoted\n2\nStrong (A)\n3\nSupporters (B)\n3\nNeutral (C)\n1\nAnti (D)\n1"));
        pick(booths, R.id.spSelectLevel, 1, "1 - NSS HS Mallapuzhassery\nVoters\n6");
        assertFalse(screen(booths).contains("St Thomas"));
    }

    @Test
    public void theSakthikendrasOfAPanchayath() throws Exception {
        Activity pa = summary("9000000003", R.id.nav_ac_sakthikendra_summary, "Kozhencherry West");
        assertTrue(screen(pa).contains("Kozhencherry East\nBooths\n2\nVoters\n22\nVoted\n6\nStrong (A)\n7"));
        assertTrue(screen(pa).contains("Kozhencherry West\nBooths\n1\nVoters\n6"));

        Activity ac = summary("9000000002", R.id.nav_ac_sakthikendra_summary, "Kozhencherry West");
        pick(ac, R.id.spskPanchayath, 1, "Mallapuzhassery North\nBooths\n1\nVoters\n6");
        assertFalse(screen(ac).contains("Kozhencherry West"));
    }

    @Test
    public void theBoothsOfASakthikendraAndAGradeCard() throws Exception {
        MainActivity main = dashboard("9000000004");
        Activity booths = drawer(main, R.id.nav_sk_pollingstations);
        waitFor(() -> screen(booths).contains("2 - St Thomas HS Kozhencherry"));
        assertTrue(screen(booths).contains("1 - Govt LP School Kozhencherry\nVoters\n14\nVoted\n4\nStrong (A)\n4"));
        assertTrue(screen(booths).contains("2 - St Thomas HS Kozhencherry\nVoters\n8\nVoted\n2\nStrong (A)\n3"));
        Activity voters = openFrom(booths, "Strong (A)", "KL0");
        assertEquals(7, screen(voters).split("KL0").length - 1);
    }
}
