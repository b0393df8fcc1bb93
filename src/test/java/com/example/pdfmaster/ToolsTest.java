/*
 * Robolectric end-to-end tests of each PDF tool (images to PDF, PDF to images, watermark, text to
 * PDF, merge, split, compress) and of the paywall on saving. Inputs are generated in the downloads
 * folder, picked through the tool's list or picker, and outputs are read back with PdfBox-Android
 * or BitmapFactory. A tool's unsaved result waits in the app's external pdf or images folder;
 * saving moves or renames it, and does so only once PaymentService's static paid flag is set.
 */
package com.example.pdfmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.pdfmaster.fragment.PersonFragment;
import com.example.pdfmaster.util.StringUtils;
import com.payment.PaymentService;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ToolsTest extends AppTest {

    /**
     * The app's external files folder of that name, where a tool leaves its unsaved output.
     */
    private String workFolder(String name) {
        return activity.getExternalFilesDir(name).getPath();
    }

    /**
     * Fails unless exactly one PDF waits in the work folder, so an output left over from an
     * earlier step of the same test breaks it.
     */
    private File made() {
        List<File> made = files(workFolder("pdf"), ".pdf");
        assertEquals(1, made.size());
        return made.get(0);
    }

    private void assertToast(int text) {
        // Only the latest toast is compared, so a matching earlier one does not count.
        assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Answers the picker with two items in one ClipData: a 300x200 PNG and a 100x400 JPEG, both
     * solid blue.
     */
    private void pickImages() throws IOException {
        click(R.id.addImages);
        ClipData picked = ClipData.newRawUri(null, Uri.fromFile(image("wide.png", 300, 200, Bitmap.CompressFormat.PNG)));
        picked.addItem(new ClipData.Item(Uri.fromFile(image("tall.jpg", 100, 400, Bitmap.CompressFormat.JPEG))));
        Intent data = new Intent();
        data.setClipData(picked);
        answer(data);
    }

    private File image(String name, int width, int height, Bitmap.CompressFormat format) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(downloads, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
        return file;
    }

    @Test
    public void imagesBecomeOnePdfPageEachThatSaveMoves() throws IOException {
        click(R.id.images_to_pdf);
        click(R.id.addImages);
        // An answer with neither data nor clip items makes no PDF.
        answer(new Intent());
        assertTrue(files(workFolder("pdf"), ".pdf").isEmpty());

        pickImages();
        File made = made();
        try (PDDocument document = PDDocument.load(made)) {
            // One page per image, each sized to its image: page 0 is 300 wide (wide.png), page 1
            // is 400 high (tall.jpg), with delta 0 for an exact match.
            assertEquals(2, document.getNumberOfPages());
            assertEquals(300, document.getPage(0).getMediaBox().getWidth(), 0);
            assertEquals(400, document.getPage(1).getMediaBox().getHeight(), 0);
        }
        assertFalse(activity.findViewById(R.id.addImages).isEnabled());
        assertTrue(activity.findViewById(R.id.pdfSave).isEnabled());
        assertTrue(savePaid(R.id.pdfSave, "photos").isFile());
        // The work copy is gone after saving, so save moves the file rather than copying it.
        assertFalse(made.exists());

        click(R.id.addImages);
        // A .jpg holding plain text must end in this toast with the progress dialog closed.
        answer(new Intent().setData(Uri.fromFile(write("broken.jpg", "not an image"))));
        assertToast(R.string.snackbar_folder_not_created);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void unpaidSaveOpensThePersonScreen() throws IOException {
        click(R.id.images_to_pdf);
        pickImages();
        click(R.id.pdfSave);
        // Without payment, the save button opens the person screen, whose root TextView reads
        // unpaid, instead of saving.
        assertTrue(screen() instanceof PersonFragment);
        assertEquals(activity.getString(R.string.person), title());
        assertEquals(activity.getString(R.string.unpaid), ((TextView) screen().getView()).getText().toString());

        activity.onBackPressed();
        idle();
        PaymentService.setPaidForTest(true);
        click(R.id.persion);
        assertEquals(activity.getString(R.string.paid), ((TextView) screen().getView()).getText().toString());
    }

    @Test
    public void pdfPagesBecomeImagesThatSaveRenames() throws IOException {
        pdf("two.pdf", "Page one", "Page two");
        click(R.id.pdf_to_images);
        // notes.txt is never written in this test, so the rejection comes from the name alone,
        // before any read.
        choose(new File(downloads, "notes.txt"));
        assertToast(R.string.need_chose_pdf);
        // A .pdf holding plain text passes the name check but fails to convert.
        choose(write("damaged.pdf", "not a pdf"));
        assertToast(R.string.transform_fail);

        clickRow("two.pdf");
        List<File> images = files(workFolder("images"), ".png");
        assertEquals(2, images.size());
        Bitmap page = BitmapFactory.decodeFile(images.get(0).getPath());
        // Any pixel whose red channel is below 100 counts as ink; the loops stop at the first one
        // found.
        boolean inked = false;
        for (int x = 0; x < page.getWidth() && !inked; x++)
            for (int y = 0; y < page.getHeight() && !inked; y++) inked = Color.red(page.getPixel(x, y)) < 100;
        assertTrue(inked);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.pdfToimages_images)).getAdapter().getItemCount());

        PaymentService.setPaidForTest(true);
        click(R.id.saveImages);
        String home = StringUtils.getInstance().getDefaultStorageLocation();
        // Saved images are renamed to the source name plus _n.png in default storage, with n
        // counting from 1.
        assertEquals(1, files(home, "_1.png").size());
        assertEquals(1, files(home, "_2.png").size());
        assertTrue(files(home, "_1.png").get(0).getName().startsWith("two"));
    }

    @Test
    public void watermarkIsWrittenOnEveryPage() throws IOException {
        pdf("two.pdf", "Page one", "Page two");
        click(R.id.water_to_pdf);
        choose(new File(downloads, "notes.txt"));
        assertToast(R.string.need_chose_pdf);
        choose(write("damaged.pdf", "not a pdf"));
        // The damaged file is only reported once the watermark text is given.
        type("x");
        assertToast(R.string.cannot_add_watermark);

        clickRow("two.pdf");
        type("SECRET 机密");
        File made = made();
        List<String> pages = pageTexts(made);
        assertEquals(2, pages.size());
        // Whitespace is stripped before the check, so spacing the extractor puts into the text
        // doesn't matter; the page text serves as the failure message.
        for (String page : pages) assertTrue(page, page.replaceAll("\\s", "").contains("SECRET机密"));
        assertTrue(savePaid(R.id.saveFile, "marked").isFile());

        // The screen is left (the activity rebuilt) before the 5 s end.
        clickRow("two.pdf");
        enter("again");
        // No assertion follows: the test only requires that recreating the activity mid-run throws
        // nothing.
        activity.recreate();
        idle();
    }

    @Test
    public void textLinesBecomePdfPagesInOrder() throws IOException {
        List<String> lines = new ArrayList<>();
        // Eighty lines alternating Chinese (odd i) and Latin (even i), enough to need at least two
        // pages.
        for (int i = 1; i <= 80; i++) lines.add(i % 2 == 0 ? "Line " + i + " of the text" : "第" + i + "行文字");
        Files.write(new File(downloads, "notes.txt").toPath(), lines, StandardCharsets.UTF_8);
        click(R.id.text_to_pdf);
        // A PDF chosen in the text tool is rejected with need_chose_txt.
        choose(pdf("a.pdf", "A"));
        assertToast(R.string.need_chose_txt);

        clickRow("notes.txt");
        List<String> pages = pageTexts(made());
        assertTrue(pages.size() >= 2);
        // Joining the pages' texts and splitting on newlines must give the exact lines back: none
        // lost, added, reordered or broken across pages.
        assertEquals(lines, Arrays.asList(String.join("\n", pages).split("\n")));
        assertTrue(savePaid(R.id.saveFile, "notes").isFile());

        choose(write("emoji.txt", "\uD83D\uDE00"));
        // A file holding only a character outside the Basic Multilingual Plane fails to convert,
        // and save stays disabled.
        assertToast(R.string.transform_fail);
        assertFalse(activity.findViewById(R.id.saveFile).isEnabled());

        // A run that outlasts the 5 s keeps its dialog until it ends, or until the screen is left.
        List<Runnable> running = new ArrayList<>();
        // Queued AsyncTask work is collected instead of run, so the test decides when each
        // background run happens.
        ShadowPausedAsyncTask.overrideExecutor(running::add);
        clickRow("notes.txt");
        assertTrue(dialog().isShowing());
        running.get(0).run();
        idle();
        assertFalse(dialog().isShowing());
        choose(new File(downloads, "notes.txt"));
        activity.recreate();
        // The newest queued task runs only after the rebuild, so its end reaches a screen already
        // left.
        running.get(running.size() - 1).run();
        idle();
    }

    @Test
    public void mergeJoinsTheChosenPdfsInOrder() throws IOException {
        File one = pdf("one.pdf", "Third");
        pdf("two.pdf", "First", "Second");
        click(R.id.merge_pdf);
        choose(new File(downloads, "notes.txt"));
        assertToast(R.string.need_chose_pdf);
        clickRow("two.pdf");
        assertFalse(activity.findViewById(R.id.mergeFiles).isEnabled());
        choose(one);
        // Chosen files are listed in pick order, one per line.
        assertEquals("two.pdf\none.pdf", ((TextView) activity.findViewById(R.id.filesText)).getText().toString());

        click(R.id.mergeFiles);
        // Pages follow pick order, not name order, since one.pdf sorts before two.pdf.
        assertEquals(Arrays.asList("First", "Second", "Third"), pageTexts(made()));
        assertTrue(savePaid(R.id.saveFile, "merged").isFile());
    }

    @Test
    public void splitMakesOnePdfAPage() throws IOException {
        pdf("three.pdf", "Alpha", "Beta", "Gamma");
        click(R.id.split_pdf);
        clickRow("three.pdf");
        PaymentService.setPaidForTest(true);
        click(R.id.saveFile);
        // The name typed after save becomes the prefix of parts_1.pdf to parts_3.pdf, each holding
        // one source page in order.
        type("parts");
        String home = StringUtils.getInstance().getDefaultStorageLocation();
        List<String> words = Arrays.asList("Alpha", "Beta", "Gamma");
        for (int i = 0; i < 3; i++)
            assertEquals(Collections.singletonList(words.get(i)), pageTexts(new File(home, "parts_" + (i + 1) + ".pdf")));
    }

    @Test
    public void compressWritesASmallerCopy() throws IOException {
        File photos = new File(downloads, "photos.pdf");
        Random random = new Random(1);
        try (PDDocument document = new PDDocument()) {
            for (int p = 0; p < 2; p++) {
                int[] pixels = new int[800 * 600];
                // Random opaque colours, seeded so runs repeat, give a lossless image that barely
                // compresses, which makes the input large.
                for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
                PDImageXObject image = LosslessFactory.createFromImage(document,
                        Bitmap.createBitmap(pixels, 800, 600, Bitmap.Config.ARGB_8888));
                PDPage page = new PDPage(new PDRectangle(800, 600));
                document.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    stream.drawImage(image, 0, 0);
                }
            }
            document.save(photos);
        }
        click(R.id.compress_pdf);
        clickRow("photos.pdf");
        File made = made();
        // The copy must be under half the input's size and keep both pages.
        assertTrue(made.length() < photos.length() / 2);
        try (PDDocument document = PDDocument.load(made)) {
            assertEquals(2, document.getNumberOfPages());
        }
        assertTrue(savePaid(R.id.saveFile, "small").isFile());
    }
}
