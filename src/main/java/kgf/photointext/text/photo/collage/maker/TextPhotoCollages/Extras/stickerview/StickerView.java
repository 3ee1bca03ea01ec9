/*
 * Holds a single bitmap and one Matrix that maps it into the view; drawing, hit tests and gestures
 * all go through that matrix. The first placement waits until the view has both a bitmap and a
 * size, after which gestures change the matrix step by step. The listener hears delete-handle
 * taps, and taps that start editing while the sticker is not yet in edit mode.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker: draws a bitmap that one finger moves and two fingers scale and rotate. In edit mode
 * it draws a frame round the bitmap and a delete handle on its top-left corner. Touches outside
 * the bitmap (and its handle) are not taken, so stickers lying below get them.
 */
public class StickerView extends View {

    private Bitmap mBitmap;
    /**
     * Bitmap-to-view transform; every gesture step is post-concatenated onto it.
     */
    private final Matrix matrix = new Matrix();
    private boolean isInEdit;
    /**
     * Set once the first centring is done, so later size changes keep the user's placement;
     * setBitmap clears it.
     */
    private boolean placed;
    private OperationListener operationListener;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    /**
     * Tracked point and two-finger spread and angle from the previous event, so each move applies
     * only the change since then.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStrokeWidth(2 * density);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // A new bitmap is centred again, at once if the view already has a size, otherwise from
        // onSizeChanged.
        placed = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Filters the drawn bitmap only (not the frame and handle).
     */
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /**
     * Once the view has a size, centres the bitmap in it at half the size that would fit.
     */
    private void place() {
        if (placed || mBitmap == null || getWidth() == 0 || getHeight() == 0)
            return;
        // Example: a 500 x 500 bitmap in a 1000 x 800 view fits at min(2, 1.6) = 1.6, halved to
        // 0.8, so it shows 400 x 400 and is moved by (300, 200) to sit in the middle.
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(),
                (float) getHeight() / mBitmap.getHeight()) / 2;
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2,
                (getHeight() - mBitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /**
     * The bitmap's corners in view coordinates: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null)
            return;
        // The matrix carries the whole placement, so the bitmap needs no offset of its own.
        canvas.drawBitmap(mBitmap, matrix, bitmapPaint);
        if (isInEdit) {
            float[] p = corners();
            framePaint.setColor(Color.GRAY);
            for (int i = 0; i < 4; i++) {
                // j wraps to 0 after the last corner, so the fourth line closes the frame back to
                // the top-left.
                int j = (i + 1) % 4;
                canvas.drawLine(p[2 * i], p[2 * i + 1], p[2 * j], p[2 * j + 1], framePaint);
            }
            // The delete handle: a red disc with a white cross.
            framePaint.setColor(Color.RED);
            // The handle sits on the mapped top-left corner, so it follows the sticker when it is
            // turned or flipped.
            canvas.drawCircle(p[0], p[1], handleRadius, framePaint);
            framePaint.setColor(Color.WHITE);
            float d = handleRadius / 2;
            canvas.drawLine(p[0] - d, p[1] - d, p[0] + d, p[1] + d, framePaint);
            canvas.drawLine(p[0] - d, p[1] + d, p[0] + d, p[1] - d, framePaint);
        }
    }

    private boolean onHandle(float x, float y) {
        float[] p = corners();
        return Math.hypot(x - p[0], y - p[1]) <= handleRadius;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Touches are mapped back into bitmap pixels; a matrix that can't be inverted counts as a
        // miss.
        if (!matrix.invert(inverse))
            return false;
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= mBitmap.getWidth() && pt[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null)
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handle is tested first, so a tap on its part outside the bitmap still
                // deletes.
                if (isInEdit && onHandle(event.getX(), event.getY())) {
                    if (operationListener != null)
                        operationListener.onDeleteClick();
                    return true;
                }
                // Returning false on ACTION_DOWN lets the touch go to the views beneath, and this
                // view gets no more events of that gesture.
                if (!onBitmap(event.getX(), event.getY()))
                    return false;
                // onEdit fires only when the sticker is not yet in edit mode.
                if (!isInEdit && operationListener != null)
                    operationListener.onEdit(this);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                    lastX = (event.getX(0) + event.getX(1)) / 2;
                    lastY = (event.getY(0) + event.getY(1)) / 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX(0), y = event.getY(0);
                if (event.getPointerCount() >= 2) {
                    x = (x + event.getX(1)) / 2;
                    y = (y + event.getY(1)) / 2;
                    float distance = distance(event), angle = angle(event);
                    // Scaling uses the ratio to the previous spread around the previous midpoint:
                    // 200 px growing to 220 px scales by 1.1.
                    if (lastDistance > 0 && distance > 0) {
                        float s = distance / lastDistance;
                        matrix.postScale(s, s, lastX, lastY);
                    }
                    // Rotation is the angle change since the last move, around the same previous
                    // midpoint.
                    matrix.postRotate(angle - lastAngle, lastX, lastY);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                // The move of the tracked point is added after scale and rotation, so the sticker
                // follows the fingers.
                matrix.postTranslate(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
        }
        // Every other action of a gesture this view took is consumed.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
                event.getX(1) - event.getX(0)));
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);
    }
}
