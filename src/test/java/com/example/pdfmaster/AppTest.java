/*
 * Base class for app tests run under Robolectric. startApp runs before each test, and the helpers
 * drive the app as a user would, through clicks, typed dialog input and chooser answers, each
 * followed by idle so that posted work finishes before the test checks results. File helpers build
 * input PDFs and text files in the Download folder, and read back page texts and folder listings.
 * Subclasses hold the tests.
 */
package com.example.pdfmaster;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.example.pdfmaster.fragment.FragmentManagement;
import com.example.pdfmaster.util.Constants;
import com.example.pdfmaster.util.StringUtils;
import com.payment.PaymentService;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a person would, with storage permission granted and the payment service unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The activity under test, set up afresh before each test.
     */
    MainActivity activity;
    /**
     * The Download folder on the emulated external storage, where inputs are written and where the
     * file sheet's search can find them.
     */
    File downloads;

    @Before
    public void startApp() {
        // Background work runs on the calling thread as soon as a task executes, so tool results
        // are ready once idle runs their posted callbacks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PaymentService.setPaidForTest(false);
        // Set before the activity is made, so the app starts with it already in place.
        FragmentManagement.getInstance().setHasnewmsg(true);
        // Granted before setup, so the app's permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.WRITE_PERMISSIONS);
        activity = Robolectric.setupActivity(MainActivity.class);
        downloads = new File(Environment.getExternalStorageDirectory(), "Download");
        downloads.mkdirs();
    }

    /** Runs what waits on the main thread, the tools' 5 s of dialog included. */
    void idle() {
        // Advances the main looper's clock by 6 seconds and runs everything that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    String title() {
        return ((TextView) activity.findViewById(R.id.titlebar_text)).getText().toString();
    }

    /** Answers the next activity started for a result. */
    void answer(Intent data) {
        // Taking the intent consumes it, so a later answer takes the next one. The result bypasses
        // FileChooserActivity, so no temp copy is made.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
        idle();
    }

    /** Chooses the file through the chooser's result. */
    void choose(File file) {
        click(R.id.selectFile);
        // The extra mirrors FileChooserActivity's answer, so the tool receives the path of the
        // file itself.
        answer(new Intent().putExtra("path", file.getAbsolutePath()));
    }

    /** Clicks the file sheet's row of the file. */
    void clickRow(String name) {
        for (View row : rows()) {
            // Rows are assumed to be TextViews that show the file name, and the test fails when
            // none of them matches.
            if (((TextView) row).getText().toString().equals(name)) {
                row.performClick();
                idle();
                return;
            }
        }
        fail(name + " is not listed");
    }

    List<View> rows() {
        RecyclerView list = activity.findViewById(R.id.recyclerViewFiles);
        // Measuring and laying out at a fixed 1000 x 4000 size makes the RecyclerView create its
        // child rows, which don't exist here without a layout pass. Rows that fall below that
        // height are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    MaterialDialog dialog() {
        // The most recently shown dialog, cast to MaterialDialog; any other kind of dialog would
        // fail the cast.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    void type(String text) {
        // Unlike enter, this also lets posted work run.
        enter(text);
        idle();
    }

    /** Types the text into the open dialog and presses OK. */
    void enter(String text) {
        ((EditText) DialogCustomViewExtKt.getCustomView(dialog())).setText(text);
        // Pressing the positive button runs the dialog's OK callback, which hands the typed text
        // on as showInputDialog does.
        DialogActionExtKt.getActionButton(dialog(), WhichButton.POSITIVE).performClick();
    }

    /** A file in Download that holds the text. */
    File write(String name, String text) throws IOException {
        File file = new File(downloads, name);
        // Writes UTF-8 bytes, overwriting any earlier file with that name.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Save, paid, under the name: the saved file in the storage folder. */
    File savePaid(int saveButton, String name) {
        // Marks the payment service as paid before Save is pressed. The returned file is where
        // Save should have written it, and its existence is not checked.
        PaymentService.setPaidForTest(true);
        click(saveButton);
        type(name);
        return new File(StringUtils.getInstance().getDefaultStorageLocation(), name + ".pdf");
    }

    /** A PDF in Download with a page for each text. */
    File pdf(String name, String... pages) throws IOException {
        File file = new File(downloads, name);
        try (PDDocument document = new PDDocument()) {
            for (String text : pages) {
                // The default PDPage size is US Letter, 612 x 792 points. Each text sits at 72,
                // 700 in 24-point Helvetica, so texts are limited to characters that this standard
                // font can encode.
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    stream.beginText();
                    stream.setFont(PDType1Font.HELVETICA, 24);
                    stream.newLineAtOffset(72, 700);
                    stream.showText(text);
                    stream.endText();
                }
            }
            document.save(file);
        }
        return file;
    }

    /** The text of each page. */
    static List<String> pageTexts(File pdf) throws IOException {
        List<String> texts = new ArrayList<>();
        try (PDDocument document = PDDocument.load(pdf)) {
            PDFTextStripper stripper = new PDFTextStripper();
            for (int i = 1; i <= document.getNumberOfPages(); i++) {
                // Setting the start and end page to the same value extracts one page at a time;
                // pages are counted from 1.
                stripper.setStartPage(i);
                stripper.setEndPage(i);
                texts.add(stripper.getText(document).trim());
            }
        }
        return texts;
    }

    /** The files in the folder whose names end so. */
    static List<File> files(String folder, String end) {
        List<File> found = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        // A missing folder gives an empty list.
        if (files != null) for (File file : files) if (file.getName().endsWith(end)) found.add(file);
        return found;
    }
}
