package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/* SKELETON: compile-only, to be filled by its owner (a stand-in, see README). */
public class Filter {
    public String getName() {
        return null;
    }

    public Bitmap processFilter(Bitmap inputImage) {
        return inputImage;
    }
}
