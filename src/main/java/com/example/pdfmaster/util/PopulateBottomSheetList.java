/*
 * Walks the whole external storage tree on a background thread, collects the paths that end with
 * the extension, and hands the list to the listener on the main thread.
 */
package com.example.pdfmaster.util;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the files with the extension on external storage, in the background, for the file sheet.
 */
public class PopulateBottomSheetList extends AsyncTask<Void, Void, ArrayList<String>> {

    public interface BottomSheetPopulate {
        void onPopulate(ArrayList<String> paths);
    }

    private final BottomSheetPopulate mListener;
    private final String mExtension;

    public PopulateBottomSheetList(BottomSheetPopulate listener, String extension) {
        mListener = listener;
        mExtension = extension;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... voids) {
        ArrayList<String> paths = new ArrayList<>();
        find(Environment.getExternalStorageDirectory(), paths);
        return paths;
    }

    private void find(File folder, ArrayList<String> paths) {
        File[] files = folder.listFiles();
        // listFiles gives null for unreadable or vanished folders, and these are skipped.
        if (files == null) return;
        for (File file : files) {
            // The walk is depth first, so a subfolder's files are listed at the point where the
            // subfolder is met. The match is case-sensitive, so ".pdf" misses "A.PDF".
            if (file.isDirectory()) find(file, paths);
            else if (file.getName().endsWith(mExtension)) paths.add(file.getAbsolutePath());
        }
    }

    @Override
    protected void onPostExecute(ArrayList<String> paths) {
        mListener.onPopulate(paths);
    }
}
