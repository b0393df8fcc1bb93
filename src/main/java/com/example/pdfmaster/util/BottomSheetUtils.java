/*
 * Toggles a file sheet between expanded and collapsed, and starts background searches that fill it
 * with PDF or text files. The found paths come back through the listener.
 */
package com.example.pdfmaster.util;

import android.app.Activity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetUtils {

    public BottomSheetUtils(Activity activity) {
    }

    /**
     * Any state other than expanded, such as collapsed or hidden, leads to expanded.
     */
    public void showHideSheet(BottomSheetBehavior sheetBehavior) {
        sheetBehavior.setState(sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
    }

    public void populateBottomSheetWithPDFs(PopulateBottomSheetList.BottomSheetPopulate listener) {
        new PopulateBottomSheetList(listener, ".pdf").execute();
    }

    public void populateBottomSheetWithTextFiles(PopulateBottomSheetList.BottomSheetPopulate listener) {
        new PopulateBottomSheetList(listener, ".txt").execute();
    }
}
