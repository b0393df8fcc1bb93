/*
 * Adds a text watermark in two steps. setWatermark asks for the text, and pressing OK starts
 * AddWater, which loads the PDF, draws the text on every page and saves a copy under a time-based
 * name, reporting start and result to the listener. The source PDF is left unchanged.
 */
package com.example.pdfmaster.util;

import android.app.Activity;
import android.os.AsyncTask;

import com.example.pdfmaster.R;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import com.tom_roush.pdfbox.util.Matrix;

import java.io.File;

/**
 * Asks for the watermark text, then writes a copy of the PDF with that text across every page into
 * the app's working pdf folder.
 */
public class WatermarkUtils {

    public interface OnPDFAddWaterInterface {
        void OnPDFAddWaterStarted();

        void OnPDFAddWaterSucess(boolean success, String path);
    }

    private final Activity mActivity;
    private final OnPDFAddWaterInterface mListener;

    public WatermarkUtils(Activity activity, OnPDFAddWaterInterface listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void setWatermark(String pdfPath) {
        // Each OK press starts its own task, and cancel starts none.
        DialogUtils.getInstance().showInputDialog(mActivity, mActivity.getString(R.string.watermark_text), "",
                text -> new AddWater(pdfPath, text).execute());
    }

    private class AddWater extends AsyncTask<Void, Void, String> {
        private final String mPdfPath;
        private final String mText;

        AddWater(String pdfPath, String text) {
            mPdfPath = pdfPath;
            mText = text;
        }

        @Override
        protected void onPreExecute() {
            mListener.OnPDFAddWaterStarted();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The output goes to the app's pdf working folder, not next to the source.
            File output = new File(StringUtils.getInstance().getDefaultExternalLocation(mActivity, "pdf"),
                    FileUtils.getFileNameByTime() + ".pdf");
            try (PDDocument document = PDDocument.load(new File(mPdfPath))) {
                // The font is loaded into this document so that it is embedded in the saved copy.
                PDFont font = TextToPDFUtils.loadFont(mActivity, document);
                PDExtendedGraphicsState state = new PDExtendedGraphicsState();
                // Fills drawn under this state are 30% opaque, so the page content shows through
                // the text.
                state.setNonStrokingAlphaConstant(0.3f);
                for (PDPage page : document.getPages()) {
                    PDRectangle box = page.getMediaBox();
                    // APPEND adds the text after the page's own content, with compression on. The
                    // last true resets the graphics state around the old content, so its
                    // transforms do not move or tint the watermark.
                    try (PDPageContentStream stream = new PDPageContentStream(document, page,
                            PDPageContentStream.AppendMode.APPEND, true, true)) {
                        stream.setGraphicsStateParameters(state);
                        // A single value sets a mid-gray fill.
                        stream.setNonStrokingColor(0.5f);
                        stream.beginText();
                        stream.setFont(font, 48);
                        // The text is turned 45 degrees about a start point a quarter of the way
                        // in from the lower-left corner. On a 612 x 792 page it starts at 153, 198
                        // and rises toward the upper right.
                        stream.setTextMatrix(Matrix.getRotateInstance(Math.PI / 4, box.getWidth() / 4, box.getHeight() / 4));
                        stream.showText(mText);
                        stream.endText();
                    }
                }
                document.save(output);
                return output.getAbsolutePath();
            } catch (Exception e) {
                // Any failure, such as a password-protected PDF or a character the font lacks,
                // makes the task report null.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String path) {
            mListener.OnPDFAddWaterSucess(path != null, path);
        }
    }
}
