/*
 * Tests of the navigation drawer. They cover the header's name, date and photo for the logged-in
 * user, and each drawer item swapping the fragment in main_layout while setting the toolbar title
 * and hiding the date item. They also cover back and Attendance, which finish the current
 * MainActivity and start a new one that the test builds from next(), Edit Profile's toast, Logout
 * clearing the stored login and opening LoginActivity, and Exit closing only on yes. answer()
 * checks a confirmation's question before it taps, so a different dialog fails the test.
 */
package com.valvatix.supportuser01.bigsunworld;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.login.LoginActivity;
import com.valvatix.supportuser01.sales.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The navigation drawer. */
public class NavigationDrawerTest extends AppTestBase {

    @Test
    public void drawerOpensEachScreenBackReturnsAndLogoutClearsTheLogin() throws Exception {
        MainActivity main = login("teamlead", "lead123");
        View header = main.navigationView.getHeaderView(0);
        // The header shows the logged-in user's full name.
        assertEquals("Tara Lead", ((TextView) header.findViewById(R.id.nav_header_fullname)).getText().toString());
        // The header date is today in dd/MM/yyyy, formatted here the same way.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                ((TextView) header.findViewById(R.id.nav_header_date)).getText().toString());
        ImageView photo = header.findViewById(R.id.condidate_image);
        // The cast requires a BitmapDrawable in the header photo, and its width must be 4 pixels.
        assertEquals(4, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        // The three arrays are parallel: item i should show screen i with title i.
        int[] items = {R.id.nav_TLApprove, R.id.nav_TlVisit, R.id.nav_sales, R.id.nav_competition,
                R.id.nav_VM_competition, R.id.nav_stock};
        String[] screens = {"TLAttendanceApprove", "TLVisitelist", "SalesFragment", "SalesCompetition",
                "VMCompetition", "StockFragment"};
        String[] titles = {"Attendance Approve", "Visit Information", "Sales", "Sales Competition",
                "VM Competition", "Stock"};
        for (int i = 0; i < items.length; i++) {
            pickFromDrawer(main, items[i]);
            idle();
            assertEquals(screens[i], main.getSupportFragmentManager().findFragmentById(R.id.main_layout)
                    .getClass().getSimpleName());
            assertEquals(titles[i], main.toolbar.getTitle().toString());
            // The date item is hidden on every screen opened from this list; the title is the
            // failure message, so a failure names the screen.
            assertFalse(titles[i], main.dateMenu.isVisible());
        }
        int[] tabsAt = new int[2], screenAt = new int[2], toolbarAt = new int[2];
        main.findViewById(R.id.tabs).getLocationInWindow(tabsAt);
        main.findViewById(R.id.main_layout).getLocationInWindow(screenAt);
        main.toolbar.getLocationInWindow(toolbarAt);
        // The fragment container starts at or above the tabs' top but below the toolbar's bottom,
        // so screens overlay the tabs area while the toolbar stays visible.
        assertTrue("the screen covers the tabs, not the toolbar",
                screenAt[1] <= tabsAt[1] && screenAt[1] >= toolbarAt[1] + main.toolbar.getHeight());
        // Back from a drawer screen finishes this activity, and the intent it leaves starts the
        // dashboard.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class, next(main)).setup().get();
        idle();
        assertEquals("Dashboard", dashboard.toolbar.getTitle().toString());

        pickFromDrawer(dashboard, R.id.nav_editprofile);
        // Edit Profile only shows a toast.
        assertEquals("Work in progress", ShadowToast.getTextOfLatestToast());
        pickFromDrawer(dashboard, R.id.nav_logout);
        // On yes, logout stores a false login status, starts LoginActivity and finishes the
        // dashboard.
        answer("Are you sure you want to logout ?", AlertDialog.BUTTON_POSITIVE);
        assertFalse(new Setting(dashboard).getLogin_STATUS());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void attendanceBacksToDashboardAndExitClosesOnlyOnYes() throws Exception {
        MainActivity main = login("promoter", "promo123");
        pickFromDrawer(main, R.id.nav_attendance);
        MainActivity attendance = Robolectric.buildActivity(MainActivity.class, next(main)).setup().get();
        idle();
        // Attendance opens as a separate MainActivity whose first tab is Morning and which hides
        // the date item.
        assertEquals("Attendance", attendance.toolbar.getTitle().toString());
        assertEquals("Morning", ((TabLayout) attendance.findViewById(R.id.tabs)).getTabAt(0).getText().toString());
        assertFalse(attendance.dateMenu.isVisible());

        pickFromDrawer(attendance, R.id.nav_exit);
        // No on the exit question leaves the activity running.
        answer("Are you sure you want to exit ?", AlertDialog.BUTTON_NEGATIVE);
        assertFalse(attendance.isFinishing());
        // Opening and closing the drawer with no choice asks nothing again.
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        DrawerLayout drawer = attendance.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
        // Back from Attendance returns to a newly built dashboard, not to a finished one.
        attendance.onBackPressed();
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class, next(attendance)).setup().get();
        idle();
        assertEquals("Dashboard", dashboard.toolbar.getTitle().toString());
        pickFromDrawer(dashboard, R.id.nav_exit);
        answer("Are you sure you want to exit ?", AlertDialog.BUTTON_POSITIVE);
        assertTrue(dashboard.isFinishing());
    }

    /** Checks the latest confirmation's question and taps the button. */
    private static void answer(String question, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is checked before the tap, so a test cannot answer an unexpected dialog.
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // idle() runs the click handler's queued work before the caller checks its effects.
        idle();
    }
}
