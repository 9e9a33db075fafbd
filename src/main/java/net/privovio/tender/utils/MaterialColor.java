/*
 * Picks colours from an array resource named mdcolor_random, looked up by name at run time. A
 * colour is chosen either at random or from a caller-given index folded into range. The result is
 * white when the resource is missing and gray where the chosen entry is not a colour.
 */
package net.privovio.tender.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import java.util.Random;

public class MaterialColor {


    private static Random random = new Random();
    /**
     * max must be positive, because Random.nextInt rejects a bound of zero or below.
     */
    public static int randInt(int max) {
        return random.nextInt(max);
    }

    public static int getColor(Context context) {
        int color = Color.WHITE;
        int resourceId = context.getResources().getIdentifier("mdcolor_random", "array", context.getPackageName());
        if (resourceId != 0) {
            TypedArray ar = context.getResources().obtainTypedArray(resourceId);
            // Math.random gives a value in [0, 1), so the index ranges from 0 to length minus 1.
            int index = (int) (Math.random() * ar.length());
            color = ar.getColor(index, Color.GRAY);
            ar.recycle();
        }
        return color;
    }

    public static int getColor(Context context, String type, int k) {
        int color = Color.WHITE;
        int resourceId = context.getResources().getIdentifier("mdcolor_random", "array", context.getPackageName());
        if (resourceId != 0) {
            TypedArray ar = context.getResources().obtainTypedArray(resourceId);
            int index = k;
            // k is lowered in steps of 5, then raised in steps of 2. With ten colours, k 23
            // becomes 18, 13, then 8, and k -3 becomes -1, then 1.
            while(index >= ar.length()){
                index -= 5;
            }

            while (index < 0) {
                index += 2;
            }
            color = ar.getColor(index, Color.GRAY);
            ar.recycle();
        }
        return color;
    }
}
