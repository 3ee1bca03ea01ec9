/*
 * Starts Home on its own, prints the text of every visible TextView in the window and saves a
 * picture of the screen.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part and no more: starts the app at its launcher, prints the texts on the screen and
 * writes a picture of it to target/home.png. Run with `mvn -B test -Dtest=StartHome`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome {

    @Test
    public void start() throws Exception {
        // visible() attaches the window, so the decor view is laid out with a real size before it
        // is drawn.
        Home home = Robolectric.buildActivity(Home.class).setup().visible().get();
        View root = home.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path is resolved against the working directory the test runs in.
        File out = new File("target/home.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen " + root.getWidth() + "x" + root.getHeight() + " -> " + out.getAbsolutePath());
    }

    private static void print(View view) {
        // Buttons and other TextView subclasses are printed too. Views that are hidden or not
        // shown are skipped, and so is their content.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
