/*
 * GridLayout that lets an optional gesture detector see touch events before its children do.
 * setMonDetecteur installs the detector, and until one is set the grid never intercepts.
 */
package bies.ar.monplanning.ihm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.gridlayout.widget.GridLayout;

public class MonGridLayout extends GridLayout {

    private GestureDetectorCompat monDetecteur;

    public MonGridLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MonGridLayout(@NonNull Context context) {
        super(context);
    }

    public MonGridLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMonDetecteur(GestureDetectorCompat d){
        monDetecteur=d;
    }

    /**
     * Returns the detector's result, so once the detector reports an event as handled, the grid
     * takes over the event stream and its children receive a cancel.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (monDetecteur == null) {
            return false;
        } else {
            return monDetecteur.onTouchEvent(ev);
        }
    }
}
