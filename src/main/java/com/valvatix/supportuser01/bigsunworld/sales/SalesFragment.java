/*
 * Runs the sales-entry form. It shows the sales fields, limits the typed quantity, checks each
 * input in a fixed order and, when every check passes, copies the form into value fields and
 * starts a SaveToSeverThread task. The inherited base fragment supplies the views, settings and
 * value fields, and this class fills them in through the methods it overrides. mSaveToServer
 * validates the form and calls submitToServerFinal, which fills the values that mSetRequist puts
 * into the SOAP request; getMethodName gives "SalesAdd". User role "1" picks names from
 * suggestions, other roles are fixed to their profile, and mClearAllField resets the form through
 * the main-looper handler.
 */
package com.valvatix.supportuser01.bigsunworld.sales;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.autocompletetype.AutoTVSuggestionAdapter;
import com.valvatix.supportuser01.sales.R;

import org.ksoap2.serialization.SoapObject;

public class SalesFragment extends BaseSalesStockFragment implements SalesStockMethods{

	/**
	 * Looks up each sales input layout in the given view and makes it visible. Unlike
	 * StockFragment, it leaves the client and outlet layouts alone and adds the invoice, IMEI,
	 * serial and customer layouts.
	 */
	@Override
	public void mFieldVisibility(View v) {

		xTILAvailableQty = (TextInputLayout) v.findViewById(R.id.input_layout_Avai_quantity);
		xTILAvailableQty.setVisibility(View.VISIBLE);

		xTILName = (TextInputLayout) v.findViewById(R.id.input_layout_sales_name);
		xTILName.setVisibility(View.VISIBLE);

		xTILBrand = (TextInputLayout) v.findViewById(R.id.input_layout_sales_sku);
		xTILBrand.setVisibility(View.VISIBLE);

		xTILCategory = (TextInputLayout) v.findViewById(R.id.input_layout_sales_category);
		xTILCategory.setVisibility(View.VISIBLE);

		xTILSubCat = (TextInputLayout) v.findViewById(R.id.input_layout_sales_subcategory);
		xTILSubCat.setVisibility(View.VISIBLE);

		xTILModel = (TextInputLayout) v.findViewById(R.id.input_layout_sales_model);
		xTILModel.setVisibility(View.VISIBLE);

		xTILQty = (TextInputLayout) v.findViewById(R.id.input_layout_quantity);
		xTILQty.setVisibility(View.VISIBLE);

		xTILInvoice = (TextInputLayout) v.findViewById(R.id.input_layout_invoice);
		xTILInvoice.setVisibility(View.VISIBLE);

		xTILIMEI1 = (TextInputLayout) v.findViewById(R.id.input_layout_IMENO);
		xTILIMEI1.setVisibility(View.VISIBLE);

		xTILIMEI2 = (TextInputLayout) v.findViewById(R.id.input_layout_IMENO2);
		xTILIMEI2.setVisibility(View.VISIBLE);

		xTILSerialNumber = (TextInputLayout) v.findViewById(R.id.input_layout_serialNum);
		xTILSerialNumber.setVisibility(View.VISIBLE);

		xTILCustomerName = (TextInputLayout) v.findViewById(R.id.input_layout_cust_name);
		xTILCustomerName.setVisibility(View.VISIBLE);

		xTILEmail = (TextInputLayout) v.findViewById(R.id.input_layout_cust_email);
		xTILEmail.setVisibility(View.VISIBLE);

		xTILMobile= (TextInputLayout) v.findViewById(R.id.input_layout_cust_phoneNum);
		xTILMobile.setVisibility(View.VISIBLE);

        // The watcher and name setup come after the layouts are shown. They act on the edit
        // fields, not on these layouts.
        setQtyWatcher();

        //setName
        setNameAutoType();

	}

    /**
     * Role "1" (read through setting.getUser_ROLE) picks a name from a "Name" suggestion adapter
     * seeded with the field's current text. Any other role gets its own full name, profile ID and
     * outlet ID from settings, and the name field loses its key listener so it cannot be typed
     * into.
     */
    private void setNameAutoType() {

        if (setting.getUser_ROLE().equals("1")){

                NAMEsuggestionAdapter = new AutoTVSuggestionAdapter(getActivity(),xATVName.getText().toString(),"Name");
                xATVName.setAdapter(NAMEsuggestionAdapter);
                xATVName.requestFocus();

        }else{

            // sCondidateID and sOUTLETID set here are what mSetRequist sends as CandidateProfileID
            // and OutletID; for role "1" this class does not set them.
            sCondidateID = setting.getProfileId();
            xATVName.setText(setting.getUserfullName());
            sOUTLETID = setting.getOutletID();
            xATVName.setKeyListener(null);
            USER_PROFILE_ID = setting.getProfileId();

        }


    }

