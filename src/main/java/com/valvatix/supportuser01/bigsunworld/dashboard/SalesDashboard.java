/*
 * Pie chart dashboard titled "Sales Analysis": role "1" asks TLDashBoard for dashboard "2", any
 * other role asks EmployeeDashBoard for "1".
 */
package com.valvatix.supportuser01.bigsunworld.dashboard;

public class SalesDashboard extends PieChartFragment implements sample {
    @Override
    public String getDashboardType() {
        return getRoleID().equals("1") ? "2" : "1";
    }

    @Override
    public String getName() {
        return "Sales Analysis";
    }

    @Override
    public String getMothodName() {
        return getRoleID().equals("1") ? "TLDashBoard" : "EmployeeDashBoard";
    }
}
