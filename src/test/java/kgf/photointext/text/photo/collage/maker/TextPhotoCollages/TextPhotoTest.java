/*
 * Robolectric tests of the TextPhoto screen, reached from Home's text-photo button. Typing a word
 * opens a photo picker for each letter; the picked photo is shown inside the letter, and Next
 * saves that frame and moves on to the next letter. After the last letter the screen starts
 * TextCollage with the saved frames in "image_array", and the test decodes one frame to check that
 * the photo shows only where the letter is. A second test checks that blank text is refused and
 * opens no picker.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Home;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.TextCollage;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.TextPhoto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextPhotoTest {
    private TextPhoto screen;

    @Before
    public void openFromHome() {
        // Home.adcount is static and would otherwise carry over between tests in the same JVM.
        Home.adcount = 0;
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.btn_text_photo).performClick();
        // startNext asserts that Home started TextPhoto and builds the screen from that very
        // intent.
        screen = TestSupport.startNext(home, TextPhoto.class);
        TestSupport.idleUntil(() -> screen.findViewById(R.id.ll_add_text).hasOnClickListeners());
    }

    /**
     * Opens the add-text dialog, types, presses OK and returns that dialog so callers can check
     * whether it stayed open.
     */
    private Dialog typeText(String text) {
        screen.findViewById(R.id.ll_add_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_textview)).setText(text);
        dialog.findViewById(R.id.img_ok).performClick();
        return dialog;
    }

    @Test
    public void eachLetterMasksItsPhotoAndTheWordGoesToTheCollage() throws Exception {
        // One 400×300 blue photo is reused for every letter.
        File photo = TestSupport.writePng(new File(screen.getCacheDir(), "p.png"), 400, 300, Color.BLUE);
        typeText("Hi");
        // Runs once per letter of "Hi", so twice.
        for (int letter = 0; letter < 2; letter++) {
            Dialog picker = ShadowDialog.getLatestDialog();
            // The picker may be posted rather than shown at once, so the loop waits until it is
            // showing.
            TestSupport.idleUntil(picker::isShowing);
            picker.findViewById(R.id.ll_select_from_gallery).performClick();
            Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
            // The gallery pick must go through a chooser; the result returns the blue photo as a
            // file Uri.
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
            ImageView img = screen.findViewById(R.id.img_mask_img);
            TestSupport.idleUntil(() -> img.getDrawable() != null);
            screen.findViewById(R.id.ll_next_image).performClick();
            // After the first letter a new picker dialog appears; after the last, TextCollage is
            // started instead, so either ends the wait.
            TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != picker
                    || shadowOf(screen).peekNextStartedActivity() != null);
            // Next waits for the next letter's photo: a cancelled pick or a second tap saves nothing.
            assertEquals(View.GONE, screen.findViewById(R.id.ll_next_image).getVisibility());
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TextCollage.class.getName(), next.getComponent().getClassName());
        ArrayList<String> saved = next.getStringArrayListExtra("image_array");
        // One saved frame per letter of "Hi".
        assertEquals(2, saved.size());
        for (String path : saved) {
            assertTrue(new File(path).exists());
        }
        // The photo shows only through the letter: some pixels are the photo's, the corner is clear.
        Bitmap frame = BitmapFactory.decodeStream(new FileInputStream(saved.get(0)));
        // A fully transparent top-left corner shows the photo is cut to the letter shape.
        assertEquals(0, Color.alpha(frame.getPixel(0, 0)));
        int blue = 0;
        for (int x = 0; x < frame.getWidth(); x++) {
            // Counts middle-row pixels that are exactly the photo's blue.
            if (frame.getPixel(x, frame.getHeight() / 2) == Color.BLUE) blue++;
        }
        // Some blue must show, but on fewer than half the columns; a 400-wide frame must give 1 to
        // 199.
        assertTrue(blue > 0 && blue < frame.getWidth() / 2);
    }

    @Test
    public void blankTextIsRefusedAndOpensNoPicker() {
        Dialog dialog = typeText("   ");
        assertTrue(dialog.isShowing());
        // If no picker opened, the latest dialog is still the text dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // The refusal is shown as this literal hint in the text field.
        assertEquals("Empty Text Not Allow!",
                ((EditText) dialog.findViewById(R.id.edit_textview)).getHint().toString());
    }
}