    /**
     * Checks the quantity after every edit, first against the available quantity and then against
     * the per-sale cap of 1. Either failure shows an alert whose OK button empties the field.
     */
    private void setQtyWatcher() {

        /*
         * Quantity must not exceed the available quantity and must not be more than 1,
         * otherwise a popup message is shown and the quantity is cleared
         */
        xETQuantity_Sale.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String ss = xETQuantity_Sale.getText().toString();

                // Emptying the field from an OK button fires this watcher again with empty text,
                // which this test skips, so no second alert appears.
                if (!ss.isEmpty()  && ss!=null && ss.length()!=0){

                    // Parsed as a double, so digits too many for an int still compare.
                    double quantity = Double.parseDouble(ss);

                    // A blank available field counts as 0, so any positive quantity then trips the
                    // first alert. Example: available empty and quantity "1" gives 1 > 0, and the
                    // available-quantity alert shows.
                    int available=0;

                    if (!xETAvailableQty.getText().toString().isEmpty()){
                        available= Integer.parseInt(xETAvailableQty.getText().toString());
                    }

                    // Compared as doubles. Example: available "2" and quantity "1.5" passes this
                    // test, then fails the cap of 1 below.
                    if (quantity>available){
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert).setTitle("Oop!");
                        alertDialog.setMessage("We are sorry.. You cannot select more than available quantity !!!");
                        alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                                xETQuantity_Sale.setText("");

                            }
                        });
                        alertDialog.show();
                    }else {

                        // Reached only when the quantity fits the stock. Example: available "3"
                        // and quantity "2" passes 2 > 3 but fails 2 > 1, so this alert shows.
                        if (quantity>1){
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setIcon(android.R.drawable.ic_dialog_alert).setTitle("Oop!");
                            alertDialog.setMessage("We are sorry.. You cannot select more than 1 quantity !!!");
                            alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {

                                    xETQuantity_Sale.setText("");

                                }
                            });
                            alertDialog.show();

                        }
                    }
                }


            }
        });
    }

    /**
     * Method name given to the base code for this form; StockFragment gives "StockAdd" instead.
     */
    @Override
	public String getMethodName() {
		return "SalesAdd";
	}

    /**
     * Clears the form when a message is handled, using a handler bound to the main looper. The
     * role "1" test here uses USER_ROLE_ID. For other roles the name came from the profile and is
     * kept. The quantity is emptied last, which passes empty text through the watcher, so no alert
     * is shown.
     */
    Handler handler =new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {


            // Nothing is cleared if the name view has not been set yet.
            if (xATVName!=null) {

                if (USER_ROLE_ID.equals("1")) {
                    xATVName.setText("");
                }

                    xATVCategory.setText("");
                    xATSubCategory.setText("");
                    xATVModel.setText("");

                    xETCustomerNameText.setText("");
                    xETEmailId_Text.setText("");
                    xETMobileNumber.setText("");
                    xETInvoiceNumberText.setText("");
                    xETImeiNumber_text.setText("");
                    xETImeiNumber_text2.setText("");
                    xETSerialNumberText.setText("");

                    xImProductImage.setImageResource(R.drawable.aacount);

                    xETAvailableQty.setText("");
                    xETQuantity_Sale.setText("");

            }
        }
    };

    /**
     * Calls handleMessage directly with an empty Message, so the clear runs at once on the calling
     * thread rather than being queued on the main looper. The message contents are not read.
     */
    @Override
    public void mClearAllField() {

        handler.handleMessage(new Message());
    }


    /**
     * Adds the sales values to the given request under the property names the server receives, and
     * returns the same object. Quantity, customer, IMEI, serial and invoice values come from
     * submitToServerFinal and mSaveToServer. sImage and MODELID are not assigned in this class.
     */
    @Override
	public SoapObject mSetRequist(SoapObject request) {

		request.addProperty("ImagePath", sImage);
		request.addProperty("ModelID", MODELID);
		request.addProperty("OutletID", sOUTLETID);//Outlet ID here
		request.addProperty("CandidateProfileID", sCondidateID); //Candidate ID here
		request.addProperty("EmailID", sEMAILID);
		request.addProperty("Mobile", sMObileNUmber);
		request.addProperty("CustomerName", sCUSTOMERNAME);
		request.addProperty("Quantity", sQUANTITY);
		request.addProperty("IMEINo", sImeNumber);
		request.addProperty("IMEINo1", sImeNumber2);
		request.addProperty("SerialNo", sSerialNum);
		request.addProperty("InvoiceNo", sInvoice);
		// UserID is read from settings when the request is built, not from a field.
		request.addProperty("UserID", setting.getUserId());

		return request;
	}

    /**
     * For Sales tab only
     * Set procedure like
     * 1-Invoice number (can't be blank)
     * 2-IMEINumber must have at least 14 digits
     * 3-IMEINumber2 is optional but, if entered, must have at least 14 digits
     */
	@Override
	public void mSaveToServer() {

        // Checks the fields in a fixed order and stops at the first failure, marking only that
        // field through Util.setErrorToEditText. The order is category, sub-category, model,
        // quantity, customer name, email, mobile, first IMEI, invoice, then the optional second
        // IMEI.
        if (!xATVCategory.getText().toString().isEmpty()){

            if (!xATSubCategory.getText().toString().isEmpty()){

                if (!xATVModel.getText().toString().isEmpty()){

                    // Quantity must be non-empty, must not be the text "0", and must parse to at
                    // most 1. "1" passes; "2" fails with the quantity error.
                    if (!xETQuantity_Sale.getText().toString().isEmpty() && !xETQuantity_Sale.getText().toString().equals("0")
                            && Double.valueOf(xETQuantity_Sale.getText().toString())<=1){

                        if (!xETCustomerNameText.getText().toString().isEmpty()){

                            String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

                            if (!xETEmailId_Text.getText().toString().isEmpty() && xETEmailId_Text.getText().toString().matches(emailPattern)){

                                // Only the length of the text is tested, and it must be exactly 10
                                // characters.
                                if (!xETMobileNumber.getText().toString().isEmpty() && xETMobileNumber.getText().toString().length()==10){

                                    /**
                                     * IMEI no must have at least 14 digits
                                     */
                                    if (!xETImeiNumber_text.getText().toString().isEmpty() && xETImeiNumber_text.getText().toString().length()>=14){

                                        if (!xETInvoiceNumberText.getText().toString().isEmpty()){

                                            /**
                                             * IMEI no 2 is optional but if you enter 2nd no then it must have at least 14 digits
                                             */

                                            if (!xETImeiNumber_text2.getText().toString().isEmpty()){

                                                // A second IMEI of 14 or more characters is stored
                                                // and submitted. A shorter one marks the field, and
                                                // nothing is sent.
                                                if (xETImeiNumber_text2.getText().toString().length()>=14){

                                                        sImeNumber2 = xETImeiNumber_text2.getText().toString();

                                                        submitToServerFinal();

                                                }else{
                                                    Util.setErrorToEditText(xETImeiNumber_text2,getActivity(),"* Enter Min 14 and Max 16 No");

                                                }

                                            }else{

                                                // A blank second IMEI is sent as the text "null",
                                                // not as an earlier sale's value.
                                                sImeNumber2 = "null";
                                                submitToServerFinal();
                                            }


                                        }else{

                                            Util.setErrorToEditText(xETInvoiceNumberText,getActivity(),"Please Enter Invoice Number");

                                        }

                                    }else{

                                        Util.setErrorToEditText(xETImeiNumber_text,getActivity(),"* Enter Min 14 and Max 16 No");
                                    }

                                }else {
                                    Util.setErrorToEditText(xETMobileNumber,getActivity(),"Please Check Customer Mobile Number");

                                }

                            }else {

                                Util.setErrorToEditText(xETEmailId_Text,getActivity(),"EmailID is incorrect format");

                            }

                        }else{

                            Util.setErrorToEditText(xETCustomerNameText,getActivity(),"Please Put Customer Name");

                        }


                    }else {

                        Util.setErrorToEditText(xETQuantity_Sale,getActivity(),"qyt can'not be greater than 1");
                    }

                }else{

                    Util.setErrorToEditText(xATVModel,getActivity(),"Please Select Modal");

                }

            }else {


                Util.setErrorToEditText(xATSubCategory,getActivity(),"Please Select Sub-Category");

            }


        }else {

            Util.setErrorToEditText(xATVCategory,getActivity(),"Please Select Category");
        }

	}

    /**
     * Check if an image is set and then send data from here to server
     */
    private void submitToServerFinal() {
        // sImage equal to "1" means no picture has been set, so a toast is shown and nothing is
        // copied or sent.
        if (!sImage.equals("1")){

            // Copies the form into the fields that mSetRequist puts in the request. sImeNumber2
            // was already set by mSaveToServer before this call.
            sQUANTITY = xETQuantity_Sale.getText().toString();
            sCUSTOMERNAME = xETCustomerNameText.getText().toString();
            sEMAILID = xETEmailId_Text.getText().toString();
            sMObileNUmber = xETMobileNumber.getText().toString();
            sImeNumber = xETImeiNumber_text.getText().toString();
            sSerialNum = xETSerialNumberText.getText().toString();
            sInvoice = xETInvoiceNumberText.getText().toString();

                SaveToSeverThread task = new SaveToSeverThread();
                task.execute();

        }else{
            Toast.makeText(getActivity(), "Please Click image", Toast.LENGTH_SHORT).show();
        }
    }

}
