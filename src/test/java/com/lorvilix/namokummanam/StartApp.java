package com.lorvilix.namokummanam;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as a phone would, in Robolectric against the API stand-in on a free
 * loopback port. With -Dmobile=NUMBER the phone is first registered for that user of the seed
 * data and shows its dashboard; without, it shows the registration screen. Writes
 * target/start.png and prints the texts on screen.
 * Run: mvn test -Dtest=StartApp [-Dmobile=9000000001]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        String mobile = System.getProperty("mobile", "");
        if (!mobile.isEmpty()) register(mobile);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) waitFor(() -> true);
        Activity shown = main.isFinishing() ? started(main) : main;
        waitFor(() -> true);
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + shown.getClass().getSimpleName() + " (target/start.png)\n" + screen(shown));
    }
}
