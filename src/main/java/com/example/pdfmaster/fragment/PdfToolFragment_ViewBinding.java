/*
 * Does for PdfToolFragment what its @BindView and @OnClick fields declare. The constructor finds
 * each required view in the inflated layout and stores it in the target's field. It gives the
 * clickable ones debounced listeners that call the target's handlers, and keeps those views so
 * unbind can detach the listeners. Subclass bindings call this constructor first and this unbind
 * last.
 */
package com.example.pdfmaster.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.example.pdfmaster.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Binds the views and click handlers that the merge, split and compress screens share.
 */
public class PdfToolFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a second unbind sees null and throws.
     */
    private PdfToolFragment target;

    /**
     * Kept only so that unbind can remove the listener.
     */
    private View viewSelectFile;
    private View viewSaveFile;
    private View viewViewFiles;

    public PdfToolFragment_ViewBinding(final PdfToolFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from source or its view has another
        // type, naming the field in the message.
        target.mLottieProgress = Utils.findRequiredViewAsType(source, R.id.lottie_progress, "field 'mLottieProgress'", LottieAnimationView.class);
        target.mLayoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'mLayoutBottomSheet'", LinearLayout.class);
        target.mUpArrow = Utils.findRequiredViewAsType(source, R.id.upArrow, "field 'mUpArrow'", ImageView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
        target.mRecyclerViewFiles = Utils.findRequiredViewAsType(source, R.id.recyclerViewFiles, "field 'mRecyclerViewFiles'", RecyclerView.class);
        target.mpdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'mpdfView'", PDFView.class);
        target.mFilesText = Utils.findRequiredViewAsType(source, R.id.filesText, "field 'mFilesText'", TextView.class);
        // selectFile is both a field and a click target. It is found untyped, kept for unbind,
        // then cast into the field.
        view = Utils.findRequiredView(source, R.id.selectFile, "field 'mSelectFile' and method 'showFileChooser'");
        target.mSelectFile = Utils.castView(view, R.id.selectFile, "field 'mSelectFile'", Button.class);
        viewSelectFile = view;
        // Debounced: a click that comes right after another, before the main thread runs again, is
        // dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showFileChooser();
            }
        });
        view = Utils.findRequiredView(source, R.id.saveFile, "field 'mSaveFile' and method 'saveFile'");
        target.mSaveFile = Utils.castView(view, R.id.saveFile, "field 'mSaveFile'", Button.class);
        viewSaveFile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveFile();
            }
        });
        // viewFiles has no field, only the click handler.
        view = Utils.findRequiredView(source, R.id.viewFiles, "method 'onViewFilesClick'");
        viewViewFiles = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewFilesClick();
            }
        });
    }

    @Override
    public void unbind() {
        PdfToolFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the old views be collected once the fragment's view is gone.
        target.mLottieProgress = null;
        target.mLayoutBottomSheet = null;
        target.mUpArrow = null;
        target.mLayout = null;
        target.mRecyclerViewFiles = null;
        target.mpdfView = null;
        target.mFilesText = null;
        target.mSelectFile = null;
        target.mSaveFile = null;

        // Removing the listeners drops the views' references to target.
        viewSelectFile.setOnClickListener(null);
        viewSelectFile = null;
        viewSaveFile.setOnClickListener(null);
        viewSaveFile = null;
        viewViewFiles.setOnClickListener(null);
        viewViewFiles = null;
    }
}
