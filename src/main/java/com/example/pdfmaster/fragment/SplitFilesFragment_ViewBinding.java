/*
 * Lets ButterKnife bind SplitFilesFragment by reusing the base binding unchanged, since the
 * subclass adds no bound views or click handlers.
 */
package com.example.pdfmaster.fragment;

import android.view.View;

/**
 * SplitFilesFragment binds no views of its own: PdfToolFragment_ViewBinding binds the screen.
 */
public class SplitFilesFragment_ViewBinding extends PdfToolFragment_ViewBinding {

    public SplitFilesFragment_ViewBinding(SplitFilesFragment target, View source) {
        super(target, source);
    }
}
