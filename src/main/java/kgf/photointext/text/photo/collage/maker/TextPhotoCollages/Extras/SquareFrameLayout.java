package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/* SKELETON: compile-only, to be filled by its owner. */
public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
