package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A transparent layer over the photo. While ontouchoverlayWhenBrushView is false the finger
 * paints the brush's images along its path, one stroke per touch; while it is true touches pass
 * through to the views below.
 */
public class OverlayBrushView extends View {
    public boolean ontouchoverlayWhenBrushView = true;
    private ArrayList<Bitmap> brushes = new ArrayList<>();
    /** Every stroke is a list of stamps: the image, and its centre x and y. */
    private final ArrayList<ArrayList<Stamp>> strokes = new ArrayList<>();
    private float lastX, lastY;

    public OverlayBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The images the next strokes paint, in turn.
     */
    public void setBrushResFoundMap(ArrayList<Bitmap> brushes) {
        this.brushes = brushes;
    }

    /**
     * Takes the last stroke back.
     */
    public void RedoBrush() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    public void ClearAllBrushes() {
        strokes.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ontouchoverlayWhenBrushView || brushes.isEmpty()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                strokes.add(new ArrayList<Stamp>());
                addStamp(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A stamp every half image width along the path, so the images just overlap.
                float step = Math.max(4, brushes.get(0).getWidth() / 2f);
                float dist = (float) Math.hypot(x - lastX, y - lastY);
                while (dist >= step) {
                    addStamp(lastX + (x - lastX) * step / dist, lastY + (y - lastY) * step / dist);
                    dist -= step;
                }
                break;
        }
        invalidate();
        return true;
    }

    private void addStamp(float x, float y) {
        ArrayList<Stamp> stroke = strokes.get(strokes.size() - 1);
        stroke.add(new Stamp(brushes.get(stroke.size() % brushes.size()), x, y));
        lastX = x;
        lastY = y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ArrayList<Stamp> stroke : strokes) {
            for (Stamp stamp : stroke) {
                canvas.drawBitmap(stamp.bitmap, stamp.x - stamp.bitmap.getWidth() / 2f,
                        stamp.y - stamp.bitmap.getHeight() / 2f, null);
            }
        }
    }

    private static class Stamp {
        final Bitmap bitmap;
        final float x, y;

        Stamp(Bitmap bitmap, float x, float y) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
        }
    }
}
