package com.valvatix.supportuser01.bigsunworld.charting.utils;

/**
 * The area a renderer draws in. Only the unused renderer interfaces name it, so it holds nothing.
 */
public class ViewPortHandler {
}
