package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

/* SKELETON: compile-only, to be filled by its owner. */
public class LoadBrush {
    public static LoadBrush loadBrushInstance(Context context) {
        return new LoadBrush();
    }

    public ArrayList<Bitmap> loadBrushInstance(int position) {
        return new ArrayList<>();
    }
}
