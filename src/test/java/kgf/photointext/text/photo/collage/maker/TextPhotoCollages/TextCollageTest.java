/*
 * Robolectric tests of the TextCollage screen, opened with three one-colour letter PNGs passed in
 * the "image_array" extra. Setup writes the files, builds the activity and waits until its Next
 * button is wired; each test then drives clicks, dialogs and raw touch events and checks the
 * views, the intent the screen starts next and the pixels of the saved collage.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Utils;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.EditerMaker;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Home;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Sticker;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.TextCollage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextCollageTest {
    /**
     * One colour per letter file, by index: l0.png is red, l1.png green, l2.png blue. The red
     * first file is what later makes the saved collage's corner pixel red.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    private TextCollage screen;
    private File png;

    @Before
    public void openWithThreeLetters() throws Exception {
        // Home.adcount is static, so its value would carry from one test to the next in the same
        // JVM; zeroing it gives every test the same start.
        Home.adcount = 0;
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Files land in the application's cache directory as l0.png, l1.png and l2.png, each
            // 100×100.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "l" + i + ".png");
            paths.add(TestSupport.writePng(f, 100, 100, COLORS[i]).getPath());
        }
        // Kept so the background test can return the red first letter as both the gallery photo
        // and the sticker screen's photo.
        png = new File(paths.get(0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextCollage.class)
                .putStringArrayListExtra("image_array", paths);
        screen = Robolectric.buildActivity(TextCollage.class, intent).setup().get();
        // Waits up to 15 s, idling the main looper; a wired Next button is taken as the sign that
        // setup is done, and the test fails if it never happens.
        TestSupport.idleUntil(() -> screen.findViewById(R.id.ll_next).hasOnClickListeners());
    }

    private static void touch(View v, int action, float x, float y) {
        // Both times are 0 and metaState is 0; x and y are in the view's own coordinates because
        // the event goes straight to that view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A tap is a down and an up at the same point with no move in between.
     */
    private static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void threeLettersShowAsSlotsAndStickersAndNextOpensTheEditor() {
        // Ids squareImg1 to squareImg15 are looked up by name; with three paths, slots 1 to 3 must
        // be VISIBLE and 4 to 15 GONE, so i = 4 expects GONE.
        for (int i = 1; i <= 15; i++) {
            int id = screen.getResources().getIdentifier("squareImg" + i, "id", screen.getPackageName());
            assertEquals(i <= 3 ? View.VISIBLE : View.GONE, screen.findViewById(id).getVisibility());
        }
        ImageView img3 = screen.findViewById(R.id.img_3);
        // Images load asynchronously, so the third slot is polled until its drawable arrives.
        TestSupport.idleUntil(() -> img3.getDrawable() != null);

        // Random text is expected to place one sticker per letter, giving 3 canvas children, and
        // to hide the image list.
        screen.findViewById(R.id.ll_text_random).performClick();
        assertEquals(3, ((ViewGroup) screen.findViewById(R.id.canvasView)).getChildCount());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_img_list).getVisibility());

        screen.findViewById(R.id.ll_next).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity call below still returns
        // it.
        TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditerMaker.class.getName(), next.getComponent().getClassName());
        // image_uri is read as a file path and must name a non-empty file, and the collage screen
        // must be finishing.
        assertTrue(new File(next.getStringExtra("image_uri")).length() > 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void stickerTakesOnlyTouchesOnItsBitmapAndDeletesFromItsHandle() {
        screen.findViewById(R.id.ll_text_random).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup canvas = screen.findViewById(R.id.canvasView);
        View bottom = canvas.getChildAt(0), top = canvas.getChildAt(2);
        // For a 400×300 canvas this gives cx = 200, cy = 150 and side = 150, so the drag below
        // ends at x = 352.
        float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() / 2f;
        float side = Math.min(canvas.getWidth(), canvas.getHeight()) / 2f;
        // A zero side means the canvas was never laid out and every touch would land at 0,0.
        assertTrue(side > 0);
        // Drag the top sticker (in edit) off the centre.
        touch(canvas, MotionEvent.ACTION_DOWN, cx, cy);
        touch(canvas, MotionEvent.ACTION_MOVE, cx + side + 2, cy);
        touch(canvas, MotionEvent.ACTION_UP, cx + side + 2, cy);
        // The centre now falls through to the middle sticker, which goes into edit...
        tap(canvas, cx, cy);
        // ...so its delete handle removes it; the others stay.
        tap(canvas, cx - side / 2, cy - side / 2);
        // Only the middle sticker is gone: the bottom keeps index 0 and the former top moves from
        // index 2 to 1.
        assertEquals(2, canvas.getChildCount());
        assertSame(bottom, canvas.getChildAt(0));
        assertSame(top, canvas.getChildAt(1));
    }

    @Test
    public void backgroundTakesAPickedColourAGalleryPhotoOrAStickerScreenPhoto() {
        screen.findViewById(R.id.ll_background).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_background_option).getVisibility());

        screen.findViewById(R.id.ll_colorpicker).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Idling lets the dialog lay out, so the colour bar has a real width when x is taken from
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        View bar = picker.findViewById(R.id.colorPicker);
        // The test expects a touch a third of the way along the bar, at y = 5, to pick
        // Color.GREEN, which is checked once OK is pressed.
        float x = bar.getWidth() / 3f;
        touch(bar, MotionEvent.ACTION_DOWN, x, 5);
        touch(bar, MotionEvent.ACTION_MOVE, x, 5);
        touch(bar, MotionEvent.ACTION_UP, x, 5);
        picker.findViewById(R.id.txt_ok).performClick();
        assertEquals(Color.GREEN,
                ((ColorDrawable) screen.findViewById(R.id.frm_text_img).getBackground()).getColor());

        ImageView background = screen.findViewById(R.id.img_background);
        screen.findViewById(R.id.ll_gallry).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_from_gallery).performClick();
        // The gallery pick goes out as an activity for result; the reply carries the red l0.png as
        // a file Uri.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(View.VISIBLE, background.getVisibility());
        TestSupport.idleUntil(() -> background.getDrawable() != null);

        screen.findViewById(R.id.ll_background_photo).performClick();
        ShadowActivity.IntentForResult sticker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Sticker.class.getName(), sticker.intent.getComponent().getClassName());
        // The screen opens Sticker with request code 777 and, before that, stores "background"
        // under EMOJI_TYPE.
        assertEquals(777, sticker.requestCode);
        assertEquals("background", Utils.getPref(screen, "EMOJI_TYPE", ""));
        // The sticker screen's reply names the photo by its "emoji_path" extra.
        shadowOf(screen).receiveResult(sticker.intent, Activity.RESULT_OK,
                new Intent().putExtra("emoji_path", png.getPath()));
        assertEquals(View.VISIBLE, background.getVisibility());

        // Colour then Cancel keeps the background photo.
        screen.findViewById(R.id.ll_colorpicker).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel).performClick();
        assertEquals(View.VISIBLE, background.getVisibility());

        // The background photo is part of the saved collage.
        screen.findViewById(R.id.ll_next).performClick();
        TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        String saved = shadowOf(screen).getNextStartedActivity().getStringExtra("image_uri");
        // The background photo drawn last is the red l0.png, so the saved corner is red; had the
        // green colour stayed, it would read green.
        assertEquals(Color.RED, BitmapFactory.decodeFile(saved).getPixel(0, 0));
    }
}
