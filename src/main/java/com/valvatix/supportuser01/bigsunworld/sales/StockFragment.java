/*
 * Runs the stock-entry form. It shows the stock fields, sets the outlet and candidate by user
 * role, checks a short list of inputs, and starts a SaveToSeverThread task with the quantity. For
 * role "1" the outlet comes from a suggestion list, and the check flag lets a chosen outlet load
 * candidate suggestions for that outlet. Other roles get outlet and name fixed from settings.
 * mSetRequist sends six properties for the "StockAdd" method name, and mClearAllField empties the
 * form directly.
 */
package com.valvatix.supportuser01.bigsunworld.sales;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valvatix.supportuser01.bigsunworld.autocompletetype.AutoTVSuggestionAdapter;
import com.valvatix.supportuser01.sales.R;

import org.ksoap2.serialization.SoapObject;

public class StockFragment extends BaseSalesStockFragment implements SalesStockMethods{

    /**
     *   Set for role "1"; enables candidate name suggestions once an outlet is selected
     */

    boolean check = false;

    /**
     * The outlet name that came with sOUTLETID, from a selection or the profile.
     */
    String sOUTLETNAME;

	@Override
	public void mSaveToServer() {
			/*
			 *  check if every field is empty or not
			   if // field is empty then pop msg
			    else // check the image
			   if sImage is 1 then no image is set
			    else // call `SaveToSeverThread` class and pass value to server via SOAP
			 */
        if (!xATVCategory.getText().toString().isEmpty()){

            if (!xATSubCategory.getText().toString().isEmpty()){

                if (!xATVModel.getText().toString().isEmpty()){

                    // Unlike SalesFragment, only emptiness is checked here. No cap of 1 or
                    // available-quantity watcher applies to stock.
                    if (!xETQuantity_Sale.getText().toString().isEmpty()){

                        // The outlet text must still be the name that came with sOUTLETID, from
                        // the outlet selection or the profile.
                        if (!xATOutlet.getText().toString().isEmpty() && xATOutlet.getText().toString().equals(sOUTLETNAME)) {

                            if (!sImage.equals("1")) {

                                // Only the quantity is copied here. The outlet ID was set when the
                                // outlet was chosen, or from settings.
                                sQUANTITY = xETQuantity_Sale.getText().toString();

                                SaveToSeverThread taskStock = new SaveToSeverThread();
                                taskStock.execute();

                            } else {

                                Toast.makeText(getActivity(), "Please Click Image", Toast.LENGTH_SHORT).show();
                            }


                        }else{

                            Toast.makeText(getActivity(), "Please Select Outlet", Toast.LENGTH_SHORT).show();

                        }

                    }else{

                        Toast.makeText(getActivity(), "Please Put Quantity", Toast.LENGTH_SHORT).show();

                    }


                }else{

                    Toast.makeText(getActivity(), "Please Select Modal", Toast.LENGTH_SHORT).show();

                }

            }else {

                Toast.makeText(getActivity(), "Please Select Sub-Category", Toast.LENGTH_SHORT).show();

            }


        }else {

            Toast.makeText(getActivity(), "Please Select Category", Toast.LENGTH_SHORT).show();

        }

	}

	/**
	 * Hides the client layout and shows the outlet layout plus the shared product and quantity
	 * layouts. The customer, invoice, IMEI and serial layouts used by sales are not touched.
	 * Outlet setup runs before name setup; for role "1", setNameAutoType only raises the check
	 * flag that the outlet click listener reads later.
	 */
	@Override
	public void mFieldVisibility(View v) {

		xTILClient = (TextInputLayout) v.findViewById(R.id.input_layout_sales_clientName);
		xTILClient.setVisibility(View.GONE);

		xTILAvailableQty = (TextInputLayout) v.findViewById(R.id.input_layout_Avai_quantity);
		xTILAvailableQty.setVisibility(View.VISIBLE);

		xTILOutlet = (TextInputLayout) v.findViewById(R.id.input_layout_sales_outlet);
		xTILOutlet.setVisibility(View.VISIBLE);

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

        setOutletAutoType();

        setNameAutoType();

	}

