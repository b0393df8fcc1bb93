/*
 * Connects PdfToImageFragment to its inflated layout: the constructor looks up each required view
 * by id, stores it in the fragment's field and attaches click listeners that call showFileChooser,
 * saveImages and onViewFilesClick. Views that carry a listener are also kept here so unbind can
 * detach them. unbind may run once; it clears the fragment's view fields and the listeners so
 * neither side keeps the other.
 */
package com.example.pdfmaster.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.example.pdfmaster.R;

public class PdfToImageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null after unbind, which is how a second unbind is detected.
   */
  private PdfToImageFragment target;

  private View selectFileView;

  private View saveImagesView;

  private View viewFilesView;

  @UiThread
  public PdfToImageFragment_ViewBinding(final PdfToImageFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or holds a view of another type, naming the field in
    // the message.
    target.mLottieProgress = Utils.findRequiredViewAsType(source, R.id.lottie_progress, "field 'mLottieProgress'", LottieAnimationView.class);
    target.mLayoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'mLayoutBottomSheet'", LinearLayout.class);
    target.mUpArrow = Utils.findRequiredViewAsType(source, R.id.upArrow, "field 'mUpArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.selectFile, "field 'mSelectImgButton' and method 'showFileChooser'");
    target.mSelectImgButton = Utils.castView(view, R.id.selectFile, "field 'mSelectImgButton'", Button.class);
    selectFileView = view;
    // The debouncing listener lets taps landing together run the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFileChooser();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveImages, "field 'mSaveImgButton' and method 'saveImages'");
    target.mSaveImgButton = Utils.castView(view, R.id.saveImages, "field 'mSaveImgButton'", Button.class);
    saveImagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveImages();
      }
    });
    target.mCreatedImages = Utils.findRequiredViewAsType(source, R.id.pdfToimages_images, "field 'mCreatedImages'", RecyclerView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
    target.mRecyclerViewFiles = Utils.findRequiredViewAsType(source, R.id.recyclerViewFiles, "field 'mRecyclerViewFiles'", RecyclerView.class);
    // viewFiles has no field in the fragment; only its click is wired.
    view = Utils.findRequiredView(source, R.id.viewFiles, "method 'onViewFilesClick'");
    viewFilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewFilesClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfToImageFragment target = this.target;
    // A second call throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLottieProgress = null;
    target.mLayoutBottomSheet = null;
    target.mUpArrow = null;
    target.mSelectImgButton = null;
    target.mSaveImgButton = null;
    target.mCreatedImages = null;
    target.mLayout = null;
    target.mRecyclerViewFiles = null;

    // Removing the listeners stops these views from calling into the fragment after unbinding.
    selectFileView.setOnClickListener(null);
    selectFileView = null;
    saveImagesView.setOnClickListener(null);
    saveImagesView = null;
    viewFilesView.setOnClickListener(null);
    viewFilesView = null;
  }
}
