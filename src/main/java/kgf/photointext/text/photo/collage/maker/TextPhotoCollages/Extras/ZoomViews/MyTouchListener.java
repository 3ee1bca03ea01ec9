package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ZoomViews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hears every touch event that MultiTouchListener handles.
 */
public interface MyTouchListener {
    void callback(View view, MotionEvent motionEvent);
}
