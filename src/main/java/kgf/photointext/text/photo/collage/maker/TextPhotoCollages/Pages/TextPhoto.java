/*
 * Turns a typed word into one masked photo per letter and hands the resulting image files to the
 * collage screen. Each letter is drawn into a text view and captured as a bitmap. That bitmap
 * becomes the mask of a frame, so a photo the user picks shows only through the letter's shape.
 * The frame is then saved as a PNG, and the next letter is prepared. CharList, ImageList and
 * CurrentIndex are shared by the dialog, result and save steps and must advance together. The
 * screen's controls are wired only after the banner-ad logic reaches LoadContent.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.io.IOException;
import java.util.ArrayList;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ChangeConstants;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Debug;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.MaskableFrameLayout;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.PhotoPickerHelper.SimpleImageSelect;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Utils;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ZoomViews.MultiTouchListener;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ZoomViews.MyTouchListener;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;

/**
 * mcontext, TAG and getActivity() are used here but not declared, so they come from LocalActivity
 * or its supertypes.
 */
public class TextPhoto extends LocalActivity implements View.OnClickListener {
    /**
     * Last confirmed dialog text, kept after plain spaces are stripped.
     */
    String DialogText;
    RelativeLayout layout_main_frame;
    LinearLayout ll_add_text;
    LinearLayout ll_next_image;
    ImageView img_mask_img;
    MaskableFrameLayout masklayout;
    TextView txt_char;
    /**
     * Index of the letter whose photo is handled next. onActivityResult raises it once per picked
     * photo, so by the time SaveFilesTask runs it already points at the following letter.
     */
    int CurrentIndex = 0;
    /**
     * Paths of saved PNG snapshots, one per finished letter and in letter order; sent to
     * TextCollage as the "image_array" extra.
     */
    private ArrayList<String> ImageList = new ArrayList<>();
    /**
     * One single-character string per letter of the stripped text; its size is the number of
     * photos needed.
     */
    private ArrayList<String> CharList = new ArrayList<>();

    private AdView bannerAdView;

    com.google.android.gms.ads.AdView mAdView;

    /**
     * No-op callback that MultiTouchListener is given when the picked photo is made draggable.
     */
    MyTouchListener myTouchListener = new MyTouchListener() {
        @Override
        public void callback(View v, MotionEvent motionEvent) {
        }
    };

    /**
     * The loader flag passed to LoadBannerAD decides when the screen is wired. "0" wires it at
     * once on the Facebook path, while "1" waits for the ad to load or fail.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_photo);
        mcontext = getActivity();

        // Home.adcount rises on clicks and ad loads. Once it reaches Home.adcountRepate, a
        // full-screen ad is requested if online, and the banner is loaded without waiting.
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity()))
                Home.loadAd(this, getActivity());
            LoadBannerAD("0");
        } else {
            LoadBannerAD("1");
        }
    }

    /**
     * Dismisses the progress dialog that LoadBannerAD may have shown and hides the ad placeholder
     * text before binding the views.
     */
    private void LoadContent() {
        Utils.progressDialogDismiss();
        TextView txt_ad = (TextView) findViewById(R.id.txt_ad);
        txt_ad.setVisibility(View.GONE);
        Init();
    }

