/*
 * Handles file naming and moving for the tools. FileChooserActivity copies picked documents into a
 * temp folder under the cache through copyToTemp, and DeleteTempFile empties that folder. The
 * instance methods open the chooser and the Save name dialog for the given activity, and the
 * static helpers shape output and display names from paths.
 */
package com.example.pdfmaster.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.example.pdfmaster.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.Consumer;

public class FileUtils {
    private final Activity mActivity;

    public FileUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Starts FileChooserActivity: its result carries the chosen file's path as the extra "path".
     */
    public Intent getFileChooser() {
        return new Intent(mActivity, FileChooserActivity.class);
    }

    /**
     * Asks for a file name, filled with defaultName; OK hands the typed name to callback.
     */
    public void openSaveDialog(String defaultName, String extension, Consumer<String> callback) {
        DialogUtils.getInstance().showInputDialog(mActivity, mActivity.getString(R.string.save_as, extension),
                defaultName, callback);
    }

    public static String getFileNameByTime() {
        // Gives seventeen digits: four for the year, two each for month, day, hour, minute and
        // second, and three for milliseconds. Names therefore sort by creation time, and two calls
        // in the same millisecond give the same name.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    public static void scanning(Activity activity, File file) {
        // Asks the media scanner to index the file so other apps can see it, with no MIME type and
        // no completion callback.
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * The folder where chosen documents are copied.
     */
    static File getTempFolder(Context context) {
        return new File(context.getCacheDir(), "temp");
    }

    /**
     * Copies the document behind uri, under its own name, into the temp folder; returns the copy's path.
     */
    static String copyToTemp(Context context, Uri uri) throws IOException {
        // The last path segment is the fallback name when the provider returns no display name
        // row.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        }
        File folder = getTempFolder(context);
        folder.mkdirs();
        // getName drops any folder part of the name, so the copy stays directly inside the temp
        // folder.
        File copy = new File(folder, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // An earlier copy with the same name is overwritten.
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return copy.getAbsolutePath();
    }

    public static void DeleteTempFile(Activity activity) {
        File[] files = getTempFolder(activity).listFiles();
        if (files == null) return;
        // Only top-level entries are removed, and the results of delete are ignored.
        for (File file : files) file.delete();
    }

    /**
     * The name with its extension, or null where it has no extension.
     */
    public static String getFileName(String path) {
        String name = new File(path).getName();
        // "/a/notes.txt" gives "notes.txt", while "/a/README" gives null.
        return name.contains(".") ? name : null;
    }

    public static String getPdfFileNameWithoutExtension(String path) {
        String name = new File(path).getName();
        // The match is case-sensitive: "/a/report.pdf" gives "report", but "/a/report.PDF" stays
        // "report.PDF".
        return name.endsWith(".pdf") ? name.substring(0, name.length() - 4) : name;
    }
}
