/*
 * Gesture listener that keeps every SimpleOnGestureListener default and adds a touch handler that
 * consumes nothing.
 */
package com.valvatix.supportuser01.bigsunworld.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnDrawLineChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves each event to the view's own handling.
        return false;
    }
}
