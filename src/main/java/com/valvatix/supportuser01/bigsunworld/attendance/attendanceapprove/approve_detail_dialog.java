/*
 * Shows one pending attendance entry in a dialog and sends an approve or reject decision for it to
 * a SOAP service. onCreateView fills the toolbar, images, date, time and location from the
 * constructor values, wires both buttons, and starts AsyncCallimage, which fetches the two images
 * again by attendance ID and replaces the shown ones when both arrive. A button click stores the
 * SOAP method name in Define and runs AsyncCallTLApprove; on success that task removes the entry's
 * row from the adapter and closes the dialog. onDestroyView cancels the image fetch so that its
 * callbacks do not reach a destroyed view.
 */
package com.valvatix.supportuser01.bigsunworld.attendance.attendanceapprove;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valvatix.supportuser01.bigsunworld.camerafile.StringtoImage;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.WebServiceParameter;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.publicProgressBar;
import com.valvatix.supportuser01.sales.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class approve_detail_dialog extends DialogFragment {

    /**
     * clickedImage shows sImage1, filled from the service's AttendanceImage, and originalImage
     * shows sImage2, filled from ProfileImage.
     */
    ImageView clickedImage, originalImage;
    /**
     * p1 and p2 are visible only while AsyncCallimage runs; its onPreExecute shows them and its
     * onPostExecute hides them.
     */
    ProgressBar p1, p2;
    StringtoImage stringtoImage;
    publicProgressBar publicProgressBar;
    /**
     * Define holds the SOAP method name for the approval task and is set by whichever button was
     * clicked. CallDefine only decides whether onCreateView fills the views and wires the buttons.
     */
    String Define = null, CallDefine, Name, sDate, sTime, sLocation, CandidateATTENDANCEID;
    /**
     * Strings that StringtoImage.getImage turns into bitmaps. AsyncCallimage overwrites both on
     * its background thread.
     */
    String sImage1 = null, sImage2 = null;
    AsyncCallTLApprove task;
    AsyncCallimage callimage;
    TLAdapter adapterPendingAttendance;
    int position;

    @SuppressLint("ValidFragment")
    public approve_detail_dialog() {

    }

    /**
     * Values come in through this constructor rather than an arguments bundle, hence the lint
     * suppression.
     */
    @SuppressLint("ValidFragment")
    public approve_detail_dialog(String CallDefine, String Name, String sImage1, String sImage2, String sDate, String sTime, String sLocation, String CandidateATTENDANCEID, TLAdapter adapterPendingAttendance, int position) {
        this.CallDefine = CallDefine;
        this.Name = Name;
        this.sImage1 = sImage1;
        this.sImage2 = sImage2;
        this.sDate = sDate;
        this.sTime = sTime;
        this.sLocation = sLocation;
        this.CandidateATTENDANCEID = CandidateATTENDANCEID;
        this.adapterPendingAttendance = adapterPendingAttendance;
        this.position = position;
    }


    /**
     * A null task is ignored, and so is one that is already cancelled. cancel(true) also
     * interrupts the worker thread, and a cancelled AsyncTask calls onCancelled instead of
     * onPostExecute.
     */
    public static void clearAsyncTask(AsyncTask<?, ?, ?> asyncTask) {
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A dialog that the framework restores with the no-argument constructor has lost its entry,
        // so it closes.
        if (CallDefine == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // A window feature has to be requested before the dialog gets its content view, which
        // DialogFragment sets only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(R.layout.approve_dialog, container, false);

        // Setting supplies the user ID that both buttons send as UserID.
        Setting setting = new Setting(getActivity());
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar1);
        clickedImage = (ImageView) view.findViewById(R.id.clicked_image);
        originalImage = (ImageView) view.findViewById(R.id.original_image);
        p1 = (ProgressBar) view.findViewById(R.id.p1);
        p2 = (ProgressBar) view.findViewById(R.id.p2);
        stringtoImage = new StringtoImage();
        final TextView date_ = (TextView) view.findViewById(R.id.date_details);
        final TextView time_ = (TextView) view.findViewById(R.id.time_details);
        final TextView location_ = (TextView) view.findViewById(R.id.location_details);
        final TextView approve = (TextView) view.findViewById(R.id.approve_button);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);

        toolbar.setTitle(Name);
        publicProgressBar = new publicProgressBar();

        // Only this CallDefine value fills the fields and adds click listeners; with any other
        // value the fields stay blank and the buttons do nothing, but the image fetch at the end
        // still runs.
        if (CallDefine.equals("Attendance Approve")) {
            // The images passed in are shown at once and stay in place unless AsyncCallimage later
            // returns both strings.
            if (sImage1 != null) {
                clickedImage.setImageBitmap(stringtoImage.getImage(sImage1));
            }
            if (sImage2 != null) {
                originalImage.setImageBitmap(stringtoImage.getImage(sImage2));
            }
            date_.setText(sDate);
            time_.setText(sTime);
            location_.setText(sLocation);
            // The user ID is read once, when the view is created, and both listeners send this
            // same value.
            final String TLID = setting.getUserId();

            approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Define has to be set before execute, because doInBackground builds the
                    // method name and SOAP action from it and onPostExecute picks its toast from
                    // it.
                    Define = "AttendanceApproval";
                    (task = new AsyncCallTLApprove()).execute(CandidateATTENDANCEID, TLID);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel button rejects the entry; it does not just close the dialog.
                    Define = "AttendanceReject";
                    (task = new AsyncCallTLApprove()).execute(CandidateATTENDANCEID, TLID);
                }
            });
        }
        // The image fetch starts every time the view is created. It takes no parameters and reads
        // CandidateATTENDANCEID from the field instead.
        callimage = new AsyncCallimage();
        callimage.execute();
        return view;
    }

    /** A closed dialog no longer waits for its images. */
    @Override
    public void onDestroyView() {
        // Because the task is cancelled, its onPostExecute is not called and never touches p1, p2
        // or the image views of the destroyed view.
        clearAsyncTask(callimage);
        super.onDestroyView();
    }


    /**
     * params[0] is the attendance ID and params[1] the user ID, matching the execute calls in the
     * listeners. The result is true only when the service answers with a primitive whose text
     * parses as true.
     */
    private class AsyncCallTLApprove extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {

            SoapObject request;
            Boolean b = false;
            // Define serves as the request's method name here and as the suffix of the SOAP action
            // below, so the two always agree.
            request = new SoapObject("BusinessObject", Define);
            request.addProperty("UserID", params[1]);
            request.addProperty("CandidateAttendanceID", params[0]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);

            // dotNet makes ksoap2 format the request the way .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    WebServiceParameter.URL);
            try {
                androidHttpTransport.call("BusinessObject/" + Define, envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                // Boolean.parseBoolean ignores case, so "True" gives true, while "1", "yes" or an
                // empty string give false. A fault or a non-primitive response throws instead, and
                // the catch turns that into false.
                b = Boolean.parseBoolean(response.toString());


            } catch (Exception e) {
                System.out.println(e);
                b = false;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The progress dialog opened in onPreExecute is closed whatever the result.
            publicProgressBar.dismissProgressDialog();
            if (result) {

                String value;
                if (Define.equals("AttendanceApproval")) {
                    value = "Approved";
                } else {
                    value = "Rejected";
                }

                // For example, Define "AttendanceApproval" gives "Approved Successful", and
                // "AttendanceReject" gives "Rejected Successful".
                Toast.makeText(getActivity(), value + " Successful", Toast.LENGTH_SHORT).show();
                // On success the row at position is removed before closing, so position must
                // still index the same row in the adapter.
                adapterPendingAttendance.removeAt(position);
                dismiss();
            } else {
                Toast.makeText(getActivity(), getString(R.string.pleasetryagain), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            publicProgressBar.showProgressDialog("Please wait..", getActivity());
            super.onPreExecute();
        }
    }

    /**
     * Calls GetAttendanceImage for CandidateATTENDANCEID and reads AttendanceImage and
     * ProfileImage from each PendingAttendance element in the response. Each such element sets the
     * result again, so the last one decides it, and a response with none of them gives false.
     */
    private class AsyncCallimage extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            String METHOD_NAME = "GetAttendanceImage";
            SoapObject request;
            Boolean b = false;
            request = new SoapObject("BusinessObject", METHOD_NAME);
            request.addProperty("AttendanceID", CandidateATTENDANCEID);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    WebServiceParameter.URL);
            try {
                SoapObject transDetail = null;

                androidHttpTransport.call("BusinessObject/" + METHOD_NAME, envelope);
                SoapObject response = (SoapObject) envelope.getResponse();

                for (int i = 0; i < response.getPropertyCount(); i++) {
                    System.out.println(response);
                    PropertyInfo pi = new PropertyInfo();
                    response.getPropertyInfo(i, pi);
                    Object property = response.getProperty(i);

                    if (pi.name.equals("PendingAttendance")) {
                        if (property instanceof SoapObject) {
                            transDetail = (SoapObject) property;
                            try {
                                // Clearing both strings first means a failed read leaves sImage2
                                // null, or both null, rather than keeping older values.
                                sImage1 = null;
                                sImage2 = null;

                                sImage1 = transDetail.getPrimitivePropertyAsString("AttendanceImage");
                                sImage2 = transDetail.getPrimitivePropertyAsString("ProfileImage");

                                b = true;
                            } catch (Exception e) {
                                System.out.println(e);
                                b = false;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                System.out.println(e);
                b = false;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Both progress bars are hidden whatever the outcome.
            p1.setVisibility(View.GONE);
            p2.setVisibility(View.GONE);

            if (result) {
                // Both strings must be present. If either is null, the images passed to the
                // constructor stay in place.
                if (sImage1 != null && sImage2 != null) {
                    clickedImage.setImageBitmap(null);
                    originalImage.setImageBitmap(null);
                    clickedImage.setImageBitmap(stringtoImage.getImage(sImage1));
                    originalImage.setImageBitmap(stringtoImage.getImage(sImage2));
                }
            } else {
                // This toast also appears when the call succeeded but held no readable
                // PendingAttendance element.
                Toast.makeText(getActivity(), "Network issue please try again", Toast.LENGTH_SHORT).show();

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p1.setVisibility(View.VISIBLE);
            p2.setVisibility(View.VISIBLE);
        }
    }

}
