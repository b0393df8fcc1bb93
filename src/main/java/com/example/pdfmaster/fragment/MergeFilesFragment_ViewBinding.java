/*
 * Extends the shared binding with the Merge button. The base constructor binds the common views
 * first, then this one finds mergeFiles, stores it in mMergeFiles and routes its clicks to
 * mergeFiles(). unbind clears this subclass's parts before the base clears the rest.
 */
package com.example.pdfmaster.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.pdfmaster.R;

/**
 * Binds the Merge button, beside what PdfToolFragment_ViewBinding binds.
 */
public class MergeFilesFragment_ViewBinding extends PdfToolFragment_ViewBinding {
    private MergeFilesFragment target;

    private View viewMergeFiles;

    public MergeFilesFragment_ViewBinding(final MergeFilesFragment target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredView throws if the layout has no mergeFiles view; the message names the
        // field and the method.
        View view = Utils.findRequiredView(source, R.id.mergeFiles, "field 'mMergeFiles' and method 'mergeFiles'");
        target.mMergeFiles = Utils.castView(view, R.id.mergeFiles, "field 'mMergeFiles'", Button.class);
        viewMergeFiles = view;
        // DebouncingOnClickListener drops a click that comes right after another, so one tap can't
        // start two merges.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mergeFiles();
            }
        });
    }

    @Override
    public void unbind() {
        MergeFilesFragment target = this.target;
        // A second unbind throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMergeFiles = null;

        viewMergeFiles.setOnClickListener(null);
        viewMergeFiles = null;

        // super.unbind comes last, after this subclass's field and listener are cleared, so the
        // shared views are released in one place.
        super.unbind();
    }
}