    private void Init() {
        TextView txt_header_name = (TextView) findViewById(R.id.header_name);
        txt_header_name.setText("Text Photo");

        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        LinearLayout ll_next = (LinearLayout) findViewById(R.id.ll_next);
        // The header's Next button is unused here; ll_next_image serves as Next, and it is hidden
        // until a photo has been picked.
        ll_next.setVisibility(View.INVISIBLE);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        img_mask_img = (ImageView) findViewById(R.id.img_mask_img);
        masklayout = (MaskableFrameLayout) findViewById(R.id.masklayout);
        layout_main_frame = (RelativeLayout) findViewById(R.id.layout_main_frame);
        txt_char = (TextView) findViewById(R.id.txt_char);

        ll_next_image = (LinearLayout) findViewById(R.id.ll_next_image);
        ll_add_text = (LinearLayout) findViewById(R.id.ll_add_text);
        ll_add_text.setOnClickListener(this);
        ll_next_image.setOnClickListener(this);
        ll_next_image.setVisibility(View.GONE);
        // Tapping the empty frame is a second way to open the text dialog. AddText clears this
        // listener on OK, so later taps on the frame do nothing.
        layout_main_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddText();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every button click counts toward the ad threshold that onCreate checks.
        Home.adcount++;

        switch (v.getId()) {
            case R.id.ll_add_text:
                AddText();
                break;
            case R.id.ll_next_image:
                // Sizes already match only when every letter has a saved image. Otherwise the
                // letter overlay is hidden first so the snapshot shows only the masked photo, and
                // Next until the next letter's photo is picked.
                if (CharList.size() == ImageList.size()) {
                    EndJob();
                } else {
                    txt_char.setVisibility(View.GONE);
                    ll_next_image.setVisibility(View.GONE);
                    new SaveFilesTask().execute(layout_main_frame);
                }
                break;
        }

    }


