/*
 * Builds the tabbed home screen from the static activityName that NavigationClass sets before it
 * restarts this activity. On "Dashboard" the tabs depend on the user role; on "Attendance" there
 * are three attendance session tabs. A tab listener records the current tab position. The date
 * menu opens a dialog prefilled from the sales dashboard, and setDate pushes the chosen range into
 * each dashboard that exists and reloads the ones chosen by that position.
 */
package com.valvatix.supportuser01.bigsunworld;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.Window;

import com.valvatix.supportuser01.bigsunworld.attendance.AttendanceFragment;
import com.valvatix.supportuser01.bigsunworld.attendance.Reminder.Reminder;
import com.valvatix.supportuser01.bigsunworld.dashboard.AttandanceDashboard;
import com.valvatix.supportuser01.bigsunworld.dashboard.DFragment;
import com.valvatix.supportuser01.bigsunworld.dashboard.SalesDashboard;
import com.valvatix.supportuser01.bigsunworld.dashboard.StockDashboard;
import com.valvatix.supportuser01.bigsunworld.dashboard.setDates;
import com.valvatix.supportuser01.sales.R;

/**
 * Main activity; the tabs shown depend on the user role ("1" or "3") or on the attendance screen.
 * onCreate sets up the tab layout
 * onOptionsItemSelected opens the date dialog
 * setCheckedMuneItem keeps the selected item checked in the navigation drawer
 */
public class MainActivity extends NavigationClass implements setDates {
    // dashboard fragments for the tab layout
    AttandanceDashboard attandanceDashboard;
    /**
     * Set only by setupViewPager for roles "1" and "3"; it stays null on the Attendance screen.
     */
    SalesDashboard salesDashboard;
    StockDashboard stockDashboard;
    // global variable holding the selected tab position
    int position;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(android.R.color.transparent));
        }
        setContentView(R.layout.activity_main);
        // The toolbar field is found inside NavigationClass.setContentView, so the layout must be
        // set before it is used here.
        this.toolbar.setTitle(activityName);
        setSupportActionBar(toolbar);
        // set tab layout Data source
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The index picks the drawer item to check: 0 for Dashboard, 1 for Attendance. Any other
        // title leaves the pager without an adapter and checks item 0.
        int index = 0;
        switch (activityName) {
            case "Dashboard":
                index=0;
                // A role other than "1" or "3" produces an adapter with no pages.
                viewPager.setAdapter(setupViewPager(setting.getUser_ROLE()));
                break;
            case "Attendance":
                index = 1;
                viewPager.setAdapter(setupViewPager(null));
                break;

        }
        setCheckedMuneItem(navigationView.getMenu().getItem(index));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the index is stored; setDate reads it to decide which dashboards reload.
                position = tab.getPosition();
                 }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // set up the reminder
        Reminder reminder = new Reminder(this);
        // Runs on every creation of this activity, including each restart from the drawer.
        reminder.mReminder();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass passes the item to the drawer toggle; its result is ignored, and only the
        // date item returns true here.
        super.onOptionsItemSelected(item);
        boolean result = false;
        if (item.getItemId() == R.id.action_date && salesDashboard != null) {
            // creating the argument to passing the data
            DFragment dFragment;
            Bundle bundle;
            FragmentManager fm = getSupportFragmentManager();
            // The dialog is prefilled from salesDashboard, which setupViewPager creates only for
            // roles "1" and "3", so other roles get no dialog. The date item is hidden on the
            // Attendance screen.
            dFragment = new DFragment(this);
            bundle = new Bundle();
            bundle.putString("FromDate", salesDashboard.getFROMDATE());
            bundle.putString("ToDate", salesDashboard.getTODATE());
            dFragment.setArguments(bundle);
            dFragment.show(fm, "Dialog Fragment");
            result = true;
        }
        return result;
    }
    public void setCheckedMuneItem(MenuItem menuItem) {
        // An item must be checkable before setChecked has any visible effect in the drawer.
        menuItem.setCheckable(true);
        menuItem.setChecked(true);
    }
    /**
     * Example: role "1" gives Attendance(0), Sales(1), Stock(2); role "3" gives Sales(0),
     * Stock(1); null gives three AttendanceFragment pages for sessions "1", "2" and "3". Only the
     * role paths assign the dashboard fields.
     */
    private ViewPagerAdapter setupViewPager(@Nullable String sROLE) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (sROLE != null) {
            switch (sROLE) {
                case "1":
                    adapter.addFragment(attandanceDashboard = new AttandanceDashboard(), "Attendance");
                    adapter.addFragment(salesDashboard = new SalesDashboard(), "Sales");
                    adapter.addFragment(stockDashboard = new StockDashboard(), "Stock");
                    break;
                case "3":
                    adapter.addFragment(salesDashboard = new SalesDashboard(), "Sales");
                    adapter.addFragment(stockDashboard = new StockDashboard(), "Stock");
                    break;
                default:
                    break;
            }
        } else {

            adapter.addFragment(new AttendanceFragment("1"), "Morning");
            adapter.addFragment(new AttendanceFragment("2"), "Afternoon");
            adapter.addFragment(new AttendanceFragment("3"), "Evening");
        }
        return adapter;
    }
    @Override
    public void setDate(String sFromDate, String sToDate) {
        if (attandanceDashboard != null) {
            attandanceDashboard.setFROMDATE(sFromDate);
            attandanceDashboard.setTODATE(sToDate);
            // Positions 0 and 1 apply only to the three-tab role "1" layout, the only one that
            // creates this dashboard.
            if (position ==1 || position==0){
                attandanceDashboard.callNext();
            }
        }
        if (salesDashboard != null) {
            salesDashboard.setFROMDATE(sFromDate);
            salesDashboard.setTODATE(sToDate);
            salesDashboard.callNext();
        }
        if (stockDashboard != null) {
            stockDashboard.setFROMDATE(sFromDate);
            stockDashboard.setTODATE(sToDate);
            // A count of 3 occurs only for role "1". In the two-tab role "3" layout, stock reloads
            // whatever the position.
            if (viewPager.getAdapter().getCount() == 3) {
                if (position == 1 || position == 2) {
                    stockDashboard.callNext();
                }
            }else{
                stockDashboard.callNext();
            }
        }
    }
}
