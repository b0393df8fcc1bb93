/*
 * Rotates the given arrow view to match a bottom sheet's state. The sheet behaviour calls
 * onStateChanged, and intermediate states such as dragging or settling leave the arrow as it was.
 */
package com.example.pdfmaster.util;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Turns the sheet's arrow down while the sheet is open, up when it is closed.
 */
public class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    private final ImageView mUpArrow;
    /**
     * Fixed at construction; while false, the callback never rotates the arrow.
     */
    private final boolean mIsAdded;

    public BottomSheetCallback(ImageView upArrow, boolean isAdded) {
        mUpArrow = upArrow;
        mIsAdded = isAdded;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (!mIsAdded) return;
        // A rotation of 180 degrees flips the arrow; 0 restores it.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) mUpArrow.setRotation(180);
        else if (newState == BottomSheetBehavior.STATE_COLLAPSED) mUpArrow.setRotation(0);
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
