/*
 * Builds a collage screen from image file paths passed in the launching intent, then saves the
 * composed frame as a PNG and opens EditerMaker with that file's path. Startup first sets up a
 * banner ad, and the ad code decides when LoadContent runs; LoadContent dismisses the progress
 * dialog and calls Init to bind the views and fill the grid. The images show either as up to
 * fifteen square grid cells or, after the random-text tap, as stickers decoded from the same list.
 * The background can be a picked colour, a camera or gallery photo, or a picture returned from the
 * Sticker screen. Taps and banner loads raise the shared counter Home.adcount, which onCreate
 * compares with Home.adcountRepate before calling Home.loadAd.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.madrapps.pikolo.HSLColorPicker;
import com.madrapps.pikolo.listeners.OnColorSelectionListener;

import java.io.IOException;
import java.util.ArrayList;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ChangeConstants;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Debug;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.PhotoPickerHelper.SimpleImageSelect;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.SquareFrameLayout;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Utils;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ZoomViews.MultiTouchListener;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ZoomViews.MyTouchListener;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.stickerview.StickerView;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;

/**
 * The activity is its own click listener. Init registers it for Next and for the toolbar rows, and
 * onClick dispatches on the tapped view's id.
 */
public class TextCollage extends LocalActivity implements View.OnClickListener {

    /**
     * Toolbar rows and panels, all looked up in Init. ll_background_option is the row of
     * background choices; only the background cases in onClick show it.
     */
    LinearLayout ll_img_list, ll_background, ll_colorpicker,
            ll_background_photo, ll_gallry, ll_background_option, ll_text_random, ll_text_line;
    /**
     * Fifteen grid cells. Init hides all of them, and performImageList then shows the first n in
     * order for a list of n paths.
     */
    SquareFrameLayout squareImg2, squareImg3, squareImg4, squareImg5, squareImg6, squareImg7,
            squareImg8, squareImg9, squareImg10, squareImg11, squareImg12, squareImg13, squareImg14, squareImg15;
    /**
     * Paths of the images to lay out. Init replaces this empty list with the intent's image_array
     * extra, and both the grid and performAsSticker read from it.
     */
    private ArrayList<String> ImageList = new ArrayList<>();
    /**
     * Taken once in Init from ImageList. performImageList picks its branch from this count, so it
     * must match the list's size when the grid is filled.
     */
    int imageSize;
    SquareFrameLayout squareImg1;
    FrameLayout frm_sticker;
    RelativeLayout mContentRootView;
    /**
     * The frame captured on Next and recoloured by the colour picker's OK, so its contents are
     * what gets saved.
     */
    FrameLayout frm_text_img;
    /**
     * Background picture. onActivityResult shows it whenever it loads an image, and the colour
     * picker's OK hides it again.
     */
    ImageView img_background;
    /**
     * The sticker currently in edit mode, or null before any sticker is added. setCurrentEdit and
     * the onEdit callback move edit mode to a new sticker, and resetFocousofStiker clears it at
     * the start of every tap.
     */
    private StickerView mCurrentView;
    /**
     * Handed to the MultiTouchListener that Init sets on the grid row. Its callback does nothing
     * with the events it receives.
     */
    MyTouchListener myTouchListener = new MyTouchListener() {
        @Override
        public void callback(View view, MotionEvent event) {
        }
    };

