/*
 * Drives the team leader's Attendance Approve screen in MainActivity against the test service
 * whose records sit in service.store. openList logs the leader in and opens the list from the
 * drawer. open taps a row by its title and returns the view of the approve_detail_dialog fragment
 * tagged "Name". The tests cover: approving a promoter's just-marked attendance; rejecting the
 * only pending row; a decision the service refuses; refreshes from the menu and from a simulated
 * pull; and the dialog being cancelled or restored by the framework. The static pending adapter is
 * cleared before each test, and real view animations, which pull turns on, are turned off after
 * each test.
 */
package com.valvatix.supportuser01.bigsunworld.attendance.attendanceapprove;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.CallWebservice;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.attendance.AttendanceFragmentTest;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.WebServiceParameter;
import com.valvatix.supportuser01.sales.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The team leader approves or rejects the team's pending attendance. */
public class TLAttendanceApproveTest extends AppTestBase {

    @Before
    public void noListYet() {
        // The adapter is static, so without this a list from an earlier test would still be in
        // place when this one starts.
        TLAttendanceApprove.adapterPendingAttendance = null;
    }

    @After
    public void fakeAnimations() {
        // pull switches real animations on, and that global setting would otherwise carry into
        // later tests.
        ShadowView.setUseRealViewAnimations(false);
    }

