/*
 * Form screen that records a visit to an outlet. The user picks an outlet from suggestions and
 * enters a remark, and checkAttendance stores GPS coordinates before captureImage runs.
 * submitToServer sends the user id, outlet id, encoded image, coordinates and remark to the
 * TLVisitAdd SOAP method through AsynchThread, then reports the result in a Snackbar. The picked
 * outlet id and name live in fields set by the suggestion click listener and checked by
 * getCondition before any upload.
 */
package com.valvatix.supportuser01.bigsunworld.TLVisitInfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.valvatix.supportuser01.bigsunworld.AsynchWa.AsynchThread;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.BasicInterface;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.autocompletetype.AutoTVSuggestionAdapter;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.gsbimage.GSBImageClass;
import com.valvatix.supportuser01.bigsunworld.locationtracking.GPSTracker;
import com.valvatix.supportuser01.sales.R;

public class TLVisitInformation extends GSBImageClass {

    AutoCompleteTextView autoCompleteTextViewoutlet,ATRemark;
    TextInputLayout textInputLayout,remark;
    String outLetId,outletName,sRemark,pickedOutletName;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textInputLayout=(TextInputLayout)view.findViewById(R.id.input_layout_sales_outlet);
        textInputLayout.setVisibility(View.VISIBLE);

        remark=(TextInputLayout)view.findViewById(R.id.input_layout_visi_remark);
        remark.setVisibility(View.VISIBLE);

        autoCompleteTextViewoutlet=(AutoCompleteTextView)view.findViewById(R.id.autoCompleteTextViewoutlet);
        ATRemark=(AutoCompleteTextView)view.findViewById(R.id.mTLplanRemarkEdit);
        // The adapter is created with the field's text as it is when the view is created, and with
        // the "Outlet" type.
        final AutoTVSuggestionAdapter autoTVSuggestionAdapter =new AutoTVSuggestionAdapter(getActivity(),autoCompleteTextViewoutlet.getText().toString(),"Outlet");
        autoCompleteTextViewoutlet.setAdapter(autoTVSuggestionAdapter);
        // setting must exist before submitToServer reads the user id from it.
        setting=new Setting(getActivity());
        autoCompleteTextViewoutlet.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Later edits to the text do not clear this, so getCondition also checks that
                // the field still shows the picked name.
                outLetId=String.valueOf(autoTVSuggestionAdapter.getItemID3(position));
                pickedOutletName=autoTVSuggestionAdapter.getItem(position);
            }
        });
    }

    @Override
    protected void checkYourCondition() {

    }



    @Override
    protected void checkAttendance()
    {
        mBtnSubmit.setVisibility(View.VISIBLE);
        // Coordinates are read once here and reused for the later upload, so they reflect where
        // the user was at this step.
        GPSTracker gpsTracker=new GPSTracker(getActivity());
        sLong= String.valueOf(gpsTracker.getLongitude());
        sLat=String.valueOf(gpsTracker.getLatitude());
        captureImage();
    }

    @Override
    protected void submitToServer()
    {
        if(getCondition())
        {
            // CallWebservice matches keys and values by index, so both arrays must keep the same
            // order and length.
            String[] key = {"UserID","OutletID","ImagePath","Lat","Long","Remark"};
            // The remark is read at submit time and may be empty; sLat, sLong and sEncodedImage
            // are inherited fields, and the coordinates were set in checkAttendance.
            String[] value = {setting.getUserId(),outLetId, sEncodedImage,sLat,sLong,ATRemark.getText().toString()};
            AsynchThread asynchThread = new AsynchThread(getActivity(),key,value, new BasicInterface() {
                @Override
                public void mEnableProgress() {
                    progressBar.showProgressDialog("Please wait while updating information..",getActivity());
                }

                @Override
                public void mDisableProgress(Boolean aBoolean) {
                    // This runs on the main thread after the request, so the dialog is dismissed
                    // whether or not the upload worked.
                    progressBar.dismissProgressDialog();
                    // Once the user has left the form its view is gone, and there is nothing to
                    // show.
                    if(getView()==null)
                    {
                        return;
                    }
                    if (aBoolean)
                    {
                        // Hiding the button after success stops the same visit being sent again
                        // from this screen until checkAttendance shows it again.
                        mBtnSubmit.setVisibility(View.GONE);
                        Snackbar.make(getView(),"Uploaded Successfully",Snackbar.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Snackbar.make(getView(),"Upload UnSuccessfully",Snackbar.LENGTH_SHORT).show();
                    }
                }

                @Override
                public String getMothodName() {
                    return "TLVisitAdd";
                }

                @Override
                public boolean getOutPutClass(Object objectList) {
                    // This runs on the background thread, and its boolean becomes aBoolean in
                    // mDisableProgress.
                    return Util.convertObjectToBol(objectList);
                }
            });
            // A new AsynchThread is built for each submit because an AsyncTask instance can run
            // only once.
            asynchThread.execute();
        }
        else
        {
            Snackbar.make(getView(),"Please select you're outlet",Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when the outlet field has text, a suggestion id was picked and the field still
     * shows that suggestion. The remark and image are not checked here.
     */
    private boolean getCondition()
    {
        outletName=autoCompleteTextViewoutlet.getText().toString();


        boolean bResult=true;
        // Example: picking "North Shop" sets both fields; typing "North Shop 2" afterwards makes
        // equals fail and the result false.
        if(outletName!=null &&!outletName.isEmpty() &&outLetId!=null && !outLetId.isEmpty() && outletName.equals(pickedOutletName))
        {

        }
        else
        {
            bResult=false;
        }
        return bResult;
    }
}
