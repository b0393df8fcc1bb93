/*
 * Lays out plain text as PDF pages. createPdfFromTextFile reads UTF-8 lines, wrap splits each line
 * into parts that fit between the margins, and each part is written as one text line, with a new
 * A4 page opened when the bottom margin is reached. WatermarkUtils also uses loadFont, so both
 * embed the same asset font.
 */
package com.example.pdfmaster.util;

import android.content.Context;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a text file's lines into an A4 PDF, wrapping long lines and starting new pages as they fill.
 */
public class TextToPDFUtils {
    /** A font that covers Chinese as well as Latin text, embedded in every PDF that carries text. */
    private static final String FONT = "gbsn00lp.ttf";
    /**
     * All values are in PDF points; LEADING is the step between baselines.
     */
    private static final float FONT_SIZE = 12, LEADING = 16, MARGIN = 50;

    private final Context mContext;

    public TextToPDFUtils(Context context) {
        mContext = context;
    }

    public static PDFont loadFont(Context context, PDDocument document) throws IOException {
        // The font is loaded into the given document, so each document loads its own copy.
        return PDType0Font.load(document, context.getAssets().open(FONT));
    }

    public void createPdfFromTextFile(String txtPath, String pdfPath) throws IOException {
        try (PDDocument document = new PDDocument();
             BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(txtPath), StandardCharsets.UTF_8))) {
            PDFont font = loadFont(mContext, document);
            PDRectangle box = PDRectangle.A4;
            PDPageContentStream stream = null;
            // y tracks the current baseline, and stream stays null until the first part is
            // written.
            float y = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                // Tabs are measured and shown as four spaces. The text width is the A4 width less
                // both margins, about 495 points.
                for (String part : wrap(line.replace("\t", "    "), font, box.getWidth() - 2 * MARGIN)) {
                    // A new page opens for the first part and whenever the baseline has dropped
                    // below the bottom margin. The baseline starts at 841.89 - 50 = 791.89 and
                    // drops 16 per line, so 47 lines fit before y reaches 39.89.
                    if (stream == null || y < MARGIN) {
                        // The previous page's text object is ended and its stream closed before
                        // the next page's stream opens.
                        if (stream != null) {
                            stream.endText();
                            stream.close();
                        }
                        PDPage page = new PDPage(box);
                        document.addPage(page);
                        stream = new PDPageContentStream(document, page);
                        stream.beginText();
                        stream.setFont(font, FONT_SIZE);
                        stream.setLeading(LEADING);
                        y = box.getHeight() - MARGIN;
                        stream.newLineAtOffset(MARGIN, y);
                    }
                    // An empty line still yields one empty part, so a blank line takes up a line
                    // of space.
                    stream.showText(part);
                    stream.newLine();
                    y -= LEADING;
                }
            }
            // A file with no lines still gets one blank page before saving.
            if (stream == null) {
                document.addPage(new PDPage(box));
            } else {
                stream.endText();
                stream.close();
            }
            document.save(pdfPath);
        }
    }

    /**
     * Splits line into parts that fit width, after a space where there is one.
     */
    private List<String> wrap(String line, PDFont font, float width) throws IOException {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int end = start + 1; end <= line.length(); end++) {
            // getStringWidth is in thousandths of the font size, so this is the width in points of
            // the characters from start to end.
            if (font.getStringWidth(line.substring(start, end)) / 1000 * FONT_SIZE > width) {
                int space = line.lastIndexOf(' ', end - 1);
                // When there is a space at or before the overflowing character, the part ends just
                // after it and keeps the space; otherwise the part breaks before that character.
                // For "ab cd" where "ab c" overflows, the cut is 3, giving "ab " and then "cd".
                int cut = space > start ? space + 1 : end - 1;
                parts.add(line.substring(start, cut));
                start = cut;
            }
        }
        parts.add(line.substring(start));
        return parts;
    }
}
