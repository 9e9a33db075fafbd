package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for AVLoadingIndicatorView (served by no registry here): the platform's indeterminate
 * spinner, shown and hidden through its visibility as the app does.
 */
public class AVLoadingIndicatorView extends ProgressBar {
    /**
     * Ignores indicatorName and indicatorColor; always the platform's circle.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
