package kgf.photointext.text.photo.collage.maker.TextPhotoCollages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Utils;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.stickerview.StickerView;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.EditerMaker;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Home;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Sticker;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    @Before
    public void setUp() {
        // Home.adcount is static, so it is reset to keep the editor tests from depending on
        // earlier ones.
        Home.adcount = 0;
    }

    /** Starts Sticker (with the caller's intent, if any), taps its second image, gives the result. */
    static Intent pick(Intent start) throws Exception {
        // start may be null. The picker then runs on its default intent and relies only on the
        // EMOJI_TYPE preference.
        Sticker sticker = Robolectric.buildActivity(Sticker.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = sticker.findViewById(R.id.rv_sticker);
        String type = Utils.getPref(sticker, "EMOJI_TYPE", "");
        // One row per file in the category's asset folder, so the grid is built from the asset
        // listing.
        assertEquals(sticker.getAssets().list(type).length, rv.getAdapter().getItemCount());
        rv.getChildAt(1).performClick();
        assertTrue(sticker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sticker).getResultCode());
        String path = shadowOf(sticker).getResultIntent().getStringExtra("emoji_path");
        // The path must be an asset URL inside the chosen category folder. The URL is passed as
        // the assert message, so a failure shows it.
        assertTrue(path, path.startsWith("file:///android_asset/" + type + "/"));
        // Removing the URL prefix leaves an asset name. Opening it proves the picked image exists.
        assertNotNull(sticker.getAssets().open(path.substring("file:///android_asset/".length())));
        return shadowOf(sticker).getResultIntent();
    }

    /** Taps control in the editor and checks the screen it opened and its request code. */
    static ShadowActivity.IntentForResult open(Activity editor, int control, Class<?> cls, int request) {
        editor.findViewById(control).performClick();
        // This consumes the started intent, so each open call must follow exactly one click.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        assertEquals(request, started.requestCode);
        return started;
    }

    /** Opens Sticker from control and hands its pick back to the editor. */
    static void pickInEditor(Activity editor, int control, int request) throws Exception {
        ShadowActivity.IntentForResult started = open(editor, control, Sticker.class, request);
        // The picker's real result intent is handed to the editor as if the picker had returned
        // it.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, pick(started.intent));
    }

    static StickerView sticker(Activity editor) {
        ViewGroup canvas = editor.findViewById(R.id.canvasView);
        // Returns the first StickerView found among the canvas's direct children, or null when no
        // sticker has been added.
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (canvas.getChildAt(i) instanceof StickerView) {
                return (StickerView) canvas.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listsTheCategoryAndReturnsTheTappedImage() throws Exception {
        // Sets the MEN category so pick has a known folder to list, then starts the picker with no
        // intent.
        Utils.setPref(RuntimeEnvironment.getApplication(), "EMOJI_TYPE", "MEN");
        pick(null);
    }

    @Test
    public void aPickedStickerIsAddedAndItsBarsChangeIt() throws Exception {
        EditerMaker editor = EditorTest.openEditor("Simple");
        // The editor must open the picker with request code 333 for stickers. Frames use 222 and
        // overlays 666.
        pickInEditor(editor, R.id.ll_sticker, 333);
        TestSupport.idleUntil(() -> sticker(editor) != null);
        StickerView sticker = sticker(editor);
        // Idling lets the editor show the sticker's opacity bar once the sticker is placed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_opacity_sticker).getVisibility());
        // The emojis placeholders are yellow (#FDD835).
        int before = EditorTest.centre(sticker);
        // The colour is passed as hex in the assert message. The check accepts any strong red with
        // little blue instead of one exact colour.
        assertTrue(Integer.toHexString(before), Color.red(before) > 0xE0 && Color.blue(before) < 0x60);
        ((SeekBar) editor.findViewById(R.id.seek_opacity)).setProgress(128);
        // Opacity maps progress 0 to 255 linearly onto alpha. Progress 128 gives 128 / 255 ≈
        // 0.502.
        assertEquals(128 / 255f, sticker.getAlpha(), 1e-4);
        ((SeekBar) editor.findViewById(R.id.seek_hue)).setProgress(40);
        // Changing the hue bar must change the sticker's drawn colour.
        assertNotEquals(before, EditorTest.centre(sticker));
    }

    @Test
    public void aFrameAndAnOverlayReplaceTheirLayers() throws Exception {
        EditerMaker editor = EditorTest.openEditor("Simple");
        ImageView frame = editor.findViewById(R.id.frame);
        ImageView overlay = editor.findViewById(R.id.img_belanding);
        pickInEditor(editor, R.id.ll_frame, 222);
        TestSupport.idleUntil(() -> frame.getDrawable() != null);
        pickInEditor(editor, R.id.ll_overly, 666);
        TestSupport.idleUntil(() -> overlay.getDrawable() != null);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_overlay).getVisibility());
        // A new overlay starts fully opaque, with the bar at 255 and an alpha of 1.
        assertEquals(255, ((SeekBar) editor.findViewById(R.id.seek_overlay)).getProgress());
        assertEquals(1f, overlay.getAlpha(), 0);
        // Frames and overlays go into their own image views and never add a StickerView to the
        // canvas.
        assertNull(sticker(editor));
    }

    @Test
    public void aCancelledPickAddsNothingAndABroadcastPathAddsASticker() throws Exception {
        EditerMaker editor = EditorTest.openEditor("Simple");
        // ll_men opens the same picker with the sticker request code 333.
        ShadowActivity.IntentForResult started = open(editor, R.id.ll_men, Sticker.class, 333);
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // The delay gives any late handling of the cancelled result time to run before the test
        // checks that no sticker appeared.
        TestSupport.idleFor(1000);
        assertNull(sticker(editor));
        // setPackage sends the broadcast only to this app's receivers. The sticker_path names an
        // asset image, which the editor adds as a sticker.
        editor.sendBroadcast(new Intent("ACTION_DASH").setPackage(editor.getPackageName())
                .putExtra("sticker_path", "file:///android_asset/MEN/m1.png"));
        TestSupport.idleUntil(() -> sticker(editor) != null);
    }
}
