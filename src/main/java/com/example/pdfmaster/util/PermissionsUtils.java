/*
 * Checks, requests and reacts to runtime permissions for fragments. The request and the result
 * handler are paired through the request code the caller passes to both.
 */
package com.example.pdfmaster.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.pdfmaster.R;

public class PermissionsUtils {
    private static final PermissionsUtils INSTANCE = new PermissionsUtils();

    public static PermissionsUtils getInstance() {
        return INSTANCE;
    }

    public boolean checkRuntimePermissions(Fragment fragment, String[] permissions) {
        for (String permission : permissions) {
            // One missing permission is enough to return false.
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public void requestRuntimePermissions(Fragment fragment, String[] permissions, int requestCode) {
        // Asks only when some permission is missing, so already granted permissions raise no
        // system prompt.
        if (!checkRuntimePermissions(fragment, permissions))
            fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * Runs action when the answer to expectedCode grants every permission asked for.
     */
    public void handleRequestPermissionsResult(Activity activity, int[] grantResults, int requestCode,
                                               int expectedCode, Runnable action) {
        // Results for other request codes belong to other callers, and an empty array means the
        // request was interrupted; both are ignored without a message.
        if (requestCode != expectedCode || grantResults.length == 0) return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // The first denied permission shows one message and returns, so action never runs
                // on a partial grant.
                Toast.makeText(activity, R.string.permission_denied, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        action.run();
    }
}
