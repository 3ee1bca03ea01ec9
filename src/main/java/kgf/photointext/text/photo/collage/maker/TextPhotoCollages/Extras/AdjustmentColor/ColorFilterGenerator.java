package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.AdjustmentColor;

import android.graphics.ColorFilter;

/* SKELETON: compile-only, to be filled by its owner. */
public class ColorFilterGenerator {
    public static ColorFilter adjustBrightness(int value) {
        return null;
    }

    public static ColorFilter adjustContrast(int value) {
        return null;
    }

    public static ColorFilter adjustSaturation(int value) {
        return null;
    }

    public static ColorFilter adjustExposure(int value) {
        return null;
    }

    public static ColorFilter adjustHue(int value) {
        return null;
    }

    public static ColorFilter adjustTemperature(int red, int green, int blue) {
        return null;
    }
}
