package com.isseiaoki.simplecropview.callback;

/* SKELETON: compile-only, to be filled by its owner (a stand-in, see README). */
public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
