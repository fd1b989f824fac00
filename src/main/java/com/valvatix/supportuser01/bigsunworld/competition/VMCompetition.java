/*
 * The visibility variant of the base competition form turns the brand and model fields into
 * visibility type and sub type auto-complete fields, whose picks supply the ids sent with the
 * entry. submitToServer checks the client, the outlet and both picks, then hands over to
 * CheckCondition from the base class. When callWebService is invoked, it sends thirteen values to
 * the CompetitionAddVM SOAP action on a background thread through CompetitionAdd. A progress
 * dialog stays up during the upload, and a true reply clears the form.
 */
package com.valvatix.supportuser01.bigsunworld.competition;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valvatix.supportuser01.bigsunworld.autocompletetype.AutoTVSuggestionAdapter;
import com.valvatix.supportuser01.bigsunworld.autocompletetype.SuggestGetSet;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.WebServiceParameter;
import com.valvatix.supportuser01.sales.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class VMCompetition extends BaseCompetition {
    /**
     * Static, so the picks survive into new instances. They are set only when a suggestion is
     * picked, and count only while the field shows the name picked with them.
     */
    public static String Visibility_ID;
    public static String SubVisibiltyId;
    /**
     * Unlike the ids, these are instance fields, so in a new instance they start null, and no
     * field text equals them until a fresh pick.
     */
    String Visibility_Name, SubVisibility_Name;
    /**
     * An AsyncTask runs only once, so each call to callWebService creates a new task and keeps it
     * here.
     */
    CompetitionAdd competitionAdd;

    /**
     * The values are read when this is called and passed in the order of CompetitionAdd's
     * PARAMETER array: the two images, the type and sub type ids, remark, activity, other text,
     * user, client, outlet, from date, to date and quantity.
     */
    @Override
    public void callWebService(String sotherET) {
        String remark = remarkET.getText().toString();
        String fromDate = mFromDate.getText().toString();
        String ToDate = mTo_Date.getText().toString();
        String sales_Qty = mSales_Qty.getText().toString();
        competitionAdd = new CompetitionAdd();
        competitionAdd.execute(simage1, simage2, Visibility_ID, SubVisibiltyId, remark, activityID, sotherET, setting.getUserId(), ClientID, OutLetID, fromDate, ToDate, sales_Qty);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Repurposes the brand and model fields; this runs on every activity creation and empties
        // the type field each time.
        setVisibilityAutoType();
    }

    public void setVisibilityAutoType() {
        // brandET holds the visibility type here, not the locked brand name of the base form.
        brandET.setText("");
        // Borrows modelET's key listener so that brandET accepts typed input like the sub type
        // field.
        brandET.setKeyListener(modelET.getKeyListener());
        brandET.setHint("Visibility Type");
        modelET.setHint("Sub Type");

        // Each time the field gains focus, a new adapter is built from the text at that moment and
        // stored in the shared adapter field. The item listener reads the pick from that field as
        // it stands when the item is clicked.
        brandET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String Visibility = brandET.getText().toString();
                    adapter = new AutoTVSuggestionAdapter(getActivity(), Visibility, "VisibilityVM");
                    brandET.setAdapter(adapter);
                    brandET.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            SuggestGetSet selected = adapter.new_suggestions3.get(position);
                            Visibility_ID = selected.getId();
                            Visibility_Name = selected.getName();
                        }
                    });
                }
            }
        });

        modelET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The sub type query is seeded with the visibility field's text, not the sub
                    // type's, under the "SubVisibilityVM" key.
                    String Visibility = brandET.getText().toString();
                    adapter = new AutoTVSuggestionAdapter(getActivity(), Visibility, "SubVisibilityVM");
                    modelET.setAdapter(adapter);
                    modelET.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            SuggestGetSet selected = adapter.new_suggestions3.get(position);
                            SubVisibiltyId = selected.getId();
                            SubVisibility_Name = selected.getName();
                        }
                    });
                }
            }
        });
    }


    /**
     * Checks run in order: client, outlet, visibility type, sub type. A type or sub type counts
     * only while its field shows the picked name. Only when all pass does CheckCondition run.
     */
    @Override
    public void submitToServer() {
        // ClientID is only tested for emptiness here, so it must already be non-null; the other
        // ids also get a null test.
        if (!ClientID.isEmpty()) {
            if (OutLetID != null && !OutLetID.isEmpty()) {
                if (Visibility_ID != null && !Visibility_ID.isEmpty() && brandET.getText().toString().equals(Visibility_Name)) {
                    if (SubVisibiltyId != null && !SubVisibiltyId.isEmpty() && modelET.getText().toString().equals(SubVisibility_Name)) {
                        CheckCondition();
                    } else
                        toast("Please check Sub Type field");
                } else
                    toast("Please check Visibilty field");

            } else
                toast("Please check Outlet field");
        } else
            toast("Please check Client field");
    }

    /**
     * Builds one CompetitionAddVM request from the execute arguments, paired by index with
     * PARAMETER, so execute must get at least thirteen values in that order.
     */
    private class CompetitionAdd extends AsyncTask<String, Void, Boolean> {
        String[] PARAMETER = {"ImagePath1", "ImagePath2", "VisibilityTypeID", "VisibilitySubTypeID", "Remark", "Activity", "ActivityName", "UserID", "ClientID", "OutletID", "FromDate", "ToDate", "SalesQty"};

        @Override
        protected Boolean doInBackground(String... params) {
            SoapObject request = new SoapObject("BusinessObject", "CompetitionAddVM");
            // The loop runs over PARAMETER's length, so any extra execute arguments are ignored.
            for (int i = 0; i < PARAMETER.length; i++) {
                request.addProperty(PARAMETER[i], params[i]);
            }
            Boolean b;
            try {
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Formats the envelope the way ksoap2 does for .NET-style services.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(WebServiceParameter.URL);
                httpTransport.call("BusinessObject/CompetitionAddVM", envelope);
                // The reply is read as a single primitive and counts as success only when its text
                // is "true" in any letter case, because Boolean.parseBoolean returns false for
                // anything else. Any exception, including a reply that is not a primitive, gives
                // false.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                boolean status = Boolean.parseBoolean(response.toString());
                System.out.println(status);
                b = status;

            } catch (Exception e) {
                System.out.println(e);
                b = false;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The progress dialog is dismissed before the detach check, so it closes even when the
            // screen is gone.
            progressDialog.dismissProgressDialog();
            // Once the user has left the screen there is no form to clear or message to show.
            if (getActivity() == null) {
                return;
            }
            // Success needs a true reply and a bound model field; in every other case the network
            // message shows, even when the server answered false.
            if (result && modelET != null) {
                clearAllField();
                toast(getString(R.string.submitsuccessful));
            } else {
                toast("Network issue please try again");
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground starts.
            progressDialog.showProgressDialog("Uploading...", getActivity());

        }
    }
}
