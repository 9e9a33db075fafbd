package net.privovio.tender.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

import net.privovio.tender.Activites.activity_extramonaghese;

/**
 * Gesture listener that consumes fling, double-tap and single-tap events
 */
public class OnSwipeTouchListener extends GestureDetector.SimpleOnGestureListener {

    private activity_extramonaghese activity = null;

    public activity_extramonaghese getActivity() {
        return activity;
    }

    public void setActivity(activity_extramonaghese activity) {

        this.activity = activity;
    }

    /**
     * Minimum distance required for a vertical swipe
     */
    private static int MIN_SWIPE_DISTANCE_Y = 100;

    /**
     * Minimum distance required for a horizontal swipe
     */
    private static int MIN_SWIPE_DISTANCE_X = 100;

    /**
     * Maximum vertical distance for a swipe
     */
    private static int MAX_SWIPE_DISTANCE_Y = 1000;

    /**
     * Maximum horizontal distance for a swipe
     */
    private static int MAX_SWIPE_DISTANCE_X = 1000;


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {


        // dx and dy are start minus end, so a leftward or upward movement gives positive values.
        float dx = e1.getX() - e2.getX();
        float dy = e1.getY() - e2.getY();
        float dxAbs = Math.abs(dx);
        float dyAbs = Math.abs(dy);
        // Every fling is reported as consumed regardless of distance.
        return true;
    }

    /**
     * Double taps are consumed, so they are not passed on.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {

        return true;
    }

    /**
     * Confirmed single taps are consumed too.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        return true;
    }
}
