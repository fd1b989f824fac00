/*
 * Subclass of ViewPortHandler that adds nothing and behaves like its parent.
 */
package com.valvatix.supportuser01.bigsunworld.charting.utils;

public class HorizontalViewPortHandler extends ViewPortHandler {
}
