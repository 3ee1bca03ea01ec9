package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/* SKELETON: compile-only, to be filled by its owner. */
public class OverlayBrushView extends View {
    public boolean ontouchoverlayWhenBrushView = true;

    public OverlayBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushResFoundMap(ArrayList<Bitmap> brushes) {
    }

    public void RedoBrush() {
    }

    public void ClearAllBrushes() {
    }
}
