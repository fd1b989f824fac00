/*
 * Robolectric tests of the dashboard that each role sees after login: the attendance bar chart per
 * region, the date range dialog that reloads the promoter's sales and stock pie rows, the dialog's
 * checks, and which tabs and drawer items each role gets. Every test logs in through the inherited
 * login helper and reads data the service store was seeded with, so the expected numbers follow
 * that seed. The private helpers at the end turn chart sets, pie rows, tabs and menu visibility
 * into plain lists and strings, so each assertion compares one value.
 */
package com.valvatix.supportuser01.bigsunworld;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.support.design.widget.TabLayout;
import android.view.Menu;
import android.widget.EditText;

import com.valvatix.supportuser01.bigsunworld.charting.data.BarEntry;
import com.valvatix.supportuser01.bigsunworld.charting.interfaces.datasets.IBarDataSet;
import com.valvatix.supportuser01.bigsunworld.dashboard.PieChartFragment;
import com.valvatix.supportuser01.bigsunworld.dashboard.piechart.SetGetDashboard;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.WebServiceParameter;
import com.valvatix.supportuser01.sales.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The dashboard tabs by role and the date range dialog. */
public class DashboardTest extends AppTestBase {

    @Test
    public void attendanceChartCountsTheTeamPerRegionAndFollowsAttendanceSentThroughTheApp() throws Exception {
        // The chart is read before any attendance is sent, so the later comparison isolates what
        // one new record changes.
        List<IBarDataSet> before = login("teamlead", "lead123").attandanceDashboard.barChart.getBarData().getDataSets();
        // Allocation and Onboard: North has Priya and Ravi, both with an outlet; South Sunil with one, Meena without.
        assertEquals(Arrays.asList(2f, 2f, 2f, 1f), values(before.subList(0, 2)));

        // A South user without an outlet marks attendance the way a person would: drawer, photo,
        // submit.
        MainActivity meena = login("meena", "meena123");
        pickFromDrawer(meena, R.id.nav_attendance);
        // Choosing Attendance starts a new MainActivity by intent; next() returns that intent, and
        // the attendance screen is built from it.
        MainActivity attendance = Robolectric.buildActivity(MainActivity.class, next(meena)).setup().get();
        attendance.findViewById(R.id.gsb_photo_button).performClick();
        idle();
        // A successful camera result must arrive before submit, since the submit needs a photo.
        returnPhoto(attendance, Activity.RESULT_OK);
        attendance.findViewById(R.id.gsb_submit_button).performClick();
        idle();

        // A fresh login rebuilds the chart from the service, so the new record is counted.
        MainActivity lead = login("teamlead", "lead123");
        List<IBarDataSet> after = lead.attandanceDashboard.barChart.getBarData().getDataSets();
        // In the third set, index 0 (North) stays the same and index 1 (South) rises by exactly
        // one, so only the sender's region moves; the delta of 0 works because counts are whole
        // numbers.
        assertEquals(before.get(2).getEntryForIndex(0).getY(), after.get(2).getEntryForIndex(0).getY(), 0);
        assertEquals(before.get(2).getEntryForIndex(1).getY() + 1, after.get(2).getEntryForIndex(1).getY(), 0);
        // The x-axis formatter maps entry index 1 to South, which confirms the index-to-region
        // reading used above.
        BarEntry south = after.get(1).getEntryForIndex(1);
        assertEquals("South", lead.attandanceDashboard.barChart.getXAxis().getValueFormatter()
                .getFormattedValue(south.getX(), lead.attandanceDashboard.barChart.getXAxis()));
    }

