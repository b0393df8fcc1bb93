/*
 * Renders a PDF's pages to PNG files in the background. onPreExecute signals the start,
 * doInBackground writes one image per page, and onPostExecute hands the listener the count and the
 * paths.
 */
package com.example.pdfmaster.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Renders every page of the PDF to a PNG in the app's working images folder.
 */
public class PdfToImages extends AsyncTask<Void, Void, ArrayList<String>> {

    public interface OnPDFToImgInterface {
        void extractionStart();

        void extractionSucess(int size, ArrayList<String> outputFilePath);
    }

    private final Context mContext;
    private final String mPdfPath;
    private final OnPDFToImgInterface mListener;

    public PdfToImages(Context context, String pdfPath, OnPDFToImgInterface listener) {
        mContext = context;
        mPdfPath = pdfPath;
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        mListener.extractionStart();
    }

    @Override
    protected ArrayList<String> doInBackground(Void... voids) {
        ArrayList<String> paths = new ArrayList<>();
        String folder = StringUtils.getInstance().getDefaultExternalLocation(mContext, "images");
        String name = FileUtils.getPdfFileNameWithoutExtension(mPdfPath);
        try (PDDocument document = PDDocument.load(new File(mPdfPath))) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                // Pages are numbered from 1 after the PDF's base name, so page 3 of report.pdf
                // becomes report_3.png; an existing file with that name is overwritten.
                File image = new File(folder, name + "_" + (i + 1) + ".png");
                try (FileOutputStream out = new FileOutputStream(image)) {
                    // Scale 2 renders at twice the 72-per-inch page units, so a 612 x 792 point
                    // page becomes a 1224 x 1584 pixel image. PNG ignores the quality value.
                    renderer.renderImage(i, 2).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                paths.add(image.getAbsolutePath());
            }
        } catch (IOException e) {
            // A failure keeps the images written so far, so the listener may get fewer paths than
            // there are pages, or none if loading failed.
            e.printStackTrace();
        }
        return paths;
    }

    @Override
    protected void onPostExecute(ArrayList<String> paths) {
        mListener.extractionSucess(paths.size(), paths);
    }
}
