/*
 * A TextView whose setAlingText only sets the given text. It has no alignment logic of its own.
 */
package com.meltera.intelligenceClient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A label of the today's summary rows.
 */
public class AlignTextView extends TextView {
    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlingText(String text) {
        setText(text);
    }
}
