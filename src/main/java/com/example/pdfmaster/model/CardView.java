/*
 * Builds a LinearLayout holding one TextView at size 18, whose text is read from the android:text
 * attribute in the layout XML. getText exposes that TextView so callers can change the label.
 */
package com.example.pdfmaster.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A home menu card: a tile with a label, the layout's android:text.
 */
public class CardView extends LinearLayout {
    private final TextView mText;

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only one attribute is asked for, so index 0 is android:text. If the attribute is absent,
        // getText(0) gives null and the label stays empty.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mText = new TextView(context);
        mText.setText(array.getText(0));
        // setTextSize with a single argument takes scaled pixels (sp).
        mText.setTextSize(18);
        // recycle comes after the last read; the array must not be used after it.
        array.recycle();
        addView(mText);
    }

    public TextView getText() {
        return mText;
    }
}
