package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/* SKELETON: compile-only, to be filled by its owner. */
public class MaskableFrameLayout extends FrameLayout {
    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMask(Drawable mask) {
    }
}
