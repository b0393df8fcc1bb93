/*
 * Builds a PDF from images in the background. onPreExecute tells the listener it started,
 * doInBackground writes the file, and onPostExecute reports success with the path, or failure with
 * null.
 */
package com.example.pdfmaster.util;

import android.os.AsyncTask;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Makes a time-named PDF in the destination folder with one page an image, each page sized to its image.
 */
public class CreatePdf extends AsyncTask<Void, Void, String> {

    public interface OnPDFCreatedInterface {
        void onPDFCreateStarted();

        void onPDFCreatedSucess(boolean isCreated, String path);
    }

    private final ArrayList<String> mImagePaths;
    private final String mDestinationFolder;
    private final OnPDFCreatedInterface mListener;

    public CreatePdf(ArrayList<String> imagePaths, String destinationFolder, OnPDFCreatedInterface listener) {
        // The list is copied, so changes the caller makes after construction do not reach the
        // background work.
        mImagePaths = new ArrayList<>(imagePaths);
        mDestinationFolder = destinationFolder;
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        mListener.onPDFCreateStarted();
    }

    @Override
    protected String doInBackground(Void... voids) {
        File folder = new File(mDestinationFolder);
        // A folder that is missing and can't be made ends the task with null before any PDF work
        // starts.
        if (!folder.isDirectory() && !folder.mkdirs()) return null;
        File pdf = new File(folder, FileUtils.getFileNameByTime() + ".pdf");
        try (PDDocument document = new PDDocument()) {
            for (String path : mImagePaths) {
                // createFromFileByContent picks the image format from the file's bytes rather than
                // from its name.
                PDImageXObject image = PDImageXObject.createFromFileByContent(new File(path), document);
                // The page size in points equals the image's size in pixels, so a 1200 x 800 image
                // gives a 1200 x 800 point page, and the image drawn at 0, 0 fills it exactly.
                PDPage page = new PDPage(new PDRectangle(image.getWidth(), image.getHeight()));
                document.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    stream.drawImage(image, 0, 0);
                }
            }
            document.save(pdf);
            return pdf.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            // Any read, decode or write failure, including runtime errors from a bad image, makes
            // the task report null; the try still closes the document.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        mListener.onPDFCreatedSucess(path != null, path);
    }
}
