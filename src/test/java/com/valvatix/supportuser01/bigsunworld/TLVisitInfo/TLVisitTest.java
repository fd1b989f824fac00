/*
 * Tests of the team lead's visit list and its entry form. An outlet counts only when it is picked
 * from the suggestions, and typed text alone is refused. A sent visit is stored with the user,
 * outlet, location, remark and photo, and the list shows it after a refresh. Two further cases
 * hold the async reply back with a collecting executor until the list or form has lost its view,
 * then run it and check that the stale reply leaves the fragment without a view. pick() waits for
 * the filtered suggestions before choosing the first one, as a tap would.
 */
package com.valvatix.supportuser01.bigsunworld.TLVisitInfo;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.sales.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Visit information. */
public class TLVisitTest extends AppTestBase {

    @Test
    public void visitWithPickedOutletIsSentAndListed() throws Exception {
        MainActivity main = login("teamlead", "lead123");
        pickFromDrawer(main, R.id.nav_TlVisit);
        idle();
        TLVisitelist list = (TLVisitelist) main.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        // The seed holds one visit.
        assertEquals(1, list.listview.getAdapter().getCount());

        list.add_button.performClick();
        TLVisitEntriesActivity entries = Robolectric.buildActivity(TLVisitEntriesActivity.class, next(main)).setup().get();
        AutoCompleteTextView outlet = entries.findViewById(R.id.autoCompleteTextViewoutlet);
        // One outlet is picked and then another outlet's name is typed over it. The submit is
        // refused, so the outlet follows the pick and not the text.
        pick(outlet, "cit", "City Plaza Store");
        outlet.setText("Central Mall Store");
        ((TextView) entries.findViewById(R.id.mTLplanRemarkEdit)).setText("Stand moved to the door");
        photoAndSubmit(entries);
        assertEquals("Please select you're outlet", snackbar(entries));
        pick(outlet, "cen", "Central Mall Store");
        assertEquals("Central Mall Store", outlet.getText().toString());
        ((TextView) entries.findViewById(R.id.mTLplanRemarkEdit)).setText("Stand moved to the door");
        photoAndSubmit(entries);
        // A successful upload hides the submit button with GONE.
        assertEquals("Uploaded Successfully", snackbar(entries));
        assertEquals(View.GONE, entries.findViewById(R.id.gsb_submit_button).getVisibility());
        // Index 1 is the record added after the one seed visit.
        Map<String, String> visit = service.store.records("visits").get(1);
        // 101 is the team lead's user id and 1 the picked outlet's id; the location is the one the
        // test device reports.
        assertEquals("101|1|12.5|77.25|Stand moved to the door", visit.get("UserID") + "|" + visit.get("OutletID")
                + "|" + visit.get("Lat") + "|" + visit.get("Long") + "|" + visit.get("Remark"));
        // ImagePath longer than 100 characters shows the photo's content was sent, not an empty
        // value.
        assertTrue(visit.get("ImagePath").length() > 100);

        main.toolbar.getMenu().performIdentifierAction(R.id.action_refresh, 0);
        idle();
        assertEquals(2, list.listview.getAdapter().getCount());
        // The adapter builds row 1 directly, so its title and subtitle (lat/long) can be read
        // without layout.
        View row = list.listview.getAdapter().getView(1, null, list.listview);
        assertEquals("Central Mall Store", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("12.5/77.25", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());

        // The user leaves the list before its refresh comes back.
        List<Runnable> calls = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the test decides when the refresh reply
        // arrives.
        ShadowPausedAsyncTask.overrideExecutor(calls::add);
        main.toolbar.getMenu().performIdentifierAction(R.id.action_refresh, 0);
        pickFromDrawer(main, R.id.nav_sales);
        // The reply runs only after the drawer has swapped in Sales and the list's view is gone.
        calls.get(0).run();
        idle();
        assertNull(list.getView());
    }

    @Test
    public void outletMustBePickedAndNoMatchRowGivesIdZero() throws Exception {
        login("teamlead", "lead123");
        // The form is started without an intent, directly after login.
        TLVisitEntriesActivity entries = Robolectric.buildActivity(TLVisitEntriesActivity.class).setup().get();
        AutoCompleteTextView outlet = entries.findViewById(R.id.autoCompleteTextViewoutlet);
        outlet.setText("Central Mall Store");
        photoAndSubmit(entries);
        assertEquals("Please select you're outlet", snackbar(entries));

        // For text with no match the only suggestion is the no-match row; picking it sets the
        // outlet id to "0".
        pick(outlet, "zz", "No matching records found");
        TLVisitInformation form = (TLVisitInformation) entries.getSupportFragmentManager()
                .findFragmentById(R.id.tlvisit_entries_container);
        assertEquals("0", form.outLetId);
        entries.findViewById(R.id.gsb_submit_button).performClick();
        idle();
        // A visit with outlet id 0 fails and stores nothing; the count stays at the seed's single
        // visit.
        assertEquals("Upload UnSuccessfully", snackbar(entries));
        assertEquals(1, service.store.records("visits").size());

        // The form's screen is rebuilt (a setting change) before the reply comes.
        List<Runnable> calls = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(calls::add);
        entries.findViewById(R.id.gsb_submit_button).performClick();
        // recreate() rebuilds the screen while the upload reply is still held in calls.
        entries.recreate();
        idle();
        calls.get(0).run();
        idle();
        // After the held reply runs, the old form still has no view.
        assertNull(form.getView());
    }

    /** Types into the field and picks the first suggestion, once it is the one expected. */
    private static void pick(AutoCompleteTextView field, String typed, String first) throws Exception {
        field.setText(typed);
        // Filtering runs asynchronously, so await() polls until the suggestions exist and the
        // first is the expected one.
        await(() -> field.getAdapter().getCount() > 0 && first.equals(field.getAdapter().getItem(0)));
        field.showDropDown();
        idle();
        field.setListSelection(0);
        // With row 0 selected, performCompletion() puts that item's text in the field and runs the
        // item click listener, as a tap would.
        field.performCompletion();
    }

    private static void photoAndSubmit(Activity entries) throws Exception {
        entries.findViewById(R.id.gsb_photo_button).performClick();
        idle();
        returnPhoto(entries, Activity.RESULT_OK);
        entries.findViewById(R.id.gsb_submit_button).performClick();
        idle();
    }

    private static String snackbar(Activity activity) {
        // The snackbar's text view carries the support design library's id, and the text of the
        // snackbar showing in the activity is returned.
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }
}
