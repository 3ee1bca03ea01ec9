package com.madrapps.pikolo.listeners;

/* SKELETON: compile-only, to be filled by its owner (a stand-in, see README). */
public interface OnColorSelectionListener {
    void onColorSelected(int color);

    void onColorSelectionStart(int color);

    void onColorSelectionEnd(int color);
}
