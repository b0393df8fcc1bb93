/*
 * Lets ButterKnife bind CompressFragment by reusing the base binding unchanged, since the subclass
 * adds no bound views or click handlers.
 */
package com.example.pdfmaster.fragment;

import android.view.View;

/**
 * CompressFragment binds no views of its own: PdfToolFragment_ViewBinding binds the screen.
 */
public class CompressFragment_ViewBinding extends PdfToolFragment_ViewBinding {

    public CompressFragment_ViewBinding(CompressFragment target, View source) {
        super(target, source);
    }
}
