package com.valvatix.supportuser01.bigsunworld.charting.buffer;

/**
 * Coordinates of scatter points. Only the unused ShapeRenderer names it, so it holds nothing.
 */
public class ScatterBuffer {
}
