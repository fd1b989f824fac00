/*
 * Attendance screen built on an image-capture base class. checkAttendance asks the server through
 * AttendanceCheck about this user, outlet and interval, and on a false reply shows the submit
 * button, reads GPS coordinates and starts image capture. submitToServer then sends the encoded
 * image, coordinates and identifiers to AttendanceAdd. Both calls go through AsynchThread with
 * parallel key and value arrays and a BasicInterface callback that drives the progress dialog,
 * names the server method and turns the SOAP reply into a boolean. submitToServer reads setting
 * and the coordinates that checkAttendance assigns.
 */
package com.valvatix.supportuser01.bigsunworld.attendance;

import android.annotation.SuppressLint;
import android.view.View;

import com.valvatix.supportuser01.bigsunworld.AsynchWa.AsynchThread;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.BasicInterface;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.gsbimage.GSBImageClass;
import com.valvatix.supportuser01.bigsunworld.locationtracking.GPSTracker;
import com.valvatix.supportuser01.sales.R;

@SuppressLint("ValidFragment")
public class AttendanceFragment extends GSBImageClass implements View.OnClickListener {

    /**
     * Sent as the Interval parameter to both server methods. It stays 0 unless the constructor
     * sets it.
     */
    protected  String sInterval="0";


    public AttendanceFragment(String sInterval) {
    this.sInterval=sInterval;
    }

    @Override
    protected void checkYourCondition() {

    }

    @Override
    public void checkAttendance() {
        setting = new Setting(getActivity());
        // Users whose type is 1 skip the check entirely, so no button, location read or capture
        // follows for them.
        if (!setting.getUser_Type().equals("1")) {
            // Keys and values pair by index, so both arrays must keep the same length and order.
            String[] key = {"UserID", "OutletID", "Interval"};
            String[] value = {setting.getUserId(), setting.getOutletID(), sInterval};
            AsynchThread asynchThread = new AsynchThread(getActivity(), key, value, new BasicInterface() {
                @Override
                public void mEnableProgress() {
                    progressBar.showProgressDialog("Please wait....", getActivity());

                }

                @Override
                public void mDisableProgress(Boolean status) {
                    progressBar.dismissProgressDialog();
                    // A false reply shows the submit button and takes the location now, so the
                    // coordinates are ready to travel with the captured image. A true reply only
                    // shows the already-done message.
                    if (status == false) {
                        mBtnSubmit.setVisibility(View.VISIBLE);

                        GPSTracker gps = new GPSTracker(getActivity());
                        sLong = String.valueOf(gps.getLongitude());
                        sLat = String.valueOf(gps.getLatitude());
                        captureImage();
                    } else {
                        toast(getString(R.string.alreadydoneattendance));
                    }
                }

                @Override
                public String getMothodName() {
                    return "AttendanceCheck";
                }

                @Override
                public boolean getOutPutClass(Object o) {
                    return Util.convertObjectToBol(o);
                }
            });
            asynchThread.execute();
        }
    }



    @SuppressLint("MissingSuperCall")
    @Override
    public void submitToServer() {

        // Status is always sent as 1. The eight keys line up one to one with the eight values
        // below.
        String key[]={"ImagePath","CandidateProfileID","OutletID","Lat","Long","Status","Interval","UserID"};

        String value[]={sEncodedImage,setting.getProfileId(),setting.getOutletID(),sLat,sLong,"1",sInterval
        ,setting.getUserId()};

        AsynchThread asynchThread=new AsynchThread(getActivity(), key, value, new BasicInterface() {
            @Override
            public void mEnableProgress() {
                progressBar.showProgressDialog("Uploading...", getActivity());

            }

            @Override
            public void mDisableProgress(Boolean status) {
                progressBar.dismissProgressDialog();
                // A true status confirms the upload. Any false status shows the retry message.
                if(status)
                    toast("Submitted Successfully");
                else
                    toast("Network issue please try again");



            }

            @Override
            public String getMothodName() {
                return "AttendanceAdd";
            }

            @Override
            public boolean getOutPutClass(Object o) {
                return Util.convertObjectToBol(o);
            }
        });

        asynchThread.execute();


        // Hidden as soon as the upload starts, before its reply arrives, so the button stays
        // hidden whatever the result.
        mBtnSubmit.setVisibility(View.INVISIBLE);



    }
}
