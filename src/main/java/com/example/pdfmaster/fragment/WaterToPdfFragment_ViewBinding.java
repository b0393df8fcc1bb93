/*
 * Binds WaterToPdfFragment's fields from its inflated layout. The constructor looks up each
 * required view and stores it in the matching field of the target. It also gives selectFile,
 * saveFile and viewFiles debounced listeners that call showFileChooser, saveFile and
 * onViewFilesClick. Unlike PdfToolFragment_ViewBinding, it keeps viewFiles in mviewFiles and binds
 * no filesText view. unbind undoes everything once.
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
 * Binds WaterToPdfFragment's views and click handlers, as TextToPdfFragment_ViewBinding does.
 */
public class WaterToPdfFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, so a second call throws.
     */
    private WaterToPdfFragment target;

    private View viewSelectFile;
    private View viewSaveFile;
    private View viewViewFiles;

    public WaterToPdfFragment_ViewBinding(final WaterToPdfFragment target, View source) {
        this.target = target;

        View view;
        target.mLottieProgress = Utils.findRequiredViewAsType(source, R.id.lottie_progress, "field 'mLottieProgress'", LottieAnimationView.class);
        target.mLayoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'mLayoutBottomSheet'", LinearLayout.class);
        target.mUpArrow = Utils.findRequiredViewAsType(source, R.id.upArrow, "field 'mUpArrow'", ImageView.class);
        // selectFile is both a field and a click target, so it is found untyped and kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.selectFile, "field 'mSelectFile' and method 'showFileChooser'");
        target.mSelectFile = Utils.castView(view, R.id.selectFile, "field 'mSelectFile'", Button.class);
        viewSelectFile = view;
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
        // Each lookup stands alone, so their order doesn't matter, but every one of these views
        // must exist in source or binding throws.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
        target.mRecyclerViewFiles = Utils.findRequiredViewAsType(source, R.id.recyclerViewFiles, "field 'mRecyclerViewFiles'", RecyclerView.class);
        target.mpdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'mpdfView'", PDFView.class);
        // viewFiles is cast to TextView here, so the layout's view with that id must be a TextView
        // or a subclass of it.
        view = Utils.findRequiredView(source, R.id.viewFiles, "field 'mviewFiles' and method 'onViewFilesClick'");
        target.mviewFiles = Utils.castView(view, R.id.viewFiles, "field 'mviewFiles'", TextView.class);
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
        WaterToPdfFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All nine fields are nulled, so the fragment holds no views after unbind.
        target.mLottieProgress = null;
        target.mLayoutBottomSheet = null;
        target.mUpArrow = null;
        target.mSelectFile = null;
        target.mSaveFile = null;
        target.mLayout = null;
        target.mRecyclerViewFiles = null;
        target.mpdfView = null;
        target.mviewFiles = null;

        // The listeners are removed, so the kept views no longer reference target.
        viewSelectFile.setOnClickListener(null);
        viewSelectFile = null;
        viewSaveFile.setOnClickListener(null);
        viewSaveFile = null;
        viewViewFiles.setOnClickListener(null);
        viewViewFiles = null;
    }
}
