/*
 * Callbacks for chart gestures: the start and end of a gesture, each with the last gesture
 * performed, plus long press, double tap, single tap, fling, scale and translate events.
 */
package com.valvatix.supportuser01.bigsunworld.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener
{
    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    void onChartSingleTapped(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    void onChartTranslate(MotionEvent me, float dX, float dY);
}
