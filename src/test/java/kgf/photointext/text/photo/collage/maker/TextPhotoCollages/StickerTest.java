package kgf.photointext.text.photo.collage.maker.TextPhotoCollages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Utils;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Sticker;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    /** Picks from the category the caller wrote, so "MEN" lists the MEN folder, case and all. */
    static Intent pick(String type) throws Exception {
        Utils.setPref(RuntimeEnvironment.getApplication(), "EMOJI_TYPE", type);
        Sticker sticker = Robolectric.buildActivity(Sticker.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = sticker.findViewById(R.id.rv_sticker);
        assertEquals(sticker.getAssets().list(type).length, rv.getAdapter().getItemCount());
        rv.getChildAt(1).performClick();
        assertTrue(sticker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sticker).getResultCode());
        return shadowOf(sticker).getResultIntent();
    }

    @Test
    public void listsTheCategoryAndReturnsTheTappedImage() throws Exception {
        String path = pick("MEN").getStringExtra("emoji_path");
        assertTrue(path, path.startsWith("file:///android_asset/MEN/"));
        assertNotNull(RuntimeEnvironment.getApplication().getAssets().open(path.substring("file:///android_asset/".length())));
    }
}
