/*
 * Stand-in for the SimpleCropView library (com.isseiaoki.simplecropview), written from this app's
 * calls.
 */
package com.isseiaoki.simplecropview.callback;

/**
 * Told by CropImageView.startLoad whether the image could be loaded.
 */
public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
