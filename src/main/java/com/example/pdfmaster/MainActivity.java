/*
 * Sets up the app's one screen and decides which fragment fills R.id.content. The screen is
 * swapped by showHome, by Back and by the tool screens themselves. Picker results that reach the
 * activity are passed on to whichever fragment is in the container. Back first lets a tool screen
 * close its file sheet, and only then goes home or leaves.
 */
package com.example.pdfmaster;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.pdfmaster.fragment.HomeFragment;
import com.example.pdfmaster.fragment.PdfToImageFragment;
import com.example.pdfmaster.fragment.PdfToolFragment;
import com.example.pdfmaster.fragment.TextToPdfFragment;
import com.example.pdfmaster.fragment.WaterToPdfFragment;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

/**
 * Hosts the title bar and, in R.id.content, the home menu or the screen that a card opened.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // PDFBox's resource loader is initialised once here, before any fragment is shown and can
        // load a PDF.
        PDFBoxResourceLoader.init(getApplicationContext());
        // Home is shown on a fresh start only. After recreation the fragment manager restores the
        // content fragment itself, and replacing it here would throw that screen away.
        if (savedInstanceState == null) showHome();
    }

    private void showHome() {
        ((TextView) findViewById(R.id.titlebar_text)).setText(R.string.app_name);
        // Uses replace with no back stack entry, so exactly one screen sits in the container and
        // onBackPressed has to return home by hand.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new HomeFragment()).commit();
    }

    /**
     * MediaPicker starts from this activity, so its result comes here: it is handed on to the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment now in the content container gets the result; nothing is forwarded
        // when the container is empty.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes an open file list first, else goes back to the home menu, else leaves.
     */
    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.content);
        // The || chain stops at the first tool screen whose checkSheetBehaviour closed a sheet,
        // and Back is then consumed with the screen left in place.
        if (f instanceof PdfToImageFragment && ((PdfToImageFragment) f).checkSheetBehaviour()
                || f instanceof WaterToPdfFragment && ((WaterToPdfFragment) f).checkSheetBehaviour()
                || f instanceof TextToPdfFragment && ((TextToPdfFragment) f).checkSheetBehaviour()
                || f instanceof PdfToolFragment && ((PdfToolFragment) f).checkSheetBehaviour()) return;
        // No back stack is kept, so Back from any other screen shows home. Only from home, or from
        // an empty container, does the default behaviour finish the activity.
        if (f == null || f instanceof HomeFragment) super.onBackPressed();
        else showHome();
    }
}
