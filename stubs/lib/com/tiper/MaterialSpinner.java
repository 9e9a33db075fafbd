package com.tiper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Stand-in for com.tiper's MaterialSpinner (served by no registry here): a platform spinner whose
 * chosen position is read with getSelection().
 */
public class MaterialSpinner extends AppCompatSpinner {
    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The chosen position, or -1 when nothing is chosen. */
    public int getSelection() {
        // Filled, this gives 0; the library starts unselected at -1.
        return getSelectedItemPosition();
    }
}
