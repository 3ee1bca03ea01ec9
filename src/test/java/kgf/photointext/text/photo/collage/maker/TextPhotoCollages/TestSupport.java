package kgf.photointext.text.photo.collage.maker.TextPhotoCollages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ChangeConstants;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** Helpers the screen tests share. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper (and lets background work such as Glide or AsyncTask finish) until cond holds. */
    public static void idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 15 s");
    }

    /** Lets time pass on the main looper, running what was posted with a delay. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /**
     * storagePath is set once a JVM, Robolectric's external storage is new each test; FileProvider
     * (sharing, the camera) roots on the latter, so it is pinned to the former.
     */
    public static void pinStorage() {
        ShadowEnvironment.setExternalStorageDirectory(new File(ChangeConstants.storagePath).toPath());
    }

    /** A PNG photo of one colour. */
    public static File writePng(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }

    public static File writePng(File file) throws Exception {
        return writePng(file, 400, 300, Color.rgb(200, 60, 40));
    }

    /** Asserts that from started cls next, and starts that screen as the system would. */
    public static <T extends Activity> T startNext(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }
}
