/*
 * Drives the sales and VM competition forms through MainActivity, checking that their field checks
 * run in order and what the test service stores under "competitions" and "vmCompetitions". The
 * helpers share the main field set by open or login. pick types into a suggestion field and taps a
 * suggestion once the adapter publishes; date sets a DatePickerDialog; photo answers the camera
 * request; tap returns the toast an action produced. The sales form passes its values on through
 * action_next to AddCompetitorSlab, where each DFragment dialog adds one slab entry; all entries
 * are saved together with the form.
 */
package com.valvatix.supportuser01.bigsunworld.competition;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.autocompletetype.AutoTVSuggestionAdapter;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.CircularTextView;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.WebServiceParameter;
import com.valvatix.supportuser01.bigsunworld.spinnervalue.SpinnerValue;
import com.valvatix.supportuser01.sales.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sales competition (form, competitor slab entries) and VM competition. */
public class CompetitionTest extends AppTestBase {
    /**
     * Set by open, or by login in a test; tap(int), photo, slabScreen and dialog read it, so one
     * of those must run first.
     */
    private MainActivity main;

    @SuppressWarnings("unchecked")
    private <T> T open(String user, String password, int item) throws Exception {
        main = login(user, password);
        pickFromDrawer(main, item);
        idle();
        // The unchecked cast is resolved at the caller's assignment, so a different fragment type
        // fails there with ClassCastException.
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    /** Types into a suggestion field, waits for the lookup's answer and taps the item in the dropdown. */
    private static void pick(AutoCompleteTextView field, String typed, String item) throws Exception {
        // A field without a key listener cannot be typed into, so a read-only field fails here
        // instead of later.
        assertNotNull("takes typing", field.getKeyListener());
        field.requestFocus();
        AutoTVSuggestionAdapter adapter = (AutoTVSuggestionAdapter) field.getAdapter();
        // An array so the anonymous observer can set it; onChanged fires once the adapter
        // publishes the lookup's results.
        boolean[] published = {false};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                published[0] = true;
            }
        });
        field.setText(typed);
        await(() -> published[0]);
        // The host's window never counts as shown here, so the dropdown is opened as the framework would.
        field.showDropDown();
        idle();
        // The dropdown position is the item's index in the adapter's suggestions list.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(adapter.suggestions.indexOf(item));
        idle();
        // After the tap, the field holds the picked text.
        assertEquals(item, field.getText().toString());
    }

    /** Taps a date field and sets the date in the dialog it opens. */
    private static void date(EditText field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog's months are 0-based, so a 3 from the caller becomes 2 (March).
        dialog.updateDate(year, month - 1, day);
        // Only the positive button writes the date into the field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void photo(BaseCompetition form) throws Exception {
        form.imageIMVone.performClick();
        // Returns RESULT_OK to the camera request that tapping the first image started.
        returnPhoto(main, Activity.RESULT_OK);
    }

    /** Taps a toolbar item (or, below, a view); gives the toast it shows, or null. */
    private String tap(int menuItem) {
        // Reset first, so a null result means this action showed no toast at all.
        ShadowToast.reset();
        main.toolbar.getMenu().performIdentifierAction(menuItem, 0);
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String tap(View view) {
        ShadowToast.reset();
        view.performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private AddCompetitorSlab slabScreen() {
        return (AddCompetitorSlab) main.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    private DFragment dialog(AddCompetitorSlab slabs) {
        // The add button opens a DFragment tagged "Dialog Fragment".
        slabs.add_button.performClick();
        idle();
        return (DFragment) main.getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
    }

    private void addEntry(AddCompetitorSlab slabs, String client, String slab, String qty) throws Exception {
        DFragment d = dialog(slabs);
        // Types the first two characters, e.g. "No" for "Nova Phones", then picks the full name.
        pick(d.mAutoCTClientName, client.substring(0, 2), client);
        pick(d.mAutoCTSlab, slab.substring(0, 2), slab);
        // Every entry added here runs from 2026-03-01 to 2026-03-31.
        date(d.mCompetition_from_date, 2026, 3, 1);
        date(d.mCompetition_to_date, 2026, 3, 31);
        d.mETQty.setText(qty);
        d.add_button.performClick();
        idle();
    }

    @Test
    public void salesCompetitionIsSavedWithItsEntries() throws Exception {
        SalesCompetition form = open("promoter", "promo123", R.id.nav_competition);
        // For the promoter, client, outlet and brand are filled in when the form opens.
        assertEquals("Bigsun Electronics", form.client_nameET.getText().toString());
        assertEquals("Central Mall Store", form.Outlet_ET.getText().toString());
        assertEquals("Bigsun", form.brandET.getText().toString());
        assertEquals(View.GONE, form.view.findViewById(R.id.input_layout_Sale_Qty).getVisibility());
        pick(form.modelET, "Su", "Sun X2 Pro");
        form.remarkET.setText("Rival discount");
        photo(form);
        // A null toast means Next passed every check and opened the slab screen.
        assertNull(tap(R.id.action_next));

        AddCompetitorSlab slabs = slabScreen();
        addEntry(slabs, "Nova Phones", "11-50", "12");
        addEntry(slabs, "Zenith Mobiles", "51+", "4");
        assertEquals(View.VISIBLE, slabs.listview.getVisibility());
        // Builds the row for the second entry directly from the list's adapter.
        View row = slabs.listview.getAdapter().getView(1, null, slabs.listview);
        assertTrue(row.findViewById(R.id.rectification_item_icon) instanceof CircularTextView);
        assertEquals("Zenith Mobiles", ((TextView) row.findViewById(R.id.xTVClientName)).getText().toString());
        // Both dates are shown as yyyyMMdd, separated by a space.
        assertEquals("20260301 20260331", ((TextView) row.findViewById(R.id.xTVDate)).getText().toString());

        assertEquals("Submitted Successfully", tap(R.id.action_save_save));
        List<Map<String, String>> saved = service.store.records("competitions");
        assertEquals(1, saved.size());
        Map<String, String> c = saved.get(0);
        // ActivityName reads "null" because only the "other" activity fills it in.
        assertEquals("102|1|1|1|2|1|null|Rival discount", c.get("UserID") + "|" + c.get("ClientID") + "|" + c.get("OutletID")
                + "|" + c.get("Brand") + "|" + c.get("Model") + "|" + c.get("Activity") + "|" + c.get("ActivityName") + "|" + c.get("Remark"));
        // A length over 100 shows that the photo's data was sent, without checking what it holds.
        assertTrue(c.get("ImagePath1").length() > 100);
        // Entries are joined with commas in the order they were added: Nova Phones gives client 3
        // and slab 2 (11-50), and Zenith Mobiles gives 4 and 3 (51+). Count is 2.
        assertEquals("3,4|2,3|20260301,20260301|20260331,20260331|12,4|2", c.get("CClientID") + "|" + c.get("SlabID") + "|"
                + c.get("FDate") + "|" + c.get("TDate") + "|" + c.get("Qty") + "|" + c.get("Count"));
    }

    @Test
    public void salesFormChecksInOrder() throws Exception {
        // A UOM lookup and parser built first leave the activity ones as they were.
        new SpinnerValue("5");
        new OutputCampetition("5");
        // For the team leader the outlet starts empty, so it is the first field checked.
        SalesCompetition form = open("teamlead", "lead123", R.id.nav_competition);
        tap(R.id.action_next);
        // The outlet check sets an error on the field; the toast is not checked here.
        assertEquals("Please check Outlet field", form.Outlet_ET.getError().toString());
        pick(form.Outlet_ET, "Ha", "Harbour Market Store");
        assertEquals("Please check Model field", tap(R.id.action_next));
        pick(form.modelET, "Su", "Sun X1");
        // Model passes, but the empty remark is shown as helper text, not as a toast.
        assertNull(tap(R.id.action_next));
        assertEquals(View.VISIBLE, form.helper_Remark.getVisibility());
        form.remarkET.setText("Combo offer");
        assertEquals("Please click image", tap(R.id.action_next));
        photo(form);
        // Selecting position 2 shows the "other" field, which then becomes required.
        form.activity_SR.setSelection(2);
        idle();
        assertEquals(View.VISIBLE, form.otherET.getVisibility());
        tap(R.id.action_next);
        assertEquals(View.VISIBLE, form.helper_other.getVisibility());
        form.otherET.setText("Cashback");
        tap(R.id.action_next);

        AddCompetitorSlab slabs = slabScreen();
        assertEquals("Cashback", slabs.values[6]);
        // values[5] is 3 after choosing position 2; when the activity list fails to load it is
        // null, as the test below shows.
        assertEquals("3|3|1", slabs.values[9] + "|" + slabs.values[5] + "|" + slabs.values[3]);
        // Saving with no slab entries is refused.
        assertEquals("Please Add at least one element", tap(R.id.action_save_save));
    }

    @Test
    public void slabDialogChecksInOrder() throws Exception {
        SalesCompetition form = open("promoter", "promo123", R.id.nav_competition);
        pick(form.modelET, "Su", "Sun X1");
        form.remarkET.setText("Rival discount");
        photo(form);
        tap(R.id.action_next);
        AddCompetitorSlab slabs = slabScreen();
        DFragment d = dialog(slabs);

        assertEquals("Please select Client", tap(d.add_button));
        pick(d.mAutoCTClientName, "Ze", "Zenith Mobiles");
        assertEquals("Please select Slab", tap(d.add_button));
        pick(d.mAutoCTSlab, "0-", "0-10");
        assertEquals("Please check From Date", tap(d.add_button));
        date(d.mCompetition_from_date, 2026, 4, 10);
        // The same message covers both an empty To Date and one earlier than From Date.
        String toDate = "  Please check To Date \n To Date Should be greater than From Date";
        assertEquals(toDate, tap(d.add_button));
        // The field accepts 9 April, but adding still fails because it is before the 10 April From
        // Date.
        date(d.mCompetition_to_date, 2026, 4, 9);
        assertEquals("20260409", d.mCompetition_to_date.getText().toString());
        assertEquals(toDate, tap(d.add_button));
        // Equal dates pass the To Date check.
        date(d.mCompetition_to_date, 2026, 4, 10);
        assertEquals("Please Enter Qty", tap(d.add_button));
        d.mETQty.setText("7");
        // The last check passes: no toast, the dialog closes, and one entry is listed.
        assertNull(tap(d.add_button));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Dialog Fragment"));
        assertEquals(1, slabs.listview.getAdapter().getCount());
        assertEquals(View.GONE, slabs.mTVHelperText.getVisibility());

        // The next entry's dialog is empty again: its client must be picked anew.
        d = dialog(slabs);
        // Typing a name without picking it from the dropdown does not count as choosing a client.
        d.mAutoCTClientName.setText("Nova Phones");
        assertEquals("Please select Client", tap(d.add_button));

        // A pull down shows the indicator and, once it has slid in, calls the layout's listener.
        slabs.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(slabs.refreshLayout, "mListener")).onRefresh();
        idle();
        // The listener turns the indicator off and leaves the single entry in place.
        assertFalse(slabs.refreshLayout.isRefreshing());
        assertEquals(1, slabs.listview.getAdapter().getCount());
    }

    @Test
    public void vmCompetitionIsSaved() throws Exception {
        VMCompetition form = open("promoter", "promo123", R.id.nav_VM_competition);
        // The hint is set on the field itself, and the TextInputLayout two parents up has none.
        assertEquals("Visibility Type|null", form.brandET.getHint() + "|"
                + ((TextInputLayout) form.brandET.getParent().getParent()).getHint());
        assertEquals("Central Mall Store", form.Outlet_ET.getText().toString());
        pick(form.brandET, "Sh", "Shelf Branding");
        pick(form.modelET, "Sh", "Shelf Strip");
        // Selection 1 is stored as Activity "2"; in the test below, selection 2 is stored as "3".
        form.activity_SR.setSelection(1);
        idle();
        form.mSales_Qty.setText("3");
        date(form.mFromDate, 2026, 5, 1);
        date(form.mTo_Date, 2026, 5, 31);
        form.remarkET.setText("Strip on top shelf");
        photo(form);
        assertEquals("Submitted Successfully", tap(R.id.action_save_save));

        Map<String, String> vm = service.store.records("vmCompetitions").get(0);
        assertEquals("102|1|1|2|3|2|null|3|20260501|20260531|Strip on top shelf", vm.get("UserID") + "|" + vm.get("ClientID")
                + "|" + vm.get("OutletID") + "|" + vm.get("VisibilityTypeID") + "|" + vm.get("VisibilitySubTypeID")
                + "|" + vm.get("Activity") + "|" + vm.get("ActivityName") + "|" + vm.get("SalesQty") + "|" + vm.get("FromDate")
                + "|" + vm.get("ToDate") + "|" + vm.get("Remark"));
        assertTrue(vm.get("ImagePath1").length() > 100);
        // After a save, remark, quantity and From Date are cleared, while the outlet stays.
        assertEquals("", form.remarkET.getText().toString() + form.mSales_Qty.getText() + form.mFromDate.getText());
        assertEquals("Central Mall Store", form.Outlet_ET.getText().toString());

        // The next record needs its own sub type and photo.
        assertEquals("Please check Sub Type field", tap(R.id.action_save_save));
        pick(form.modelET, "Sh", "Shelf Strip");
        form.mSales_Qty.setText("1");
        date(form.mFromDate, 2026, 6, 1);
        date(form.mTo_Date, 2026, 6, 1);
        form.remarkET.setText("Second strip");
        assertEquals("Please click image", tap(R.id.action_save_save));
        photo(form);
        // The app's screen is rebuilt (a setting change) before the reply comes.
        List<Runnable> calls = new ArrayList<>();
        // Requests are held in the list, so the save's reply cannot arrive before the recreate.
        ShadowPausedAsyncTask.overrideExecutor(calls::add);
        // true means every check passed and the save request was queued.
        assertTrue(form.CheckCondition());
        main.recreate();
        idle();
        // The held save runs only after the recreate; a second stored record shows it still
        // completes.
        calls.get(0).run();
        idle();
        assertEquals(2, service.store.records("vmCompetitions").size());
    }

    @Test
    public void salesFormGoesOnWhenActivitiesFailToLoad() throws Exception {
        main = login("promoter", "promo123");
        // No service answers while the form opens, so its activity list can't load.
        String url = WebServiceParameter.URL;
        // No service answers here while the form opens, so its activity list gets no reply.
        WebServiceParameter.URL = "http://127.0.0.1:1/";
        pickFromDrawer(main, R.id.nav_competition);
        idle();
        // Restored before any lookups, so the model suggestions still load.
        WebServiceParameter.URL = url;
        SalesCompetition form = (SalesCompetition) main.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        pick(form.modelET, "Su", "Sun X1");
        form.remarkET.setText("Rival discount");
        photo(form);
        tap(R.id.action_next);
        // With no activities loaded, both the activity ID and name reach the slab screen as null.
        assertEquals("null|null", slabScreen().values[5] + "|" + slabScreen().values[6]);
    }

    @Test
    public void vmChecksInOrder() throws Exception {
        // The IDs are static, so picks left over from an earlier test are cleared before the
        // checks run.
        VMCompetition.Visibility_ID = null;
        VMCompetition.SubVisibiltyId = null;
        VMCompetition form = open("teamlead", "lead123", R.id.nav_VM_competition);
        assertEquals("Please check Outlet field", tap(R.id.action_save_save));
        pick(form.Outlet_ET, "Ci", "City Plaza Store");
        assertEquals("Please check Visibilty field", tap(R.id.action_save_save));
        // Neither the no-match row nor a name typed over a pick counts as a pick.
        pick(form.brandET, "zz", "No matching records found");
        assertEquals("Please check Visibilty field", tap(R.id.action_save_save));
        pick(form.brandET, "St", "Standee");
        // Replacing the text without filtering keeps the old pick's ID, but the check still
        // rejects it.
        form.brandET.setText("Shelf Branding", false);
        assertEquals("Please check Visibilty field", tap(R.id.action_save_save));
        pick(form.brandET, "St", "Standee");
        assertEquals("Please check Sub Type field", tap(R.id.action_save_save));
        pick(form.modelET, "Co", "Counter Standee");
        assertEquals("Please check Sales Qty", tap(R.id.action_save_save));
        form.mSales_Qty.setText("2");
        // From Date is checked first, so setting only To Date still gives the From Date message.
        date(form.mTo_Date, 2026, 6, 1);
        assertEquals("Please check From Date", tap(R.id.action_save_save));
        date(form.mFromDate, 2026, 6, 2);
        // 2 June is after 1 June, so the To Date rule fails.
        assertEquals("  Please check To Date \n To Date Should be greater than From Date", tap(R.id.action_save_save));
        date(form.mTo_Date, 2026, 6, 2);
        // Dates pass; an empty remark shows helper text without a toast.
        assertNull(tap(R.id.action_save_save));
        assertEquals(View.VISIBLE, form.helper_Remark.getVisibility());
        form.remarkET.setText("Counter display");
        assertEquals("Please click image", tap(R.id.action_save_save));
        photo(form);
        form.activity_SR.setSelection(2);
        idle();
        // An empty "other" field also shows helper text only, and nothing is stored yet.
        assertNull(tap(R.id.action_save_save));
        assertEquals(View.VISIBLE, form.helper_other.getVisibility());
        assertTrue(service.store.records("vmCompetitions").isEmpty());
        form.otherET.setText("Mirror stand");
        assertEquals("Submitted Successfully", tap(R.id.action_save_save));

        Map<String, String> vm = service.store.records("vmCompetitions").get(0);
        // City Plaza Store is outlet 2, and selection 2 is Activity 3, with its name taken from
        // the "other" field.
        assertEquals("2|1|2|3|Mirror stand", vm.get("OutletID") + "|" + vm.get("VisibilityTypeID") + "|"
                + vm.get("VisibilitySubTypeID") + "|" + vm.get("Activity") + "|" + vm.get("ActivityName"));
        // Unlike the first VM test, outlet, model and other text are all cleared after this save.
        assertEquals("", form.Outlet_ET.getText().toString() + form.modelET.getText() + form.otherET.getText());
        // The cleared outlet must be picked again.
        assertEquals("Please check Outlet field", tap(R.id.action_save_save));
    }
}
