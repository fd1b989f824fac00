package com.valvatix.supportuser01.bigsunworld.globalmaterial;

import android.view.MotionEvent;
import android.view.View;

public class SwipeDetector implements View.OnTouchListener {

    private static final String logTag = "SwipeDetector";
    private static final int MIN_DISTANCE = 50;
    private float downX, downY, upX, upY;
    private Action mSwipeDetected = Action.None;

    public boolean swipeDetected() {
        return mSwipeDetected != Action.None;
    }

    public Action getAction() {
        return mSwipeDetected;
    }

    public enum Action {
        LR, // Left to Right
        RL, // Right to Left
        TB, // Top to bottom
        BT, // Bottom to Top
        None // when no action was detected
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        boolean result = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Store touch coordinates
                downX = event.getX();
                downY = event.getY();
                // Set action to None
                mSwipeDetected = Action.None;
                result = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Get finger position on screen
                upX = event.getX();
                upY = event.getY();

                // Calculate positions relative to where user touched screen
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // Horizontal motion
                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    // Finger position as compared to touch coordinates
                    // In this case if negative it is a right swipe and left if positive
                    if (deltaX < 0) {
                        this.mSwipeDetected = Action.LR; // Left to Right
                        result = true;
                    } else if (deltaX > 0) {
                        this.mSwipeDetected = Action.RL; // Right to Left
                        result = true;
                    }
                }

                //Vertical Motion
                else if (Math.abs(deltaY) > MIN_DISTANCE) {
                    //Finger position as compared to touch coordinates
                    //In this case if negative it is a downward swipe and upward if positive
                    if (deltaY < 0) {
                        this.mSwipeDetected = Action.TB; //Top to Bottom
                        result = false;
                    } else if (deltaY > 0) {
                        this.mSwipeDetected = Action.BT; //Bottom To Top
                        result = false;
                    }
                } else {
                    // Distance was not large enough to be considered a swipe
                    result = true;
                }
                break;
            }

            default: {
                result = false;
            }
        }
        return result;



    }

}
