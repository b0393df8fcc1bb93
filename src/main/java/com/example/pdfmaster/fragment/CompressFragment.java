/*
 * Plugs into PdfToolFragment's flow as the compress tool. The base class calls work() off the main
 * thread with mPath set to the chosen PDF. work() rewrites the loaded document in memory and saves
 * it as a new time-named file in the work folder, leaving the source file untouched. Save asks the
 * payment gate for feature 12.
 */
package com.example.pdfmaster.fragment;

import com.example.pdfmaster.util.FileUtils;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.common.PDStream;
import com.tom_roush.pdfbox.pdmodel.graphics.PDXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Writes a smaller copy of the PDF chosen: its images re-encoded as JPEG at a lower quality, its
 * page contents compressed.
 */
public class CompressFragment extends PdfToolFragment {

    /**
     * JPEG quality on the 0 to 1 scale that JPEGFactory takes.
     */
    private static final float QUALITY = 0.5f;

    @Override
    int getConsumeNumber() {
        return 12;
    }

    @Override
    ArrayList<String> work() throws Exception {
        File output = new File(getWorkFolder(), FileUtils.getFileNameByTime() + ".pdf");
        // try-with-resources closes the document even when a step throws. The exception then
        // reaches startWork, which shows the failure toast.
        try (PDDocument document = PDDocument.load(new File(mPath))) {
            for (PDPage page : document.getPages()) {
                PDResources resources = page.getResources();
                for (COSName name : resources.getXObjectNames()) {
                    PDXObject object = resources.getXObject(name);
                    // Only image XObjects are replaced; forms and other XObjects keep their
                    // stream. Each image is decoded and re-encoded under the same resource name,
                    // so the page's drawing operators still find it.
                    if (object instanceof PDImageXObject)
                        resources.put(name, JPEGFactory.createFromImage(document, ((PDImageXObject) object).getImage(), QUALITY));
                }
                // Each page's content is rewritten into a new stream through the Flate filter.
                page.setContents(new PDStream(document, page.getContents(), COSName.FLATE_DECODE));
            }
            document.save(output);
        }
        // A mutable one-element list, the shape that startWork and save expect for a single
        // output.
        return new ArrayList<>(Collections.singletonList(output.getAbsolutePath()));
    }
}
