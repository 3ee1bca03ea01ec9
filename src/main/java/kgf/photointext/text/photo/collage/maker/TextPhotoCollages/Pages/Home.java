/*
 * Opens the app's screens from the home buttons. The two editor buttons record an editor type, ask
 * camera or gallery through a dialog, and pass the resulting file path to Crop. The static ad
 * counters are public so any screen can count and reset them, and loadAd sets adcount back to zero
 * whichever way the ad load ends.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ChangeConstants;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Debug;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.PhotoPickerHelper.SimpleImageSelect;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Utils;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;

/**
 * The launcher: one button a job. It also holds the ad counters that every screen shares.
 */
public class Home extends LocalActivity implements View.OnClickListener {

    /**
     * Taps, picks and banner loads counted since the last interstitial.
     */
    public static int adcount = 0;
    /**
     * The count at which a screen asks for an interstitial.
     */
    public static int adcountRepate = 5;
    /**
     * Banner loads under the alternating setting ("3").
     */
    public static int adcountADSBanner = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        mcontext = getActivity();
        findViewById(R.id.btn_text_photo).setOnClickListener(this);
        findViewById(R.id.btn_photo_editor).setOnClickListener(this);
        findViewById(R.id.btn_magic_brush).setOnClickListener(this);
        findViewById(R.id.btn_my_work).setOnClickListener(this);
        findViewById(R.id.btn_status).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button id maps to one screen; ids not in the switch are ignored.
        switch (v.getId()) {
            case R.id.btn_text_photo:
                startActivity(new Intent(getActivity(), TextPhoto.class));
                break;
            case R.id.btn_photo_editor:
                // The editor type is saved before the picker opens; this screen does not read it
                // back itself.
                Utils.setPref(getActivity(), "editor_type", "Simple");
                PickPhoto();
                break;
            case R.id.btn_magic_brush:
                Utils.setPref(getActivity(), "editor_type", "Brush");
                PickPhoto();
                break;
            case R.id.btn_my_work:
                startActivity(new Intent(getActivity(), MyWorkAlbum.class));
                break;
            case R.id.btn_status:
                startActivity(new Intent(getActivity(), MySatus.class));
                break;
        }
    }

    private void PickPhoto() {
        // Config has to run before chooseSingleImage, which writes the camera photo or gallery
        // copy under the storage root.
        SimpleImageSelect.Config(this, "Choose Profile Picture from", ChangeConstants.storagePath);
        final Dialog dialogspinner = new Dialog(Utils.GetDialogContext(getActivity()));
        dialogspinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout, size and both click listeners are set inside this check, together with
        // showing the dialog.
        if (dialogspinner.getWindow() != null) {
            dialogspinner.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogspinner.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_pick_photo, null);
            LinearLayout ll_select_from_camera = (LinearLayout) dialogView.findViewById(R.id.ll_select_from_camera);
            LinearLayout ll_select_from_gallery = (LinearLayout) dialogView.findViewById(R.id.ll_select_from_gallery);
            dialogspinner.setContentView(dialogView);
            dialogspinner.show();

            ll_select_from_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the picker starts, so it is gone when the picker
                    // returns.
                    dialogspinner.dismiss();
                    SimpleImageSelect.chooseSingleImage(2, getActivity());
                }
            });
            ll_select_from_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogspinner.dismiss();
                    SimpleImageSelect.chooseSingleImage(1, getActivity());
                }
            });
        }
    }

    /**
     * The picked photo goes to Crop, which hands the crop on to the editor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Null means a request that is not the picker's, a cancel, or nothing to read; then
            // nothing happens.
            String imageUrl = SimpleImageSelect.onActivityResult(getActivity(), requestCode, resultCode, data);
            if (imageUrl != null) {
                Intent intent = new Intent(getActivity(), Crop.class);
                // Crop gets a plain file path under image_uri, not a content Uri.
                intent.putExtra("image_uri", imageUrl);
                startActivity(intent);
            }
        } catch (IOException e) {
            // A failed gallery copy is only logged, and the user stays on this screen.
            Debug.PrintException(e);
        }
    }

    /**
     * Asks for an interstitial behind the "Ad is Coming..." dialog; whether one comes or not, the
     * dialog closes and the count starts again.
     */
    public static void loadAd(final Activity activity, Context context) {
        // The waiting dialog opens before the request is made; both callbacks close it.
        Utils.progressDialog2(activity);
        // The ad is loaded with the context and shown over the given activity, which need not be
        // the same object.
        InterstitialAd.load(context, context.getString(R.string.interstitial_ad_unit),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Utils.progressDialogDismiss2();
                        // The count is reset before the ad is shown, so the next interstitial
                        // needs a fresh run of counted actions.
                        adcount = 0;
                        interstitialAd.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Debug.e("Home", "Interstitial Error " + loadAdError.getMessage());
                        Utils.progressDialogDismiss2();
                        // A failed load also restarts the count, so no new request is made until
                        // the count is reached again.
                        adcount = 0;
                    }
                });
    }
}
