/*
 * Stand-in for the Pikolo colour picker library, which is not served here: written from this app's
 * calls.
 */
package com.madrapps.pikolo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.madrapps.pikolo.listeners.OnColorSelectionListener;

/**
 * A bar of every hue, left to right; a touch picks the hue under the finger (full saturation and
 * value) and reports it as selected on down, move and up, with start on down and end on up.
 */
public class HSLColorPicker extends View {

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint paint = new Paint();
    private final Paint marker = new Paint();
    private OnColorSelectionListener listener;
    private float hue;

    public HSLColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        marker.setColor(Color.BLACK);
        marker.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setColorSelectionListener(OnColorSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        float x = hue / 360f * getWidth();
        canvas.drawLine(x, 0, x, getHeight(), marker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0)
            return false;
        hue = Math.max(0f, Math.min(1f, event.getX() / getWidth())) * 360f;
        int color = Color.HSVToColor(new float[]{hue, 1f, 1f});
        invalidate();
        if (listener != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                listener.onColorSelectionStart(color);
            listener.onColorSelected(color);
            if (event.getActionMasked() == MotionEvent.ACTION_UP)
                listener.onColorSelectionEnd(color);
        }
        return true;
    }
}
