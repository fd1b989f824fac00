/*
 * Pie chart dashboard titled "Stock Analysis": role "1" asks TLDashBoard for dashboard "3", other
 * roles ask EmployeeDashBoard for "2".
 */
package com.valvatix.supportuser01.bigsunworld.dashboard;

public class StockDashboard extends PieChartFragment {

    @Override
    public String getDashboardType() {
        return getRoleID().equals("1") ? "3" : "2";
    }

    @Override
    public String getMothodName() {
        return getRoleID().equals("1") ? "TLDashBoard" : "EmployeeDashBoard";
    }

    @Override
    public String getName() {
        return "Stock Analysis";
    }
}
