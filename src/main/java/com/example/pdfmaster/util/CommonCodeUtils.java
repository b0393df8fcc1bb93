/*
 * Stateless singleton helpers for the tool screens: they fill the file sheet's list from found
 * paths, show image results in a list or grid, and check or collapse a sheet. Each call builds a
 * fresh layout manager and adapter, so calling again replaces what the RecyclerView showed before.
 */
package com.example.pdfmaster.util;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.example.pdfmaster.adapter.MergeFilesAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

public class CommonCodeUtils {
    private static final CommonCodeUtils INSTANCE = new CommonCodeUtils();

    public static CommonCodeUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Stops the progress animation and lists the files in the sheet, or shows layout (no files found).
     */
    public void populateUtil(Activity activity, ArrayList<String> paths, MergeFilesAdapter.OnClickListener listener,
                             RelativeLayout layout, LottieAnimationView lottieProgress, RecyclerView recyclerViewFiles) {
        // The progress animation is hidden whatever the result, and an empty paths shows layout in
        // place of an empty list.
        lottieProgress.setVisibility(View.GONE);
        layout.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerViewFiles.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewFiles.setAdapter(new MergeFilesAdapter(activity, paths, listener));
    }

    /**
     * Shows the first size images of paths, one a row (two a row where isGrid).
     */
    public void updateView(Activity activity, int size, ArrayList<String> paths, RecyclerView recyclerView, boolean isGrid) {
        // A grid with span 2 puts images two to a row, while the linear manager stacks them one to
        // a row.
        recyclerView.setLayoutManager(isGrid ? new GridLayoutManager(activity, 2) : new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row is a bare ImageView, and adjustViewBounds keeps the decoded image's
                // aspect ratio as it is scaled to fit.
                ImageView image = new ImageView(activity);
                image.setAdjustViewBounds(true);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // view.
                return new RecyclerView.ViewHolder(image) {
                };
            }

            // Decodes the whole file at the row's position each time the row is bound, on the main
            // thread.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
            }

            @Override
            public int getItemCount() {
                // Rows bind paths.get(position) for positions 0 to size - 1, so size must not
                // exceed paths.size().
                return size;
            }
        });
    }

    public boolean checkSheetBehaviourUtil(BottomSheetBehavior sheetBehavior) {
        // Callers may pass a null behaviour and get false.
        return sheetBehavior != null && sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    public void closeBottomSheetUtil(BottomSheetBehavior sheetBehavior) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
