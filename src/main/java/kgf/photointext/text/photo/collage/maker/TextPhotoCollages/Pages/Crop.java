/*
 * Lets the user crop an image, given by file path, to a free or fixed aspect ratio and passes the
 * cropped PNG to the editor screen. onCreate reads the "image_uri" extra, wires every button to
 * one shared listener and loads the image into the CropImageView with Glide. Tapping done saves
 * the crop on a background task to the app's files directory, starts EditerMaker with the saved
 * path under the same "image_uri" key, and then closes this screen. The listener matches views by
 * reference against the fields filled in initView, so initView must run before any click can be
 * handled.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Debug;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Utils;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;

public class Crop extends LocalActivity {

    String TAG = getClass().getSimpleName();
    private String file_path;
    private LinearLayout btn_done;
    private LinearLayout free_crop_b, crop_11_b, crop_43_b, crop_169_b, crop_34_b, crop_916_b;
    private LinearLayout ll_back;
    private CropImageView cropImageView;

    /**
     * Written by the background task just before saveCropBitmap reads it, so it must be assigned
     * first on every save.
     */
    File croppedFile;

    /**
     * One listener serves every button; the clicked view is compared by identity, so a view not
     * stored in these fields falls through and does nothing.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == btn_done) {
                try {
                    // Cropping and writing the PNG run off the main thread; onPostExecute runs on
                    // the main thread only after doInBackground returns, so finish comes after
                    // startActivity has been called.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            try {
                                // The name uses whole seconds, e.g. 5999 ms gives "cropped_5.png",
                                // so two saves in the same second share a name and the later write
                                // replaces the earlier file.
                                croppedFile = new File(getFilesDir(), "cropped_" + System.currentTimeMillis() / 1000 + ".png");
                                Intent intent = new Intent(getApplicationContext(), EditerMaker.class);
                                intent.putExtra("image_uri", saveCropBitmap());
                                startActivity(intent);
                            } catch (Exception e) {
                                // If anything here throws, the editor is not started, yet
                                // onPostExecute still finishes this screen.
                                Debug.printStackTrace(getActivity(), "cropped_", e);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            finish();
                        }
                    }.execute();
                } catch (Exception e) {
                    Debug.printStackTrace(getActivity(), "cropped_", e);
                }
            }
            else if (v == ll_back) {
                // Sends the back button through the normal back handling rather than closing
                // directly.
                onBackPressed();
            }
            else if (v == free_crop_b) {
                try {
                    // FREE lets the frame take any shape; each branch below locks the frame to the
                    // ratio in its button's name, e.g. SQUARE for 1:1.
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_11_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_43_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_169_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_34_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_916_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.crop);
        getIntentData();
        initView();
    }

    /**
     * Precondition: the caller puts the image path under "image_uri" as a String.
     */
    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("image_uri")) {
            this.file_path = extras.getString("image_uri");
            Debug.e(TAG, "file_path:" + this.file_path);
        }
        // A missing extra and an empty string are both treated as no image, and the screen is
        // asked to close.
        if (file_path == null || file_path.length() == 0) {
            Debug.e(TAG, "finish!!!");
            finish();
        }
    }

    private void initView() {
        btn_done = findViewById(R.id.btn_done);
        btn_done.setOnClickListener(mOnClickListener);

        cropImageView = findViewById(R.id.cropimageview);
        // Starts in 1:1 mode; handles stay visible all the time, while the guide lines appear only
        // during touch.
        cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        cropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        cropImageView.setGuideShowMode(CropImageView.ShowMode.SHOW_ON_TOUCH);
        cropImageView.setFrameColor(ContextCompat.getColor(getActivity(), R.color.frame));
        cropImageView.setHandleColor(ContextCompat.getColor(getActivity(), R.color.handle));
        cropImageView.setGuideColor(ContextCompat.getColor(getActivity(), R.color.guide));

        free_crop_b = findViewById(R.id.free_crop_btn);
        crop_11_b = findViewById(R.id.crop_11_btn);
        crop_43_b = findViewById(R.id.crop_43_btn);
        crop_169_b = findViewById(R.id.crop_169_btn);
        crop_34_b = findViewById(R.id.crop_34_btn);
        crop_916_b = findViewById(R.id.crop_916_btn);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);

        free_crop_b.setOnClickListener(mOnClickListener);
        crop_11_b.setOnClickListener(mOnClickListener);
        crop_43_b.setOnClickListener(mOnClickListener);
        crop_169_b.setOnClickListener(mOnClickListener);
        crop_34_b.setOnClickListener(mOnClickListener);
        crop_916_b.setOnClickListener(mOnClickListener);
        ll_back.setOnClickListener(mOnClickListener);

        // Glide decodes the path into a Bitmap asynchronously; until onResourceReady fires, the
        // crop view has no image and the progress dialog stays up.
        Glide.with(getActivity())
                .asBitmap()
                .load(file_path)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Utils.progressDialogDismiss();
                        cropImageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    /**
     * Precondition: croppedFile must already be set. The crop is written as PNG, which is
     * lossless, so the quality value of 100 has no effect. The stream is closed once written. If
     * the file cannot be opened or written, the error is only logged and the path is still
     * returned.
     */
    private String saveCropBitmap() {
        // The crop follows the frame the user last set, in the current crop mode.
        Bitmap bmp = cropImageView.getCroppedBitmap();
        // Try-with-resources closes the stream whether or not compress succeeds.
        try (FileOutputStream out = new FileOutputStream(croppedFile)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Utils.refreshdeleteGallery(getActivity(), croppedFile);

        Debug.e(TAG, "crop_path:" + croppedFile.getAbsolutePath());

        // This absolute path becomes the "image_uri" extra that the editor screen receives.
        return croppedFile.getAbsolutePath();
    }

    /**
     * Registers the file with the media scanner and, once the scan yields a content Uri, loads
     * that Uri into the crop view through its own loader instead of Glide.
     */
    private void displayImage() {
        Debug.e(TAG, "file_path:" + file_path);
        try {
            File imgFile = new File(file_path);
            // Paths that do not name an existing regular file are skipped with no message to the
            // user.
            if (imgFile.isFile()) {
                MediaScannerConnection.scanFile(getActivity(), new String[]{imgFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(final String path, final Uri picUri) {
                        // A null Uri means the scan produced no content entry, so nothing is
                        // loaded and no toast is shown.
                        if (picUri != null) {
                            try {
                                // The scan callback is not guaranteed to arrive on the main
                                // thread, so the view call is posted there.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Debug.e(TAG, "picUri : " + String.valueOf(picUri));
                                        try {
                                            cropImageView.startLoad(picUri, new LoadCallback() {
                                                @Override
                                                public void onSuccess() {
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // A load failure is reported to the user only as a
                                                    // toast; the screen stays open.
                                                    alert.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
                                                }

                                            });
                                        } catch (Exception e) {
                                            Debug.printStackTrace(getActivity(), TAG, e);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                Debug.printStackTrace(getActivity(), TAG, e);
                                alert.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            Debug.printStackTrace(getActivity(), TAG, e);
            // Any failure while setting up the scan also ends in the same toast.
            alert.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
        }
    }
}
