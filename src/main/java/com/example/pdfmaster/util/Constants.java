/*
 * The storage permissions the app checks and asks for together, write first, then read.
 */
package com.example.pdfmaster.util;

import android.Manifest;

public class Constants {
    public static final String[] WRITE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
}
