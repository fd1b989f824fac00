/*
 * Callbacks AsynchThread needs: progress show and hide, the SOAP method name, and a parser
 * returning success.
 */
package com.valvatix.supportuser01.bigsunworld.AsynchWa;

public interface BasicInterface
{
    void mDisableProgress(Boolean aBoolean);
    void mEnableProgress();
    String getMothodName();
    boolean getOutPutClass(Object objectList);
}
