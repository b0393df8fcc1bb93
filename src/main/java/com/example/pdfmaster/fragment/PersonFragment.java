/*
 * Shows one padded TextView that stays empty until DataCollectionCenter answers for feature 0 and
 * then holds the paid or the unpaid string. The answer is posted to the main thread, so the view
 * is returned first and its text is set afterwards.
 */
package com.example.pdfmaster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.pdfmaster.R;
import com.example.pdfmaster.model.DataCollectionCenter;

/**
 * The account screen that unpaid saves lead to: whether the user has paid, as the payment service says.
 */
public class PersonFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getContext());
        text.setPadding(32, 32, 32, 32);
        // The lambda keeps a reference to the TextView, so the text is set even though
        // onCreateView has already returned.
        DataCollectionCenter.getInstance().Consume(getContext(), 0,
                paid -> text.setText(paid ? R.string.paid : R.string.unpaid));
        return text;
    }
}
