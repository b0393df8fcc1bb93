/*
 * Turns PdfToolFragment into a multi-file tool. Instead of starting work on each choice, it
 * collects the paths in mChosenPaths and lists them. The Merge button then starts the base class's
 * background work, which appends every source into one time-named PDF in the work folder. Save
 * asks the payment gate for feature 10.
 */
package com.example.pdfmaster.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.pdfmaster.R;
import com.example.pdfmaster.util.FileUtils;
import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Merges the PDFs chosen, in the order chosen, into one; Merge is enabled once two are chosen.
 */
public class MergeFilesFragment extends PdfToolFragment {

    @BindView(R.id.mergeFiles)
    Button mMergeFiles;

    private final ArrayList<String> mChosenPaths = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only this screen makes the Merge button visible; the other tools never touch it.
        mMergeFiles.setVisibility(View.VISIBLE);
    }

    @Override
    int getConsumeNumber() {
        return 10;
    }

    @Override
    void onPdfChosen(String path) {
        // This override replaces the base behaviour, so a choice neither resets the view nor
        // starts work. Duplicates are kept: picking one file twice merges it twice.
        mChosenPaths.add(path);
        showFiles(mChosenPaths);
        // Merge is enabled only once at least two files are chosen; with one it stays disabled.
        mMergeFiles.setEnabled(mChosenPaths.size() > 1);
    }

    @OnClick(R.id.mergeFiles)
    void mergeFiles() {
        startWork();
    }

    @Override
    ArrayList<String> work() throws Exception {
        PDFMergerUtility merger = new PDFMergerUtility();
        // Sources are appended in the order they were picked.
        for (String path : mChosenPaths) merger.addSource(path);
        File output = new File(getWorkFolder(), FileUtils.getFileNameByTime() + ".pdf");
        merger.setDestinationFileName(output.getAbsolutePath());
        // The whole merge runs in main memory with no temporary files, so memory use grows with
        // the inputs.
        merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
        return new ArrayList<>(Collections.singletonList(output.getAbsolutePath()));
    }

    @Override
    void resetView() {
        super.resetView();
        // resetView also runs from onCreateView and after a successful save, so each of those
        // starts the next merge with an empty list.
        mChosenPaths.clear();
        mMergeFiles.setEnabled(false);
    }
}
