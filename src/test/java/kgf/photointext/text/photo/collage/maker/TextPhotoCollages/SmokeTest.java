package kgf.photointext.text.photo.collage.maker.TextPhotoCollages;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.LocalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void runs() {
        LocalActivity a = Robolectric.buildActivity(LocalActivity.class).setup().get();
        a.setContentView(R.layout.ad_area);
        Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        assertEquals(Color.RED, b.getPixel(1, 1));
        Bitmap c = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        android.graphics.Paint p = new android.graphics.Paint();
        p.setColor(Color.BLUE);
        new android.graphics.Canvas(c).drawCircle(10, 10, 5, p);
        assertEquals(Color.BLUE, c.getPixel(10, 10));
    }
}
