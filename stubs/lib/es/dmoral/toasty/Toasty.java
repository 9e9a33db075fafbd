package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the Toasty library (served by no registry here): error, success and warning
 * toasts are plain android.widget.Toast texts. The configured typeface is used where the platform
 * still gives a toast a view; without the queue, a new toast cancels the one before it.
 */
public class Toasty {
    private static Typeface typeface;
    private static boolean allowQueue = true;
    private static Toast last;

    /**
     * withIcon is ignored and all three kinds give the same plain toast; real Toasty tints error
     * red, success green and warning orange, each with an icon.
     */
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    private static Toast make(Context context, CharSequence message, int duration) {
        if (!allowQueue && last != null) {
            last.cancel();
        }
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        if (typeface != null && view != null && view.findViewById(android.R.id.message) instanceof TextView) {
            ((TextView) view.findViewById(android.R.id.message)).setTypeface(typeface);
        }
        last = toast;
        return toast;
    }

    public static class Config {
        private Typeface typeface;
        private boolean allowQueue = true;

        public static Config getInstance() {
            return new Config();
        }

        public Config setToastTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }

        public void apply() {
            Toasty.typeface = typeface;
            Toasty.allowQueue = allowQueue;
        }
    }
}
