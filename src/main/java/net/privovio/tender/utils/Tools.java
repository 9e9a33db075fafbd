/*
 * Small helpers for screens: the status bar colour and icon style, dp to pixel conversion, the
 * theme's toolbar height, and Glide image loading into an ImageView.
 */
package net.privovio.tender.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

public class Tools {

    public static void setSystemBarColor(Activity act, int color) {
        // color is a colour resource id, not a colour value.
        act.getWindow().setStatusBarColor(ContextCompat.getColor(act, color));
    }

    /**
     * Dark status bar icons, for light bar colours.
     */
    public static void setSystemBarLight(Activity act) {
        View view = act.getWindow().getDecorView();
        // ORed in, so other flags already set on the decor view stay.
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int dpToPx(Context c, int dp) {
        // Rounded to the nearest pixel: 16 dp at density 2.75 gives 44.
        return Math.round(dp * c.getResources().getDisplayMetrics().density);
    }

    public static int getToolbarHeight(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, value, true);
        // Converts the theme's actionBarSize dimension to whole pixels; HidingScrollListener uses
        // it as its range.
        return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
    }

    public static void displayImageOriginal(Context ctx, ImageView img, String url) {
        Glide.with(ctx).load(url).into(img);
    }

    public static void displayImageOriginal(Context ctx, ImageView img, int drawable) {
        Glide.with(ctx).load(drawable).into(img);
    }
}
