/*
 * Acts as the split tool in PdfToolFragment's flow. work() loads mPath off the main thread, and
 * PDFBox's Splitter turns it into one document per page. Each page is saved to the work folder and
 * its path is listed. Save asks the payment gate for feature 11.
 */
package com.example.pdfmaster.fragment;

import com.example.pdfmaster.util.FileUtils;
import com.tom_roush.pdfbox.multipdf.Splitter;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits the PDF chosen into one PDF a page.
 */
public class SplitFilesFragment extends PdfToolFragment {

    @Override
    int getConsumeNumber() {
        return 11;
    }

    @Override
    ArrayList<String> work() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // Example: if the name comes back as input, a 3-page file gives input_1.pdf, input_2.pdf
        // and input_3.pdf in the work folder.
        String name = FileUtils.getPdfFileNameWithoutExtension(mPath);
        try (PDDocument document = PDDocument.load(new File(mPath))) {
            List<PDDocument> pages = new Splitter().split(document);
            for (int i = 0; i < pages.size(); i++) {
                File output = new File(getWorkFolder(), name + "_" + (i + 1) + ".pdf");
                // Each page document is closed right after it is saved. The source stays open
                // until every page is saved, because the outer try closes it last.
                try (PDDocument page = pages.get(i)) {
                    page.save(output);
                }
                paths.add(output.getAbsolutePath());
            }
        }
        return paths;
    }
}
