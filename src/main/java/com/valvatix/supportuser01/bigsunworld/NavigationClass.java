package com.valvatix.supportuser01.bigsunworld;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvatix.supportuser01.bigsunworld.TLVisitInfo.TLVisitelist;
import com.valvatix.supportuser01.bigsunworld.attendance.attendanceapprove.TLAttendanceApprove;
import com.valvatix.supportuser01.bigsunworld.competition.SalesCompetition;
import com.valvatix.supportuser01.bigsunworld.competition.VMCompetition;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.login.LoginActivity;
import com.valvatix.supportuser01.bigsunworld.logout.logoutPage;
import com.valvatix.supportuser01.bigsunworld.sales.SalesFragment;
import com.valvatix.supportuser01.bigsunworld.sales.StockFragment;
import com.valvatix.supportuser01.sales.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// base activity with the navigation drawer
public class NavigationClass extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    // title of the screen shown by MainActivity
    public static String activityName = "Dashboard";
    // global object for the navigation view
    public NavigationView navigationView;
    /**
     * null until onCreateOptionsMenu runs; setMenuItemDisable depends on it.
     */
    public MenuItem dateMenu;
    // having 2 variable to hold clicked item and selected item
    private int clickedItem, SelectedItem;
    // global object for navigation Drawler
    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;
    public Toolbar toolbar;

    /**
     * Every subclass layout must contain drawer_layout, nav_view and toolbar, otherwise the
     * lookups return null and the drawer setup throws.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // for the settup the orintaion portrantPort
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setting = new Setting(getApplicationContext());
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must come after the toolbar lookup, because the drawer toggle is built with it.
        setNavigationDrawer();
        Setting settingstring = new Setting(this);
        hideShowNemuItem(settingstring);
    }

    private void hideShowNemuItem(Setting settingstring) {
        // show the menu items allowed for the logged-in user's role
        // user role 3: sales, competition, stock
        // user role 1: also attendance approve and visit information
        Menu nav_Menu = navigationView.getMenu();
        // The role must be numeric or parseInt throws. Roles other than 1 and 3 add nothing, and
        // items not shown here keep the visibility set in the menu resource.
        int sUserRole = Integer.parseInt(settingstring.getUser_ROLE());
        if (sUserRole == 3) {
            showMenuItem(nav_Menu, R.id.nav_sales);
            showMenuItem(nav_Menu, R.id.nav_competition);
            showMenuItem(nav_Menu, R.id.nav_stock);

        } else if (sUserRole == 1) {
            showMenuItem(nav_Menu, R.id.nav_TLApprove);
            showMenuItem(nav_Menu, R.id.nav_TlVisit);
            showMenuItem(nav_Menu, R.id.nav_sales);
            showMenuItem(nav_Menu, R.id.nav_competition);
            showMenuItem(nav_Menu, R.id.nav_stock);
        }
    }

    private void showMenuItem(Menu nav_menu, int item_ID) {
        // findItem returns null for an id missing from the menu, which makes this throw.
        nav_menu.findItem(item_ID).setVisible(true);
    }

    public void setNavigationDrawer() {
        navigationView.setNavigationItemSelectedListener(this);
        // setting view for set up the user name image date in navigation drawer
        navigationView.post(new Runnable() {
            @Override
            public void run() {
                setNavigationHeader();
            }
        });
        // calling it trough action bar drawler toggle object & assigning it in drawler
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Navigation runs only once the drawer has finished closing.
                // onNavigationItemSelected only records the id and starts the close.
                handleNavigationClick();
            }
        };
        // assigning the tolle through the drawler
        drawer.setDrawerListener(toggle);
    }

    private void setMenuItemDisable() {
        // while user select the menu item in the navtigation drawer we alyas the hide the date
        dateMenu.setVisible(false);
    }

    public void setNavigationHeader() {
        // fill the data in the navigation drawer header
        View view = navigationView.getHeaderView(0);
        TextView mTvUserName = (TextView) view.findViewById(R.id.nav_header_fullname);
        TextView mTvCurrentDate = (TextView) view.findViewById(R.id.nav_header_date);
        ImageView mImUserImage = (ImageView) view.findViewById(R.id.condidate_image);
        // Shows today's date as two-digit day and month, then the four-digit year.
        SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Date date = new Date();
        mTvCurrentDate.setText(dateformat.format(date)); // set the current date while open in navi show in header
        mTvUserName.setText(setting.getUserfullName());
        // the user image is stored as a Base64 string; decode it to a bitmap
        byte[] imageAsBytes = Base64.decode(setting.getUSER_Image().getBytes(), Base64.DEFAULT);
        mImUserImage.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        dateMenu = menu.findItem(R.id.action_date);

        // The date picker is hidden on Attendance and on drawer screens: setMenuItemDisable hides
        // it when a drawer fragment is opened, and this keeps it hidden when the menu is rebuilt.
        if (activityName.equals("Attendance") || getSupportFragmentManager().getBackStackEntryCount() > 0) {
            dateMenu.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // let the drawer toggle handle the item
        return toggle.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after state restore so the drawer icon matches whether the drawer is open.
        toggle.syncState();
    }

    public void callIntent(String sTitle) {
        Intent intent = new Intent(this, MainActivity.class);
        // Must be set before startActivity, because the new MainActivity reads it in onCreate.
        // finish() keeps only one instance on the stack.
        activityName = sTitle;
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();

    }

    /**
     * this method will call while user select any item in the navigation drawler as per the click of action
     */
    private void handleNavigationClick() {
        // Both ids start at 0 in each instance. Picking the same item twice in one instance does
        // nothing, but a restart through callIntent resets them.
        if (SelectedItem != clickedItem) {//ie if same item is pressed donot reload item
            SelectedItem = clickedItem;
            switch (clickedItem) {
                case R.id.nav_home:
                    callIntent("Dashboard");
                    break;
                case R.id.nav_attendance:
                    callIntent("Attendance");
                    break;
                case R.id.nav_TLApprove:
                    callFragment(new TLAttendanceApprove(), "Attendance Approve");
                    setMenuItemDisable();
                    break;
                case R.id.nav_TlVisit:
                    callFragment(new TLVisitelist(null, null), "Visit Information");
                    setMenuItemDisable();
                    break;
                case R.id.nav_sales:
                    callFragment(new SalesFragment(), "Sales");
                    setMenuItemDisable();
                    break;
                case R.id.nav_competition:
                    callFragment(new SalesCompetition(), "Sales Competition");
                    setMenuItemDisable();
                    break;
                case R.id.nav_VM_competition:
                    callFragment(new VMCompetition(), "VM Competition");
                    setMenuItemDisable();
                    break;
                case R.id.nav_stock:
                    callFragment(new StockFragment(), "Stock");
                    setMenuItemDisable();
                    break;
                case R.id.nav_editprofile:
                    Toast.makeText(getApplicationContext(), "Work in progress", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        // logout and exit are handled even if the same item is pressed again
        switch (clickedItem)
        {
            case R.id.nav_logout:
                // Cleared, so a later close with no choice asks nothing.
                clickedItem = 0;
                mLogOut();
                break;
            case R.id.nav_exit:
                clickedItem = 0;
                // show alert box for the confirmation
                alertDialogBox();
                break;
        }
    }

    private void mLogOut() {
        // On confirmation the stored login is cleared and the login screen opens. NEW_TASK is
        // required because it is started from the application context rather than an activity.
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Auto Striping")
                .setMessage("Are you sure you want to logout ?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logoutPage logoutPage = new logoutPage();
                logoutPage.logoutPage(getApplicationContext());
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(i);
                finish();
            }
        }).setNegativeButton("No", null).show();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Only records the choice; the work happens in onDrawerClosed.
        clickedItem = item.getItemId();
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void callFragment(Fragment fragment, String headerTitle) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The fragment is added to the back stack; onBackPressed uses the stack count to decide to
        // return to the dashboard.
        fragmentTransaction.replace(R.id.main_layout, fragment).addToBackStack("ACtivity");
        fragmentTransaction.commit();
        toolbar.setTitle(headerTitle);
    }

    @Override
    public void onBackPressed() {
        // Closing the drawer does not end Back handling; the checks below still run.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        // From Attendance, or with any drawer fragment open, Back restarts the dashboard instead
        // of popping. Only the bare dashboard falls through to the default Back.
        if (activityName.equals("Attendance")) {
            callIntent("Dashboard");
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            callIntent("Dashboard");
        } else {
            super.onBackPressed();
        }
    }
}
