/*
 * Renders MainActivity with native graphics, so drawing the decor view fills a real bitmap. Before
 * that, it lets queued main-thread work run for about two seconds.
 */
package com.mirodex.zjzgj;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start example (README): launches MainActivity, prints the texts on screen and writes
 * target/screenshot.png. Run alone: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twenty rounds of a 100 ms sleep and a looper idle let results from other threads reach
        // the UI.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("On screen: " + TestSupport.shownTexts(screen));
        // The bitmap matches the laid-out window size, with 32-bit ARGB pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality argument of 100 is ignored; the target directory
            // must already exist.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
