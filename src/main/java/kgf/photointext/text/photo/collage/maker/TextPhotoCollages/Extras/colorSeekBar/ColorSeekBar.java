/*
 * Draws a gradient bar with a ring thumb and turns a 0..100 position into a colour. The gradient
 * is rebuilt whenever the view's size changes, and each touch or setColorBarPosition call clamps
 * the position, redraws and tells the listener the new colour. The colour is worked out by
 * blending COLORS directly, not read from the drawn gradient.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.colorSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour bar from cool blue through white (position 50) to warm orange. Positions run
 * from 0 to 100; a touch or setColorBarPosition picks one and reports its colour.
 */
public class ColorSeekBar extends View {

    /**
     * Three stops: index 0 at position 0, index 1 at 50, index 2 at 100, both for the gradient and
     * for getColor.
     */
    private static final int[] COLORS = {Color.rgb(120, 170, 255), Color.WHITE, Color.rgb(255, 160, 60)};
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener onColorChangeListener;
    /**
     * Starts in the middle, on white.
     */
    private int colorBarPosition = 50;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(4);
        thumbPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    /**
     * Moves the bar to value (0..100) and reports the colour there.
     */
    public void setColorBarPosition(int value) {
        colorBarPosition = Math.max(0, Math.min(100, value));
        invalidate();
        if (onColorChangeListener != null) {
            // The alpha argument is always passed as 0.
            onColorChangeListener.onColorChangeListener(colorBarPosition, 0, getColor());
        }
    }

    /**
     * The colour at the current position: blue to white over 0..50, white to orange over 50..100.
     */
    private int getColor() {
        int from = colorBarPosition < 50 ? COLORS[0] : COLORS[1];
        int to = colorBarPosition < 50 ? COLORS[1] : COLORS[2];
        // t is the share of the way through the current half: position 25 gives t 0.5, so red 120
        // + 135 * 0.5 = 187.5 rounds to 188, green 212.5 to 213 and blue stays 255.
        float t = (colorBarPosition < 50 ? colorBarPosition : colorBarPosition - 50) / 50f;
        return Color.rgb(
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is 32 dp, turned into pixels; resolveSize lets an exact or smaller
        // limit win over it.
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With null stop positions the three colours are spaced evenly, so white lands at the
        // centre, where getColor also puts it.
        barPaint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getHeight() / 3f;
        canvas.drawRect(0, top, getWidth(), getHeight() - top, barPaint);
        // The thumb's x is the position's share of the width, so 50 on a 400 px bar puts it at
        // 200.
        float x = getWidth() * colorBarPosition / 100f;
        // The radius is 2 px short of half the height so the 4 px stroke stays inside the view.
        canvas.drawCircle(x, getHeight() / 2f, getHeight() / 2f - 2, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() > 0) {
            // The touch x becomes a position: x 100 on a 400 px bar gives 25; drags past either
            // end are clamped to 0 or 100.
            setColorBarPosition(Math.round(event.getX() * 100 / getWidth()));
        }
        return true;
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
