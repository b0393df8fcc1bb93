/*
 * Singleton that resolves the output folders and creates them where needed.
 */
package com.example.pdfmaster.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StringUtils {
    private static final StringUtils INSTANCE = new StringUtils();

    public static StringUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The folder where Save puts results: Documents/PDFMaster on external storage.
     */
    public String getDefaultStorageLocation() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "PDFMaster");
        // The folder is made on every call; for an existing folder mkdirs returns false, which is
        // ignored.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /**
     * The app's own working folder of that name, where results are made before Save.
     */
    public String getDefaultExternalLocation(Context context, String name) {
        // getExternalFilesDir creates the folder if needed, under the app's own external storage,
        // and that storage is removed with the app.
        return context.getExternalFilesDir(name).getAbsolutePath();
    }
}
