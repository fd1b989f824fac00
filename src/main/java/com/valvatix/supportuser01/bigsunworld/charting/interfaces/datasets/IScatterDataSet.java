package com.valvatix.supportuser01.bigsunworld.charting.interfaces.datasets;

/**
 * A scatter data set. Only the unused ShapeRenderer names it, so it declares nothing.
 */
public interface IScatterDataSet {
}
