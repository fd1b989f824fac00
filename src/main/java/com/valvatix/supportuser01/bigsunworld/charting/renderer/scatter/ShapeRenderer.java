package com.valvatix.supportuser01.bigsunworld.charting.renderer.scatter;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.valvatix.supportuser01.bigsunworld.charting.buffer.ScatterBuffer;
import com.valvatix.supportuser01.bigsunworld.charting.interfaces.datasets.IScatterDataSet;
import com.valvatix.supportuser01.bigsunworld.charting.utils.ViewPortHandler;

/**
 * Draws one scatter data set at the coordinates held in the buffer, using the given paint and
 * size. Each implementation decides which shape is drawn.
 */
public interface ShapeRenderer
{

    /**
     * Renders the provided ScatterDataSet with a shape.
     *  @param c
     * @param dataSet The DataSet to be drawn.
     * @param viewPortHandler
     * @param renderBuffers buffers containing all coordinates of the values to be
     *                      drawn, passed from the renderer.
     * @param shapePaint
*                    fill color.
     * @param shapeSize Size of the shape.
     */
    void renderShape(Canvas c, IScatterDataSet dataSet, ViewPortHandler viewPortHandler,
                                       ScatterBuffer renderBuffers, Paint shapePaint, float shapeSize);
}
