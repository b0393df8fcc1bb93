/*
 * Builds the app's MaterialDialogs around a plain view. One is a non-cancelable progress dialog
 * that the caller shows and dismisses; the other is a text-input dialog that shows itself. Both go
 * through dialog, which sets the view as the dialog's custom content.
 */
package com.example.pdfmaster.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;

import java.util.function.Consumer;

import kotlin.Unit;

public class DialogUtils {
    private static final DialogUtils INSTANCE = new DialogUtils();

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The dialog shown while a tool works: a moving progress indicator and the text.
     */
    public MaterialDialog createCustomAnimationDialog(Activity activity, String text) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // A ProgressBar in its default style is the indeterminate spinner, placed to the left of
        // the text in this horizontal layout.
        layout.addView(new ProgressBar(activity));
        TextView textView = new TextView(activity);
        textView.setText(text);
        layout.addView(textView);
        // Because it is not cancelable, back presses and outside taps leave it open. It is
        // returned unshown, so the caller must show it and later dismiss it.
        return dialog(activity, layout).cancelable(false);
    }

    /**
     * A dialog with a text field filled with text; OK hands what is typed to callback.
     */
    public void showInputDialog(Activity activity, String title, String text, Consumer<String> callback) {
        EditText input = new EditText(activity);
        input.setText(text);
        // With a null resource, title uses the given string.
        dialog(activity, input).title(null, title)
                .positiveButton(android.R.string.ok, null, dialog -> {
                    // The text is read when OK is pressed, so the callback gets what was typed
                    // rather than the starting text; returning Unit satisfies the library's Kotlin
                    // callback type.
                    callback.accept(input.getText().toString());
                    return Unit.INSTANCE;
                })
                .negativeButton(android.R.string.cancel, null, null)
                .show();
    }

    private MaterialDialog dialog(Activity activity, View view) {
        MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        return DialogCustomViewExtKt.customView(dialog, null, view, false, false, false, false);
    }
}
