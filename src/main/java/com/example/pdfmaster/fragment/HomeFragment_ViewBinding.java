/*
 * ButterKnife binder for HomeFragment. The constructor is reached from ButterKnife.bind(this,
 * view); it finds each of the nine cards by id in the inflated layout and stores it in the
 * matching fragment field. unbind sets those fields back to null, and an instance can be unbound
 * only once.
 */
package com.example.pdfmaster.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.pdfmaster.R;
import com.example.pdfmaster.model.CardView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
        // CardView; the quoted string names the field in that error.
        target.imagesToPdf = Utils.findRequiredViewAsType(source, R.id.images_to_pdf, "field 'imagesToPdf'", CardView.class);
        target.mPdfToImages = Utils.findRequiredViewAsType(source, R.id.pdf_to_images, "field 'mPdfToImages'", CardView.class);
        target.water_to_pdf = Utils.findRequiredViewAsType(source, R.id.water_to_pdf, "field 'water_to_pdf'", CardView.class);
        target.text_to_pdf = Utils.findRequiredViewAsType(source, R.id.text_to_pdf, "field 'text_to_pdf'", CardView.class);
        target.mergePdf = Utils.findRequiredViewAsType(source, R.id.merge_pdf, "field 'mergePdf'", CardView.class);
        target.splitPdf = Utils.findRequiredViewAsType(source, R.id.split_pdf, "field 'splitPdf'", CardView.class);
        target.compresspdf = Utils.findRequiredViewAsType(source, R.id.compress_pdf, "field 'compresspdf'", CardView.class);
        target.mHelp = Utils.findRequiredViewAsType(source, R.id.help, "field 'mHelp'", CardView.class);
        target.mPersion = Utils.findRequiredViewAsType(source, R.id.persion, "field 'mPersion'", CardView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imagesToPdf = null;
        target.mPdfToImages = null;
        target.water_to_pdf = null;
        target.text_to_pdf = null;
        target.mergePdf = null;
        target.splitPdf = null;
        target.compresspdf = null;
        target.mHelp = null;
        target.mPersion = null;
    }
}
