/*
 * Callbacks for an entry being added or moved, and for a DataSet whose drawing has finished.
 */
package com.valvatix.supportuser01.bigsunworld.charting.listener;

import com.valvatix.supportuser01.bigsunworld.charting.data.DataSet;
import com.valvatix.supportuser01.bigsunworld.charting.data.Entry;

public interface OnDrawListener {

    void onEntryAdded(Entry entry);

    void onEntryMoved(Entry entry);

    void onDrawFinished(DataSet<?> dataSet);
}
