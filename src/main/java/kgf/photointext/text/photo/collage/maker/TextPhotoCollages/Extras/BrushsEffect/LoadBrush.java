package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Debug;

/**
 * Reads the magic brushes from the assets: brush position n (0..9) is the folder brush/b(n+1),
 * whose images the brush paints in turn.
 */
public class LoadBrush {

    private final Context context;

    private LoadBrush(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LoadBrush loadBrushInstance(Context context) {
        return new LoadBrush(context);
    }

    /**
     * The images of brush position, in file name order; empty when they can't be read.
     */
    public ArrayList<Bitmap> loadBrushInstance(int position) {
        ArrayList<Bitmap> brushes = new ArrayList<>();
        String folder = "brush/b" + (position + 1);
        try {
            String[] names = context.getAssets().list(folder);
            Arrays.sort(names);
            for (String name : names) {
                InputStream in = context.getAssets().open(folder + "/" + name);
                brushes.add(BitmapFactory.decodeStream(in));
                in.close();
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return brushes;
    }
}
