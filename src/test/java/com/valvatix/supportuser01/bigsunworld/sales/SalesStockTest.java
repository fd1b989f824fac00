/*
 * Drives the sales and stock forms of the main activity as a user would, and checks the records
 * they store in the test service. open logs in and shows a form through the drawer, keeping the
 * activity in main and the fragment in form. pick types into an autocomplete field, runs its
 * adapter's filter and clicks the row in the drop-down. The cascade goes category, then
 * sub-category, then model, and for the team lead also outlet, then candidate. save triggers the
 * toolbar's save item, after which a test reads the toast, a field error, or the last stored
 * record through last.
 */
package com.valvatix.supportuser01.bigsunworld.sales;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;

import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.autocompletetype.AutoTVSuggestionAdapter;
import com.valvatix.supportuser01.sales.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sales and stock entry, with the suggestion cascade they rest on. */
public class SalesStockTest extends AppTestBase {
    /**
     * The placeholder row the adapters list when nothing matches; picking it empties the field.
     */
    private static final String NONE = "No matching records found";
    /**
     * Set by open and show. chooseModel, photo, refused and save act on main or form, so one of
     * open or show must run first.
     */
    private MainActivity main;
    private BaseSalesStockFragment form;

    @Test
    public void promoterEntersASaleAndStock() throws Exception {
        SalesFragment sales = (SalesFragment) open("promoter", "promo123", R.id.nav_sales);
        assertEquals("Priya Promoter|Bigsun", sales.xATVName.getText() + "|" + sales.xATVBrand.getText());
        chooseModel("Mobiles", "Smartphones", "Sun X1");
        // Four units of the model are available before the sale.
        assertEquals("4", sales.xETAvailableQty.getText().toString());
        sales.xETQuantity_Sale.setText("1");
        sales.xETCustomerNameText.setText("Asha Nair");
        sales.xETEmailId_Text.setText("asha@mail.com");
        sales.xETMobileNumber.setText("9876543210");
        sales.xETImeiNumber_text.setText("356938035643809");
        sales.xETInvoiceNumberText.setText("INV-77");
        photo();
        save();
        assertEquals("Submitted Successful", ShadowToast.getTextOfLatestToast());
        // IMEINo1 prints "null" because the record has no second IMEI: the map returns null and
        // StringBuilder writes it as "null".
        assertEquals("102|202|1|1|1|Asha Nair|asha@mail.com|9876543210|356938035643809|null|INV-77|", last("sales",
                "UserID", "CandidateProfileID", "OutletID", "ModelID", "Quantity", "CustomerName", "EmailID", "Mobile",
                "IMEINo", "IMEINo1", "InvoiceNo"));
        // After saving, every field except the candidate name is cleared.
        assertEquals("Priya Promoter||||||", sales.xATVName.getText() + "|" + sales.xATVCategory.getText() + "|"
                + sales.xATVModel.getText() + "|" + sales.xETQuantity_Sale.getText() + "|"
                + sales.xETAvailableQty.getText() + "|" + sales.xETCustomerNameText.getText() + "|"
                + sales.xETImeiNumber_text.getText());
        // Picking the model again reloads availability, which is 4 minus the sold 1, so 3.
        pick(sales.xATVModel, "Sun X1");
        assertEquals("3", sales.xETAvailableQty.getText().toString());

        StockFragment stock = (StockFragment) show(R.id.nav_stock);
        assertEquals("Central Mall Store|Priya Promoter", stock.xATOutlet.getText() + "|" + stock.xATVName.getText());
        // A null key listener means the promoter cannot type into the outlet field; it already
        // shows their outlet.
        assertNull(stock.xATOutlet.getKeyListener());
        chooseModel("Mobiles", "Smartphones", "Sun X1");
        assertEquals("3", stock.xETAvailableQty.getText().toString());
        stock.xETQuantity_Sale.setText("2");
        photo();
        save();
        assertEquals("Submitted Successful", ShadowToast.getTextOfLatestToast());
        assertEquals("102|202|1|1|2|", last("stock", "UserID", "CandidateProfileID", "OutletID", "ModelID", "Quantity"));
        assertEquals("Central Mall Store|||", stock.xATOutlet.getText() + "|" + stock.xATVModel.getText() + "|"
                + stock.xETQuantity_Sale.getText() + "|" + stock.xETAvailableQty.getText());
        pick(stock.xATVModel, "Sun X1");
        // The 3 left after the sale plus the stock entry of 2 gives 5.
        assertEquals("5", stock.xETAvailableQty.getText().toString());
    }

