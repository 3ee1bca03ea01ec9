/*
 * Robolectric tests for the Crop screen. The helper writes a 400x300 photo, opens Crop on its path
 * and waits for the crop view to load it. It then presses one aspect button and Done, follows the
 * intent to EditerMaker and decodes the file that intent names. The expected sizes are the largest
 * frame of each ratio that fits the photo. A second test checks that Crop closes when it is given
 * no photo.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.FileInputStream;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Crop;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.EditerMaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    /** Crops the 400x300 photo in the mode of button buttonId; returns the size of the file EditerMaker gets. */
    private static int[] cropWith(int buttonId) throws Exception {
        File photo = TestSupport.writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Crop.class);
        intent.putExtra("image_uri", photo.getAbsolutePath());
        Crop crop = Robolectric.buildActivity(Crop.class, intent).setup().get();
        CropImageView view = crop.findViewById(R.id.cropimageview);
        // Pressing a mode button before the view holds an image would crop nothing, so the test
        // waits for a cropped bitmap first.
        TestSupport.idleUntil(() -> view.getCroppedBitmap() != null);

        crop.findViewById(buttonId).performClick();
        crop.findViewById(R.id.btn_done).performClick();
        // peekNextStartedActivity does not consume the intent, so the getNextStartedActivity call
        // on the following line still returns it.
        TestSupport.idleUntil(() -> shadowOf(crop).peekNextStartedActivity() != null);
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(EditerMaker.class.getName(), next.getComponent().getClassName());
        // The file is read only after Crop is finishing, by which point it has handed the result
        // to EditerMaker.
        TestSupport.idleUntil(crop::isFinishing);
        // The image_uri extra carries a plain file path, both into Crop and out to EditerMaker, so
        // a FileInputStream can open it directly.
        try (FileInputStream in = new FileInputStream(next.getStringExtra("image_uri"))) {
            Bitmap cropped = BitmapFactory.decodeStream(in);
            return new int[]{cropped.getWidth(), cropped.getHeight()};
        }
    }

    @Test
    public void squareAndWideFramesAreCutOutAndGoToTheEditor() throws Exception {
        // For 1:1 the shorter side limits the frame, giving 300x300. For 16:9 the full width is
        // kept and the height is 400 * 9 / 16 = 225.
        assertEquals("300x300", toText(cropWith(R.id.crop_11_btn)));
        assertEquals("400x225", toText(cropWith(R.id.crop_169_btn)));
    }

    @Test
    public void withoutAPhotoCropCloses() {
        // No image_uri extra is given, so Crop must finish during setup.
        Crop crop = Robolectric.buildActivity(Crop.class).setup().get();
        assertTrue(crop.isFinishing());
    }

    private static String toText(int[] size) {
        return size[0] + "x" + size[1];
    }
}
