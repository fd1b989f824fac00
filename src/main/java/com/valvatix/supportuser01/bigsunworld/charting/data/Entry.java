package com.valvatix.supportuser01.bigsunworld.charting.data;

/**
 * One value of a chart: its position x and its value y.
 */
public class Entry {
    private float mX;
    private final float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public void setX(float x) {
        mX = x;
    }

    public float getY() {
        return mY;
    }

    @Override
    public String toString() {
        return "Entry x: " + mX + " y: " + mY;
    }
}
