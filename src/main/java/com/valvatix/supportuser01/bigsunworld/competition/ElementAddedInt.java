/*
 * Callback through which DFragment passes each accepted MainElement to its owner.
 */
package com.valvatix.supportuser01.bigsunworld.competition;

public interface ElementAddedInt {

    void setMainElement(MainElement mainElement);
}
