/*
 * Launches the app's entry screen under Robolectric, waits for its thumbnails, prints the title
 * and cell count, and renders the window into a PNG file. Native graphics mode makes the drawing
 * produce real pixels.
 */
package com.mivorio.dev333925.app406660;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: Robolectric, the host here, launches the activity that the
 * manifest's launcher intent resolves to, lets the thumbnails load, prints what the screen shows
 * and writes a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        AppCompatActivity screen = (AppCompatActivity) startApp().get();
        RecyclerView list = screen.findViewById(R.id.recycler);
        waitForThumbnails(list);
        System.out.println("Screen: " + screen.getSupportActionBar().getTitle());
        System.out.println("Thumbnails shown: " + list.getChildCount());
        View window = screen.getWindow().getDecorView();
        // The decor view covers the whole window; at xhdpi (density 2) the 360 by 640 dp screen
        // makes it 720 by 1280 px.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream does not create
        // target, so that directory must already exist.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");
    }
}
