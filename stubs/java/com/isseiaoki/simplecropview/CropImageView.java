/*
 * Stand-in for the SimpleCropView library (com.isseiaoki.simplecropview), written from this app's
 * calls; only the members Crop uses.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.InputStream;

/**
 * Shows an image fitted into the view with a crop frame over it. A fixed-ratio mode puts the
 * largest frame of that ratio in the centre, FREE the whole image; a drag moves the frame, and in
 * FREE mode a drag that starts at a corner resizes it. getCroppedBitmap cuts the frame out.
 */
public class CropImageView extends View {
    public enum CropMode {
        FREE(0, 0), SQUARE(1, 1), RATIO_4_3(4, 3), RATIO_16_9(16, 9), RATIO_3_4(3, 4), RATIO_9_16(9, 16);

        final int w, h;

        CropMode(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    public enum ShowMode {SHOW_ALWAYS, SHOW_ON_TOUCH, NOT_SHOW}

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    private ShowMode handleShowMode = ShowMode.SHOW_ALWAYS, guideShowMode = ShowMode.SHOW_ALWAYS;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    /** The frame in image pixels. */
    private final RectF frame = new RectF();
    private float scale, offsetX, offsetY, lastX, lastY;
    private int corner = -1;
    private boolean touching;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.WHITE);
        guidePaint.setStrokeWidth(1);
        guidePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShowMode = mode;
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    public void setFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setHandleColor(int color) {
        handlePaint.setColor(color);
        invalidate();
    }

    public void setGuideColor(int color) {
        guidePaint.setColor(color);
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
    }

    /**
     * The part of the image inside the frame, or null while no image is set.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.round(frame.left), top = Math.round(frame.top);
        int width = Math.min(Math.round(frame.width()), bitmap.getWidth() - left);
        int height = Math.min(Math.round(frame.height()), bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /**
     * Here the image is decoded on the calling thread and the callback runs before this returns;
     * SimpleCropView loads in the background and calls back later, so callers here see the image
     * and the callback at once.
     */
    public void startLoad(Uri uri, LoadCallback callback) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap loaded = BitmapFactory.decodeStream(in);
            if (loaded == null) {
                throw new IllegalArgumentException("not an image: " + uri);
            }
            setImageBitmap(loaded);
            callback.onSuccess();
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    private void resetFrame() {
        if (bitmap != null) {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            if (cropMode != CropMode.FREE) {
                if (w * cropMode.h > h * cropMode.w) {
                    w = h * cropMode.w / cropMode.h;
                } else {
                    h = w * cropMode.h / cropMode.w;
                }
            }
            frame.set(0, 0, w, h);
            frame.offset((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        canvas.drawBitmap(bitmap, matrix, null);

        RectF f = new RectF();
        matrix.mapRect(f, frame);
        float right = offsetX + bitmap.getWidth() * scale, bottom = offsetY + bitmap.getHeight() * scale;
        canvas.drawRect(offsetX, offsetY, right, f.top, shadePaint);
        canvas.drawRect(offsetX, f.bottom, right, bottom, shadePaint);
        canvas.drawRect(offsetX, f.top, f.left, f.bottom, shadePaint);
        canvas.drawRect(f.right, f.top, right, f.bottom, shadePaint);
        canvas.drawRect(f, framePaint);
        if (shown(guideShowMode)) {
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(f.left + f.width() * i / 3, f.top, f.left + f.width() * i / 3, f.bottom, guidePaint);
                canvas.drawLine(f.left, f.top + f.height() * i / 3, f.right, f.top + f.height() * i / 3, guidePaint);
            }
        }
        if (shown(handleShowMode)) {
            float r = 8 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(f.left, f.top, r, handlePaint);
            canvas.drawCircle(f.right, f.top, r, handlePaint);
            canvas.drawCircle(f.left, f.bottom, r, handlePaint);
            canvas.drawCircle(f.right, f.bottom, r, handlePaint);
        }
    }

    private boolean shown(ShowMode mode) {
        return mode == ShowMode.SHOW_ALWAYS || (mode == ShowMode.SHOW_ON_TOUCH && touching);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || scale == 0) {
            return false;
        }
        // Touch points in image pixels.
        float x = (event.getX() - offsetX) / scale, y = (event.getY() - offsetY) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                corner = -1;
                float reach = 24 * getResources().getDisplayMetrics().density / scale;
                // Corner resizing exists only in FREE mode here, and other modes can only move the
                // frame; SimpleCropView also lets a fixed-ratio frame be resized by its handles,
                // keeping the ratio.
                if (cropMode == CropMode.FREE) {
                    for (int i = 0; i < 4; i++) {
                        float cx = i % 2 == 0 ? frame.left : frame.right, cy = i < 2 ? frame.top : frame.bottom;
                        if (Math.abs(x - cx) < reach && Math.abs(y - cy) < reach) {
                            corner = i;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float min = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
                if (corner >= 0) {
                    if (corner % 2 == 0) {
                        frame.left = Math.max(0, Math.min(x, frame.right - min));
                    } else {
                        frame.right = Math.min(bitmap.getWidth(), Math.max(x, frame.left + min));
                    }
                    if (corner < 2) {
                        frame.top = Math.max(0, Math.min(y, frame.bottom - min));
                    } else {
                        frame.bottom = Math.min(bitmap.getHeight(), Math.max(y, frame.top + min));
                    }
                } else {
                    float dx = Math.max(-frame.left, Math.min(x - lastX, bitmap.getWidth() - frame.right));
                    float dy = Math.max(-frame.top, Math.min(y - lastY, bitmap.getHeight() - frame.bottom));
                    frame.offset(dx, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
