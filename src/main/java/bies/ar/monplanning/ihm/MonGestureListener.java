package bies.ar.monplanning.ihm;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Subclasses get onLeft or onRight for horizontal flings that pass the distance and speed
 * thresholds.
 */
public abstract class MonGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Distances are raw MotionEvent pixels and the velocity is in pixels per second, not scaled
     * for screen density.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    /* Gesture listener for setting the minimum distance for a fling */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // ignore gestures that are more vertical than horizontal
        if (Math.abs(e1.getY() - e2.getY()) > Math.abs(e1.getX() - e2.getX()))
            return false;

        // right to left swipe
        if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            // The finger moved right to left by more than SWIPE_MIN_DISTANCE pixels.
            onLeft();
            return true;
        } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            onRight();
            return true;
        }
        return false;
    }

    public abstract void onLeft();
    public abstract void onRight();

}