    /** Logs the leader in and opens Attendance Approve from the drawer. */
    private static MainActivity openList() throws Exception {
        MainActivity main = login("teamlead", "lead123");
        pickFromDrawer(main, R.id.nav_TLApprove);
        idle();
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.recycler_view);
    }

    /** Taps the row of that name and returns the dialog it opened. */
    private static View open(MainActivity main, String name) {
        RecyclerView list = list(main);
        // Clicks every child whose mTitle text matches, idling after each click so the dialog
        // fragment gets added.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.mTitle))) {
                list.getChildAt(i).performClick();
                idle();
            }
        }
        // If no row matched, no fragment has the tag "Name", and the test fails on the null.
        return ((approve_detail_dialog) main.getSupportFragmentManager().findFragmentByTag("Name")).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The stand-in's attendance record with that ID. */
    private Map<String, String> attendance(String id) {
        // A linear search; a missing ID fails the test with an AssertionError instead of returning
        // null.
        for (Map<String, String> a : service.store.records("attendance")) {
            if (id.equals(a.get("ID"))) {
                return a;
            }
        }
        throw new AssertionError("no attendance " + id);
    }

    /** Pulls the list down as a finger would, drawing the spinner's frames until it lets go. */
    private static void pull(SwipeRefreshLayout swipe) {
        // With real animations, the spinner's slide-in only moves when the view is drawn, which
        // the frame loop below does.
        ShadowView.setUseRealViewAnimations(true);
        long t = SystemClock.uptimeMillis();
        // Down at y=20, moves in 20 px steps to y=340, then up: a 320 px drag.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 340; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 340, 0));
        // An off-screen canvas the size of the layout, used only to drive draw().
        Canvas canvas = new Canvas(Bitmap.createBitmap(swipe.getWidth(), swipe.getHeight(), Bitmap.Config.ARGB_8888));
        Object attachInfo = ReflectionHelpers.getField(swipe, "mAttachInfo");
        // 30 frames of 20 ms, about 600 ms of main-looper time.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The view reads the draw time from its attach info, so it is moved forward before
            // each draw for the animation to see time pass.
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            swipe.draw(canvas);
        }
    }

    @Test
    public void leaderApprovesAttendanceMarkedByPromoter() throws Exception {
        // Marks attendance as the promoter through the attendance flow, then logs out so the
        // leader can log in.
        AttendanceFragmentTest.logout(AttendanceFragmentTest.markAttendance());
        List<Map<String, String>> all = service.store.records("attendance");
        // The newest attendance record is taken to be the one just marked.
        Map<String, String> marked = all.get(all.size() - 1);
        MainActivity main = openList();
        // Two pending rows: the one just marked and Ravi Kumar's, which stays after the approval.
        assertEquals(2, list(main).getAdapter().getItemCount());
        View dialog = open(main, "Priya Promoter");
        assertEquals("Priya Promoter", ((Toolbar) dialog.findViewById(R.id.toolbar1)).getTitle().toString());
        // The dialog shows today's date as dd/MM/yyyy.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), text(dialog, R.id.date_details));
        assertEquals(marked.get("Time"), text(dialog, R.id.time_details));
        assertEquals("Central Mall Store", text(dialog, R.id.location_details));
        Bitmap photo = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.clicked_image)).getDrawable()).getBitmap();
        // The clicked photo is shown as a bitmap 64 px wide.
        assertEquals(64, photo.getWidth());
        assertNotNull(((ImageView) dialog.findViewById(R.id.original_image)).getDrawable());

        dialog.findViewById(R.id.approve_button).performClick();
        idle();
        assertEquals("Approved Successful", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list(main).getAdapter().getItemCount());
        // The decision is read back from the service's own record, not from the screen.
        assertEquals("approved", attendance(marked.get("ID")).get("Decision"));
        // "101" is the user ID the record stores for the deciding leader.
        assertEquals("101", attendance(marked.get("ID")).get("DecidedBy"));

        // The refresh menu item loads again: the approved one is no longer pending.
        main.toolbar.getMenu().performIdentifierAction(R.id.action_refresh, 0);
        idle();
        assertEquals("Refreshed!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list(main).getAdapter().getItemCount());
        assertEquals("Ravi Kumar", TLAttendanceApprove.adapterPendingAttendance.getItem(0).getFullname());

        // A failed refresh shows the blank view; the next one that loads rows hides it again.
        String url = WebServiceParameter.URL;
        // No service answers on port 1 of the loopback address, so this refresh fails.
        WebServiceParameter.URL = "http://127.0.0.1:1/";
        main.toolbar.getMenu().performIdentifierAction(R.id.action_refresh, 0);
        idle();
        View blank = main.findViewById(R.id.blanktextviewTL);
        assertEquals(View.VISIBLE, blank.getVisibility());
        // With the real URL back, the next refresh loads rows.
        WebServiceParameter.URL = url;
        main.toolbar.getMenu().performIdentifierAction(R.id.action_refresh, 0);
        idle();
        assertEquals(View.GONE, blank.getVisibility());
    }

    @Test
    public void dialogClosedBeforeItsImagesFailIsGoneQuietly() throws Exception {
        MainActivity main = openList();
        List<Runnable> later = new ArrayList<>();
        // AsyncTasks are held in the list instead of run, so the dialog's image loads are still
        // pending when it is cancelled.
        ShadowPausedAsyncTask.overrideExecutor(later::add);
        // The held loads will fail, since nothing answers at this address.
        WebServiceParameter.URL = "http://127.0.0.1:1/";
        open(main, "Ravi Kumar");
        ((approve_detail_dialog) main.getSupportFragmentManager().findFragmentByTag("Name")).getDialog().cancel();
        idle();
        // The loads run and fail only after the dialog is gone; the test passes if this completes
        // and no "Name" fragment is left.
        later.forEach(Runnable::run);
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Name"));
    }

    @Test
    public void dialogRestoredByTheFrameworkCloses() throws Exception {
        MainActivity main = openList();
        open(main, "Ravi Kumar");
        Bundle state = new Bundle();
        // State is saved while the dialog is showing, so the framework would restore the fragment
        // with it.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);
        // A new activity built from that state; the restored dialog closes itself, so no "Name"
        // fragment remains.
        MainActivity restored = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state).get();
        idle();
        assertNull(restored.getSupportFragmentManager().findFragmentByTag("Name"));
    }

    @Test
    public void rejectingTheLastOneLeavesAnEmptyListOnRefresh() throws Exception {
        MainActivity main = openList();
        View blank = main.findViewById(R.id.blanktextviewTL);
        // The blank view is hidden while there are pending rows.
        assertEquals(View.GONE, blank.getVisibility());
        // With no attendance marked in this test, Ravi Kumar's record "2" is the only pending one;
        // cancel rejects it.
        open(main, "Ravi Kumar").findViewById(R.id.cancel).performClick();
        idle();
        assertEquals("Rejected Successful", ShadowToast.getTextOfLatestToast());
        assertEquals("rejected", attendance("2").get("Decision"));
        assertEquals(0, list(main).getAdapter().getItemCount());

        // Cleared so the toast read after the pull can only come from the refresh.
        ShadowToast.reset();
        // The layout's own listener runs the refresh once the spinner has slid in.
        pull((SwipeRefreshLayout) main.findViewById(R.id.selectcamp_main_swipe_refresh_layout1));
        assertEquals("Refreshed!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, blank.getVisibility());
        // The refreshed adapter is empty, which is why the blank view shows.
        assertEquals(0, TLAttendanceApprove.adapterPendingAttendance.getItemCount());
    }

    @Test
    public void failedDecisionKeepsTheRow() throws Exception {
        MainActivity main = openList();
        View dialog = open(main, "Ravi Kumar");
        // Meanwhile the attendance is decided elsewhere: it is no longer pending under that id.
        new CallWebservice().getValue(new String[]{"UserID", "CandidateAttendanceID"}, new String[]{"101", "2"},
                "AttendanceReject");
        dialog.findViewById(R.id.approve_button).performClick();
        idle();
        // A refused decision shows the generic try-again toast.
        assertEquals(main.getString(R.string.pleasetryagain), ShadowToast.getTextOfLatestToast());
        // The row stays in the list and the dialog stays open.
        assertEquals(1, list(main).getAdapter().getItemCount());
        assertEquals("rejected", attendance("2").get("Decision"));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("Name"));
        // Trying again asks the service again.
        int shown = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.approve_button).performClick();
        idle();
        // One more toast shows that the second click sent a new request instead of being ignored.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }
}
