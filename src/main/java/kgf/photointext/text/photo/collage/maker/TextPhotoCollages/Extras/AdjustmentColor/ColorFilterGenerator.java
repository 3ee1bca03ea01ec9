package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.AdjustmentColor;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour filters for the adjustment bars. Each value runs from -100 to 100, and 0 leaves the
 * colours as they are.
 */
public class ColorFilterGenerator {

    /**
     * Adds value * 2.55 to each colour channel, so 100 adds a full 255.
     */
    public static ColorFilter adjustBrightness(int value) {
        float offset = value * 2.55f;
        return new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});
    }

    /**
     * Stretches the channels around mid grey (128): -100 gives flat grey, 100 doubles the spread.
     */
    public static ColorFilter adjustContrast(int value) {
        float scale = (value + 100) / 100f;
        float offset = 128 * (1 - scale);
        return new ColorMatrixColorFilter(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0});
    }

    /**
     * -100 gives grey, 100 doubles the saturation.
     */
    public static ColorFilter adjustSaturation(int value) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation((value + 100) / 100f);
        return new ColorMatrixColorFilter(cm);
    }

    /**
     * Multiplies the channels by 2 to the power value / 100: one stop darker at -100, one stop
     * brighter at 100.
     */
    public static ColorFilter adjustExposure(int value) {
        float scale = (float) Math.pow(2, value / 100.0);
        ColorMatrix cm = new ColorMatrix();
        cm.setScale(scale, scale, scale, 1);
        return new ColorMatrixColorFilter(cm);
    }

    /**
     * Turns the hues around the grey axis by value * 1.8 degrees (-180..180), keeping luminance.
     */
    public static ColorFilter adjustHue(int value) {
        double angle = Math.toRadians(value * 1.8);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float lumR = 0.213f, lumG = 0.715f, lumB = 0.072f;
        return new ColorMatrixColorFilter(new float[]{
                lumR + cos * (1 - lumR) + sin * -lumR, lumG + cos * -lumG + sin * -lumG, lumB + cos * -lumB + sin * (1 - lumB), 0, 0,
                lumR + cos * -lumR + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f, lumB + cos * -lumB + sin * -0.283f, 0, 0,
                lumR + cos * -lumR + sin * -(1 - lumR), lumG + cos * -lumG + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0});
    }

    /**
     * Scales each channel by the given colour's share of 255, so white changes nothing, a bluish
     * colour cools the photo and an orange one warms it.
     */
    public static ColorFilter adjustTemperature(int red, int green, int blue) {
        ColorMatrix cm = new ColorMatrix();
        cm.setScale(red / 255f, green / 255f, blue / 255f, 1);
        return new ColorMatrixColorFilter(cm);
    }
}
