/*
 * Shows a list of file paths by file name only, with each row a padded TextView built in code. A
 * tap on a row hands that row's full path to the listener the owner supplied.
 */
package com.example.pdfmaster.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * The file sheet's list: one row a file, a click hands its path to the listener.
 */
public class MergeFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnClickListener {
        void onItemClick(String path);
    }

    private final Activity mContext;
    /**
     * The owner's list is kept by reference, not copied, so the owner's later changes appear once
     * the adapter is notified.
     */
    private final ArrayList<String> mFilePaths;
    private final OnClickListener mOnClickListener;

    public MergeFilesAdapter(Activity context, ArrayList<String> filePaths, OnClickListener onClickListener) {
        mContext = context;
        mFilePaths = filePaths;
        mOnClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView name = new TextView(mContext);
        // setPadding takes pixels, not dp.
        name.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(name) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The path is captured at bind time. A recycled row gets a fresh listener on each bind, so
        // a tap always reports the row's current path.
        String path = mFilePaths.get(position);
        ((TextView) holder.itemView).setText(new File(path).getName());
        holder.itemView.setOnClickListener(v -> mOnClickListener.onItemClick(path));
    }

    @Override
    public int getItemCount() {
        return mFilePaths.size();
    }
}
