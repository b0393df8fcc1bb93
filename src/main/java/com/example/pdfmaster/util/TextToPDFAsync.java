/*
 * Runs TextToPDFUtils.createPdfFromTextFile off the main thread, reporting the start before the
 * work and the outcome with the PDF path after it.
 */
package com.example.pdfmaster.util;

import android.os.AsyncTask;

import java.io.File;

/**
 * Converts the text file into a new time-named PDF in the output folder, in the background.
 */
public class TextToPDFAsync extends AsyncTask<Void, Void, Boolean> {

    public interface OnTextToPDFInterface {
        void onPDFCreationStarted();

        void onPDFCreated(boolean success, String path);
    }

    private final TextToPDFUtils mTextToPDFUtils;
    private final String mTxtPath;
    private final String mPdfPath;
    private final OnTextToPDFInterface mListener;

    public TextToPDFAsync(TextToPDFUtils textToPDFUtils, String txtPath, String outputFolder, OnTextToPDFInterface listener) {
        mTextToPDFUtils = textToPDFUtils;
        mTxtPath = txtPath;
        // The path is fixed here, so the name comes from the construction time, and the same path
        // is reported on failure too.
        mPdfPath = new File(outputFolder, FileUtils.getFileNameByTime() + ".pdf").getAbsolutePath();
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        mListener.onPDFCreationStarted();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            mTextToPDFUtils.createPdfFromTextFile(mTxtPath, mPdfPath);
            return true;
        } catch (Exception e) {
            // Any failure, including a font or file read error, becomes false; the listener still
            // gets mPdfPath, which may then point at no file.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        mListener.onPDFCreated(success, mPdfPath);
    }
}
