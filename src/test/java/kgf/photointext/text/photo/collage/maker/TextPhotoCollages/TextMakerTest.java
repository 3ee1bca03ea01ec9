/*
 * Robolectric tests of TextMaker, which renders typed text to an image file and returns its path
 * as "text_path" with RESULT_OK. The make helper optionally taps a font row, checks that only that
 * row is marked selected, types the text, presses OK and decodes the returned file. Other tests
 * use it to check that blank input is refused, that a rendered text reaches the editor as a
 * sticker through the shared EditorTest and StickerTest helpers, and that the picked font changes
 * the output.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.EditerMaker;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Home;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.TextMaker;

@RunWith(RobolectricTestRunner.class)
public class TextMakerTest {

    @Before
    public void setUp() {
        // Home.adcount is static and would otherwise carry over between tests in the same JVM.
        Home.adcount = 0;
    }

    static void tap(View parent, View child) {
        // getLeft and getTop are relative to the parent, so x and y are the child's centre in the
        // parent's coordinates, where the event is dispatched.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so it reads as a tap and not a
        // drag.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Types text, taps font row fontRow (or none for -1), presses OK; gives the rendered PNG. */
    static Bitmap make(TextMaker maker, String text, int fontRow) {
        // Idling lets the RecyclerView lay out its rows; before that getChildAt would return null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = maker.findViewById(R.id.rv_font);
        if (fontRow >= 0) {
            tap(rv, rv.getChildAt(fontRow));
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < rv.getChildCount(); i++) {
                // Exactly the tapped row shows its tick: with fontRow 2, row 2 must be VISIBLE and
                // every other row not.
                assertEquals(i == fontRow, rv.getChildAt(i).findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE);
            }
        }
        ((EditText) maker.findViewById(R.id.edit_text)).setText(text);
        maker.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(maker).getResultCode());
        String path = shadowOf(maker).getResultIntent().getStringExtra("text_path");
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A null decode or a zero-width image means no usable render was written.
        assertTrue(bitmap != null && bitmap.getWidth() > 0);
        return bitmap;
    }

    @Test
    public void refusesBlankTextThenRendersTheText() {
        TextMaker maker = Robolectric.buildActivity(TextMaker.class).setup().get();
        EditText edit = maker.findViewById(R.id.edit_text);
        // Whitespace only counts as blank: the screen must not finish and the hint must become the
        // empty_text string; the same screen then renders "iii" normally.
        edit.setText("   ");
        maker.findViewById(R.id.btn_ok).performClick();
        assertFalse(maker.isFinishing());
        assertEquals(maker.getString(R.string.empty_text), edit.getHint().toString());
        make(maker, "iii", -1);
    }

    @Test
    public void aTextFromTextMakerIsAddedToTheEditor() throws Exception {
        EditerMaker editor = EditorTest.openEditor("Simple");
        // The editor's text button must start TextMaker for result with request code 444; the
        // maker's own result is then fed back to the editor.
        ShadowActivity.IntentForResult started = StickerTest.open(editor, R.id.ll_text, TextMaker.class, 444);
        TextMaker maker = Robolectric.buildActivity(TextMaker.class, started.intent).setup().get();
        make(maker, "Hi", -1);
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(maker).getResultIntent());
        assertNotNull(StickerTest.sticker(editor));
    }

    @Test
    public void thePickedFontIsTheOneRendered() {
        // Two separate screens, so the first render uses no tapped font; if row 2's font were
        // ignored, both "iii" renders would share one width.
        int first = make(Robolectric.buildActivity(TextMaker.class).setup().get(), "iii", -1).getWidth();
        TextMaker maker = Robolectric.buildActivity(TextMaker.class).setup().get();
        assertNotEquals(first, make(maker, "iii", 2).getWidth());
    }
}
