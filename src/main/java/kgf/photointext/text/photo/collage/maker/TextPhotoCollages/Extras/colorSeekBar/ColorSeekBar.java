package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.colorSeekBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/* SKELETON: compile-only, to be filled by its owner. */
public class ColorSeekBar extends View {
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
    }

    public void setColorBarPosition(int value) {
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
