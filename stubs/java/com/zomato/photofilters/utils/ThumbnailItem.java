/*
 * Stand-in for the photofilters library (com.zomato.photofilters), which is not served: written
 * from this app's calls.
 */
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * One entry of the filter strip: its image, filter and name. The default filter changes nothing.
 */
public class ThumbnailItem {
    public String filterName;
    public Bitmap image;
    public Filter filter = new Filter();
}