    /**
     * Builds a full-screen, untitled dialog from pick_text. If the dialog has no window, nothing
     * is shown at all.
     */
    private void AddText() {
        final Dialog dialogspinner = new Dialog(Utils.GetDialogContext(getActivity()));
        dialogspinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialogspinner.getWindow() != null) {
            dialogspinner.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogspinner.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View dialogView = getLayoutInflater().inflate(R.layout.pick_text, null);

            ImageView img_close = dialogView.findViewById(R.id.img_close);
            ImageView img_ok = dialogView.findViewById(R.id.img_ok);
            final AppCompatEditText edit_textview = (AppCompatEditText) dialogView.findViewById(R.id.edit_textview);
            dialogspinner.setContentView(dialogView);
            dialogspinner.show();

            edit_textview.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Editable text = edit_textview.getText();
                    if (text.toString().isEmpty()) {
                        edit_textview.setError("Please Enter Text");
                    }
                }
            });

            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogspinner.dismiss();
                }
            });

            img_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Runs before validation, so even a rejected empty entry turns off the frame
                    // tap; ll_add_text stays available for another attempt.
                    layout_main_frame.setOnClickListener(null);
                    DialogText = edit_textview.getText().toString();

                    // Only plain spaces are removed, for both the check and the stored text. For
                    // example, "a b" becomes "ab", giving two letters, while other whitespace
                    // would still count as letters.
                    if (DialogText.replace(" ", "").isEmpty()) {
                        edit_textview.setHint("Empty Text Not Allow!");
                        edit_textview.setHintTextColor(getResources().getColor(R.color.red));
                    } else {
                        dialogspinner.dismiss();
                        DialogText = DialogText.replace(" ", "");
                        perfromTextOparation(DialogText);
                    }
                }
            });
        }
    }


    /**
     * Clearing both lists makes a new word restart from its first letter. For example, "Hi" gives
     * CharList ["H","i"] and an empty ImageList, then jobText(0).
     */
    private void perfromTextOparation(String dialogText) {
        ImageList.clear();
        CharList.clear();
        for (int index = 0; index < dialogText.length(); index++) {
            char Char = dialogText.charAt(index);
            Debug.e(TAG, "Size -->" + dialogText.length() + "Char===" + Char);
            CharList.add("" + Char);
        }

        CurrentIndex = 0;
        jobText(0);
        Debug.e(TAG, "CharList-->" + CharList);
    }

    /**
     * currentIndex must be below CharList.size(). The letter has to be set and visible before the
     * snapshot, because the snapshot of txt_char is what becomes the mask shape; the photo prompt
     * comes last.
     */
    private void jobText(int currentIndex) {
        txt_char.setVisibility(View.VISIBLE);
        txt_char.setText(CharList.get(currentIndex));
        Bitmap bitmap = Utils.getCacheBitMap(txt_char);
        BitmapDrawable mask_image = new BitmapDrawable(bitmap);
        masklayout.setMask(mask_image);

        PickPhoto();
    }

    /**
     * Configures SimpleImageSelect before any choose call is made. Code 1 asks for the camera and
     * 2 for the gallery, and the chosen image comes back through onActivityResult.
     */
    private void PickPhoto() {
        SimpleImageSelect.Config(this, "Choose Profile Picture from", ChangeConstants.storagePath);
        final Dialog dialogspinner = new Dialog(Utils.GetDialogContext(getActivity()));
        dialogspinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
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
                    dialogspinner.dismiss();
                    Home.adcount++;
                    SimpleImageSelect.chooseSingleImage(2, getActivity());

                }
            });
            ll_select_from_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogspinner.dismiss();
                    Home.adcount++;
                    SimpleImageSelect.chooseSingleImage(1, getActivity());
                }
            });
        }
    }

    /**
     * A non-null URL means a photo was chosen. It is loaded behind the current mask, made movable
     * and zoomable, and the letter overlay is hidden so only the masked photo is visible. Next is
     * shown. On a null result, such as a cancel, nothing changes and Next stays hidden.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            String imageUrl = SimpleImageSelect.onActivityResult(getActivity(),
                    requestCode, resultCode, data);
            if (imageUrl != null) {
                Debug.e("Town", "app: " + imageUrl);
                Glide.with(getActivity()).load(imageUrl).into(img_mask_img);
                img_mask_img.setOnTouchListener(new MultiTouchListener(myTouchListener));
                CurrentIndex++;
                txt_char.setVisibility(View.GONE);
                ll_next_image.setVisibility(View.VISIBLE);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends the collected paths to TextCollage. This activity is not finished, so it stays on the
     * back stack behind the collage.
     */
    private void EndJob() {
        ll_next_image.setVisibility(View.GONE);
        Debug.e(TAG, "IMAGELIST--->" + ImageList);
        Intent intent = new Intent(getApplicationContext(), TextCollage.class);
        intent.putExtra("image_array", ImageList);
        startActivity(intent);
    }


    /**
     * Saves the current masked frame as an image, off the main thread, and then advances the
     * per-letter loop.
     */
    private class SaveFilesTask extends AsyncTask<RelativeLayout, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared progress dialog, which onPostExecute dismisses whether or not the
            // save worked.
            Utils.progressDialog(getActivity());
        }

        @Override
        protected String doInBackground(RelativeLayout... params) {
            String result = null;
            try {
                RelativeLayout relativeLayout = params[0];
                Bitmap bitmap = Utils.getCacheBitMap(relativeLayout);
                if (bitmap != null) {
                    String fileName = "temp_" + System.currentTimeMillis();
                    result = Utils.savePicture(getActivity(), bitmap, fileName, 100, "png");
                }
            } catch (Exception e) {
                Debug.printStackTrace(getActivity(), "SaveFilesTask", e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null or empty path leaves ImageList and CurrentIndex unchanged. For "ab": the
            // first save makes ImageList size 1, which is not 2, so jobText(1) masks "b". After
            // the second pick and save, the size is 2, which equals 2, so EndJob runs.
            super.onPostExecute(result);
            Utils.progressDialogDismiss();
            if (result != null && result.length() != 0) {
                try {

                    ImageList.add(result);
                    if (CharList.size() == ImageList.size()) {
                        EndJob();
                    } else {
                        jobText(CurrentIndex);
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                    Debug.PrintException(e);
                }
            }
        }
    }

    /**
     * Picks the banner network from the "DEFAULT_ADS" preference, which defaults to "2". "1" and
     * "4" start with Google, "2" with Facebook, and "5" shows no banner. When offline, the ad
     * frame is hidden and the screen is wired directly.
     */
    private void LoadBannerAD(String loader) {
        Home.adcount++;
        if (Utils.isInternetConnected(getActivity())) {
            String default_loader = Utils.getPref(getActivity(), "DEFAULT_Loader", "1");
            // For any flag other than "0", a progress dialog is shown and the flag is replaced by
            // the "DEFAULT_Loader" preference, which defaults to "1". That dialog stays up until
            // LoadContent dismisses it.
            if (!loader.equals("0")) {
                Utils.progressDialog(getActivity());
                loader = default_loader;
            }

            String adType = Utils.getPref(getActivity(), "DEFAULT_ADS", "2");

            if (adType.equals("1")) {
                Debug.e(TAG, "------LoadGoogleBanner---" + adType);
                LoadBanner(1, loader);

            } else if (adType.equals("2")) {
                Debug.e(TAG, "------LoadFbBanner---" + adType);
                LoadBanner(0, loader);

            } else if (adType.equals("3")) {
                Debug.e(TAG, "------ALTER---" + adType);

                // Mode "3" alternates between networks using a shared counter that is incremented
                // first. For example, 0 becomes 1, which is odd, so Facebook loads; the next time
                // 2 is even, so Google loads.
                Home.adcountADSBanner++;
                if (Home.adcountADSBanner % 2 == 0) {
                    Debug.e(TAG, "------ALTERLoadGoolgleBanner---" + adType + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(1, loader);
                } else {
                    Debug.e(TAG, "------ALTERLoadFbBanner---" + adType + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(0, loader);
                }
            } else if (adType.equals("4")) {
                LoadBanner(1, loader);
            } else if (adType.equals("5")) {
                FrameLayout ll_ad = (FrameLayout) findViewById(R.id.ll_ad);
                ll_ad.setVisibility(View.GONE);
                LoadContent();
            }

        } else {
            FrameLayout ll_ad = (FrameLayout) findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }

    }

    /**
     * Type 0 loads a Facebook banner into banner_container. Any earlier banner is destroyed first,
     * and tablets get the 90-pixel-high size. With loader "0" the screen is wired immediately;
     * with "1" it is wired in onAdLoaded or onError.
     */
    private void LoadBanner(final int adtype, final String loader) {
        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        if (adtype == 0) {
            if (loader.equals("0"))
                LoadContent();
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner),
                    isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
            adContainer.addView(bannerAdView);
            com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());
                    if (loader.equals("1"))
                        LoadContent();

                    // On a Facebook failure the Google banner is tried. adtype is 0 on this path,
                    // so a second failure only hides the Google view.
                    LoadGoogleBanner(adtype, adContainer);

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (loader.equals("1"))
                        LoadContent();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(listener).build());
        } else {
            // The Google route wires the screen at once, without waiting for the ad.
            LoadGoogleBanner(0, adContainer);
            LoadContent();
        }

    }

    /**
     * Hides the Facebook container and shows the layout's Google AdView before requesting an ad.
     * The listener is attached after loadAd, and on failure it hides the view; only when adtype is
     * 1 does it add a 50-high Facebook banner to the container.
     */
    private void LoadGoogleBanner(final int adtype, final LinearLayout adContainer) {

        adContainer.setVisibility(View.GONE);
        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);

                mAdView.setVisibility(View.GONE);

                if (adtype == 1) {
                    adContainer.setVisibility(View.VISIBLE);

                    AdView adView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
                    adContainer.addView(adView);
                    // Request an ad
                    adView.loadAd();
                }
            }


        });
    }

    /**
     * Pauses the Google banner before the activity pauses; it is null until LoadGoogleBanner has
     * run.
     */
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        // Resumes the Google banner after the activity resumes, if one was created.
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroys both banners. Any exception is only logged, so super.onDestroy still runs.
        try {
            if (mAdView != null) {
                mAdView.destroy();
            }

            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }

        } catch (Exception e) {
            Debug.PrintException(e);
        }
        super.onDestroy();

    }
}
