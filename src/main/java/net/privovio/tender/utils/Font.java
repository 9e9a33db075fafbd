/*
 * Wraps a string in a SpannableStringBuilder whose whole text is drawn in the app's Samin typeface
 * through CustomTypefaceSpan.
 */
package net.privovio.tender.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import net.privovio.tender.TApplication;

public class Font {
    public static SpannableStringBuilder Set(String text) {
        SpannableStringBuilder SS = new SpannableStringBuilder(text);
        // EXCLUSIVE_INCLUSIVE extends the span over text later appended at the end. Empty text
        // gets a zero-length span.
        SS.setSpan(new CustomTypefaceSpan("", TApplication.Samin),
                0, text.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return SS;
    }

}
