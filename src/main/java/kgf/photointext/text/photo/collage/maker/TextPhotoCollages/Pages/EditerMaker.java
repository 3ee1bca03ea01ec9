/*
 * Runs a photo editor screen. Once the banner-ad step allows it, the screen loads the photo named
 * by the "image_uri" extra into img_main_background and builds a strip of preset filters on a
 * worker thread. Tool buttons open other screens whose results, or an "ACTION_DASH" broadcast, add
 * stickers, text, a frame or an overlay. Seek bars set colour filters, opacity and hue, and a
 * brush panel draws on an overlay view. mViews and mCurrentView hold the sticker state, and
 * original_img is the unfiltered source for every filter. Saving snapshots layout_main_frame and
 * opens the next screen.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.util.ArrayList;
import java.util.List;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.AdjustmentColor.ColorFilterGenerator;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.BrushsEffect.LoadBrush;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.BrushsEffect.OverlayBrushView;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Debug;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Utils;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ZoomViews.MultiTouchListener;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ZoomViews.MyTouchListener;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.colorSeekBar.ColorSeekBar;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.stickerview.StickerView;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Adpter.AdpInsta;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Adpter.NewBrushAdapter;

/**
 * One onClick switch handles every tool button. Init, called from LoadContent, must run before any
 * of the view fields below are used, because they are all null until then.
 */
public class EditerMaker extends LocalActivity implements View.OnClickListener {

    /**
     * Child of recyclerView_insta under the latest touch. It is overwritten on every intercepted
     * event and is null when the touch falls between items.
     */
    View ChildViewINSTA;
    LinearLayoutManager HorizontalLayoutINSTA;
    AdpInsta adpInsta;
    /**
     * img_main_background shows the photo and carries the live colour filter from the adjustment
     * bars. frame and img_belanding show the frame and the overlay picked in the sticker screen.
     */
    ImageView img_main_background, frame, img_belanding, img_sticker, img_magic_brush, img_textplus, img_men, img_women, img_tattoo, img_framings, img_adj, img_overly;
    LinearLayout ll_back, ll_next, ll_opacity_sticker, ll_overlay, ll_sticker, ll_frame, ll_text, ll_adjestment, ll_men, ll_women, ll_tattoo, ll_adj,
            ll_overly;
    private LinearLayout ll_magic_brush, ll_menu;
    RelativeLayout layout_main_frame, mContentRootView;
    /**
     * Path handed to Glide. It stays null when the extras lack the "image_uri" key.
     */
    String file_path;
    /**
     * Every sticker added and not yet deleted, in the order added. Whenever this list is
     * non-empty, mCurrentView is one of its entries, which is why the opacity and hue listeners
     * test it before touching mCurrentView.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    /**
     * Filled by the worker thread in SetInstaFiter and read on the main thread after the hand-off
     * through runOnUiThread. An adapter position in the filter strip indexes it directly, because
     * the adapter is filled from this list by addAll.
     */
    List<ThumbnailItem> thumbnailItemList;
    RecyclerView recyclerView_insta;
    LinearLayout ll_insta, effects_hor, ll_adjustSeekbar, ll_cancel_adj, ll_save_adj, ll_bursh;
    ImageView img_insta;
    SeekBar seek_opacity, seek_hue, seek_overlay, seek_adj_brightness, seek_adj_contrast, seek_adj_saturation, seek_adj_exposure, seek_adj_hue;
    private AdView bannerAdView;
    com.google.android.gms.ads.AdView mAdView;
    /*******THIS VIEW SET INVISIBLE WHILE OTHER STICKER ADDED*******/
    private StickerView mCurrentView;
    ColorSeekBar seekbar_adjustTemp;
    /**
     * Adapter position of the most recently tapped filter thumbnail.
     */
    int rvimPositionInsta;
    private LinearLayout layMagicBrushDelete, layMagicBrushUndo, layMagicBrushDone;
    /**
     * Set to true whenever a sticker is added or put into edit mode, and whenever the background
     * gets a touch-down.
     */
    boolean isEditChange = false;
    /**
     * The photo exactly as Glide delivered it. Filters run on a mutable copy, so nothing here
     * changes it and every chosen filter starts from the unfiltered photo. For example, picking
     * filter 3 and then filter 5 shows only filter 5.
     */
    private Bitmap original_img;
    private OverlayBrushView overlayBrushView;
    /**
     * Brush source obtained from LoadBrush in Init. Picking a brush thumbnail asks it for the
     * brush at that adapter position.
     */
    private LoadBrush loadBrush;
    private RecyclerView brush_effects_layout;

