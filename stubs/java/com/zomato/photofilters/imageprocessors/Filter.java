/*
 * Stand-in for the photofilters library (com.zomato.photofilters), which is not served: written
 * from this app's calls. A filter is a named 4x5 colour matrix applied to every pixel in Java.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A named colour filter. A Filter made with no matrix (a new ThumbnailItem's) leaves the image as
 * it is.
 */
public class Filter {
    private String name;
    private float[] matrix;

    public Filter() {
    }

    /**
     * @param matrix a 4x5 colour matrix, row by row (R, G, B, A), as android.graphics.ColorMatrix
     */
    public Filter(String name, float[] matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    public String getName() {
        return name;
    }

    /**
     * Filters inputImage in place when it is mutable (a copy otherwise) and returns it.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        if (matrix == null) {
            return inputImage;
        }
        Bitmap out = inputImage.isMutable() ? inputImage : inputImage.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth(), h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] m = matrix;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = Color.red(c), g = Color.green(c), b = Color.blue(c), a = Color.alpha(c);
            pixels[i] = Color.argb(
                    clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]),
                    clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]),
                    clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]),
                    clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]));
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
