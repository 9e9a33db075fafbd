package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for PhotoView (served by no registry here): an ImageView that shows the whole image,
 * fitted to the view; no zoom gestures.
 */
public class PhotoView extends AppCompatImageView {
    /**
     * Only this constructor exists here, whereas the library's PhotoView also has Context-only and
     * defStyle constructors.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