    @Test
    public void chosenRangeReloadsThePromotersOwnSalesAndStock() throws Exception {
        MainActivity main = login("promoter", "promo123");
        // The default range is the current month's prefix plus 01 and 31 in yyyyMMdd form,
        // whatever the month's real length.
        EditText[] fields = openDateDialog(main);
        assertEquals(month() + "01", fields[0].getText().toString());
        assertEquals(month() + "31", fields[1].getText().toString());

        // Seed: the promoter sold a Sun X1 a day ago (Ravi a Sun X2 Pro two days ago), stocked five three days ago.
        pick(fields[0], LocalDate.now().minusDays(7));
        // The range from seven days ago to today covers both the one-day-old sale and the
        // three-day-old stock.
        pick(fields[1], LocalDate.now());
        // The dialog's button with the support library id add applies the range.
        fields[0].getRootView().findViewById(android.support.design.R.id.add).performClick();
        idle();
        // Only the promoter's own sale appears; another user's sale inside the range is left out.
        assertEquals(Arrays.asList("Sun X1=1"), rows(main.salesDashboard));
        assertEquals(Arrays.asList("Sun X1=5"), rows(main.stockDashboard));

        fields = openDateDialog(main);
        // With From moved to two days ago, the sale one day ago still counts but the stock three
        // days ago falls outside, so the stock rows come back empty.
        pick(fields[0], LocalDate.now().minusDays(2));
        fields[0].getRootView().findViewById(android.support.design.R.id.add).performClick();
        idle();
        assertEquals(Arrays.asList("Sun X1=1"), rows(main.salesDashboard));
        assertEquals(new ArrayList<String>(), rows(main.stockDashboard));

        // A failed reload says so.
        WebServiceParameter.URL = "http://127.0.0.1:1/";
        fields = openDateDialog(main);
        fields[0].getRootView().findViewById(android.support.design.R.id.add).performClick();
        idle();
        // The failed reload shows this toast.
        assertEquals("NetWork issue,Data not fetched", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dateDialogRefusesMissingOrBackwardDates() throws Exception {
        MainActivity main = login("promoter", "promo123");
        EditText[] fields = openDateDialog(main);
        // Each row holds From, To and the expected toast. Both the equal and the backward pair are
        // refused, so To must be strictly later than From. An empty From is reported before To is
        // checked.
        String[][] cases = {{"", "20240110", "Please enter From Date"}, {"20240110", "", "Please enter To Date"},
                {"20240110", "20240110", "Please enter to Date grater than from date"},
                {"20240110", "20240109", "Please enter to Date grater than from date"}};
        for (String[] c : cases) {
            fields[0].setText(c[0]);
            fields[1].setText(c[1]);
            fields[0].getRootView().findViewById(android.support.design.R.id.add).performClick();
            idle();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // The dialog stays open after every refusal, so the person can correct it.
            assertNotNull(main.getSupportFragmentManager().findFragmentByTag("Dialog Fragment"));
        }
        // After four refusals the sales fragment still holds the default start, so no refused
        // range was applied.
        assertEquals(month() + "01", main.salesDashboard.getFROMDATE());
    }

    @Test
    public void roleDecidesTabsAndDrawerItems() throws Exception {
        // The order of these ids is the digit order in the strings that visible() returns.
        int[] items = {R.id.nav_home, R.id.nav_attendance, R.id.nav_TLApprove, R.id.nav_TlVisit, R.id.nav_sales,
                R.id.nav_competition, R.id.nav_VM_competition, R.id.nav_stock, R.id.nav_editprofile,
                R.id.nav_logout, R.id.nav_exit};
        MainActivity lead = login("teamlead", "lead123");
        assertEquals(Arrays.asList("Attendance", "Sales", "Stock"), tabs(lead));
        // The team lead sees all eleven items.
        assertEquals("11111111111", visible(lead.navigationView.getMenu(), items));
        MainActivity promoter = login("promoter", "promo123");
        assertEquals(Arrays.asList("Sales", "Stock"), tabs(promoter));
        // The promoter loses only the third and fourth items, Attendance Approve and Visit
        // Information.
        assertEquals("11001111111", visible(promoter.navigationView.getMenu(), items));
        // Another role gets no tabs, and the date item opens nothing.
        Map<String, String> other = service.store.records("user").get(1);
        other.put("username", "auditor");
        other.put("role", "2");
        service.store.add("user", other);
        MainActivity auditor = login("auditor", "promo123");
        assertEquals(new ArrayList<String>(), tabs(auditor));
        // For a role with no tabs, the date item shows no dialog.
        auditor.toolbar.getMenu().performIdentifierAction(R.id.action_date, 0);
        idle();
        assertNull(auditor.getSupportFragmentManager().findFragmentByTag("Dialog Fragment"));
    }

    /** The current month as yyyyMM, which the default range starts with. */
    private static String month() {
        // yyyyMM, so appending 01 or 31 gives the yyyyMMdd text the fields hold.
        return LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
    }

    /** Taps the toolbar's date item; returns the dialog's From and To fields. */
    private static EditText[] openDateDialog(MainActivity main) {
        // performIdentifierAction acts as if the item were chosen; idle() lets the fragment commit
        // before the lookup by tag.
        main.toolbar.getMenu().performIdentifierAction(R.id.action_date, 0);
        idle();
        android.app.Dialog dialog = ((android.support.v4.app.DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("Dialog Fragment")).getDialog();
        // Index 0 is the From field and index 1 the To field, as every caller assumes.
        return new EditText[]{dialog.findViewById(R.id.mFrom_date), dialog.findViewById(R.id.mCompetition_to_date)};
    }

    /** Taps the field and sets the date in the picker it opens. */
    private static void pick(EditText field, LocalDate date) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0 and LocalDate months at 1, so 5 March becomes
        // updateDate(year, 2, 5).
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button writes the chosen date into the field.
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Rows are read in the fragment's list order as title=value; a row titled T with value 5 gives
     * "T=5".
     */
    private static List<String> rows(PieChartFragment fragment) {
        List<String> rows = new ArrayList<>();
        for (SetGetDashboard row : fragment.setGetDashboards) {
            rows.add(row.getTitle() + "=" + row.getValue());
        }
        return rows;
    }

    /** The bar heights of the sets, set by set. */
    private static List<Float> values(List<IBarDataSet> sets) {
        List<Float> values = new ArrayList<>();
        for (IBarDataSet set : sets) {
            // Sets are flattened in order, so two sets of two entries each give four values.
            for (int i = 0; i < set.getEntryCount(); i++) {
                values.add(set.getEntryForIndex(i).getY());
            }
        }
        return values;
    }

    private static List<String> tabs(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        // Tabs are read in display order; a role with no tabs gives an empty list.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        return names;
    }

    private static String visible(Menu menu, int[] items) {
        StringBuilder shown = new StringBuilder();
        for (int id : items) {
            // Every id must be in the menu, because findItem returns null for a missing id and the
            // test would then throw.
            shown.append(menu.findItem(id).isVisible() ? 1 : 0);
        }
        return shown.toString();
    }
}
