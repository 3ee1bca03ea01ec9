/*
 * Robolectric tests for the Home screen's buttons. The first test checks that three of them start
 * their screens directly. It then checks that the two editor buttons store an editor type, open a
 * picker dialog and a chooser, and pass the picked file's path on to Crop. The second test checks
 * that a cancelled pick starts nothing.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ChangeConstants;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Utils;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Crop;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Home;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.MySatus;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.MyWorkAlbum;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.TextPhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Each call consumes the next started intent, so the calls must follow the order of the
     * clicks.
     */
    private static void assertStarted(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachButtonLeadsToItsScreen() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.btn_text_photo).performClick();
        assertStarted(home, TextPhoto.class);
        home.findViewById(R.id.btn_my_work).performClick();
        assertStarted(home, MyWorkAlbum.class);
        home.findViewById(R.id.btn_status).performClick();
        assertStarted(home, MySatus.class);

        // The editors pick a photo first and crop it; the editor type goes through a preference.
        File photo = TestSupport.writePng(new File(ChangeConstants.storagePath, "home.png"));
        int[] buttons = {R.id.btn_photo_editor, R.id.btn_magic_brush};
        String[] types = {"Simple", "Brush"};
        for (int i = 0; i < 2; i++) {
            home.findViewById(buttons[i]).performClick();
            // The preference is already set by the button click, before any photo is chosen.
            assertEquals(types[i], Utils.getPref(home, "editor_type", ""));
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_from_gallery).performClick();
            Intent chooser = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser's result is delivered as a file URI. Home must turn it into the absolute
            // path that the Crop intent carries in image_uri.
            shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            Intent crop = shadowOf(home).getNextStartedActivity();
            assertEquals(Crop.class.getName(), crop.getComponent().getClassName());
            assertEquals(photo.getAbsolutePath(), crop.getStringExtra("image_uri"));
        }
    }

    @Test
    public void cancelledPickOpensNothing() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.btn_photo_editor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_from_gallery).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // After RESULT_CANCELED with no data, no further activity may be started.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
