/*
 * Boots MainActivity under Robolectric on a 360x640dp xhdpi screen with native graphics, so
 * drawing the decor view renders real pixels into the bitmap. An optional urlHost system property
 * goes into Model first, then the window is drawn, saved as PNG and the title printed.
 */
package com.zalrovik.study_fact;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalrovik.study_fact.Model.Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app on this machine: Robolectric is its host. Not a test (the test run leaves it
 * out); run it with `mvn test -Dtest=AppStart [-DurlHost=http://127.0.0.1:8080/pr_school/]`.
 * It launches MainActivity as Android would, writes a picture of the window to
 * target/main-window.png and prints the toolbar title.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Set before the activity is built, so anything read from Model during setup already sees
        // the override; without the property Model keeps its own value.
        if (System.getProperty("urlHost") != null) Model.getInstance().setUrlHost(System.getProperty("urlHost"));
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // has been laid out and has a non-zero width and height for createBitmap.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-window.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
    }
}
