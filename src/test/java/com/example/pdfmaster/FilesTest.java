/*
 * Robolectric tests of picking input files: the sheet listing matching files from storage, the
 * chooser that hands a tool a local copy of a picked document, back handling with the sheet open,
 * the permission request before the image picker, and the FileUtils name helpers. Each test drives
 * AppTest's activity by clicks and back presses, then checks the shown rows, the recorded intents
 * or the files on disk.
 */
package com.example.pdfmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.example.pdfmaster.fragment.HomeFragment;
import com.example.pdfmaster.fragment.PdfToImageFragment;
import com.example.pdfmaster.util.Constants;
import com.example.pdfmaster.util.FileChooserActivity;
import com.example.pdfmaster.util.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FilesTest extends AppTest {

    /**
     * Row texts are gathered as a set, so order and repeated names are ignored; a row that is not
     * a TextView throws ClassCastException.
     */
    private Set<String> listed() {
        Set<String> names = new HashSet<>();
        for (View row : rows()) names.add(((TextView) row).getText().toString());
        return names;
    }

    @Test
    public void sheetListsTheFilesOfTheToolsKindOnStorage() throws IOException {
        pdf("a.pdf", "a");
        // Per the first assert, the listing walks subfolders, shows bare names and skips d.PDF, so
        // the extension match is case-sensitive.
        new File(downloads, "deep").mkdirs();
        pdf("deep/b.pdf", "b");
        write("c.txt", "c");
        write("d.PDF", "d");
        click(R.id.water_to_pdf);
        assertEquals(new HashSet<>(Arrays.asList("a.pdf", "b.pdf")), listed());
        activity.onBackPressed();
        idle();
        click(R.id.text_to_pdf);
        // The text tool lists only c.txt, so each tool filters by its own kind of file.
        assertEquals(new HashSet<>(Arrays.asList("c.txt")), listed());
    }

    @Test
    public void chooserAnswersWithACopyThatTheToolWorksOnAndThenDeletes() throws IOException {
        File pdf = pdf("report.pdf", "Report");
        Uri uri = Uri.parse("content://documents/report.pdf");
        // The URI has no file behind it; the registered stream makes the shadow resolver serve the
        // PDF's bytes for it.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(pdf));
        click(R.id.split_pdf);
        click(R.id.selectFile);
        Intent chooserIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The chooser is built from the intent the tool started, so it sees the same extras.
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, chooserIntent).setup().get();
        Intent picker = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(chooser).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        Intent result = shadowOf(chooser).getResultIntent();
        // The path extra names a copy that keeps the picked name; equal bytes show the whole
        // stream was copied.
        File copy = new File(result.getStringExtra("path"));
        assertEquals("report.pdf", copy.getName());
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(copy.toPath()));

        shadowOf(activity).receiveResult(chooserIntent, Activity.RESULT_OK, result);
        idle();
        // Given the chooser's result, the split tool writes report_1.pdf into its pdf work folder.
        assertEquals(1, files(activity.getExternalFilesDir("pdf").getPath(), "report_1.pdf").size());
        activity.onBackPressed();
        idle();
        // Leaving the tool deletes the copy the chooser made.
        assertFalse(copy.exists());
    }

    @Test
    public void backClosesAnOpenSheetBeforeLeavingTheTool() {
        click(R.id.pdf_to_images);
        click(R.id.viewFiles);
        activity.onBackPressed();
        idle();
        // The first back only dismisses the sheet.
        assertTrue(screen() instanceof PdfToImageFragment);
        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void grantingStoragePermissionOpensThePicker() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Constants.WRITE_PERMISSIONS);
        click(R.id.images_to_pdf);
        click(R.id.addImages);
        // With the permissions denied, the tool asks first; Robolectric records the request as a
        // started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // The recorded request is answered directly, as the system dialog would, with both entries
        // granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void nameHelpers() {
        // A last segment without a dot gives null; only the final .pdf is stripped, so inner dots
        // stay.
        assertEquals("a.b.pdf", FileUtils.getFileName("/x/a.b.pdf"));
        assertNull(FileUtils.getFileName("/x/README"));
        assertEquals("a.b", FileUtils.getPdfFileNameWithoutExtension("/x/a.b.pdf"));
    }
}
