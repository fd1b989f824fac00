/*
 * Declares the form-clearing call that SalesFragment and StockFragment each implement.
 */
package com.valvatix.supportuser01.bigsunworld.sales;

public interface SalesStockMethods {
	void mClearAllField();
}
