/*
 * Stand-in for the photofilters library (com.zomato.photofilters), which is not served: written
 * from this app's calls.
 */
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects thumbnails, then scales each image down and runs its filter on it.
 */
public class ThumbnailsManager {
    /** Width of a processed thumbnail, in pixels. */
    private static final int THUMB_WIDTH = 120;
    private static List<ThumbnailItem> filterThumbs = new ArrayList<>();
    private static List<ThumbnailItem> processedThumbs = new ArrayList<>();

    public static void addThumb(ThumbnailItem thumbnailItem) {
        filterThumbs.add(thumbnailItem);
    }

    public static void clearThumbs() {
        filterThumbs = new ArrayList<>();
        processedThumbs = new ArrayList<>();
    }

    /**
     * Gives every added item its filtered thumbnail, in the order added; the added list is
     * emptied.
     */
    public static List<ThumbnailItem> processThumbs(Context context) {
        for (ThumbnailItem thumb : filterThumbs) {
            int height = Math.max(1, thumb.image.getHeight() * THUMB_WIDTH / thumb.image.getWidth());
            Bitmap small = Bitmap.createScaledBitmap(thumb.image, THUMB_WIDTH, height, true);
            if (small == thumb.image) {
                small = thumb.image.copy(Bitmap.Config.ARGB_8888, true);
            }
            thumb.image = thumb.filter.processFilter(small);
            processedThumbs.add(thumb);
        }
        filterThumbs = new ArrayList<>();
        return processedThumbs;
    }
}