    @Test
    public void teamleadEntersStockForACandidateOfAnOutlet() throws Exception {
        StockFragment stock = (StockFragment) open("teamlead", "lead123", R.id.nav_stock);
        // The team lead must choose an outlet first, then one of its candidates.
        pick(stock.xATOutlet, "Central Mall Store");
        pick(stock.xATVName, "Anita Rao");
        chooseModel("Televisions", "LED TV", "Sun Vision 43");
        assertEquals("0", stock.xETAvailableQty.getText().toString());
        stock.xETQuantity_Sale.setText("7");
        photo();
        save();
        assertEquals("Submitted Successful", ShadowToast.getTextOfLatestToast());
        assertEquals("101|206|1|4|7|", last("stock", "UserID", "CandidateProfileID", "OutletID", "ModelID", "Quantity"));
        // The stored image path is at least 100 characters long, which shows the photo reached the
        // record.
        assertFalse(last("stock", "ImagePath").length() < 100);
        // Unlike the promoter's form, the team lead's form also clears the outlet and candidate
        // after saving.
        assertEquals("|||", stock.xATOutlet.getText() + "|" + stock.xATVName.getText() + "|"
                + stock.xATVCategory.getText() + "|" + stock.xETQuantity_Sale.getText());

        // A sale for a candidate of that outlet finds the 7 in stock.
        SalesFragment sales = (SalesFragment) show(R.id.nav_sales);
        pick(sales.xATVName, "Priya Promoter");
        chooseModel("Televisions", "LED TV", "Sun Vision 43");
        // A different candidate of the same outlet sees the 7. The test thus expects availability
        // to follow the outlet and model, not the candidate.
        assertEquals("7", sales.xETAvailableQty.getText().toString());
    }

