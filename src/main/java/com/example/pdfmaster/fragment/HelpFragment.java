/*
 * Builds the help screen in code: a padded TextView of the help string inside a ScrollView, so
 * long text scrolls.
 */
package com.example.pdfmaster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.pdfmaster.R;

/**
 * Shows the help text; opening it marks the help message read.
 */
public class HelpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is cleared each time the view is created. It then stays false for the rest of
        // the process, even if the screen is left at once.
        FragmentManagement.getInstance().setHasnewmsg(false);
        TextView text = new TextView(getContext());
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.help_text);
        ScrollView view = new ScrollView(getContext());
        view.addView(text);
        return view;
    }
}
