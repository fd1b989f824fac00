/*
 * Drives a sales/stock entry form whose subclasses supply the SOAP method name, which fields show,
 * the save action and the request properties. onCreateView inflates the layout, reads user data
 * from Setting, binds every view and wires the listeners. Picking a category builds the
 * subcategory suggestions from CATID, picking a subcategory builds the model suggestions from
 * SUBCATID, and picking a model starts a BalanceQty call that fills the available quantity. The
 * save menu item calls mSaveToServer, and SaveToSeverThread sends the request built by
 * mSetRequist, counting only a "true" reply as success. Selected IDs live in public static fields,
 * so every instance shares them.
 */
package com.valvatix.supportuser01.bigsunworld.sales;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvatix.supportuser01.bigsunworld.BaseFragment;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.autocompletetype.AutoTVSuggestionAdapter;
import com.valvatix.supportuser01.bigsunworld.autocompletetype.SuggestGetSet;
import com.valvatix.supportuser01.bigsunworld.camerafile.CameraMain;
import com.valvatix.supportuser01.bigsunworld.camerafile.DeleteImage;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.WebServiceParameter;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.publicProgressBar;
import com.valvatix.supportuser01.sales.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class BaseSalesStockFragment extends BaseFragment implements SalesStockMethods {

    /**
     * Static, so every instance of every subclass shares these flags; each touch listener below
     * restores one hidden label only while its flag is set, then sets that flag back to false.
     */
    private static boolean sku_Status = false, cat_Status = false, subcat_Status = false,
            model_Status = false, name_Status = false;
    AutoTVSuggestionAdapter categorysuggestionAdapter, subcategorysuggestionAdapter,
            modelsuggestionAdapter, outletsuggestionAdapter, NAMEsuggestionAdapter;
    EditText xETQuantity_Sale, xETAvailableQty, xETCustomerNameText, xETEmailId_Text,
            xETMobileNumber, xETInvoiceNumberText, xETImeiNumber_text2, xETImeiNumber_text,
            xETSerialNumberText;
    TextInputLayout xTILQty, xTILMobile, xTILAvailableQty, xTILName, xTILOutlet, xTILBrand,
            xTILModel, xTILCategory, xTILSubCat, xTILClient, xTILCustomerName, xTILEmail,
            xTILIMEI1, xTILIMEI2, xTILInvoice, xTILSerialNumber;
    AutoCompleteTextView xATVClientName, xATVName, xATOutlet, xATVBrand, xATSubCategory,
            xATVCategory, xATVModel;
    publicProgressBar progressBar;
    ImageView xImProductImage;
    /**
     * sImage keeps "1" until a photo is taken; sImeNumber2 starts as the four-letter string
     * "null", not a null reference.
     */
    String sImage = "1",sImeNumber2 ="null";
    String sCUSTOMERNAME, sCondidateID, sOUTLETID, sQUANTITY,sMObileNUmber,
            sEMAILID, sInvoice, sSerialNum, sImeNumber;
    TextView xTvSkuLabelText, categoryLabelText, subcategoryLabelText, nameLabelText, modelLabelText;
    View view;

    /**
     * Static, so an ID picked in one fragment instance stays visible to later instances until
     * overwritten; CATID, SUBCATID and MODELID are set back to null when a pick yields the ID "0".
     */
    public static String CATID, SUBCATID, MODELID, ClientID, SKUID, USER_ROLE_ID, USER_ID,USER_PROFILE_ID;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without this, onCreateOptionsMenu is not called and the save item never appears.
        setHasOptionsMenu(true);

        view = inflater.inflate(R.layout.sales_fragment, container,false);
        // setting must exist before inti runs, since inti and intiAutoType read the role, profile,
        // brand name and brand ID from it.
        setting = new Setting(getActivity());
        USER_ID = setting.getUserId();
        inti(view);

        return view;
    }

    /**
     * Component Element
     */

    private void inti(View view) {

        // USER_PROFILE_ID is later overwritten by a name pick, so it holds the stored profile only
        // until then.
        USER_ROLE_ID = setting.getUser_ROLE();
        USER_PROFILE_ID = setting.getProfileId();
        progressBar = new publicProgressBar();
        // Order matters: intiAutoType sets SKUID, which clickEventSS uses for the category
        // adapter, and the text and edit views must be bound before clickEventSS attaches
        // listeners to them and before the subclass's mFieldVisibility changes their visibility.
        intiAutoType(view);
        intiTextView(view);
        intiEditText(view);
        mFieldVisibility(view);
        clickEventSS();
    }

    private void intiEditText(View view) {
        xETQuantity_Sale = (EditText)view.findViewById(R.id.sales_quantity_text);
        xETCustomerNameText = (EditText)view.findViewById(R.id.sales_customername_text);
        xETEmailId_Text = (EditText)view.findViewById(R.id.sales_emailid_text);
        xETMobileNumber = (EditText)view.findViewById(R.id.sales_mobile_text);
        xETInvoiceNumberText = (EditText)view.findViewById(R.id.sales_invoice_text);
        xETImeiNumber_text = (EditText)view.findViewById(R.id.sales_IMENO_text);
        xETImeiNumber_text2 = (EditText)view.findViewById(R.id.sales_IMENO_text2);
        xETSerialNumberText = (EditText)view.findViewById(R.id.sales_serialNum_text2);
        xETAvailableQty = (EditText)view.findViewById(R.id.sales_Avai_quantity_text);

    }

    private void intiTextView(View view) {

        xTvSkuLabelText = (TextView)view.findViewById(R.id.skuLabelText);
        categoryLabelText = (TextView)view.findViewById(R.id.categoryLabelText);
        subcategoryLabelText = (TextView)view.findViewById(R.id.subcategoryLabelText);
        modelLabelText = (TextView)view.findViewById(R.id.modelLabelText);
        nameLabelText = (TextView)view.findViewById(R.id.nameLabelText);
    }

    private void intiAutoType(View view) {

        xATOutlet = (AutoCompleteTextView)view.findViewById(R.id.autoCompleteTextViewoutlet);
        xATVName = (AutoCompleteTextView)view.findViewById(R.id.autoCompleteTextViewname);
        xATVBrand = (AutoCompleteTextView)view.findViewById(R.id.autoCompleteTextViewsku);
        // The brand is shown from settings, and a null key listener stops typing, so the brand
        // cannot be edited and SKUID always matches the stored brand.
        xATVBrand.setText(setting.getBrandName());
        xATVBrand.setKeyListener(null);
        SKUID=setting.getBrandID();
        xATVCategory = (AutoCompleteTextView)view.findViewById(R.id.autoCompleteTextViewcategory);
        xATSubCategory = (AutoCompleteTextView)view.findViewById(R.id.autoCompleteTextViewsubcategory);
        xATVModel = (AutoCompleteTextView)view.findViewById(R.id.autoCompleteTextViewmodel);
        xATVClientName = (AutoCompleteTextView)view.findViewById(R.id.autoCompleteTextViewclientName);
    }



    /**
     * Click Event Handler
     */

    private void clickEventSS() {

        USER_ROLE_ID = setting.getUser_ROLE();
        // The adapter takes the field's text as it is when views are bound; a pick reads the ID
        // from new_suggestions3 at the clicked position.
        final AutoTVSuggestionAdapter adapter = new AutoTVSuggestionAdapter(getActivity(), xATVClientName.getText().toString(), "ClintName");
        xATVClientName.setAdapter(adapter);
        xATVClientName.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                SuggestGetSet Information = adapter.new_suggestions3.get(position);
                ClientID = Information.getId();
            }
        });

        // Category suggestions are requested with SKUID, so they follow the brand set in
        // intiAutoType.
        categorysuggestionAdapter = new AutoTVSuggestionAdapter(getActivity(), xATVCategory.getText().toString(), "CATEGORY", SKUID);
        xATVCategory.setAdapter(categorysuggestionAdapter);

        xATVName.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            public void onItemClick(AdapterView<?> items, View view, int position, long id) {
                nameLabelText.setVisibility(View.GONE);
                // The same ID is stored as both the profile ID and the candidate ID.
                USER_PROFILE_ID = String.valueOf(NAMEsuggestionAdapter.getItemIDname(position));
                sCondidateID = String.valueOf(NAMEsuggestionAdapter.getItemIDname(position));
                // The outlet is taken from the pick only when the subclass's method name is
                // "SalesAdd"; otherwise sOUTLETID keeps its current value.
                if (getMethodName().equals("SalesAdd")){
                    sOUTLETID = NAMEsuggestionAdapter.getItemOutlet(position);
                }


            }
        });

        // Each of these touch listeners returns false, so the touch still reaches the field and
        // normal editing and the dropdown go on.
        xATVCategory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (sku_Status) {
                    xTvSkuLabelText.setVisibility(View.VISIBLE);
                    sku_Status = false;
                }
                return false;
            }
        });
        xATVCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            public void onItemClick(AdapterView<?> items, View view, int position, long id) {
                categoryLabelText.setVisibility(View.GONE);
                CATID = String.valueOf(categorysuggestionAdapter.getItemID3(position));

                // An ID of "0" is treated as no selection: the ID is cleared, the text emptied and
                // no subcategory adapter built. Example: a pick whose getItemID3 gives 0 yields
                // CATID "0", then CATID null and a blank field.
                if (!CATID.equals("0")) {
                    // A new subcategory adapter is built on each category pick, so the subcategory
                    // list follows the latest CATID; the earlier subcategory text and SUBCATID are
                    // left as they were.
                    subcategorysuggestionAdapter = new AutoTVSuggestionAdapter(getActivity(), xATSubCategory.getText().toString(), "SUBCATEGORY", CATID);
                    xATSubCategory.setAdapter(subcategorysuggestionAdapter);

                } else {
                    CATID = null;
                    xATVCategory.setText("");
                }
            }
        });
        xATSubCategory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (cat_Status) {
                    categoryLabelText.setVisibility(View.VISIBLE);
                    xATVCategory.setText("");
                    cat_Status = false;
                }

                return false;
            }
        });
        xATSubCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> items, View view, int position, long id) {
                subcategoryLabelText.setVisibility(View.GONE);
                SUBCATID = String.valueOf(subcategorysuggestionAdapter.getItemID3(position));
                Log.d("SUBCATID", SUBCATID);
                // Same "0" rule as for category: only a non-zero subcategory builds a model
                // adapter keyed by SUBCATID.
                if (!SUBCATID.equals("0")) {
                    modelsuggestionAdapter = new AutoTVSuggestionAdapter(getActivity(), xATVModel.getText().toString(), "MODEL", SUBCATID);
                    xATVModel.setAdapter(modelsuggestionAdapter);
                } else {
                    SUBCATID = null;
                    xATSubCategory.setText("");
                }
            }
        });
        xATVModel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (subcat_Status) {
                    subcategoryLabelText.setVisibility(View.VISIBLE);
                    xATSubCategory.setText("");
                    subcat_Status = false;
                }
                return false;
            }
        });
        xATVModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> items, View view, int position, long id) {
                modelLabelText.setVisibility(View.GONE);
                MODELID = String.valueOf(modelsuggestionAdapter.getItemID3(position));
                Log.d("MODELID", MODELID);
                // A model ID of "0" blanks the field and skips the balance query, so the available
                // quantity is not refreshed.
                if (MODELID.equals("0")) {
                    xATVModel.setText("");
                    MODELID = null;
                }else {
                    // Arguments go in the order getBalanceQty reads them: model first, outlet
                    // second. In this code sOUTLETID is set only by a name pick under "SalesAdd",
                    // so otherwise it passes whatever value it currently holds.
                    new getBalanceQty().execute(MODELID,sOUTLETID);
                }
            }
        });

        xETInvoiceNumberText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (model_Status) {
                    modelLabelText.setVisibility(View.VISIBLE);
                    xATVModel.setText("");
                    model_Status = false;
                }
                return false;
            }
        });

        // The image view is looked up inside the included layout image_View21; a tap hides the
        // keyboard before starting the capture.
        xImProductImage = (ImageView)view.findViewById(R.id.image_View21).findViewById ( R.id.app_imageView_main);
        xImProductImage.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View v ) {
                hideKeyBoard ( v );
                captureImage ();
            }
        } );

    }

    /**
     * CAmera Event And Save to Server
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On success the compressed bitmap is encoded into sImage, replacing "1", and shown in the
        // image view; on cancel DeleteImage.deleteImage is called; any other result code changes
        // nothing.
        if (resultCode == getActivity ().RESULT_OK) {

            Bitmap bit = new CameraMain (getContext ()).compressImage ();
            sImage = set.ToString ( bit );
            xImProductImage.setImageBitmap ( bit );
        }
        else
        if (resultCode == getActivity ().RESULT_CANCELED)
            DeleteImage.deleteImage ();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.save_cancel_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_save_save);
        // The save item is made visible, and the host's date menu is hidden when the fragment is
        // attached; the cast assumes the host is a MainActivity.
        menuItem.setVisible(true);
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.dateMenu.setVisible(false);
        }
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                mSaveToServer();
                // Returning false leaves the click unconsumed, so the normal menu dispatch
                // continues after mSaveToServer.
                return false;
            }
        });
    }

    public abstract String getMethodName();

    public abstract void mFieldVisibility(View view);

    public abstract void mSaveToServer();

    /**
     * The returned object replaces the request, so an override must return the request it filled,
     * not null.
     */
    public abstract SoapObject mSetRequist(SoapObject request);


    protected class SaveToSeverThread extends AsyncTask<Void, Void, Boolean> {

        /**
         * The SOAP action is this prefix plus the method name, e.g. "BusinessObject/SalesAdd" when
         * getMethodName returns "SalesAdd".
         */
        private static final String SOAP_ACTION = "BusinessObject/";

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean status = false;
            String sMETHOD_NAME = getMethodName();
            SoapObject request = new SoapObject("BusinessObject", sMETHOD_NAME);
            // The subclass adds its properties here, before the envelope wraps the request.
            request = mSetRequist(request);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request in the form a .NET service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServiceParameter.URL);

            try {
                androidHttpTransport.call(SOAP_ACTION + sMETHOD_NAME, envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                // parseBoolean gives true only for "true" in any case, so a reply such as "1"
                // counts as failure; any exception, including a non-primitive response failing the
                // cast, leaves status false.
                status = Boolean.parseBoolean(response.toString());

            } catch (Exception exception) {
                exception.printStackTrace();

            }

            return status;
        }

        @Override
        protected void onPostExecute(Boolean result) {
                // The dialog is dismissed on both outcomes. Fields are cleared only on success.
                // The toasts take the view's context, which stays when the user has left the
                // screen and getActivity() gives null.
                progressBar.dismissProgressDialog ();
            if (result) {
                mClearAllField();
                Toast.makeText(view.getContext(), "Submitted Successful", Toast.LENGTH_SHORT).show();

            }else {

                Toast.makeText(view.getContext(),"Network issue please try again",Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request, so the dialog is up for the whole upload.
            progressBar.showProgressDialog("Uploading...",getActivity());
        }


    }


    private class getBalanceQty extends AsyncTask<String, Void, Boolean> {

        /**
         * Written on the background thread and read in onPostExecute, which AsyncTask runs on the
         * UI thread after doInBackground completes.
         */
        String Result;

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean status = false;

            String SOAP_ACTION = "BusinessObject/";
            String METHOD_NAME = "BalanceQty";
            SoapObject request = new SoapObject("BusinessObject", METHOD_NAME);

            // params[0] must be the model ID and params[1] the outlet ID, matching the order
            // passed to execute.
            request.addProperty("ModelID", params[0]);
            request.addProperty("OutletID", params[1]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServiceParameter.URL);

            try {
                androidHttpTransport.call(SOAP_ACTION + METHOD_NAME, envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                Result = response.toString();
                Log.d("getBalanceQty",Result);
                // status turns true only once a response was read; a transport error or a null or
                // non-primitive response lands in the catch and leaves it false.
                status = true;
            } catch (Exception e) {
                System.out.println(e);
            }
            return status;

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // On failure the available-quantity field is emptied, not left at an earlier model's.
            if (aBoolean){
                xETAvailableQty.setText(Result);
            }else {
                xETAvailableQty.setText("");
            }
        }
    }
}
