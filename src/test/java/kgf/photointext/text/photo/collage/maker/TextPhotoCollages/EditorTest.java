/*
 * Robolectric tests for the photo editor EditerMaker in its Simple mode. openEditor sets the
 * editor_type preference, writes a test photo, starts the editor on it and waits until the main
 * image view has a drawable. Each test then drives the filter strip, the adjustment bars and the
 * temperature bar, or the Next button that saves and shares the result. Colours are checked in two
 * ways. photoPixel reads the drawable's bitmap, and drawnPixel renders the view, so a look applied
 * only as a view colour filter shows up in the second but not the first.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ChangeConstants;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Utils;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.colorSeekBar.ColorSeekBar;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.EditerMaker;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Home;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.ShareImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * This is the colour every test expects at the centre of the freshly opened photo. Each look
     * is measured as a change from it.
     */
    static final int PHOTO = Color.rgb(200, 60, 40);

    @Before
    public void setUp() {
        // Home.adcount is static, so it would carry over between tests in one JVM. Setting it to
        // zero gives every test the same starting count.
        Home.adcount = 0;
        TestSupport.pinStorage();
    }

    /** EditerMaker opened with a photo, once Glide has shown it. */
    static EditerMaker openEditor(String editorType) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // EditerMaker reads the editor type from this preference, so it has to be stored before
        // the activity is built.
        Utils.setPref(app, "editor_type", editorType);
        File png = TestSupport.writePng(new File(app.getCacheDir(), "photo.png"));
        Intent intent = new Intent(app, EditerMaker.class).putExtra("image_uri", png.getPath());
        EditerMaker a = Robolectric.buildActivity(EditerMaker.class, intent).setup().get();
        ImageView img = a.findViewById(R.id.img_main_background);
        // The photo reaches the image view asynchronously, so the helper returns only once a
        // drawable is set.
        TestSupport.idleUntil(() -> img.getDrawable() != null);
        return a;
    }

    /** The view as drawn on screen, at (x, y). */
    static int drawnPixel(View v, int x, int y) {
        // The bitmap is the view's own size, and draw renders everything the view applies,
        // including any colour filter set on it.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    static int centre(View v) {
        // Integer division picks the middle pixel. A 400x300 view, for example, is sampled at
        // (200, 150).
        return drawnPixel(v, v.getWidth() / 2, v.getHeight() / 2);
    }

    static void tap(View v, float x, float y) {
        // A down and an up at the same point, 50 ms apart, are dispatched through the view's own
        // touch handling. A RecyclerView row reacts to that gesture, which performClick on the row
        // would bypass.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static int photoPixel(ImageView img) {
        // The cast assumes the image view holds a BitmapDrawable. Any other drawable would throw
        // ClassCastException here.
        Bitmap b = ((BitmapDrawable) img.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void filterTapChangesThePhotoAndNormalGivesItBack() throws Exception {
        EditerMaker a = openEditor("Simple");
        ImageView img = a.findViewById(R.id.img_main_background);
        RecyclerView strip = a.findViewById(R.id.recyclerView_insta);
        a.findViewById(R.id.ll_insta).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.effects_hor).getVisibility());
        TestSupport.idleFor(1000);
        // tapRow reaches up to child index 3, so the strip must have laid out more than three rows
        // before any tap.
        TestSupport.idleUntil(() -> strip.getAdapter() != null && strip.getChildCount() > 3);
        // The strip offers six filters, and Normal is always the first row.
        assertEquals(6, strip.getAdapter().getItemCount());
        assertEquals("Normal", ((TextView) strip.getChildAt(0).findViewById(R.id.txt_filter_name)).getText());

        tapRow(strip, 1); // Mono
        int mono = photoPixel(img);
        // A grey pixel has equal red, green and blue channels. That is how the Mono filter is
        // recognised without knowing its exact value.
        assertEquals(Color.red(mono), Color.green(mono));
        assertEquals(Color.green(mono), Color.blue(mono));
        assertNotEquals(PHOTO, mono);
        // Warm starts from the original again, not from the grey.
        tapRow(strip, 3);
        // Against PHOTO (200, 60, 40), the expected warm pixel raises red to 240, keeps green at
        // 60 and lowers blue to 32.
        assertEquals(Color.rgb(240, 60, 32), photoPixel(img));
        tapRow(strip, 0);
        assertEquals(PHOTO, photoPixel(img));
        // Normal must restore both the bitmap and what is drawn, so no filter remains on either.
        assertEquals(PHOTO, centre(img));
    }

    static void tapRow(RecyclerView strip, int i) {
        View row = strip.getChildAt(i);
        // Row left and top are relative to the strip, so the tap lands in the centre of row i.
        // This holds only while the strip is unscrolled and child index equals row position.
        tap(strip, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    @Test
    public void eachAdjustmentChangesThePhotoAndCancelResetsIt() throws Exception {
        EditerMaker a = openEditor("Simple");
        ImageView img = a.findViewById(R.id.img_main_background);
        assertEquals(PHOTO, centre(img));
        int[] bars = {R.id.seek_adj_brightness, R.id.seek_adj_contrast, R.id.seek_adj_saturation,
                R.id.seek_adj_exposure, R.id.seek_adj_hue};
        for (int id : bars) {
            // Cancel hides the adjustment panel (checked at the end of each round), so the panel
            // is reopened for every bar.
            a.findViewById(R.id.ll_adjestment).performClick();
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_adjustSeekbar).getVisibility());
            SeekBar bar = a.findViewById(id);
            // Progress 100 is the neutral point of every bar, and 170 is far enough from it to
            // change the drawn colour.
            bar.setProgress(100);
            assertEquals(PHOTO, centre(img));
            bar.setProgress(170);
            assertNotEquals(PHOTO, centre(img));
            a.findViewById(R.id.ll_cancel_adj).performClick();
            // Cancel must put the bar back to 100 as well as restore the photo. Otherwise the next
            // round would start from a changed look.
            assertEquals(100, bar.getProgress());
            assertEquals(PHOTO, centre(img));
            assertEquals(View.GONE, a.findViewById(R.id.ll_adjustSeekbar).getVisibility());
        }
        // Temperature: the bar's middle (white) changes nothing, its ends cool or warm the photo.
        ColorSeekBar temp = a.findViewById(R.id.seekbar_adjustTemp);
        // Position 50 is the middle of the colour bar, where the photo stays unchanged. Position 0
        // is one end and 100 the other.
        temp.setColorBarPosition(50);
        assertEquals(PHOTO, centre(img));
        temp.setColorBarPosition(0);
        int cool = centre(img);
        // Cooling lowers red and leaves blue at 40. Warming, checked next, keeps red at 200 and
        // lowers blue.
        assertTrue(Color.red(cool) < 200 && Color.blue(cool) == 40);
        temp.setColorBarPosition(100);
        int warm = centre(img);
        assertTrue(Color.red(warm) == 200 && Color.blue(warm) < 40);
        a.findViewById(R.id.ll_cancel_adj).performClick();
        assertEquals(PHOTO, centre(img));

        // Save bakes the look into the photo itself.
        a.findViewById(R.id.ll_adjestment).performClick();
        ((SeekBar) a.findViewById(R.id.seek_adj_brightness)).setProgress(150);
        int bright = centre(img);
        assertNotEquals(PHOTO, bright);
        a.findViewById(R.id.ll_save_adj).performClick();
        // Once the look is saved, the colour filter is cleared and the look is written into the
        // bitmap. photoPixel and the drawn centre then both equal the bright value.
        assertNull(img.getColorFilter());
        assertEquals(bright, photoPixel(img));
        assertEquals(bright, centre(img));
    }

    @Test
    public void nextSavesThePhotoAndShareImageSharesIt() throws Exception {
        EditerMaker a = openEditor("Simple");
        a.findViewById(R.id.ll_next).performClick();
        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The ShareImage activity that EditerMaker started is taken here, so the saved path can be
        // read from its intent.
        ShareImage share = TestSupport.startNext(a, ShareImage.class);
        assertTrue(a.isFinishing());
        String path = share.getIntent().getStringExtra("image_uri");
        File saved = new File(path);
        // Output goes to a KGF folder under ChangeConstants.storagePath, named KGF_ plus digits
        // plus .png.
        assertEquals(new File(ChangeConstants.storagePath, "KGF"), saved.getParentFile());
        assertTrue(saved.getName().matches("KGF_\\d+\\.png"));
        Bitmap frame;
        try (FileInputStream in = new FileInputStream(saved)) {
            frame = BitmapFactory.decodeStream(in);
        }
        View main = a.findViewById(R.id.layout_main_frame);
        // The saved image has the width of the whole main frame layout, not of the source photo.
        // So the editor's frame is what gets written.
        assertEquals(main.getWidth(), frame.getWidth());
        assertEquals(PHOTO, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));

        ImageView shown = share.findViewById(R.id.img_share);
        TestSupport.idleUntil(() -> shown.getDrawable() != null);
        share.findViewById(R.id.ll_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through a content provider whose authority is the package name plus
        // ".provider". The URI's last segment is the saved file's name.
        assertEquals(share.getPackageName() + ".provider", uri.getAuthority());
        assertEquals(saved.getName(), uri.getLastPathSegment());
    }
}
