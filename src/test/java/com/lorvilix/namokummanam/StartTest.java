package com.lorvilix.namokummanam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 1-4: start, register by OTP, dashboards and drawers, sign out. */
public class StartTest extends AppTest {

    @Test
    public void anUnregisteredPhoneGoesToRegister() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shadowOf(main).getNextStartedActivity() != null || main.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theParliamentDashboard() throws Exception {
        MainActivity main = dashboard("9000000001");
        String text = screen(main);
        assertTrue(text, text.contains("Rajan Pillai (Pathanamthitta)"));
        assertTrue(text, text.contains("40"));
    }
}
