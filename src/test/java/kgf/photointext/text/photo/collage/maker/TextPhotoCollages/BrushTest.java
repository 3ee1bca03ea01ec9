/*
 * Robolectric end-to-end tests of the magic brush editor, EditerMaker. They cover painting with
 * brush b3, undoing only the last stroke, deleting all strokes, Done handing touches back to the
 * photo, and saving to My Work. fromHome follows the real route from Home through the gallery
 * chooser and Crop into the editor. openWithBrush picks the third brush, stroke sends one
 * horizontal swipe, and assertB3 compares a pixel to the brush colour within a tolerance. Pixel
 * reads come from EditorTest.drawnPixel and waiting from TestSupport.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.util.Arrays;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.BrushsEffect.OverlayBrushView;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ChangeConstants;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Crop;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.EditerMaker;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Home;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.MyWorkAlbum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrushTest {
    /** The colour of brush b3 (position 2). */
    static final int B3 = Color.parseColor("#FDD835");

    @Before
    public void setUp() {
        // Zeroed before each test, as in AdsTest, so every run starts from the same ad count.
        Home.adcount = 0;
    }

    /** Home's Magic brush: a photo picked from the gallery goes through Crop into the brush editor. */
    static EditerMaker fromHome() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.btn_magic_brush).performClick();
        // The latest dialog is the source picker opened by the magic brush button. Picking the
        // gallery starts a chooser intent, which Robolectric records but does not launch.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_from_gallery).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        File photo = TestSupport.writePng(new File(home.getCacheDir(), "pick.png"));
        // Plays the gallery's reply by hand: RESULT_OK with a file Uri to a PNG written to the
        // cache folder.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Home answers the pick by starting Crop, which the helper brings up as a running
        // activity.
        Crop crop = TestSupport.startNext(home, Crop.class);
        CropImageView view = crop.findViewById(R.id.cropimageview);
        // Waits until the cropper has the photo, so Done has something to crop.
        TestSupport.idleUntil(() -> view.getCroppedBitmap() != null);
        crop.findViewById(R.id.btn_done).performClick();
        // Cropping and starting the editor finish after the click returns, so the test polls for
        // the started intent.
        TestSupport.idleUntil(() -> shadowOf(crop).peekNextStartedActivity() != null);
        EditerMaker a = TestSupport.startNext(crop, EditerMaker.class);
        ImageView img = a.findViewById(R.id.img_main_background);
        // The editor counts as ready once the background photo has a drawable.
        TestSupport.idleUntil(() -> img.getDrawable() != null);
        return a;
    }

    /** The brush editor with brush b3 picked from the strip. */
    static EditerMaker openWithBrush(EditerMaker a) {
        // From the magic brush entry the editor opens straight into the brush panel, with the main
        // menu hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bursh).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_menu).getVisibility());
        RecyclerView strip = a.findViewById(R.id.brush_effects_layout);
        // Needs at least three laid-out children, because getChildAt(2) below is the third brush.
        TestSupport.idleUntil(() -> strip.getAdapter() != null && strip.getChildCount() > 2);
        // The strip holds ten brushes.
        assertEquals(10, strip.getAdapter().getItemCount());
        strip.getChildAt(2).performClick();
        // Lets whatever the pick starts settle before any stroke is sent.
        TestSupport.idleFor(500);
        return a;
    }

    /** Brush b3's colour, give or take the PNG's colour rounding. */
    static void assertB3(int c) {
        // The stroke must be fully opaque.
        assertEquals(255, Color.alpha(c));
        // The sum of the per-channel differences must stay under 12. B3 is (253, 216, 53), so a
        // saved pixel of (252, 214, 53) differs by 3 and passes.
        assertTrue(Math.abs(Color.red(c) - Color.red(B3)) + Math.abs(Color.green(c) - Color.green(B3))
                + Math.abs(Color.blue(c) - Color.blue(B3)) < 12);
    }

    static void stroke(View v, float y) {
        long t = SystemClock.uptimeMillis();
        // One 40 ms swipe from x 40 to x 160 at a fixed y. It crosses x 100, where the tests read
        // pixels.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 160, y, 0));
    }

    @Test
    public void paintUndoAndNextToMyWork() throws Exception {
        EditerMaker a = openWithBrush(fromHome());
        View frame = a.findViewById(R.id.layout_main_frame);
        OverlayBrushView overlay = a.findViewById(R.id.brushoverlay);
        // 0 is fully transparent, so the overlay starts empty.
        assertEquals(0, EditorTest.drawnPixel(overlay, 100, 30));
        stroke(frame, 30);
        assertB3(EditorTest.drawnPixel(overlay, 100, 30));
        // The frame shows the overlay on top of the photo, so the stroke appears in the frame's
        // drawing too.
        assertB3(EditorTest.drawnPixel(frame, 100, 30));

        a.findViewById(R.id.layMagicBrushUndo).performClick();
        // After one stroke is undone, the overlay is empty again.
        assertEquals(0, EditorTest.drawnPixel(overlay, 100, 30));

        // A stroke across the photo's top edge; the saved image is what the screen showed.
        openWithBrush(a);
        ImageView photo = a.findViewById(R.id.img_main_background);
        RectF onScreen = new RectF(photo.getDrawable().getBounds());
        // Mapping the drawable's bounds through the image matrix gives the photo's place in view
        // coordinates; onScreen.top is its top edge.
        photo.getImageMatrix().mapRect(onScreen);
        stroke(frame, onScreen.top);
        a.findViewById(R.id.ll_next).performClick();
        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        // Next saves the image and opens My Work.
        assertEquals(MyWorkAlbum.class.getName(), next.getComponent().getClassName());
        File[] saved = new File(ChangeConstants.storagePath, "KGF").listFiles((d, n) -> n.matches("KGF_\\d+\\.png"));
        // Newest first, so saved[0] is the file just written even when older files match the
        // pattern.
        Arrays.sort(saved, (f, g) -> Long.compare(g.lastModified(), f.lastModified()));
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // Read at the same coordinates as on screen, so the saved bitmap must be laid out exactly
        // like the view.
        assertB3(image.getPixel(100, (int) onScreen.top));
        // 20 px below the stroke at the photo's centre, the photo's own colour, EditorTest.PHOTO,
        // is unchanged.
        assertEquals(EditorTest.PHOTO, image.getPixel((int) onScreen.centerX(), (int) onScreen.top + 20));
    }

    @Test
    public void undoTakesOnlyTheLastStrokeDeleteAllAndDoneLetsThePhotoMove() throws Exception {
        // Reaches the same editor through EditorTest.openEditor with "Brush" instead of the route
        // from Home.
        EditerMaker a = openWithBrush(EditorTest.openEditor("Brush"));
        View frame = a.findViewById(R.id.layout_main_frame);
        OverlayBrushView overlay = a.findViewById(R.id.brushoverlay);
        View photo = a.findViewById(R.id.img_main_background);
        stroke(frame, 30);
        stroke(frame, 80);
        // Painting leaves the photo where it is.
        assertEquals(0f, photo.getTranslationX(), 0f);
        a.findViewById(R.id.layMagicBrushUndo).performClick();
        // Undo removed only the y 80 stroke; the y 30 stroke stays.
        assertB3(EditorTest.drawnPixel(overlay, 100, 30));
        assertEquals(0, EditorTest.drawnPixel(overlay, 100, 80));

        a.findViewById(R.id.layMagicBrushDelete).performClick();
        assertEquals(0, EditorTest.drawnPixel(overlay, 100, 30));
        // Deleting all strokes keeps the brush panel open.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bursh).getVisibility());

        // A picked brush paints again until Done; then touches reach the photo.
        ((RecyclerView) a.findViewById(R.id.brush_effects_layout)).getChildAt(2).performClick();
        TestSupport.idleFor(500);
        // ontouchoverlayWhenBrushView reads false right after a brush is picked.
        assertFalse(overlay.ontouchoverlayWhenBrushView);
        a.findViewById(R.id.layMagicBrushDone).performClick();
        stroke(frame, 30);
        assertEquals(0, EditorTest.drawnPixel(overlay, 100, 30));
        // A changed translationX means the swipe moved the photo instead of painting.
        assertNotEquals(0f, photo.getTranslationX(), 0f);
    }
}
