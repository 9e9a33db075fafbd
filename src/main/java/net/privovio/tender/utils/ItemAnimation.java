/*
 * Fades list rows in from transparent over 300 ms, staggered 50 ms per position, so row 4 starts
 * after 200 ms.
 */
package net.privovio.tender.utils;

import android.view.View;

public class ItemAnimation {

    /**
     * Fades a row in. Rows shown when the list first appears (position >= 0) start one after
     * another; -1 starts at once. type picks the animation; fading is the only one.
     */
    public static void animate(View view, int position, int type) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setStartDelay(position < 0 ? 0 : position * 50L).setDuration(300).start();
    }
}
