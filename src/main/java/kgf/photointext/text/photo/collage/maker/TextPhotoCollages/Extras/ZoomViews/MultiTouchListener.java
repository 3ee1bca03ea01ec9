/*
 * Moves, scales and rotates the view it is attached to by writing the view's translation, scale
 * and rotation properties directly. Touch points are read in the parent's frame, so the tracked
 * point (one finger, or the midpoint of two) can be compared from one event to the next.
 * Two-finger scale and rotation are measured from the values captured when the second finger
 * landed.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ZoomViews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the touched view with one finger, and scales and rotates it with two. Every event is then
 * handed to the callback.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private final MyTouchListener myTouchListener;
    private float lastX, lastY;
    /**
     * Start values of a pinch, captured on the second finger's ACTION_POINTER_DOWN and used by
     * every later move.
     */
    private float startDistance, startAngle, startScale, startRotation;

    public MultiTouchListener(MyTouchListener myTouchListener) {
        this.myTouchListener = myTouchListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // In the parent's coordinates the fingers do not move when the view itself moves.
        MotionEvent ev = MotionEvent.obtain(event);
        ev.transform(view.getMatrix());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX(0);
                lastY = ev.getY(0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger leaves the start values as
                // they were.
                if (ev.getPointerCount() == 2) {
                    startDistance = distance(ev);
                    startAngle = angle(ev);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                    lastX = (ev.getX(0) + ev.getX(1)) / 2;
                    lastY = (ev.getY(0) + ev.getY(1)) / 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX(0), y = ev.getY(0);
                if (ev.getPointerCount() >= 2) {
                    x = (x + ev.getX(1)) / 2;
                    y = (y + ev.getY(1)) / 2;
                    if (startDistance > 0) {
                        // The new scale is the start scale times the spread of the fingers: from
                        // 1.0, fingers 200 px apart moving to 300 px give 1.5, held between 0.1
                        // and 10.
                        float scale = Math.max(0.1f, Math.min(10f, startScale * distance(ev) / startDistance));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    // Rotation is set from the start values, not added up per move.
                    view.setRotation(startRotation + angle(ev) - startAngle);
                }
                // With one finger or two, the view is dragged by how far the tracked point moved
                // since the last event.
                view.setTranslationX(view.getTranslationX() + x - lastX);
                view.setTranslationY(view.getTranslationY() + y - lastY);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                int stays = ev.getActionIndex() == 0 ? 1 : 0;
                lastX = ev.getX(stays);
                lastY = ev.getY(stays);
                break;
        }
        // The copy is recycled here; the callback gets the original event, not the transformed
        // copy.
        ev.recycle();
        myTouchListener.callback(view, event);
        return true;
    }

    private static float distance(MotionEvent ev) {
        return (float) Math.hypot(ev.getX(1) - ev.getX(0), ev.getY(1) - ev.getY(0));
    }

    private static float angle(MotionEvent ev) {
        return (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
    }
}
