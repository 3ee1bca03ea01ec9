/*
 * Picker screen. It reads a category folder name from preferences and lists that asset folder's
 * files as asset URIs. The URIs show in a four-column grid through NewBrushAdapter, and the tapped
 * one goes back to the caller with RESULT_OK. The header shows the folder name as stored. Back
 * finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Debug;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Utils;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Adpter.NewBrushAdapter;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;

/**
 * Lists the images of the asset folder named by the EMOJI_TYPE preference (emojis, MEN, women,
 * tattoo, frame, blend, background). A tap returns the image's asset URI as "emoji_path".
 */
public class Sticker extends LocalActivity {

    /**
     * Filled once in onCreate. The adapter and the click handler both index this same list, so a
     * grid position maps straight to its URI.
     */
    ArrayList<String> emojiList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker);
        mcontext = getActivity();

        // The caller writes the category just before starting this screen.
        String emojiType = Utils.getPref(getActivity(), "EMOJI_TYPE", "emojis");
        TextView txt_header_name = (TextView) findViewById(R.id.header_name);
        txt_header_name.setText(emojiType);
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        LinearLayout ll_next = (LinearLayout) findViewById(R.id.ll_next);
        // INVISIBLE rather than GONE keeps the button's space, so the header layout stays the same
        // as on screens that show it.
        ll_next.setVisibility(View.INVISIBLE);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Paths in the form Glide loads from assets: file:///android_asset/<type>/<name>.
        try {
            // AssetManager.list returns the entries directly inside that folder. An unknown or
            // empty folder gives an empty array and so an empty grid. An IOException is logged,
            // and the grid shows whatever was added before it.
            for (String name : getAssets().list(emojiType)) {
                emojiList.add("file:///android_asset/" + emojiType + "/" + name);
            }
        } catch (IOException e) {
            Debug.PrintException(e);
        }

        RecyclerView rv_sticker = (RecyclerView) findViewById(R.id.rv_sticker);
        // Four columns.
        rv_sticker.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        NewBrushAdapter adapter = new NewBrushAdapter(getActivity(), emojiList);
        adapter.setClickListener(new NewBrushAdapter.EffectItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // NO_POSITION is -1, and emojiList.get(-1) would throw, so such a tap is ignored
                // and the screen stays open.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("emoji_path", emojiList.get(position));
                setResult(RESULT_OK, intent);
                // Control returns to the caller, which reads emoji_path from the result intent.
                finish();
            }
        });
        rv_sticker.setAdapter(adapter);
    }
}