    static {
        // The static initializer runs once, when the class is loaded, so this native library is in
        // place before any instance exists and before any Filter is processed.
        System.loadLibrary("NativeImageProcessor");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Content loading waits for the banner path. LoadBannerAD, directly or through LoadBanner,
        // is what eventually calls LoadContent, so nothing in onCreate touches the editor views.
        setContentView(R.layout.editor_screen);
        mcontext = getActivity();
        // Once the shared counter Home.adcount reaches Home.adcountRepate, Home.loadAd runs when
        // online and the banner path gets loader "0", which loads content at once. Below that
        // count, loader "1" makes LoadBannerAD show a progress dialog and take its loader value
        // from the DEFAULT_Loader preference.
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity())) {
                Home.loadAd(this, getActivity());
            }
            LoadBannerAD("0");
        } else {
            LoadBannerAD("1");
        }
    }

    /**
     * Runs after the ad step and wires the whole screen. It dismisses any progress dialog
     * LoadBannerAD showed, reads the photo path, finds every view in Init, registers the receiver
     * and starts the image load. Init must come before the Glide callback and the editor-type
     * branch, because both use the views it assigns.
     */
    private void LoadContent() {
        Utils.progressDialogDismiss();
        TextView txt_ad = (TextView) findViewById(R.id.txt_ad);
        txt_ad.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        // When the key is absent, file_path keeps its null default, and that null is what Glide is
        // asked to load.
        if (bundle.containsKey("image_uri")) {
            file_path = bundle.getString("image_uri");
            Log.e(TAG, "file_path:" + file_path);
        }
        Init();
        initBC();
        // The callback runs on the main thread once the bitmap is decoded. Only then does the
        // background accept drag and zoom gestures. setColorFilter(null) drops any filter that the
        // seek-bar setup in Init applied before the photo existed.
        Glide.with(getActivity()).asBitmap().load(file_path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Utils.progressDialogDismiss();
                original_img = resource;
                img_main_background.setImageBitmap(resource);
                img_main_background.setOnTouchListener(new MultiTouchListener(myTouchListener));
                img_main_background.setColorFilter(null);
                // This Handler is tied to the main looper, because the callback runs on the main
                // thread. The filter strip starts building from original_img one second after the
                // photo is shown.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SetInstaFiter(original_img);

                    }
                }, 1000);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

        // Any editor_type other than "Simple" replaces the tool menu with the brush panel and
        // builds the brush thumbnails. brush_effects_loaded limits that build to once per
        // activity, and the flag is shared with the magic-brush button in onClick.
        String editor_type = Utils.getPref(getActivity(), "editor_type", "Simple");
        if (editor_type.equals("Simple")) {
            ll_magic_brush.setVisibility(View.GONE);
            ll_menu.setVisibility(View.VISIBLE);

        } else {
            ll_bursh.setVisibility(View.VISIBLE);
            ll_menu.setVisibility(View.GONE);
            if (!brush_effects_loaded) {
                showBrushEffects();
                brush_effects_loaded = true;
            }

        }
    }

    /**
     * Builds one thumbnail per filter off the main thread. clearThumbs runs first so that only the
     * items queued in this call are processed. "Normal" is queued first with no filter, then each
     * filter from FilterPack, all with the same source bitmap. The strip is built through
     * runOnUiThread because views may only be changed on the main thread.
     */
    private void SetInstaFiter(final Bitmap thumbImage) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                ThumbnailsManager.clearThumbs();
                thumbnailItemList = new ArrayList<ThumbnailItem>();
                ThumbnailItem thumnailNormal = new ThumbnailItem();
                thumnailNormal.image = thumbImage;
                thumnailNormal.filterName = "Normal";
                ThumbnailsManager.addThumb(thumnailNormal);

                List<Filter> filters = FilterPack.getFilterPack(getActivity());
                for (Filter filter : filters) {
                    ThumbnailItem thumbnailItem = new ThumbnailItem();
                    thumbnailItem.image = thumbImage;
                    thumbnailItem.filter = filter;
                    thumbnailItem.filterName = filter.getName();
                    ThumbnailsManager.addThumb(thumbnailItem);
                }

                // The items returned by processThumbs are what the strip shows and what a tapped
                // position looks up.
                thumbnailItemList.addAll(ThumbnailsManager.processThumbs(getActivity()));

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recycleImgListInsta();

                    }
                });
            }
        };

        new Thread(r).start();
    }

    /**
     * Creates a horizontal layout manager and a new AdpInsta filled with thumbnailItemList. It
     * then watches taps on the strip so the tapped filter can be applied to the background.
     */
    private void recycleImgListInsta() {
        recyclerView_insta = (RecyclerView) findViewById(R.id.recyclerView_insta);
        HorizontalLayoutINSTA = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_insta.setLayoutManager(HorizontalLayoutINSTA);
        adpInsta = new AdpInsta(getActivity());
        recyclerView_insta.setAdapter(adpInsta);
        adpInsta.addAll(thumbnailItemList);

        recyclerView_insta.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // This detector's onTouchEvent returns true only when onSingleTapUp fires, so dragging
            // or flinging across the strip selects nothing.
            GestureDetector gestureDetectorIntsta = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

                // Every event passes through here, but the method returns false, so the
                // RecyclerView still handles scrolling itself. The filter is applied as a side
                // effect when the detector reports a single tap over a child.
                ChildViewINSTA = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (ChildViewINSTA != null && gestureDetectorIntsta.onTouchEvent(motionEvent)) {
                    rvimPositionInsta = Recyclerview.getChildAdapterPosition(ChildViewINSTA);
                    Debug.e(TAG, "rvimPositionGPU-------->" + rvimPositionInsta);
                    // Each filter tap adds to the counter that onCreate compares with
                    // Home.adcountRepate.
                    Home.adcount++;
                    final ThumbnailItem thumbnailItem = thumbnailItemList.get(rvimPositionInsta);
                    // Processing a mutable ARGB_8888 copy leaves original_img untouched, so
                    // filters never stack. Only the bitmap is replaced, so a colour filter already
                    // set on img_main_background stays applied over the new image.
                    Bitmap original_img_copy = original_img.copy(Bitmap.Config.ARGB_8888, true);
                    Filter filter = thumbnailItem.filter;
                    img_main_background.setImageBitmap(filter.processFilter(original_img_copy));
                }
                return false;
            }
        });
    }

    /**
     * Intializing Layout and thire funcaionlity
     */
    private void Init() {
        // Only finds views and attaches listeners. It needs setContentView to have run, and it
        // must run before any seek bar or click can fire.
        layout_main_frame = (RelativeLayout) findViewById(R.id.layout_main_frame);
        mContentRootView = (RelativeLayout) findViewById(R.id.canvasView);
        img_main_background = (ImageView) findViewById(R.id.img_main_background);
        frame = (ImageView) findViewById(R.id.frame);
        img_belanding = (ImageView) findViewById(R.id.img_belanding);

        img_sticker = (ImageView) findViewById(R.id.img_sticker);
        img_sticker.setOnClickListener(this);
        img_men = (ImageView) findViewById(R.id.img_men);
        img_men.setOnClickListener(this);
        img_women = (ImageView) findViewById(R.id.img_women);
        img_women.setOnClickListener(this);
        img_tattoo = (ImageView) findViewById(R.id.img_tattoo);
        img_tattoo.setOnClickListener(this);
        img_framings = (ImageView) findViewById(R.id.img_framings);
        img_framings.setOnClickListener(this);
        img_textplus = (ImageView) findViewById(R.id.img_textplus);
        img_textplus.setOnClickListener(this);
        img_adj = (ImageView) findViewById(R.id.img_adj);
        img_adj.setOnClickListener(this);
        img_overly = (ImageView) findViewById(R.id.img_overly);
        img_overly.setOnClickListener(this);

        ll_opacity_sticker = (LinearLayout) findViewById(R.id.ll_opacity_sticker);
        ll_overlay = (LinearLayout) findViewById(R.id.ll_overlay);
        seek_opacity = (SeekBar) findViewById(R.id.seek_opacity);
        seek_hue = (SeekBar) findViewById(R.id.seek_hue);
        seek_overlay = (SeekBar) findViewById(R.id.seek_overlay);
        // The opacity, hue and overlay bars are found first because seekChange attaches listeners
        // to them.
        seekChange();

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_next = (LinearLayout) findViewById(R.id.ll_next);
        ll_next.setOnClickListener(this);
        ll_sticker = (LinearLayout) findViewById(R.id.ll_sticker);
        ll_frame = (LinearLayout) findViewById(R.id.ll_frame);
        ll_text = (LinearLayout) findViewById(R.id.ll_text);

        ll_adjestment = (LinearLayout) findViewById(R.id.ll_adjestment);

        ll_overly = (LinearLayout) findViewById(R.id.ll_overly);

        ll_men = (LinearLayout) findViewById(R.id.ll_men);
        ll_women = (LinearLayout) findViewById(R.id.ll_women);
        ll_tattoo = (LinearLayout) findViewById(R.id.ll_tattoo);
        ll_men.setOnClickListener(this);
        ll_women.setOnClickListener(this);
        ll_tattoo.setOnClickListener(this);
        ll_sticker.setOnClickListener(this);
        ll_frame.setOnClickListener(this);
        ll_text.setOnClickListener(this);
        ll_adjestment.setOnClickListener(this);
        ll_overly.setOnClickListener(this);
        ll_insta = (LinearLayout) findViewById(R.id.ll_insta);
        ll_insta.setOnClickListener(this);
        img_insta = (ImageView) findViewById(R.id.img_insta);
        img_insta.setOnClickListener(this);
        effects_hor = (LinearLayout) findViewById(R.id.effects_hor);

        seek_adj_brightness = (SeekBar) findViewById(R.id.seek_adj_brightness);
        seek_adj_contrast = (SeekBar) findViewById(R.id.seek_adj_contrast);
        seek_adj_saturation = (SeekBar) findViewById(R.id.seek_adj_saturation);
        seek_adj_exposure = (SeekBar) findViewById(R.id.seek_adj_exposure);
        seek_adj_hue = (SeekBar) findViewById(R.id.seek_adj_hue);

        // One shared listener serves all five adjustment bars and tells them apart by view id.
        seek_adj_brightness.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_contrast.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_saturation.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_exposure.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_hue.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

        seekbar_adjustTemp = (ColorSeekBar) findViewById(R.id.seekbar_adjustTemp);
        seekbar_adjustTemp.setOnColorChangeListener(mOnColorChangeListener);

        ll_adjustSeekbar = (LinearLayout) findViewById(R.id.ll_adjustSeekbar);
        ll_cancel_adj = (LinearLayout) findViewById(R.id.ll_cancel_adj);
        ll_save_adj = (LinearLayout) findViewById(R.id.ll_save_adj);
        ll_cancel_adj.setOnClickListener(this);
        ll_save_adj.setOnClickListener(this);

        ll_adj = (LinearLayout) findViewById(R.id.ll_adj);
        // Runs after the listeners are attached. SeekBar.setProgress notifies the listener when
        // the value changes, so this call can already put a value-0 colour filter on the
        // background; the Glide callback clears it later.
        adjustSeekbarMaxAndProgress();

        ll_bursh = (LinearLayout) findViewById(R.id.ll_bursh);
        // Starts hidden. LoadContent or the magic-brush button shows it again.
        ll_bursh.setVisibility(View.GONE);
        // Static factory call on LoadBrush. The instance it returns later serves brushes by
        // thumbnail position.
        loadBrush = LoadBrush.loadBrushInstance(getActivity());
        overlayBrushView = (OverlayBrushView) findViewById(R.id.brushoverlay);
        layMagicBrushDelete = (LinearLayout) findViewById(R.id.layMagicBrushDelete);
        layMagicBrushDelete.setOnClickListener(this);
        layMagicBrushUndo = (LinearLayout) findViewById(R.id.layMagicBrushUndo);
        layMagicBrushUndo.setOnClickListener(this);
        layMagicBrushDone = (LinearLayout) findViewById(R.id.layMagicBrushDone);
        layMagicBrushDone.setOnClickListener(this);
        brush_effects_layout = (RecyclerView) findViewById(R.id.brush_effects_layout);
        // The brush thumbnails scroll horizontally. Their adapter is set later, in
        // showBrushEffects.
        LinearLayoutManager horizontalLayout = new LinearLayoutManager(getActivity());
        horizontalLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        brush_effects_layout.setLayoutManager(horizontalLayout);
        brush_effects_layout.setItemAnimator(new DefaultItemAnimator());
        ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        ll_magic_brush = (LinearLayout) findViewById(R.id.ll_magic_brush);
        img_magic_brush = (ImageView) findViewById(R.id.img_magic_brush);
        ll_magic_brush.setOnClickListener(this);
        img_magic_brush.setOnClickListener(this);
    }

    /**
     * Seekbar onchaengceListener for overly, hue and opcaity
     */
    private void seekChange() {
        seek_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressvalue, boolean b) {
                // Acts on mCurrentView only while stickers exist; when none are left, the panel is
                // hidden instead. Alpha is progress/255, so 255 gives 1.0 (opaque) and 128 gives
                // about 0.50.
                if (!mViews.isEmpty()) {
                    mCurrentView.setInEdit(true);
                    mCurrentView.setAlpha(progressvalue / 255.0f);
                } else {
                    ll_opacity_sticker.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seek_overlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressvalue, boolean b) {
                // Overlay alpha is also progress/255. onActivityResult sets the bar to 255 when an
                // overlay is chosen, so the overlay starts fully opaque.
                img_belanding.setAlpha(progressvalue / 255.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seek_hue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressvalue, boolean b) {
                if (!mViews.isEmpty()) {
                    mCurrentView.setInEdit(true);
                    // The offset of 100 maps progress to a signed hue value: 100 gives 0, 40 gives
                    // -60 and 180 gives +80. The result replaces any earlier colour filter, but
                    // only on the current sticker.
                    int hueValue = progressvalue - 100;
                    Debug.v(TAG, "Hue Adjust Seekbar size" + hueValue);
                    mCurrentView.setColorFilter(ColorFilterGenerator.adjustHue(hueValue));
                } else {
                    ll_opacity_sticker.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Onclick for layout
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Every click first takes edit mode off the current sticker, hides the adjustment, filter
        // and brush panels, and sets the overlay flag back to true. Each case then reshows only
        // the panels that belong to its button. Home.adcount counts each click.
        resetFocousofStiker();
        ll_adj.setVisibility(View.GONE);
        ll_adjustSeekbar.setVisibility(View.GONE);
        effects_hor.setVisibility(View.GONE);
        ll_bursh.setVisibility(View.GONE);
        overlayBrushView.ontouchoverlayWhenBrushView = true;
        Home.adcount++;
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_next:
                // The saved image is a snapshot of layout_main_frame, so whatever it shows at the
                // tap is what gets written.
                new SaveFilesTask(true, false).execute(layout_main_frame);
                break;
            case R.id.ll_adjestment:
            case R.id.img_adj:
                ll_adj.setVisibility(View.VISIBLE);
                ll_adjustSeekbar.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_women:
            case R.id.img_women:
                // EMOJI_TYPE is written before the launch. When the result comes back, the request
                // code alone decides where it goes: 333 adds a sticker, 222 sets the frame, 666
                // sets the overlay and 444 adds a text sticker.
                Utils.setPref(getActivity(), "EMOJI_TYPE", "women");
                startActivityForResult(new Intent(getActivity(), Sticker.class), 333);
                break;
            case R.id.ll_tattoo:
            case R.id.img_tattoo:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "tattoo");
                startActivityForResult(new Intent(getActivity(), Sticker.class), 333);
                break;
            case R.id.ll_sticker:
            case R.id.img_sticker:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "emojis");
                startActivityForResult(new Intent(getActivity(), Sticker.class), 333);
                break;
            case R.id.ll_overly:
            case R.id.img_overly:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "blend");
                startActivityForResult(new Intent(getActivity(), Sticker.class), 666);
                break;
            case R.id.ll_frame:
            case R.id.img_framings:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "frame");
                startActivityForResult(new Intent(getActivity(), Sticker.class), 222);
                break;
            // The MEN type uses the same 333 request code as the other sticker kinds.
            case R.id.img_men:
            case R.id.ll_men:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "MEN");
                startActivityForResult(new Intent(getActivity(), Sticker.class), 333);
                break;
            case R.id.ll_text:
            case R.id.img_textplus:
                startActivityForResult(new Intent(getActivity(), TextMaker.class), 444);
                break;
            case R.id.ll_insta:
            case R.id.img_insta:
                effects_hor.setVisibility(View.VISIBLE);
                break;
            case R.id.img_magic_brush:
            case R.id.ll_magic_brush:
                ll_bursh.setVisibility(View.VISIBLE);
                // The flag is shared with LoadContent, so the brush adapter is built once,
                // whichever path shows the panel first.
                if (!brush_effects_loaded) {
                    showBrushEffects();
                    brush_effects_loaded = true;
                }
                break;
            case R.id.layMagicBrushDelete:
                Debug.e(TAG, ":::layMagicBrushDelete");
                // Each brush case reshows ll_bursh because the common steps at the top of onClick
                // hid it.
                overlayBrushView.ClearAllBrushes();
                ll_bursh.setVisibility(View.VISIBLE);
                break;
            case R.id.layMagicBrushDone:
                ll_bursh.setVisibility(View.VISIBLE);
                // The flag is already true from the common steps. Picking a brush thumbnail is
                // what sets it to false.
                overlayBrushView.ontouchoverlayWhenBrushView = true;
                break;
            case R.id.layMagicBrushUndo:
                ll_bursh.setVisibility(View.VISIBLE);
                overlayBrushView.RedoBrush();
                break;
            case R.id.ll_save_adj:
                // The snapshot from Utils.getCacheBitMap is taken before the filter is cleared, so
                // it is made while the filter is still set on the view. original_img is not
                // replaced, so a filter chosen later from the strip starts again from the photo as
                // first loaded.
                Bitmap adj_img = Utils.getCacheBitMap(img_main_background);
                img_main_background.setColorFilter(null);
                img_main_background.setImageBitmap(adj_img);
                ll_adjustSeekbar.setVisibility(View.GONE);
                break;
            case R.id.ll_cancel_adj:
                ll_adjustSeekbar.setVisibility(View.GONE);
                img_main_background.setColorFilter(null);
                // Puts the bars back to the middle and the temperature bar to 50. setProgress
                // calls mOnSeekBarChangeListener for any bar whose value changes, so a bar that
                // had been moved sets a value-0 filter again after the clear.
                seek_adj_brightness.setProgress(100);
                seek_adj_contrast.setProgress(100);
                seek_adj_saturation.setProgress(100);
                seek_adj_exposure.setProgress(100);
                seek_adj_hue.setProgress(100);
                seekbar_adjustTemp.setColorBarPosition(50);
                break;


        }
    }

    /**
     * OnActivityResult are getting result inecvening activity or  Fragment Activity
     * Get the code to get result from were intent is open for result
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Home.adcount counts each returned result. A result is used only if it is RESULT_OK, data
        // and its extras exist, the key is present and the path is non-empty; anything else is
        // ignored silently.
        super.onActivityResult(requestCode, resultCode, data);
        Home.adcount++;
        if (requestCode == 333) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.getExtras().containsKey("emoji_path")) {
                            String emojis_path = data.getStringExtra("emoji_path");
                            if (emojis_path != null && emojis_path.length() != 0) {
                                Debug.e(TAG, "Result Emojis_path::" + emojis_path);
                                loadBitmapofStickerPhoto(emojis_path);
                                // The panel appears at once while the sticker bitmap is still
                                // loading. Until it arrives, mViews may be empty, and moving a bar
                                // then hides the panel again.
                                ll_opacity_sticker.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 222) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.getExtras().containsKey("emoji_path")) {
                            String emojis_path = data.getStringExtra("emoji_path");
                            if (emojis_path != null && emojis_path.length() != 0) {
                                // The frame goes into the single frame view and replaces the
                                // previous frame, so frames do not stack the way stickers do.
                                Glide.with(getActivity()).load(emojis_path).into(frame);
                            }
                        }
                    }
                }
            }

        } else if (requestCode == 444) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.getExtras().containsKey("text_path")) {
                            String emojis_path = data.getStringExtra("text_path");
                            if (emojis_path != null && emojis_path.length() != 0) {
                                try {
                                    // decodeFile runs on the main thread and returns null when the
                                    // file cannot be decoded, and then no sticker is added. A
                                    // decoded text image becomes a sticker exactly as a picked
                                    // image does.
                                    Bitmap textBitmap = BitmapFactory.decodeFile(emojis_path);
                                    if (textBitmap != null) {
                                        Debug.e(TAG, "decodeFile getHeight is " + textBitmap.getHeight());
                                        Debug.e(TAG, "decodeFile getHeight is " + textBitmap.getWidth());
                                        initBitmapofStiker(textBitmap);
                                    }
                                } catch (Exception e) {
                                    Debug.PrintException(e);
                                }
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 666) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.getExtras().containsKey("emoji_path")) {
                            String emojis_path = data.getStringExtra("emoji_path");
                            if (emojis_path != null && emojis_path.length() != 0) {
                                Debug.e(TAG, "Result Emojis_path::" + emojis_path);
                                // The overlay replaces any previous one. Its bar is set to 255 so
                                // the new overlay starts fully opaque.
                                Glide.with(getActivity()).load(emojis_path).into(img_belanding);
                                ll_overlay.setVisibility(View.VISIBLE);
                                seek_overlay.setProgress(255);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * When user select the stickere from the gallery that to load into glide to get bitmap of the that stickere
     *
     * @param emojis_path
     */
    private void loadBitmapofStickerPhoto(String emojis_path) {
        // Loads asynchronously, so the sticker appears only when Glide delivers the bitmap. Both
        // the 333 result and the broadcast receiver use it, and it dismisses any progress dialog
        // still open.
        Debug.e(TAG, "emojis_path::" + emojis_path);
        Glide.with(getActivity()).asBitmap().load(emojis_path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                Utils.progressDialogDismiss();
                initBitmapofStiker(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * when Loaded stikere bitmap is add into the Stikerview class and that view is added into relative layout view
     * setCurrentEdit takes the edit mode off the previous sticker
     * And add that Stikere Class view into array
     *
     * @param stickerBitmap
     */
    public void initBitmapofStiker(Bitmap stickerBitmap) {
        // A null bitmap is ignored. Each sticker fills mContentRootView, centred, and is added
        // after the earlier ones, so it is drawn on top. It is then appended to mViews and made
        // current, which keeps the rule that mCurrentView is in the list.
        if (stickerBitmap != null) {
            try {
                isEditChange = true;
                final StickerView stickerView = new StickerView(this);
                stickerView.setBitmap(stickerBitmap);
                stickerView.setOperationListener(new StickerView.OperationListener() {

                    @Override
                    public void onDeleteClick() {
                        // Deletion removes the sticker from both the list and the layout; if it
                        // was the current one, the last sticker left takes its place.
                        mViews.remove(stickerView);
                        mContentRootView.removeView(stickerView);
                        // When the list becomes empty, mCurrentView still points at the removed
                        // view. The seek-bar listeners check mViews first, so they never act on
                        // it.
                        if (mCurrentView == stickerView && !mViews.isEmpty())
                            setCurrentEdit((StickerView) mViews.get(mViews.size() - 1));
                    }

                    // mCurrentView is non-null here because this sticker became current when it
                    // was added.
                    @Override
                    public void onEdit(StickerView stickerView) {
                        /* set the current view as inedit is false */
                        mCurrentView.setInEdit(false);
                        /* and apppend the one view as inedit is true */
                        mCurrentView = stickerView;
                        isEditChange = true;
                        mCurrentView.setInEdit(true);
                    }
                });

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);

                mContentRootView.addView(stickerView, lp);
                mViews.add(stickerView);
                setCurrentEdit(stickerView);

            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    /**
     * setCurrentEdit takes the edit mode off the previous sticker and puts it on the given one
     *
     * @param stickerView
     */
    private void setCurrentEdit(StickerView stickerView) {
        // The previous sticker loses edit mode before the new one gains it, so through this method
        // only one sticker is in edit mode at a time. The first call finds mCurrentView null.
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
     * resetFocousofStiker is used to change the visibilty of that focouesd view as false
     */
    public void resetFocousofStiker() {
        // mCurrentView stays set, so the opacity and hue bars keep acting on the same sticker
        // after its focus is removed.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }

    /**
     * init brodcast receiver
     */
    private void initBC() {
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from inside the app.
        try {
            ContextCompat.registerReceiver(this, bc, new IntentFilter("ACTION_DASH"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * destroy brodcast receiver
     */
    private void destroyBC() {
        try {
            // The receiver is registered in LoadContent. If onDestroy runs before that,
            // unregisterReceiver throws IllegalArgumentException, and the catch absorbs it.
            unregisterReceiver(bc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Brodcast receiver that loads a sticker from the path it is sent
     */
    BroadcastReceiver bc = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A sticker that arrives here is added the same way as a sticker result, but the
            // opacity panel is not shown.
            if (action.equals("ACTION_DASH")) {
                Bundle b = intent.getExtras();
                if (b != null) {
                    if (b.containsKey("sticker_path")) {
                        String sticker_path = b.getString("sticker_path");
                        Debug.e(TAG, "sticker_path:--" + "NEW sticker_path");
                        loadBitmapofStickerPhoto(sticker_path);
                    }
                }
            }
        }
    };

    MyTouchListener myTouchListener = new MyTouchListener() {
        @Override
        public void callback(View view, MotionEvent motionEvent) {
            // Only ACTION_DOWN counts, so one drag or pinch on the background clears sticker focus
            // once rather than on every move.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                isEditChange = true;
                resetFocousofStiker();
            }
        }
    };

    /**
     * Quality and type are passed as they are to Utils.savePicture by SaveFilesTask.
     */
    private int image_quality = 100;
    /**
     * The name is fixed when the activity object is created. Milliseconds divided by 1000 give
     * whole seconds, for example 1234567 becomes 1234 and the name becomes "KGF_1234". Every save
     * from the same activity uses that name.
     */
    private String photo_type = "png", file_name = "KGF_" + (System.currentTimeMillis() / 1000);

    /**
     * onPreExecute takes the snapshot on the main thread, doInBackground writes it on a worker
     * thread, and onPostExecute moves on or reports failure. A new task is created per tap because
     * an AsyncTask can be executed only once.
     */
    private class SaveFilesTask extends AsyncTask<RelativeLayout, Void, String> {
        final boolean isShare;
        final boolean isFinish;

        public SaveFilesTask(boolean isShare, boolean isfinish) {
            this.isShare = isShare;
            this.isFinish = isfinish;
        }

        /**
         * Written in onPreExecute and read in doInBackground. AsyncTask runs them in that order,
         * so the worker sees the snapshot.
         */
        Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Taken at the tap, on the main thread, before the closed tool panels' relayout
            // resizes layout_main_frame; doInBackground only writes the file.
            bitmap = Utils.getCacheBitMap(layout_main_frame);
        }

        @Override
        protected String doInBackground(RelativeLayout... params) {
            String path = null;
            try {
                // path stays null when the snapshot is null or saving throws. onPostExecute then
                // says the save failed.
                if (bitmap != null) {
                    path = Utils.savePicture(getActivity(), bitmap, file_name, image_quality, photo_type);
                }
            } catch (Exception ex) {
                Debug.printStackTrace(getActivity(), "SaveFilesTask", ex);
            }
            return path;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result gives a toast and the user stays in the editor. An empty string does
            // nothing at all.
            if (result == null)
                Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
            try {
                if (result != null)
                    if (result.length() != 0) {
                        // editor_type picks the next screen. "Simple" opens ShareImage with the
                        // saved path, and any other value opens MyWorkAlbum; the editor is
                        // finished in both cases.
                        String editor_type = Utils.getPref(getActivity(), "editor_type", "Simple");
                        if (editor_type.equals("Simple")) {
                            Intent intent = new Intent(getApplicationContext(), ShareImage.class);
                            intent.putExtra("image_uri", result);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), MyWorkAlbum.class);
                            startActivity(intent);
                            finish();
                        }
                    }
            } catch (Exception e) {
                Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                Debug.PrintException(e);
            }
        }
    }

    /**
     * Asset paths of the brush thumbnails
     */
    private ArrayList<String> brush_effects_res = new ArrayList<>();


    /**
     * Set to true right after showBrushEffects is called, not when its task finishes, so a second
     * request during loading does not start another build.
     */
    private boolean brush_effects_loaded = false;


    /**
     * Fills the thumbnail paths off the main thread, then attaches a NewBrushAdapter over that
     * list on the main thread. The list is cleared first, so it holds exactly these ten asset
     * paths.
     */
    private void showBrushEffects() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    brush_effects_res.clear();
                    brush_effects_res.add("file:///android_asset/brushthumb/b1.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b2.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b3.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b4.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b5.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b6.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b7.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b8.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b9.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b10.png");

                } catch (Exception e) {
                    Debug.PrintException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                NewBrushAdapter brushAdapter = new NewBrushAdapter(getActivity(), brush_effects_res);
                brush_effects_layout.setAdapter(brushAdapter);
                brushAdapter.setClickListener(new NewBrushAdapter.EffectItemClickListener() {
                    @Override
                    public void onItemClick(View v, final int positionNewBrushAdapter) {
                        // After 500 ms, the tapped position goes unchanged to loadBrush. This is
                        // the only place the overlay flag becomes false, and the next button click
                        // sets it back to true.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                overlayBrushView.setBrushResFoundMap(loadBrush.loadBrushInstance(positionNewBrushAdapter));
                                overlayBrushView.ontouchoverlayWhenBrushView = false;
                            }
                        }, 500);

                    }
                });
            }
        }.execute();
    }

    /**
     * OnSeekBarChangeListener are use to change the brightness contrast saturaton exposure hue for the that seekbar used
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int id = seekBar.getId();

            switch (id) {
                case R.id.seek_adj_brightness:
                    Debug.v(TAG, "seek_adj_brightness");
                    // 100 maps to 0, meaning no change; for example, 150 gives +50. Each bar
                    // replaces the whole colour filter, so only the bar moved last has a visible
                    // effect.
                    int brightnessvalue = progress - 100;
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustBrightness(brightnessvalue));
                    break;
                case R.id.seek_adj_contrast:
                    Debug.v(TAG, "seek_adj_contrast");
                    // Contrast and the three bars below use the same offset. With the 200 maximum,
                    // progress 0 to 200 gives values from -100 to +100.
                    int contrastvalue = progress - 100;
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustContrast(contrastvalue));
                    break;
                case R.id.seek_adj_saturation:
                    Debug.v(TAG, "Saturation Adjust Seekbar");
                    int saturationExposureValue = progress - 100;
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustSaturation(saturationExposureValue));

                    break;
                case R.id.seek_adj_exposure:
                    Debug.v(TAG, "Exposure Adjust Seekbar");
                    int exposureValue = progress - 100;
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustExposure(exposureValue));
                    break;

                case R.id.seek_adj_hue:
                    Debug.v(TAG, "Hue Adjust Seekbar");
                    int hueValue = progress - 100;
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustHue(hueValue));
                    break;
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * 100 is the middle of 0 to 200 and maps to 0 in each listener. The temperature bar starts at
     * 50, the same values the cancel button restores.
     */
    public void adjustSeekbarMaxAndProgress() {
        seek_adj_brightness.setMax(200);
        seek_adj_brightness.setProgress(100);
        seek_adj_contrast.setMax(200);
        seek_adj_contrast.setProgress(100);
        seek_adj_saturation.setMax(200);
        seek_adj_saturation.setProgress(100);
        seek_adj_exposure.setMax(200);
        seek_adj_exposure.setProgress(100);
        seek_adj_hue.setMax(200);
        seek_adj_hue.setProgress(100);
        seekbar_adjustTemp.setColorBarPosition(50);
    }

    ColorSeekBar.OnColorChangeListener mOnColorChangeListener = new ColorSeekBar.OnColorChangeListener() {
        @Override
        public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
            Debug.e(TAG, "colorBarPosition--" + colorBarPosition);
            // The colour at the bar position is split into its channels; for example, 0xFF3366CC
            // gives 51, 102 and 204. Like the seek bars, this replaces whatever colour filter the
            // background had.
            img_main_background.setColorFilter(ColorFilterGenerator.adjustTemperature(
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color)));
        }
    };

    /**
     * To load banner according to the ads setting and the loader used is below
     *
     * @param fullLoader Loader
     */


    private void LoadBannerAD(String fullLoader) {
        // Also counts toward the ad threshold. fullLoader "0" is kept; any other value shows a
        // progress dialog and is replaced by DEFAULT_Loader (default "1"). Offline, or when
        // DEFAULT_ADS is "5", the ad frame is hidden and content loads at once.
        Home.adcount++;
        if (Utils.isInternetConnected(getActivity())) {
            String defaultLoader = Utils.getPref(getActivity(), "DEFAULT_Loader", "1");
            if (!fullLoader.equals("0")) {
                Utils.progressDialog(getActivity());
                fullLoader = defaultLoader;
            }
            // DEFAULT_ADS (default "2") picks the network: "1" and "4" give the Google banner, "2"
            // gives the Facebook banner, and "3" alternates by counter parity. For example,
            // adcountADSBanner going from 4 to 5 (odd) gives Facebook, and the next call, from 5
            // to 6 (even), gives Google.
            String ADS_TYPE = Utils.getPref(getActivity(), "DEFAULT_ADS", "2");
            if (ADS_TYPE.equals("1")) {
                Debug.e(TAG, "------LoadGoogleBanner---" + ADS_TYPE);
                LoadBanner(1, fullLoader);
            } else if (ADS_TYPE.equals("2")) {
                Debug.e(TAG, "------LoadFbBanner---" + ADS_TYPE);
                LoadBanner(0, fullLoader);
            } else if (ADS_TYPE.equals("3")) {
                Debug.e(TAG, "------ALTER---" + ADS_TYPE);
                Home.adcountADSBanner++;
                if (Home.adcountADSBanner % 2 == 0) {
                    Debug.e(TAG, "------ALTERLoadGoolgleBanner---" + ADS_TYPE + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(1, fullLoader);
                } else {
                    Debug.e(TAG, "------ALTERLoadFbBanner---" + ADS_TYPE + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(0, fullLoader);
                }
            } else if (ADS_TYPE.equals("4")) {
                LoadBanner(1, fullLoader);
            } else if (ADS_TYPE.equals("5")) {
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
     * Loads the Fb banner, falling back to the Google banner, or the Google banner directly
     *
     * @param adtype Fb and goolge ads
     * @param loader put the loader
     */
    private void LoadBanner(final int adtype, final String loader) {
        // Find the ad container that should be populated with the ad view.
        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        // For the Facebook banner, loader "0" loads content before the ad is requested, while "1"
        // waits for onAdLoaded or onError.
        if (adtype == 0) {
            if (loader.equals("0")) {
                LoadContent();
            }
            // Any earlier banner is destroyed before a new one is built.
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            // R.bool.is_tablet picks the 90-high banner on tablets and the 50-high one otherwise.
            AdSize size = isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;
            bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), size);
            adContainer.addView(bannerAdView);
            AdListener listener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());
                    if (loader.equals("1")) {
                        LoadContent();
                    }
                    // On error, the Google banner is requested with adtype 0, so its failure
                    // handler does not try Facebook again.
                    LoadGoogleBanner(adtype, adContainer);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (loader.equals("1")) {
                        LoadContent();
                    }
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
            // The Google path does not wait for the ad; content loads right after the request
            // starts.
            LoadGoogleBanner(0, adContainer);
            LoadContent();
        }
    }

    /**
     * Load Google Banner
     *
     * @param adtype
     * @param adContainer
     */
    private void LoadGoogleBanner(final int adtype, final LinearLayout adContainer) {
        // The Facebook container is hidden and the layout's Google AdView is shown. On failure
        // that view is hidden again, and only adtype 1 puts a Facebook banner back in the
        // container.
        adContainer.setVisibility(View.GONE);
        mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
                mAdView.setVisibility(View.GONE);
                if (adtype == 1) {
                    adContainer.setVisibility(View.VISIBLE);
                    com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
                    adContainer.addView(adView);
                    adView.loadAd();
                }
            }
        });
    }

    /**
     * To override the life cycle method onPause
     */
    @Override
    public void onPause() {
        // mAdView is null until LoadGoogleBanner runs. It is paused before the superclass pauses
        // and resumed after the superclass resumes.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * To override the life cycle method onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * To override the life cycle method onDestroy for the destroyBC
     */
    @Override
    public void onDestroy() {
        // Both banners are destroyed inside one try, so an error is logged instead of stopping
        // teardown. The receiver is unregistered afterwards, and super.onDestroy comes last.
        try {
            if (mAdView != null) {
                mAdView.destroy();
            }
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
        destroyBC();
        super.onDestroy();
    }
}
