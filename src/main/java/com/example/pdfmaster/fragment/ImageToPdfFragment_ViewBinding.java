/*
 * ButterKnife binder for ImageToPdfFragment. The constructor stores the two buttons and the PDF
 * viewer in the fragment's fields and routes the buttons' clicks to startAddingImages and
 * pdfSaveClicked. It keeps both button views so that unbind can detach their listeners after
 * nulling the fields.
 */
package com.example.pdfmaster.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.pdfmaster.R;
import com.github.barteksc.pdfviewer.PDFView;

public class ImageToPdfFragment_ViewBinding implements Unbinder {
    private ImageToPdfFragment target;

    private View addImagesView;
    private View pdfSaveView;

    public ImageToPdfFragment_ViewBinding(ImageToPdfFragment target, View source) {
        this.target = target;

        View view;
        // The view is fetched uncast first because it serves both as the field value and as the
        // host of the click listener.
        view = Utils.findRequiredView(source, R.id.addImages, "field 'maddImages' and method 'startAddingImages'");
        target.maddImages = Utils.castView(view, R.id.addImages, "field 'maddImages'", Button.class);
        addImagesView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startAddingImages();
            }
        });
        view = Utils.findRequiredView(source, R.id.pdfSave, "field 'mSavePdf' and method 'pdfSaveClicked'");
        target.mSavePdf = Utils.castView(view, R.id.pdfSave, "field 'mSavePdf'", Button.class);
        pdfSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pdfSaveClicked();
            }
        });
        target.mpdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'mpdfView'", PDFView.class);
    }

    @Override
    public void unbind() {
        ImageToPdfFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.maddImages = null;
        target.mSavePdf = null;
        target.mpdfView = null;

        // The anonymous listeners hold target, so removing them stops the views from keeping the
        // fragment reachable.
        addImagesView.setOnClickListener(null);
        addImagesView = null;
        pdfSaveView.setOnClickListener(null);
        pdfSaveView = null;
    }
}
