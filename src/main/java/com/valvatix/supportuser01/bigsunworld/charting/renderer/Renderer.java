/*
 * Abstract base for renderers that holds the ViewPortHandler passed at construction so subclasses
 * can use it.
 */
package com.valvatix.supportuser01.bigsunworld.charting.renderer;

import com.valvatix.supportuser01.bigsunworld.charting.utils.ViewPortHandler;

public abstract class Renderer {
    protected ViewPortHandler mViewPortHandler;

    public Renderer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }
}
