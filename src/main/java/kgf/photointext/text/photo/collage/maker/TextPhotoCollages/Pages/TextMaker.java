/*
 * Screen for making a text sticker: the user types text, picks a font from the files in the fonts
 * asset folder, and OK turns the text into a transparent PNG. fontList and selectedFont are the
 * shared state. The row-tap listener rewrites every item's isSelected flag and selectedFont, then
 * hands the list to AdpFont again. The edit box previews the chosen typeface, and saveTextImage
 * draws with the same font. The PNG path goes back through setResult; blank text or a failed write
 * keeps the screen open.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Debug;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Adpter.AdpFont;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Adpter.FontModel;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;

/**
 * Takes a text and a font from assets/fonts; OK renders the text in that font to a PNG in the
 * cache folder and returns its path as "text_path".
 */
public class TextMaker extends LocalActivity {

    EditText edit_text;
    RecyclerView rv_font;
    AdpFont adpFont;
    ArrayList<FontModel> fontList = new ArrayList<>();
    /**
     * An asset path such as fonts/<name>. It is used for the edit box preview and for the drawing
     * in saveTextImage.
     */
    String selectedFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_maker);
        mcontext = getActivity();

        TextView txt_header_name = (TextView) findViewById(R.id.header_name);
        txt_header_name.setText(R.string.text);
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        LinearLayout ll_next = (LinearLayout) findViewById(R.id.ll_next);
        ll_next.setVisibility(View.INVISIBLE);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        edit_text = (EditText) findViewById(R.id.edit_text);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edit_text.getText().toString();
                // Blank text is refused the way TextPhoto's dialog does it: a red hint.
                if (text.trim().isEmpty()) {
                    // Clearing whitespace-only input matters because a hint shows only while the
                    // field is empty.
                    edit_text.setText("");
                    edit_text.setHint(R.string.empty_text);
                    edit_text.setHintTextColor(getResources().getColor(R.color.red));
                    return;
                }
                String text_path = saveTextImage(text);
                // null means writing the PNG threw. The screen stays open so OK can be tried
                // again.
                if (text_path == null) {
                    alert.showAlertToast(getActivity(), getString(R.string.failed_to_save));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("text_path", text_path);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The first font is selected until another row is tapped.
        try {
            for (String name : getAssets().list("fonts")) {
                // fontList.isEmpty() is true only for the first add, so exactly one entry starts
                // selected. For [a.ttf, b.ttf] the flags are true, false, in the order
                // AssetManager.list returns them.
                fontList.add(new FontModel("fonts/" + name, fontList.isEmpty()));
            }
        } catch (IOException e) {
            Debug.PrintException(e);
        }
        // Taken before the list is shown, so the preview and a save with no tap both use the first
        // font.
        selectedFont = fontList.get(0).font;
        edit_text.setTypeface(Typeface.createFromAsset(getAssets(), selectedFont));

        rv_font = (RecyclerView) findViewById(R.id.rv_font);
        rv_font.setLayoutManager(new LinearLayoutManager(getActivity()));
        adpFont = new AdpFont(getActivity());
        rv_font.setAdapter(adpFont);
        // The same list object is handed over again after each tap (below), so the adapter sees
        // the updated flags.
        adpFont.addAll(fontList);
        rv_font.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Only a completed single tap picks a font, so the list still scrolls.
            GestureDetector gestureDetectorFont = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    // Only this callback returns true, so the detector reports true just on the up
                    // event of a single tap. Down, scroll and fling events report false.
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                // child is null when the touch lands outside every row, and the && then skips the
                // detector entirely.
                if (child != null && gestureDetectorFont.onTouchEvent(motionEvent)) {
                    // Used as an index into fontList, the list whose order the adapter was given.
                    int position = recyclerView.getChildAdapterPosition(child);
                    for (int i = 0; i < fontList.size(); i++) {
                        // Clears every other flag so one row stays selected. A tap on position 2
                        // of four rows gives false, false, true, false.
                        fontList.get(i).isSelected = i == position;
                    }
                    selectedFont = fontList.get(position).font;
                    edit_text.setTypeface(Typeface.createFromAsset(getAssets(), selectedFont));
                    adpFont.addAll(fontList);
                }
                // Returning false leaves the touch stream with RecyclerView, so scrolling and row
                // handling go on; this listener only watches.
                return false;
            }

            // Never called, because onInterceptTouchEvent never returns true.
            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Draws the text in the selected font on a transparent bitmap just big enough for it, and
     * writes it as a PNG. Returns the file's path, or null when it could not be written.
     */
    private String saveTextImage(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.createFromAsset(getAssets(), selectedFont));
        // A fixed 120 px. Together with the font metrics it sets the bitmap size, so a change here
        // resizes the image too.
        paint.setTextSize(120);
        paint.setColor(getResources().getColor(R.color.black));
        Paint.FontMetrics fm = paint.getFontMetrics();
        int pad = 10;
        // The width is the measured advance rounded up, plus 10 px on each side: text measuring
        // 301.4 px gives 302 + 20 = 322. fm.top is negative and fm.bottom positive. With top
        // -126.7 and bottom 32.6 the height is ceil(159.3) + 20 = 180.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 2 * pad,
                (int) Math.ceil(fm.bottom - fm.top) + 2 * pad, Bitmap.Config.ARGB_8888);
        // The y argument is the baseline. pad - fm.top puts the highest possible glyph top pad px
        // below the bitmap's edge; with top -126.7 the baseline is 136.7.
        new Canvas(bitmap).drawText(text, pad, pad - fm.top, paint);
        // A timestamped name in the cache folder gives each OK a new file and leaves earlier
        // results in place.
        File file = new File(getCacheDir(), "text_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream os = new FileOutputStream(file)) {
            // PNG keeps the transparent background. It is lossless, so the quality value 100 has
            // no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            // The path is computed before try-with-resources closes the stream. If close throws,
            // the catch runs and null is returned instead.
            return file.getPath();
        } catch (IOException e) {
            Debug.PrintException(e);
            return null;
        }
    }
}