    /**
     * Once an outlet is selected, the candidate name suggestions are refreshed for that outlet
     */
    private void setOutletAutoType() {

        // USER_ROLE_ID "1" gets an "Outlet" suggestion list seeded with the current text. Other
        // roles get the outlet fixed from settings, with typing disabled.
        if (USER_ROLE_ID.equals("1")){

            outletsuggestionAdapter = new AutoTVSuggestionAdapter(getActivity(),xATOutlet.getText().toString(),"Outlet",null);

            xATOutlet.setAdapter(outletsuggestionAdapter);

            xATOutlet.requestFocus();

            xATOutlet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                    // An ID of 0 is treated as no outlet: the ID becomes null and the text is
                    // emptied, so mSaveToServer later reports "Please Select Outlet". Any other ID
                    // keeps the chosen item's text as sOUTLETNAME for the match test there.
                    sOUTLETID = String.valueOf(outletsuggestionAdapter.getItemID3(position));

                    if (!sOUTLETID.equals("0")){

                        sOUTLETNAME = outletsuggestionAdapter.getItem(position);

                        // Candidate suggestions are rebuilt each time an outlet is picked, with
                        // the chosen outlet ID passed to the adapter.
                        if (check){

                               NAMEsuggestionAdapter = new AutoTVSuggestionAdapter(getActivity(),xATVName.getText().toString(),"Candidate",sOUTLETID);

                               xATVName.setAdapter(NAMEsuggestionAdapter);

                               xATVName.requestFocus();

                        }

                    }else{

                        sOUTLETID=null;
                        xATOutlet.setText("");
                    }

                }
            });

        }else{

            // sOUTLETNAME is set to the same text as the field, so the outlet test in
            // mSaveToServer passes for these roles.
            xATOutlet.setText(setting.getOutletName());
            sOUTLETID = setting.getOutletID();
            sOUTLETNAME = setting.getOutletName();
            xATOutlet.setKeyListener(null);

        }
    }

    /**
     * Other roles get the candidate and profile IDs from settings, and the name field is made
     * read-only. sOUTLETID is set again to the same settings value that setOutletAutoType used.
     */
    private void setNameAutoType() {

        if (USER_ROLE_ID.equals("1")){

            /*
             * Name suggestions are set after an outlet is selected
             */
            check=true;

        }else{

            sCondidateID = setting.getProfileId();

            xATVName.setText(setting.getUserfullName());

            sOUTLETID = setting.getOutletID();

            xATVName.setKeyListener(null);

            USER_PROFILE_ID = setting.getProfileId();

        }
    }

    @Override
	public String getMethodName() {
		return "StockAdd";
	}


	/**
	 * Sends six properties: the sales request without the customer, IMEI, serial and invoice
	 * values.
	 */
	@Override
	public SoapObject mSetRequist(SoapObject request) {

		request.addProperty("ImagePath", sImage);
		request.addProperty("ModelID", MODELID);
		request.addProperty("OutletID", sOUTLETID);//Outlet ID here
		request.addProperty("CandidateProfileID", sCondidateID); //Candidate ID here
		request.addProperty("Quantity", sQUANTITY);
		request.addProperty("UserID", setting.getUserId());
		return request;
	}

	/**
	 * Clears the product fields, quantities and picture in place. For role "1" the name and outlet
	 * are emptied too, while other roles keep their settings values.
	 */
	@Override
	public void mClearAllField() {

		xATVCategory.setText("");
		xATSubCategory.setText("");
		xATVModel.setText("");

		xETQuantity_Sale.setText("");
		xETAvailableQty.setText("");

		xImProductImage.setImageResource(R.drawable.aacount);

        if (USER_ROLE_ID.equals("1")){
            xATVName.setText("");
            xATOutlet.setText("");
        }
	}

}
