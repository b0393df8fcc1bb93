/*
 * Stands between a caller and the system picker. It starts the picker once, turns the chosen
 * document into a local file path, and finishes with that path as its result.
 */
package com.example.pdfmaster.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.pdfmaster.R;

import java.io.IOException;

/**
 * Opens the system's document picker, copies the chosen document into the temp folder and answers
 * with the copy's path as the extra "path".
 */
public class FileChooserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity already has the picker running, so the picker is started only on
        // first creation.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On cancel, on an empty result or when the copy fails, no result is set, and the caller
        // receives RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                setResult(RESULT_OK, new Intent().putExtra("path", FileUtils.copyToTemp(this, data.getData())));
            } catch (IOException e) {
                Toast.makeText(this, R.string.error_path_not_found, Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