    @Test
    public void saleIsCheckedFieldByFieldInOrder() throws Exception {
        SalesFragment s = (SalesFragment) open("promoter", "promo123", R.id.nav_sales);
        // Each saveFails expects an error on one field while every later field is still empty. The
        // checks therefore run in this order and stop at the first failure.
        saveFails(s.xATVCategory, "Please Select Category");
        pick(s.xATVCategory, "Mobiles");
        saveFails(s.xATSubCategory, "Please Select Sub-Category");
        pick(s.xATSubCategory, "Smartphones");
        saveFails(s.xATVModel, "Please Select Modal");
        pick(s.xATVModel, "Sun X1");
        // An empty quantity gets this message about the limit of one.
        saveFails(s.xETQuantity_Sale, "qyt can'not be greater than 1");
        s.xETQuantity_Sale.setText("1");
        saveFails(s.xETCustomerNameText, "Please Put Customer Name");
        s.xETCustomerNameText.setText("Ravi");
        s.xETEmailId_Text.setText("ravi@mail");
        saveFails(s.xETEmailId_Text, "EmailID is incorrect format");
        s.xETEmailId_Text.setText("ravi@mail.in");
        s.xETMobileNumber.setText("987654321");
        saveFails(s.xETMobileNumber, "Please Check Customer Mobile Number");
        s.xETMobileNumber.setText("9876543210");
        s.xETImeiNumber_text.setText("3569380356438");
        // A 13-digit IMEI fails while 14 digits pass, the lower end of the 14 to 16 range.
        saveFails(s.xETImeiNumber_text, "* Enter Min 14 and Max 16 No");
        s.xETImeiNumber_text.setText("35693803564380");
        saveFails(s.xETInvoiceNumberText, "Please Enter Invoice Number");
        s.xETInvoiceNumberText.setText("INV-9");
        s.xETImeiNumber_text2.setText("123");
        // The second IMEI may be left empty, but once filled it must meet the same length rule.
        saveFails(s.xETImeiNumber_text2, "* Enter Min 14 and Max 16 No");
        s.xETImeiNumber_text2.setText("35693803564381");
        // With a valid second IMEI but no photo, the save stops at the image check.
        save();
        s.xETImeiNumber_text2.setText("");
        save();
        // With the second IMEI emptied, the save again stops only at the missing image. The store
        // still holds two sales records, so neither attempt stored anything.
        assertEquals("Please Click image", ShadowToast.getTextOfLatestToast());
        assertEquals(2, service.store.records("sales").size());
        // Saved without a second IMEI; the screen is rebuilt (a setting change) before the reply.
        photo();
        List<Runnable> calls = new ArrayList<>();
        // Holds the save's background task instead of running it, so the activity can be recreated
        // while the request is pending.
        ShadowPausedAsyncTask.overrideExecutor(calls::add);
        save();
        main.recreate();
        idle();
        // Runs the held request after the recreation. The stored record and the success toast show
        // the reply is still handled.
        calls.get(0).run();
        idle();
        assertEquals("null|Submitted Successful", last("sales", "IMEINo1") + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saleQuantityIsLimitedByStockAndToOne() throws Exception {
        SalesFragment s = (SalesFragment) open("promoter", "promo123", R.id.nav_sales);
        // Before a model is chosen no quantity is available, so even 1 is refused.
        s.xETQuantity_Sale.setText("1");
        refused("We are sorry.. You cannot select more than available quantity !!!");
        chooseModel("Mobiles", "Smartphones", "Sun X1");
        s.xETQuantity_Sale.setText("5");
        // 5 exceeds the 4 available.
        refused("We are sorry.. You cannot select more than available quantity !!!");
        s.xETQuantity_Sale.setText("2");
        // 2 is within stock but above the single unit a sale may hold.
        refused("We are sorry.. You cannot select more than 1 quantity !!!");
        s.xETQuantity_Sale.setText("1");
        // The latest dialog is the one already dismissed, so a quantity of 1 opened no new dialog.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("1", s.xETQuantity_Sale.getText().toString());
    }

    @Test
    public void stockIsCheckedInOrder() throws Exception {
        StockFragment s = (StockFragment) open("teamlead", "lead123", R.id.nav_stock);
        // Stock errors arrive as toasts rather than field errors.
        saveFails("Please Select Category");
        pick(s.xATVCategory, "Mobiles");
        saveFails("Please Select Sub-Category");
        pick(s.xATSubCategory, "Feature Phones");
        saveFails("Please Select Modal");
        pick(s.xATVModel, "Sun Basic 2");
        saveFails("Please Put Quantity");
        s.xETQuantity_Sale.setText("30");
        // For the team lead, the outlet is checked only after the quantity.
        saveFails("Please Select Outlet");
        pick(s.xATOutlet, "City Plaza Store");
        // Text changed after the pick, without filtering, is not accepted as an outlet until a row
        // is picked again.
        s.xATOutlet.setText("Central Mall Store", false);
        saveFails("Please Select Outlet");
        pick(s.xATOutlet, "City Plaza Store");
        saveFails("Please Click Image");
        // Three stock records remain, so none of these attempts stored one.
        assertEquals(3, service.store.records("stock").size());
    }

    @Test
    public void suggestionsFollowTheChoicesAndNoMatchResets() throws Exception {
        StockFragment s = (StockFragment) open("teamlead", "lead123", R.id.nav_stock);
        // "mo" finds "Mobiles", so the match ignores case.
        assertEquals(asList("Mobiles"), suggestions(s.xATVCategory, "mo"));
        // When nothing matches, the list holds the placeholder row rather than being empty.
        assertEquals(asList(NONE), suggestions(s.xATVCategory, "Tab"));
        pick(s.xATVCategory, "Ta", NONE);
        assertEquals("", s.xATVCategory.getText().toString());
        // CATID is static on the base fragment, so its reset is read through the class.
        assertNull(BaseSalesStockFragment.CATID);
        pick(s.xATVCategory, "Mobiles");
        // An empty text lists every sub-category of the chosen category.
        assertEquals(asList("Smartphones", "Feature Phones"), suggestions(s.xATSubCategory, ""));
        pick(s.xATSubCategory, "Smartphones");
        assertEquals(asList("Sun X1", "Sun X2 Pro"), suggestions(s.xATVModel, ""));
        pick(s.xATVModel, "Zz", NONE);
        assertEquals("", s.xATVModel.getText().toString());
        assertNull(BaseSalesStockFragment.MODELID);

        assertEquals(asList("Central Mall Store", "City Plaza Store"), suggestions(s.xATOutlet, "c"));
        pick(s.xATOutlet, "City Plaza Store");
        // Candidate names are limited to the chosen outlet.
        assertEquals(asList("Ravi Kumar"), suggestions(s.xATVName, ""));
        pick(s.xATOutlet, "Zz", NONE);
        assertEquals("", s.xATOutlet.getText().toString());
        assertNull(s.sOUTLETID);
        pick(s.xATOutlet, "Central Mall Store");
        assertEquals(asList("Priya Promoter", "Anita Rao"), suggestions(s.xATVName, ""));
        // For names an unmatched text gives an empty list, not the placeholder. Since "Ra" appears
        // inside a listed name without starting it, a match in the middle of a name does not
        // count.
        assertTrue(suggestions(s.xATVName, "Ra").isEmpty());

        // On a device the lookup runs on the filter's own thread; its rows show once published.
        AutoTVSuggestionAdapter outlets = (AutoTVSuggestionAdapter) s.xATOutlet.getAdapter();
        Filter filter = outlets.getFilter();
        // Calls performFiltering on a worker thread, as a device's filter would.
        Thread lookup = new Thread(() -> ReflectionHelpers.callInstanceMethod(filter, "performFiltering",
                ReflectionHelpers.ClassParameter.from(CharSequence.class, "Ci")));
        lookup.start();
        lookup.join();
        // The off-thread lookup leaves the adapter's list as the last published result, the
        // "Central Mall Store" from the pick that typed "Ce". The rows change only when results
        // are published.
        assertEquals(asList("Central Mall Store"), outlets.suggestions);
        // Filtering through the normal path publishes the "Ci" match and replaces the list.
        assertEquals(asList("City Plaza Store"), suggestions(s.xATOutlet, "Ci"));
    }

    private BaseSalesStockFragment open(String user, String password, int item) throws Exception {
        // main keeps the logged-in activity so that later show calls can switch forms.
        main = login(user, password);
        return show(item);
    }

    private BaseSalesStockFragment show(int item) {
        pickFromDrawer(main, item);
        idle();
        // The drawer item puts the fragment into main_layout, where it is read back as the current
        // form.
        form = (BaseSalesStockFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        return form;
    }

    /** What the field's adapter suggests for the text, through its own filter. */
    private static List<String> suggestions(AutoCompleteTextView field, String typed) throws Exception {
        AutoTVSuggestionAdapter adapter = (AutoTVSuggestionAdapter) field.getAdapter();
        // -1 marks that no result has arrived yet. The listener receives the published count,
        // which is at least 0, so await waits for publication.
        int[] count = {-1};
        adapter.getFilter().filter(typed, c -> count[0] = c);
        await(() -> count[0] >= 0);
        // The list is copied so that later filtering does not change the returned value.
        return new ArrayList<>(adapter.suggestions);
    }

    private static void pick(AutoCompleteTextView field, String row) throws Exception {
        // Types the row's first two characters; a row shorter than two characters would throw.
        pick(field, row.substring(0, 2), row);
    }

    /** Types into the field, lets its adapter filter, and taps the row in the list that drops down. */
    private static void pick(AutoCompleteTextView field, String typed, String row) throws Exception {
        field.requestFocus();
        // setText with false does not start the field's own filtering, so the helper filters
        // explicitly and knows the rows before showing them.
        field.setText(typed, false);
        // If the row is not among the suggestions, indexOf gives -1 and that position is clicked.
        int position = suggestions(field, typed).indexOf(row);
        field.showDropDown();
        // Lets the drop-down popup appear before one of its rows is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position);
        idle();
    }

    private void chooseModel(String category, String subCategory, String model) throws Exception {
        pick(form.xATVCategory, category);
        pick(form.xATSubCategory, subCategory);
        pick(form.xATVModel, model);
    }

    private void photo() throws Exception {
        form.xImProductImage.performClick();
        // The photo result is delivered to main, the activity that hosts the form.
        returnPhoto(main, Activity.RESULT_OK);
    }

    private void save() {
        // Saving goes through the toolbar's save menu item, as a tap on it would.
        main.toolbar.getMenu().performIdentifierAction(R.id.action_save_save, 0);
        idle();
    }

    private void saveFails(EditText field, String error) {
        save();
        // String.valueOf turns a missing error into "null", so a mismatch fails with a readable
        // value instead of a NullPointerException.
        assertEquals(error, String.valueOf(field.getError()));
    }

    private void saveFails(String toast) {
        save();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The watcher's dialog shows the message; its ok empties the quantity. */
    private void refused(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // Confirming the dialog empties the quantity field, which is checked next.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", form.xETQuantity_Sale.getText().toString());
    }

    /** The fields of the last stored record of a kind, each followed by "|". */
    private String last(String kind, String... fields) {
        List<Map<String, String>> records = service.store.records(kind);
        StringBuilder text = new StringBuilder();
        for (String field : fields) {
            // A field absent from the record appends "null"; if the kind has no records, get(-1)
            // throws.
            text.append(records.get(records.size() - 1).get(field)).append('|');
        }
        return text.toString();
    }
}