    /**
     * Google banner view. It stays null until LoadGoogleBanner runs, which the Facebook path does
     * only after a load error, so the lifecycle methods check it first.
     */
    com.google.android.gms.ads.AdView mAdView;
    /**
     * Facebook banner created in LoadBanner. Any earlier one is destroyed there before a new one
     * is made, and onDestroy releases the last one.
     */
    private com.facebook.ads.AdView bannerAdView;
    /**
     * Base name for the saved PNG: a leading dot, then whole seconds since the epoch at object
     * creation. The name is fixed for the activity's lifetime, so every Next tap in one session
     * passes the same name to savePicture.
     */
    private String file_name = ".tmp_" + System.currentTimeMillis() / 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_collage);
        mcontext = getActivity();
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity()))
                Home.loadAd(TextCollage.this, getActivity());
            LoadBannerAD("0");
        } else
            LoadBannerAD("1");
    }

    /**
     * Ends the ad wait. It dismisses the progress dialog that LoadBannerAD may have shown, hides
     * the ad placeholder text and builds the screen. Every view field used by the click handlers
     * is set only through this call.
     */
    private void LoadContent() {
        Utils.progressDialogDismiss();
        findViewById(R.id.txt_ad).setVisibility(View.GONE);
        Init();
    }

    /**
     * Binds every view and listener, then fills the grid. The launching intent must carry extras
     * with the image_array list; a missing bundle or list makes the lookup or the size call throw.
     */
    private void Init() {

        ImageList = getIntent().getExtras().getStringArrayList("image_array");

        Debug.e(TAG, "IMAGELIST-2-->" + ImageList);
        imageSize = ImageList.size();
        Debug.e(TAG, "IMAGELIST-imageSize-->" + imageSize);
        ((TextView) findViewById(R.id.header_name)).setText("Text Collage");
        LinearLayout ll_back = findViewById(R.id.ll_back);
        LinearLayout ll_next = findViewById(R.id.ll_next);
        ll_next.setOnClickListener(this);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ll_img_list = (LinearLayout) findViewById(R.id.ll_img_list);
        ll_text_line = (LinearLayout) findViewById(R.id.ll_text_line);
        ll_text_line.setOnClickListener(this);
        ll_background = (LinearLayout) findViewById(R.id.ll_background);
        ll_background.setOnClickListener(this);
        ll_colorpicker = (LinearLayout) findViewById(R.id.ll_colorpicker);
        ll_colorpicker.setOnClickListener(this);
        ll_background_photo = (LinearLayout) findViewById(R.id.ll_background_photo);
        ll_background_photo.setOnClickListener(this);
        ll_gallry = (LinearLayout) findViewById(R.id.ll_gallry);
        ll_gallry.setOnClickListener(this);
        ll_background_option = (LinearLayout) findViewById(R.id.ll_background_option);
        ll_text_random = (LinearLayout) findViewById(R.id.ll_text_random);
        ll_text_random.setOnClickListener(this);
        frm_sticker = (FrameLayout) findViewById(R.id.frm_sticker);
        mContentRootView = (RelativeLayout) findViewById(R.id.canvasView);
        img_background = (ImageView) findViewById(R.id.img_background);

        // Starts in grid mode, with stickers hidden and the grid shown, the same state the
        // text-line tap restores.
        frm_sticker.setVisibility(View.GONE);
        ll_img_list.setVisibility(View.VISIBLE);
        frm_text_img = (FrameLayout) findViewById(R.id.frm_text_img);
        ll_img_list.setOnTouchListener(new MultiTouchListener(myTouchListener));

        squareImg1 = (SquareFrameLayout) findViewById(R.id.squareImg1);
        squareImg2 = (SquareFrameLayout) findViewById(R.id.squareImg2);
        squareImg3 = (SquareFrameLayout) findViewById(R.id.squareImg3);
        squareImg4 = (SquareFrameLayout) findViewById(R.id.squareImg4);
        squareImg5 = (SquareFrameLayout) findViewById(R.id.squareImg5);
        squareImg6 = (SquareFrameLayout) findViewById(R.id.squareImg6);
        squareImg7 = (SquareFrameLayout) findViewById(R.id.squareImg7);
        squareImg8 = (SquareFrameLayout) findViewById(R.id.squareImg8);
        squareImg9 = (SquareFrameLayout) findViewById(R.id.squareImg9);
        squareImg10 = (SquareFrameLayout) findViewById(R.id.squareImg10);
        squareImg11 = (SquareFrameLayout) findViewById(R.id.squareImg11);
        squareImg12 = (SquareFrameLayout) findViewById(R.id.squareImg12);
        squareImg13 = (SquareFrameLayout) findViewById(R.id.squareImg13);
        squareImg14 = (SquareFrameLayout) findViewById(R.id.squareImg14);
        squareImg15 = (SquareFrameLayout) findViewById(R.id.squareImg15);
        // Every cell is hidden first, so performImageList only has to show the ones it uses.
        squareImg1.setVisibility(View.GONE);
        squareImg2.setVisibility(View.GONE);
        squareImg3.setVisibility(View.GONE);
        squareImg4.setVisibility(View.GONE);
        squareImg5.setVisibility(View.GONE);
        squareImg6.setVisibility(View.GONE);
        squareImg7.setVisibility(View.GONE);
        squareImg8.setVisibility(View.GONE);
        squareImg9.setVisibility(View.GONE);
        squareImg10.setVisibility(View.GONE);
        squareImg11.setVisibility(View.GONE);
        squareImg12.setVisibility(View.GONE);
        squareImg13.setVisibility(View.GONE);
        squareImg14.setVisibility(View.GONE);
        squareImg15.setVisibility(View.GONE);
        // The background choice row stays hidden until one of the background taps in onClick shows
        // it.
        ll_background_option.setVisibility(View.GONE);
        // Runs last, after every cell field has been looked up and hidden.
        performImageList();
    }

    /**
     * Shows cells 1 to n, where n is imageSize from 1 to 15, and loads path k-1 into img_k with
     * Glide. For example, three paths show squareImg1 to squareImg3 filled from img_1 to img_3,
     * and the other twelve stay hidden from Init. An empty list, or more than fifteen paths,
     * matches no branch and leaves the grid empty, while the sticker mode still walks every path.
     */
    private void performImageList() {

        if (imageSize == 1) {
            squareImg1.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(ImageList.get(0)).into((ImageView) findViewById(R.id.img_1));
        } else if (imageSize == 2) {
            squareImg1.setVisibility(View.VISIBLE);
            squareImg2.setVisibility(View.VISIBLE);

            Glide.with(getActivity()).load(ImageList.get(0)).into((ImageView) findViewById(R.id.img_1));
            Glide.with(getActivity()).load(ImageList.get(1)).into((ImageView) findViewById(R.id.img_2));

        } else if (imageSize == 3) {
            squareImg1.setVisibility(View.VISIBLE);
            squareImg2.setVisibility(View.VISIBLE);
            squareImg3.setVisibility(View.VISIBLE);

            Glide.with(getActivity()).load(ImageList.get(0)).into((ImageView) findViewById(R.id.img_1));
            Glide.with(getActivity()).load(ImageList.get(1)).into((ImageView) findViewById(R.id.img_2));
            Glide.with(getActivity()).load(ImageList.get(2)).into((ImageView) findViewById(R.id.img_3));

        } else if (imageSize == 4) {
            squareImg1.setVisibility(View.VISIBLE);
            squareImg2.setVisibility(View.VISIBLE);
            squareImg3.setVisibility(View.VISIBLE);
            squareImg4.setVisibility(View.VISIBLE);

            Glide.with(getActivity()).load(ImageList.get(0)).into((ImageView) findViewById(R.id.img_1));
            Glide.with(getActivity()).load(ImageList.get(1)).into((ImageView) findViewById(R.id.img_2));
            Glide.with(getActivity()).load(ImageList.get(2)).into((ImageView) findViewById(R.id.img_3));
            Glide.with(getActivity()).load(ImageList.get(3)).into((ImageView) findViewById(R.id.img_4));

        } else if (imageSize == 5) {
            squareImg1.setVisibility(View.VISIBLE);
            squareImg2.setVisibility(View.VISIBLE);
            squareImg3.setVisibility(View.VISIBLE);
            squareImg4.setVisibility(View.VISIBLE);
            squareImg5.setVisibility(View.VISIBLE);

            Glide.with(getActivity()).load(ImageList.get(0)).into((ImageView) findViewById(R.id.img_1));
            Glide.with(getActivity()).load(ImageList.get(1)).into((ImageView) findViewById(R.id.img_2));
            Glide.with(getActivity()).load(ImageList.get(2)).into((ImageView) findViewById(R.id.img_3));
            Glide.with(getActivity()).load(ImageList.get(3)).into((ImageView) findViewById(R.id.img_4));
            Glide.with(getActivity()).load(ImageList.get(4)).into((ImageView) findViewById(R.id.img_5));

        } else if (imageSize == 6) {
            squareImg1.setVisibility(View.VISIBLE);
            squareImg2.setVisibility(View.VISIBLE);
            squareImg3.setVisibility(View.VISIBLE);
            squareImg4.setVisibility(View.VISIBLE);
            squareImg5.setVisibility(View.VISIBLE);
            squareImg6.setVisibility(View.VISIBLE);

            Glide.with(getActivity()).load(ImageList.get(0)).into((ImageView) findViewById(R.id.img_1));
            Glide.with(getActivity()).load(ImageList.get(1)).into((ImageView) findViewById(R.id.img_2));
            Glide.with(getActivity()).load(ImageList.get(2)).into((ImageView) findViewById(R.id.img_3));
            Glide.with(getActivity()).load(ImageList.get(3)).into((ImageView) findViewById(R.id.img_4));
            Glide.with(getActivity()).load(ImageList.get(4)).into((ImageView) findViewById(R.id.img_5));
            Glide.with(getActivity()).load(ImageList.get(5)).into((ImageView) findViewById(R.id.img_6));

        } else if (imageSize == 7) {
            squareImg1.setVisibility(View.VISIBLE);
            squareImg2.setVisibility(View.VISIBLE);
            squareImg3.setVisibility(View.VISIBLE);
            squareImg4.setVisibility(View.VISIBLE);
            squareImg5.setVisibility(View.VISIBLE);
            squareImg6.setVisibility(View.VISIBLE);
            squareImg7.setVisibility(View.VISIBLE);

            Glide.with(getActivity()).load(ImageList.get(0)).into((ImageView) findViewById(R.id.img_1));
            Glide.with(getActivity()).load(ImageList.get(1)).into((ImageView) findViewById(R.id.img_2));
            Glide.with(getActivity()).load(ImageList.get(2)).into((ImageView) findViewById(R.id.img_3));
            Glide.with(getActivity()).load(ImageList.get(3)).into((ImageView) findViewById(R.id.img_4));
            Glide.with(getActivity()).load(ImageList.get(4)).into((ImageView) findViewById(R.id.img_5));
            Glide.with(getActivity()).load(ImageList.get(5)).into((ImageView) findViewById(R.id.img_6));
            Glide.with(getActivity()).load(ImageList.get(6)).into((ImageView) findViewById(R.id.img_7));

        } else if (imageSize == 8) {
            squareImg1.setVisibility(View.VISIBLE);
            squareImg2.setVisibility(View.VISIBLE);
            squareImg3.setVisibility(View.VISIBLE);
            squareImg4.setVisibility(View.VISIBLE);
            squareImg5.setVisibility(View.VISIBLE);
            squareImg6.setVisibility(View.VISIBLE);
            squareImg7.setVisibility(View.VISIBLE);
            squareImg8.setVisibility(View.VISIBLE);

            Glide.with(getActivity()).load(ImageList.get(0)).into((ImageView) findViewById(R.id.img_1));
            Glide.with(getActivity()).load(ImageList.get(1)).into((ImageView) findViewById(R.id.img_2));
            Glide.with(getActivity()).load(ImageList.get(2)).into((ImageView) findViewById(R.id.img_3));
            Glide.with(getActivity()).load(ImageList.get(3)).into((ImageView) findViewById(R.id.img_4));
            Glide.with(getActivity()).load(ImageList.get(4)).into((ImageView) findViewById(R.id.img_5));
            Glide.with(getActivity()).load(ImageList.get(5)).into((ImageView) findViewById(R.id.img_6));
            Glide.with(getActivity()).load(ImageList.get(6)).into((ImageView) findViewById(R.id.img_7));
            Glide.with(getActivity()).load(ImageList.get(7)).into((ImageView) findViewById(R.id.img_8));

        } else if (imageSize == 9) {
            squareImg1.setVisibility(View.VISIBLE);
            squareImg2.setVisibility(View.VISIBLE);
            squareImg3.setVisibility(View.VISIBLE);
            squareImg4.setVisibility(View.VISIBLE);
            squareImg5.setVisibility(View.VISIBLE);
            squareImg6.setVisibility(View.VISIBLE);
            squareImg7.setVisibility(View.VISIBLE);
            squareImg8.setVisibility(View.VISIBLE);
            squareImg9.setVisibility(View.VISIBLE);

            Glide.with(getActivity()).load(ImageList.get(0)).into((ImageView) findViewById(R.id.img_1));
            Glide.with(getActivity()).load(ImageList.get(1)).into((ImageView) findViewById(R.id.img_2));
            Glide.with(getActivity()).load(ImageList.get(2)).into((ImageView) findViewById(R.id.img_3));
            Glide.with(getActivity()).load(ImageList.get(3)).into((ImageView) findViewById(R.id.img_4));
            Glide.with(getActivity()).load(ImageList.get(4)).into((ImageView) findViewById(R.id.img_5));
            Glide.with(getActivity()).load(ImageList.get(5)).into((ImageView) findViewById(R.id.img_6));
            Glide.with(getActivity()).load(ImageList.get(6)).into((ImageView) findViewById(R.id.img_7));
            Glide.with(getActivity()).load(ImageList.get(7)).into((ImageView) findViewById(R.id.img_8));
            Glide.with(getActivity()).load(ImageList.get(8)).into((ImageView) findViewById(R.id.img_9));

        } else if (imageSize == 10) {
            squareImg1.setVisibility(View.VISIBLE);
            squareImg2.setVisibility(View.VISIBLE);
            squareImg3.setVisibility(View.VISIBLE);
            squareImg4.setVisibility(View.VISIBLE);
            squareImg5.setVisibility(View.VISIBLE);
            squareImg6.setVisibility(View.VISIBLE);
            squareImg7.setVisibility(View.VISIBLE);
            squareImg8.setVisibility(View.VISIBLE);
            squareImg9.setVisibility(View.VISIBLE);
            squareImg10.setVisibility(View.VISIBLE);

            Glide.with(getActivity()).load(ImageList.get(0)).into((ImageView) findViewById(R.id.img_1));
            Glide.with(getActivity()).load(ImageList.get(1)).into((ImageView) findViewById(R.id.img_2));
            Glide.with(getActivity()).load(ImageList.get(2)).into((ImageView) findViewById(R.id.img_3));
            Glide.with(getActivity()).load(ImageList.get(3)).into((ImageView) findViewById(R.id.img_4));
            Glide.with(getActivity()).load(ImageList.get(4)).into((ImageView) findViewById(R.id.img_5));
            Glide.with(getActivity()).load(ImageList.get(5)).into((ImageView) findViewById(R.id.img_6));
            Glide.with(getActivity()).load(ImageList.get(6)).into((ImageView) findViewById(R.id.img_7));
            Glide.with(getActivity()).load(ImageList.get(7)).into((ImageView) findViewById(R.id.img_8));
            Glide.with(getActivity()).load(ImageList.get(8)).into((ImageView) findViewById(R.id.img_9));
            Glide.with(getActivity()).load(ImageList.get(9)).into((ImageView) findViewById(R.id.img_10));

        } else if (imageSize == 11) {
            squareImg1.setVisibility(View.VISIBLE);
            squareImg2.setVisibility(View.VISIBLE);
            squareImg3.setVisibility(View.VISIBLE);
            squareImg4.setVisibility(View.VISIBLE);
            squareImg5.setVisibility(View.VISIBLE);
            squareImg6.setVisibility(View.VISIBLE);
            squareImg7.setVisibility(View.VISIBLE);
            squareImg8.setVisibility(View.VISIBLE);
            squareImg9.setVisibility(View.VISIBLE);
            squareImg10.setVisibility(View.VISIBLE);
            squareImg11.setVisibility(View.VISIBLE);

            Glide.with(getActivity()).load(ImageList.get(0)).into((ImageView) findViewById(R.id.img_1));
            Glide.with(getActivity()).load(ImageList.get(1)).into((ImageView) findViewById(R.id.img_2));
            Glide.with(getActivity()).load(ImageList.get(2)).into((ImageView) findViewById(R.id.img_3));
            Glide.with(getActivity()).load(ImageList.get(3)).into((ImageView) findViewById(R.id.img_4));
            Glide.with(getActivity()).load(ImageList.get(4)).into((ImageView) findViewById(R.id.img_5));
            Glide.with(getActivity()).load(ImageList.get(5)).into((ImageView) findViewById(R.id.img_6));
            Glide.with(getActivity()).load(ImageList.get(6)).into((ImageView) findViewById(R.id.img_7));
            Glide.with(getActivity()).load(ImageList.get(7)).into((ImageView) findViewById(R.id.img_8));
            Glide.with(getActivity()).load(ImageList.get(8)).into((ImageView) findViewById(R.id.img_9));
            Glide.with(getActivity()).load(ImageList.get(9)).into((ImageView) findViewById(R.id.img_10));
            Glide.with(getActivity()).load(ImageList.get(10)).into((ImageView) findViewById(R.id.img_11));

        } else if (imageSize == 12) {
            squareImg1.setVisibility(View.VISIBLE);
            squareImg2.setVisibility(View.VISIBLE);
            squareImg3.setVisibility(View.VISIBLE);
            squareImg4.setVisibility(View.VISIBLE);
            squareImg5.setVisibility(View.VISIBLE);
            squareImg6.setVisibility(View.VISIBLE);
            squareImg7.setVisibility(View.VISIBLE);
            squareImg8.setVisibility(View.VISIBLE);
            squareImg9.setVisibility(View.VISIBLE);
            squareImg10.setVisibility(View.VISIBLE);
            squareImg11.setVisibility(View.VISIBLE);
            squareImg12.setVisibility(View.VISIBLE);

            Glide.with(getActivity()).load(ImageList.get(0)).into((ImageView) findViewById(R.id.img_1));
            Glide.with(getActivity()).load(ImageList.get(1)).into((ImageView) findViewById(R.id.img_2));
            Glide.with(getActivity()).load(ImageList.get(2)).into((ImageView) findViewById(R.id.img_3));
            Glide.with(getActivity()).load(ImageList.get(3)).into((ImageView) findViewById(R.id.img_4));
            Glide.with(getActivity()).load(ImageList.get(4)).into((ImageView) findViewById(R.id.img_5));
            Glide.with(getActivity()).load(ImageList.get(5)).into((ImageView) findViewById(R.id.img_6));
            Glide.with(getActivity()).load(ImageList.get(6)).into((ImageView) findViewById(R.id.img_7));
            Glide.with(getActivity()).load(ImageList.get(7)).into((ImageView) findViewById(R.id.img_8));
            Glide.with(getActivity()).load(ImageList.get(8)).into((ImageView) findViewById(R.id.img_9));
            Glide.with(getActivity()).load(ImageList.get(9)).into((ImageView) findViewById(R.id.img_10));
            Glide.with(getActivity()).load(ImageList.get(10)).into((ImageView) findViewById(R.id.img_11));
            Glide.with(getActivity()).load(ImageList.get(11)).into((ImageView) findViewById(R.id.img_12));

        } else if (imageSize == 13) {
            squareImg1.setVisibility(View.VISIBLE);
            squareImg2.setVisibility(View.VISIBLE);
            squareImg3.setVisibility(View.VISIBLE);
            squareImg4.setVisibility(View.VISIBLE);
            squareImg5.setVisibility(View.VISIBLE);
            squareImg6.setVisibility(View.VISIBLE);
            squareImg7.setVisibility(View.VISIBLE);
            squareImg8.setVisibility(View.VISIBLE);
            squareImg9.setVisibility(View.VISIBLE);
            squareImg10.setVisibility(View.VISIBLE);
            squareImg11.setVisibility(View.VISIBLE);
            squareImg12.setVisibility(View.VISIBLE);
            squareImg13.setVisibility(View.VISIBLE);

            Glide.with(getActivity()).load(ImageList.get(0)).into((ImageView) findViewById(R.id.img_1));
            Glide.with(getActivity()).load(ImageList.get(1)).into((ImageView) findViewById(R.id.img_2));
            Glide.with(getActivity()).load(ImageList.get(2)).into((ImageView) findViewById(R.id.img_3));
            Glide.with(getActivity()).load(ImageList.get(3)).into((ImageView) findViewById(R.id.img_4));
            Glide.with(getActivity()).load(ImageList.get(4)).into((ImageView) findViewById(R.id.img_5));
            Glide.with(getActivity()).load(ImageList.get(5)).into((ImageView) findViewById(R.id.img_6));
            Glide.with(getActivity()).load(ImageList.get(6)).into((ImageView) findViewById(R.id.img_7));
            Glide.with(getActivity()).load(ImageList.get(7)).into((ImageView) findViewById(R.id.img_8));
            Glide.with(getActivity()).load(ImageList.get(8)).into((ImageView) findViewById(R.id.img_9));
            Glide.with(getActivity()).load(ImageList.get(9)).into((ImageView) findViewById(R.id.img_10));
            Glide.with(getActivity()).load(ImageList.get(10)).into((ImageView) findViewById(R.id.img_11));
            Glide.with(getActivity()).load(ImageList.get(11)).into((ImageView) findViewById(R.id.img_12));
            Glide.with(getActivity()).load(ImageList.get(12)).into((ImageView) findViewById(R.id.img_13));

        } else if (imageSize == 14) {
            squareImg1.setVisibility(View.VISIBLE);
            squareImg2.setVisibility(View.VISIBLE);
            squareImg3.setVisibility(View.VISIBLE);
            squareImg4.setVisibility(View.VISIBLE);
            squareImg5.setVisibility(View.VISIBLE);
            squareImg6.setVisibility(View.VISIBLE);
            squareImg7.setVisibility(View.VISIBLE);
            squareImg8.setVisibility(View.VISIBLE);
            squareImg9.setVisibility(View.VISIBLE);
            squareImg10.setVisibility(View.VISIBLE);
            squareImg11.setVisibility(View.VISIBLE);
            squareImg12.setVisibility(View.VISIBLE);
            squareImg13.setVisibility(View.VISIBLE);
            squareImg14.setVisibility(View.VISIBLE);

            Glide.with(getActivity()).load(ImageList.get(0)).into((ImageView) findViewById(R.id.img_1));
            Glide.with(getActivity()).load(ImageList.get(1)).into((ImageView) findViewById(R.id.img_2));
            Glide.with(getActivity()).load(ImageList.get(2)).into((ImageView) findViewById(R.id.img_3));
            Glide.with(getActivity()).load(ImageList.get(3)).into((ImageView) findViewById(R.id.img_4));
            Glide.with(getActivity()).load(ImageList.get(4)).into((ImageView) findViewById(R.id.img_5));
            Glide.with(getActivity()).load(ImageList.get(5)).into((ImageView) findViewById(R.id.img_6));
            Glide.with(getActivity()).load(ImageList.get(6)).into((ImageView) findViewById(R.id.img_7));
            Glide.with(getActivity()).load(ImageList.get(7)).into((ImageView) findViewById(R.id.img_8));
            Glide.with(getActivity()).load(ImageList.get(8)).into((ImageView) findViewById(R.id.img_9));
            Glide.with(getActivity()).load(ImageList.get(9)).into((ImageView) findViewById(R.id.img_10));
            Glide.with(getActivity()).load(ImageList.get(10)).into((ImageView) findViewById(R.id.img_11));
            Glide.with(getActivity()).load(ImageList.get(11)).into((ImageView) findViewById(R.id.img_12));
            Glide.with(getActivity()).load(ImageList.get(12)).into((ImageView) findViewById(R.id.img_13));
            Glide.with(getActivity()).load(ImageList.get(13)).into((ImageView) findViewById(R.id.img_14));

        } else if (imageSize == 15) {
            squareImg1.setVisibility(View.VISIBLE);
            squareImg2.setVisibility(View.VISIBLE);
            squareImg3.setVisibility(View.VISIBLE);
            squareImg4.setVisibility(View.VISIBLE);
            squareImg5.setVisibility(View.VISIBLE);
            squareImg6.setVisibility(View.VISIBLE);
            squareImg7.setVisibility(View.VISIBLE);
            squareImg8.setVisibility(View.VISIBLE);
            squareImg9.setVisibility(View.VISIBLE);
            squareImg10.setVisibility(View.VISIBLE);
            squareImg11.setVisibility(View.VISIBLE);
            squareImg12.setVisibility(View.VISIBLE);
            squareImg13.setVisibility(View.VISIBLE);
            squareImg14.setVisibility(View.VISIBLE);
            squareImg15.setVisibility(View.VISIBLE);

            Glide.with(getActivity()).load(ImageList.get(0)).into((ImageView) findViewById(R.id.img_1));
            Glide.with(getActivity()).load(ImageList.get(1)).into((ImageView) findViewById(R.id.img_2));
            Glide.with(getActivity()).load(ImageList.get(2)).into((ImageView) findViewById(R.id.img_3));
            Glide.with(getActivity()).load(ImageList.get(3)).into((ImageView) findViewById(R.id.img_4));
            Glide.with(getActivity()).load(ImageList.get(4)).into((ImageView) findViewById(R.id.img_5));
            Glide.with(getActivity()).load(ImageList.get(5)).into((ImageView) findViewById(R.id.img_6));
            Glide.with(getActivity()).load(ImageList.get(6)).into((ImageView) findViewById(R.id.img_7));
            Glide.with(getActivity()).load(ImageList.get(7)).into((ImageView) findViewById(R.id.img_8));
            Glide.with(getActivity()).load(ImageList.get(8)).into((ImageView) findViewById(R.id.img_9));
            Glide.with(getActivity()).load(ImageList.get(9)).into((ImageView) findViewById(R.id.img_10));
            Glide.with(getActivity()).load(ImageList.get(10)).into((ImageView) findViewById(R.id.img_11));
            Glide.with(getActivity()).load(ImageList.get(11)).into((ImageView) findViewById(R.id.img_12));
            Glide.with(getActivity()).load(ImageList.get(12)).into((ImageView) findViewById(R.id.img_13));
            Glide.with(getActivity()).load(ImageList.get(13)).into((ImageView) findViewById(R.id.img_14));
            Glide.with(getActivity()).load(ImageList.get(14)).into((ImageView) findViewById(R.id.img_15));
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap counts toward the threshold onCreate checks, including Next and the mode
        // switches.
        Home.adcount++;
        // These resets run before the switch. The option row is hidden on every tap, including
        // Next, and the current sticker leaves edit mode before the capture starts. The background
        // cases below show the row again; a colour picked with OK takes the background photo's
        // place.
        ll_background_option.setVisibility(View.GONE);
        resetFocousofStiker();
        switch (v.getId()) {

            case R.id.ll_next:
                // Each tap starts a new task. The activity finishes only after a save succeeds and
                // EditerMaker opens.
                new SaveFilesTask().execute(frm_text_img);
                break;

            case R.id.ll_text_line:
                // Back to grid mode. Stickers already added are kept, and because flagStickerTask
                // is set they are not decoded again on the next random-text tap.
                frm_sticker.setVisibility(View.GONE);
                ll_img_list.setVisibility(View.VISIBLE);
                break;

            case R.id.ll_background:
                // Shows only the row of background choices; the other background cases show it too
                // and then act.
                ll_background_option.setVisibility(View.VISIBLE);
                break;

            case R.id.ll_colorpicker:
                // The row is shown and the colour dialog opens; the background changes only on the
                // dialog's OK.
                ll_background_option.setVisibility(View.VISIBLE);
                ColorPICKER();
                break;

            case R.id.ll_background_photo:
                ll_background_option.setVisibility(View.VISIBLE);
                // The EMOJI_TYPE preference is written as background just before the launch.
                // Request code 777 is what onActivityResult matches to read the returned
                // emoji_path.
                Utils.setPref(getActivity(), "EMOJI_TYPE", "background");
                startActivityForResult(new Intent(getActivity(), Sticker.class), 777);
                break;

            case R.id.ll_gallry:
                ll_background_option.setVisibility(View.VISIBLE);
                // The chosen file comes back through SimpleImageSelect in onActivityResult, which
                // loads it as the background picture.
                PickPhoto();
                break;

            case R.id.ll_text_random:
                // Switches to sticker mode. flagStickerTask limits decoding to one run per
                // activity, so later taps only swap which panel is visible.
                ll_img_list.setVisibility(View.GONE);
                frm_sticker.setVisibility(View.VISIBLE);
                if (flagStickerTask == 0)
                    performAsSticker();
                break;
        }
    }

    /**
     * Configures SimpleImageSelect with a title and ChangeConstants.storagePath, then offers
     * camera or gallery in a full-screen dialog with a transparent window. Code 2 picks from the
     * gallery and 1 from the camera, and each choice also counts toward Home.adcount. If the
     * dialog has no window, nothing is shown, but the Config call has already run.
     */
    private void PickPhoto() {
        SimpleImageSelect.Config(TextCollage.this, "Choose Profile Picture from", ChangeConstants.storagePath);
        final Dialog dialogspinner = new Dialog(Utils.GetDialogContext(getActivity()));
        dialogspinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialogspinner.getWindow() != null) {
            dialogspinner.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogspinner.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_pick_photo, null);
            LinearLayout ll_select_from_camera = (LinearLayout) dialogView.findViewById(R.id.ll_select_from_camera);
            LinearLayout ll_select_from_gallery = (LinearLayout) dialogView.findViewById(R.id.ll_select_from_gallery);
            dialogspinner.setContentView(dialogView);
            dialogspinner.show();
            ll_select_from_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogspinner.dismiss();
                    Home.adcount++;
                    SimpleImageSelect.chooseSingleImage(2, TextCollage.this.getActivity());
                }
            });
            ll_select_from_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogspinner.dismiss();
                    Home.adcount++;
                    SimpleImageSelect.chooseSingleImage(1, TextCollage.this.getActivity());
                }
            });
        }
    }

    /**
     * Shows the pick_color layout in a full-screen dialog with no title and a transparent window.
     * If the window is null, no dialog appears and the background stays as it is.
     */
    private void ColorPICKER() {
        // A one-element array lets the anonymous listener update the value, since captured locals
        // must be effectively final. OK applies the last colour the picker reported, or this
        // starting value, an opaque dark grey, if it reported none. Cancel leaves the background
        // unchanged.
        final int[] color = {0xFF121212};
        final Dialog dialogspinner = new Dialog(Utils.GetDialogContext(getActivity()));
        dialogspinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialogspinner.getWindow() != null) {
            dialogspinner.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogspinner.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            View dialogView = getLayoutInflater().inflate(R.layout.pick_color, null);
            HSLColorPicker colorPicker = (HSLColorPicker) dialogView.findViewById(R.id.colorPicker);
            TextView txt_cancel = (TextView) dialogView.findViewById(R.id.txt_cancel);
            TextView txt_ok = (TextView) dialogView.findViewById(R.id.txt_ok);
            dialogspinner.setContentView(dialogView);
            dialogspinner.show();
            colorPicker.setColorSelectionListener(new OnColorSelectionListener() {
                @Override
                public void onColorSelected(int selectedColor) {
                    color[0] = selectedColor;
                }

                @Override
                public void onColorSelectionStart(int selectedColor) {

                }

                @Override
                public void onColorSelectionEnd(int selectedColor) {
                }
            });
            txt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogspinner.dismiss();
                }
            });
            txt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogspinner.dismiss();
                    // The picker's int is applied as an ARGB colour to the same frame that Next
                    // captures, in place of the background photo.
                    img_background.setVisibility(View.GONE);
                    frm_text_img.setBackgroundColor(color[0]);
                }
            });
        }
    }

    /**
     * 0 until performAsSticker starts, then 1 for the rest of the activity. onClick reads it so
     * the images are decoded into stickers only once.
     */
    int flagStickerTask = 0;

    /**
     * The flag is set before decoding, so a run where every file fails is not retried. Unlike the
     * grid, this walks the whole ImageList, so images past the fifteenth also become stickers.
     * Each is decoded at a power-of-two reduction to about the screen's width, which a sticker
     * (shown at half the size that fits) needs at most. Files that BitmapFactory cannot decode
     * give null and are skipped, and an exception or running out of memory skips only that file.
     */
    private void performAsSticker() {
        flagStickerTask = 1;
        for (int i = 0; i < ImageList.size(); i++) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass only fills outWidth and outHeight, without allocating pixels, so
                // the sample size can be chosen before the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(ImageList.get(i), options);
                // For a 4000x3000 photo on a 1080-pixel-wide screen, 4000/1080 = 3 and
                // highestOneBit(3) = 2, so the photo decodes at 2000x1500. An image no larger than
                // the screen width gives 0, and the max with 1 keeps it at full size. A failed
                // bounds read leaves a negative size that also ends at 1.
                options.inSampleSize = Math.max(1, Integer.highestOneBit(Math.max(options.outWidth,
                        options.outHeight) / getResources().getDisplayMetrics().widthPixels));
                // The same options object is reused, so turning bounds-only off makes the second
                // call decode pixels at the chosen sample size.
                options.inJustDecodeBounds = false;
                final Bitmap image = BitmapFactory.decodeFile(ImageList.get(i), options);
                if (image != null) {
                    Debug.e(TAG, "decodeFile getHeight is " + image.getHeight());
                    Debug.e(TAG, "decodeFile getHeight is " + image.getWidth());
                    // Each decoded bitmap becomes a new sticker and takes edit mode from the
                    // previous one, so the last file decoded ends up selected.
                    initBitmapofStiker(image);
                }
            } catch (Exception e) {
                Debug.PrintException(e);
            } catch (OutOfMemoryError e) {
                Debug.e(TAG, "decodeFile " + e);
            }
        }
    }

    /**
     * Wraps the bitmap in a StickerView, adds it to mContentRootView with centred full-size layout
     * params, records it in mViews and gives it edit mode. A null bitmap is ignored. An exception
     * while building or adding the view is logged rather than thrown, so the loop in
     * performAsSticker continues with the next file.
     */
    public void initBitmapofStiker(Bitmap image) {
        if (image != null) {
            try {
                final StickerView stickerView = new StickerView(this);
                stickerView.setBitmap(image);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Removes the sticker from both mViews and the canvas, so neither keeps it
                        // after a delete.
                        mViews.remove(stickerView);
                        mContentRootView.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // mCurrentView is non-null here, because adding any sticker makes it
                        // current through setCurrentEdit. The tapped sticker then takes edit mode
                        // from it.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }
                });
                // MATCH_PARENT in both directions makes each sticker view span the whole canvas.
                // The stickers are layered over the same area, and each one added later sits on
                // top.
                RelativeLayout.LayoutParams params = new
                        RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mContentRootView.addView(stickerView, params);
                mViews.add(stickerView);
                setCurrentEdit(stickerView);
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    /**
     * Stickers in the order they were added. A delete removes its entry, and initBitmapofStiker
     * appends one per decoded image.
     */
    private ArrayList<View> mViews = new ArrayList<>();

    /**
     * Clears edit mode on the previous sticker before giving it to the new one, so this path
     * leaves a single sticker in edit mode. A failure is logged without being rethrown.
     */
    private void setCurrentEdit(StickerView stickerView) {
        try {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            mCurrentView = stickerView;
            stickerView.setInEdit(true);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Takes the current sticker out of edit mode but keeps the reference, so a later onEdit still
     * switches from it. It does nothing before the first sticker exists.
     */
    public void resetFocousofStiker() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }

    /**
     * SimpleImageSelect sees every result first, and whenever it returns a path, that path becomes
     * the background. Request code 777 is checked only when the helper gives null. Both paths show
     * img_background and load the file into it with Glide. An IOException from the helper is
     * printed, and the background stays as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            String fPath = SimpleImageSelect.onActivityResult(getActivity(), requestCode,
                    resultCode, data);
            if (fPath != null) {
                Debug.e("Town", "app: " + fPath);
                img_background.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(fPath).into(img_background);
            } else if (requestCode == 777 && resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("emoji_path")) {
                String path = data.getStringExtra("emoji_path");
                if (path != null && path.length() != 0) {
                    Debug.e(TAG, "Result Emojis_path::" + path);
                    img_background.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(path).into(img_background);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders frm_text_img to a bitmap when executed, saves it as PNG at quality 100 under
     * file_name, and opens EditerMaker with the path. The progress dialog covers the whole task.
     */
    private class SaveFilesTask extends AsyncTask<FrameLayout, Void, String> {
        /**
         * Set in onPreExecute. A null capture makes doInBackground return null, so nothing is
         * saved and no editor opens.
         */
        Bitmap captureBitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Captured at the tap, on the main thread, before the hidden option row's relayout
            // resizes frm_text_img; doInBackground only writes the file.
            captureBitmap = Utils.getCacheBitMap(frm_text_img);
            Utils.progressDialog(getActivity());
        }

        @Override
        protected String doInBackground(FrameLayout... frameLayouts) {
            String path = null;
            try {
                if (captureBitmap != null) {
                    path = Utils.savePicture(getActivity(), captureBitmap, file_name, 100, "png");
                }
            } catch (Exception e) {
                Debug.printStackTrace(getActivity(), "SaveFilesTask", e);
            }
            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            Utils.progressDialogDismiss();
            if (path != null && path.length() != 0)
                try {
                    Intent i = new Intent(getApplicationContext(), EditerMaker.class);
                    i.putExtra("image_uri", path);
                    startActivity(i);
                    finish();
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT)
                            .show();
                    Debug.PrintException(ex);
                }
        }
    }

    /**
     * Picks the banner source from the DEFAULT_ADS preference, which defaults to 2. Values 1 and 4
     * use the Google banner, 2 the Facebook banner, 3 alternates on Home.adcountADSBanner, and 5
     * skips ads. When offline, or with 5, the ad area is hidden and LoadContent runs at once.
     */
    private void LoadBannerAD(String fullLoader) {

        Home.adcount++;
        if (Utils.isInternetConnected(getActivity())) {

            String defaultLoader = Utils.getPref(getActivity(), "DEFAULT_Loader", "1");
            // Any value other than "0" is replaced by the DEFAULT_Loader preference, which
            // defaults to "1". The progress dialog is shown and stays up until LoadContent
            // dismisses it.
            if (!fullLoader.equals("0")) {
                fullLoader = defaultLoader;
                Utils.progressDialog(getActivity());
            }
            String adType = Utils.getPref(getActivity(), "DEFAULT_ADS", "2");

            if (adType.equals("1")) {
                Debug.e(TAG, "------LoadGoogleBanner---" + adType);
                LoadBanner(1, fullLoader);
            } else if (adType.equals("2")) {
                Debug.e(TAG, "------LoadFbBanner---" + adType);
                LoadBanner(0, fullLoader);
            } else if (adType.equals("3")) {
                Debug.e(TAG, "------ALTER---" + adType);
                // The counter is raised before the parity test. Starting from 0, the first call
                // makes it 1 and loads Facebook, and the next makes it 2 and loads Google.
                Home.adcountADSBanner++;
                if ((Home.adcountADSBanner % 2) == 0) {
                    Debug.e(TAG, "------ALTERLoadGoolgleBanner---" + adType + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(1, fullLoader);
                } else {
                    Debug.e(TAG, "------ALTERLoadFbBanner---" + adType + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(0, fullLoader);
                }
            } else if (adType.equals("4")) {
                LoadBanner(1, fullLoader);
            } else if (adType.equals("5")) {
                findViewById(R.id.ll_ad).setVisibility(View.GONE);
                LoadContent();
            }
        } else {
            findViewById(R.id.ll_ad).setVisibility(View.GONE);
            LoadContent();
        }
    }

    /**
     * adtype 0 loads the Facebook banner, and any other value loads the Google one. With loader
     * "0", LoadContent runs before the Facebook request; with "1", it waits for the ad's loaded or
     * error callback. The Google branch builds the content right after starting the request.
     */
    private void LoadBanner(final int adtype, final String loader) {
        final LinearLayout fbAdContainer = findViewById(R.id.banner_container);
        if (adtype == 0) {
            if (loader.equals("0"))
                LoadContent();
            // Destroys a banner left from an earlier call before making the replacement, so the
            // field holds one live Facebook view.
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }

            // Tablets, per the is_tablet resource, get the 90-high banner size, and other devices
            // the 50-high one.
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
            fbAdContainer.addView(bannerAdView);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // On a Facebook error, waiting content is released first, and then the Google
                    // banner is tried with adtype 0. A later Google failure therefore only hides
                    // that banner.
                    Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());
                    if (loader.equals("1"))
                        LoadContent();
                    LoadGoogleBanner(adtype, fbAdContainer);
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
            bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(adListener).build());
        } else {
            // Passing 0 means a Google failure here only hides the banner. The content is built at
            // once and does not wait on the request.
            LoadGoogleBanner(0, fbAdContainer);
            LoadContent();
        }
    }

    /**
     * Hides the Facebook container, shows the layout's adView and requests an ad. On failure the
     * view is hidden again. With adtype 1, a 50-high Facebook banner is then added to the
     * container and loaded, without a listener.
     */
    private void LoadGoogleBanner(final int adtype, final LinearLayout fbAdContainer) {
        fbAdContainer.setVisibility(View.GONE);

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
                    fbAdContainer.setVisibility(View.VISIBLE);
                    AdView adView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
                    fbAdContainer.addView(adView);
                    adView.loadAd();
                }
            }
        });
    }

    /**
     * Pauses the Google banner before the activity pauses, and onResume resumes it after; both
     * skip it while the field is null.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called when resuming the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Releases both banner views before the superclass teardown. An exception from either destroy
     * call is logged, so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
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
