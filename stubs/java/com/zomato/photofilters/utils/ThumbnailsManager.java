package com.zomato.photofilters.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/* SKELETON: compile-only, to be filled by its owner (a stand-in, see README). */
public class ThumbnailsManager {
    public static void addThumb(ThumbnailItem thumbnailItem) {
    }

    public static void clearThumbs() {
    }

    public static List<ThumbnailItem> processThumbs(Context context) {
        return new ArrayList<>();
    }
}
