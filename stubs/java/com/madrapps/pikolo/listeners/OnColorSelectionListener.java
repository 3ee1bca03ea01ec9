/*
 * Stand-in for the Pikolo colour picker library, which is not served here: written from this app's
 * calls.
 */
package com.madrapps.pikolo.listeners;

/**
 * Told the picked colour (ARGB) when a touch on the picker starts, moves and ends.
 */
public interface OnColorSelectionListener {
    void onColorSelected(int color);

    void onColorSelectionStart(int color);

    void onColorSelectionEnd(int color);
}
