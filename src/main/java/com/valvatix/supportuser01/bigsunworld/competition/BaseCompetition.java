/*
 * Builds the form for entering a competition record. It fills client and brand from stored
 * settings, loads activity choices for a spinner on a background task, and suggests models and,
 * for role "1", outlets as the user types. Tapping a photo slot sets DefineImage before
 * captureImage, so onActivityResult knows whether simage1 or simage2 receives the result. The save
 * menu item calls the subclass's submitToServer. CheckCondition checks the fields in a fixed order
 * and calls the subclass's callWebService only when all of them pass.
 */
package com.valvatix.supportuser01.bigsunworld.competition;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvatix.supportuser01.bigsunworld.BaseFragment;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.autocompletetype.AutoTVSuggestionAdapter;
import com.valvatix.supportuser01.bigsunworld.autocompletetype.SuggestGetSet;
import com.valvatix.supportuser01.bigsunworld.camerafile.CameraMain;
import com.valvatix.supportuser01.bigsunworld.camerafile.DeleteImage;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.DatePicker1;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.publicProgressBar;
import com.valvatix.supportuser01.bigsunworld.spinnervalue.SpinnerValue;
import com.valvatix.supportuser01.sales.R;

/**
 * Subclasses supply submitToServer and callWebService; everything else about the form lives here.
 */
public abstract class BaseCompetition extends BaseFragment {
    protected int ColorRED;
    protected int ColorBlue;
    View view;
    public String BrandId;
    /**
     * Static, so every instance shares the last client ID read from settings in Initialization.
     */
    public static String ClientID;
    public String activityID;
    public String ModalID;
    /**
     * Static and rebuilt on each successful background load; the spinner listener reads rows from
     * whichever adapter was assigned last.
     */
    public static CustomAdapterSpinner adapterComp;
    AsyncCallActivity task;
    DatePickerDialog datePicker;
    DatePicker1 datePicker1;
    AutoTVSuggestionAdapter adapter;
    public String OutLetID;
    EditText otherET,remarkET,mSales_Qty;
    EditText mFromDate,mTo_Date;
    AutoCompleteTextView client_nameET,brandET,modelET,Outlet_ET;
    Spinner activity_SR;
    ImageView imageIMVone,imageIMVtwo;
    /**
     * Holds 1 or 2 to pick the photo slot for the next camera result; it stays 0 until a slot is
     * tapped, and onActivityResult ignores that value.
     */
    int DefineImage;
    ProgressBar progressBar;
    TextView helper_brand,helper_Model,helper_other,helper_Remark;
    boolean otherStatus;
    RowItemSpinner itemSpinner;

    /**
     * Holds the typed Other text, or the literal string "null" when the chosen activity is not
     * Other.
     */
    public String sOtherET;
    publicProgressBar progressDialog;
    public String simage1;
    public String simage2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // ColorRED marks a field in error and ColorBlue restores it when the field is touched.
        ColorRED=getResources().getColor(R.color.colorRED);
        ColorBlue=getResources().getColor(R.color.colorAccent);
        view=inflater.inflate(R.layout.competition_layout,container,false);
        // progressBar must be found before Initialization, because the task's onPreExecute shows
        // it as soon as execute is called.
        progressBar=(ProgressBar) view.findViewById(R.id.mApp_ProgressBar);
        Initialization();
        return view;
    }

    private void Initialization(){
        task = new AsyncCallActivity();
        task.execute();

        helper_brand=(TextView) view.findViewById(R.id.helper_brand);
        helper_Model=(TextView)view.findViewById(R.id.helper_model);
        helper_Remark=(TextView)view.findViewById(R.id.helper_remark);
        helper_other=(TextView)view.findViewById(R.id.helper_other);
        otherET=(EditText) view.findViewById(R.id.edittextformore);
        remarkET=(EditText) view.findViewById(R.id.mCompetition_remark);
        mSales_Qty=(EditText)view.findViewById(R.id.mCompetition_Sale_Qty);
        mFromDate=(EditText) view.findViewById(R.id.mCompetition_date);
        mTo_Date=(EditText)view.findViewById(R.id.mCompetition_to_date);
        client_nameET=(AutoCompleteTextView) view.findViewById(R.id.mCompetition_Client_Name);
        ClientID=setting.getClientID();
        client_nameET.setText(setting.getClientName());
        // With no key listener the field keeps its settings text but cannot be typed into.
        client_nameET.setKeyListener(null);

        Outlet_ET=(AutoCompleteTextView) view.findViewById(R.id.mCompetition_Outlet);
        // Role "1" users pick an outlet from suggestions; every other role gets a fixed outlet
        // from settings.
        if(setting.getUser_ROLE().equals("1"))
        {
            setOutletAutoType();
        }
        else {
            OutLetID=setting.getOutletID();
            Outlet_ET.setText(setting.getOutletName());
            Outlet_ET.setKeyListener(null);
        }


        brandET=(AutoCompleteTextView)view.findViewById(R.id.mCompetition_brand);
        brandET.setText(setting.getBrandName());
        brandET.setKeyListener(null);

        // BrandId has to be set before setModelType, because the model adapter receives BrandId
        // when it is built.
        BrandId=setting.getBrandID();

        modelET=(AutoCompleteTextView) view.findViewById(R.id.mCompetition_model);
        setModelType();

        activity_SR=(Spinner) view.findViewById(R.id.mCompetition_activityspinner);
        // The first photo view sits inside an included layout under the id app_imageView_main,
        // which is why onClickListener matches that id and not mCompetition_image1.
        imageIMVone= (ImageView) view.findViewById(R.id.mCompetition_image1).findViewById(R.id.app_imageView_main);
        imageIMVtwo=(ImageView) view.findViewById(R.id.mCompetition_image2);

        progressDialog=new publicProgressBar();

        // Touching these fields clears their red error styling.
        modelET.setOnTouchListener(helperClick);
        remarkET.setOnTouchListener(helperClick);
        otherET.setOnTouchListener(helperClick);
        // The date listeners read datePicker1 only when focus or a click fires them, and that
        // happens after the assignment below.
        setDateTime();
        datePicker1=new DatePicker1();


    }

    private void setModelType(){
        // Suggestions are of type "ModelBrandWise", limited to the current brand and seeded with
        // the current model text.
        final AutoTVSuggestionAdapter adapter=  new AutoTVSuggestionAdapter(getActivity(),modelET.getText().toString(),"ModelBrandWise",BrandId);
        modelET.setAdapter(adapter);

        modelET.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An id of 0 means the chosen entry has no real model, so the text is cleared and
                // ModalID reset to null.
                ModalID=String.valueOf(adapter.getItemID3(position));
                if(ModalID.equals("0"))
                {
                   modelET.setText("");
                   ModalID=null;
                }
            }
        });
    }

    /**
     * Client, brand and the spinner selection stay as they are, and the outlet is cleared only for
     * role "1", since other roles cannot change it.
     */
    protected void clearAllField(){
        if(setting.getUser_ROLE().equals("1"))
        {
            Outlet_ET.setText("");
            OutLetID=null;
        }

        modelET.setText("");
        otherET.setText("");
        remarkET.setText("");
        mFromDate.setText("");
        mTo_Date.setText("");
        mSales_Qty.setText("");
        imageIMVone.setImageResource(R.drawable.aacount);
        imageIMVtwo.setImageResource(R.drawable.aacount);
        // The next record needs its own photos.
        simage1=null;
        simage2=null;
        otherET.setVisibility(View.GONE);
    }
    /**
     * The checks run in this order: sales qty, from date, to date present and not earlier, remark,
     * first photo, then the Other text when the activity is Other. simage2 is never required, and
     * true is returned only after callWebService has run.
     */
    protected boolean CheckCondition() {

        // Empty dates are reported by the checks below
        int from=mFromDate.getText().toString().isEmpty() ? 0 : Integer.parseInt(mFromDate.getText().toString());
        // Both dates are compared as integers: from 20 and to 15 fails with the To Date toast,
        // while from 15 and to 15 passes.
        int to=mTo_Date.getText().toString().isEmpty() ? 0 : Integer.parseInt(mTo_Date.getText().toString());


        if (!mSales_Qty.getText().toString().isEmpty()) {
            if (!mFromDate.getText().toString().isEmpty()) {
                if (!mTo_Date.getText().toString().isEmpty() && from <= to) {
                    if (!remarkET.getText().toString().isEmpty()) {
                        if (simage1!= null) {
                            // chackOther also hides the keyboard and shows or hides otherET to
                            // match the spinner.
                            if (chackOther()) {
                                if (!otherET.getText().toString().isEmpty()) {
                                    sOtherET = otherET.getText().toString();
                                    callWebService(sOtherET);
                                    return true;
                                }
                                else {

                                    Util.setErrorMsgVisible(otherET, helper_other, ColorRED);
                                }
                            } else {
                                // When the activity is not Other, the literal text "null" is
                                // passed on, not a null reference.
                                sOtherET = "null";
                                callWebService(sOtherET);
                                return true;
                            }
                        }
                        else {
                            toast(getString(R.string.pleaseclickimage));

                        }
                    }
                    else {

                        Util.setErrorMsgVisible(remarkET, helper_Remark, ColorRED);
                    }
                } else {
                    toast("  Please check To Date \n To Date Should be greater than From Date");


                }
            } else {

                toast("Please check From Date");
            }
        }
        else {

            toast("Please check Sales Qty");
        }
        return false;
    }

    /**
     * Returning false leaves the touch unconsumed, so the field still takes focus and handles
     * input normally.
     */
    protected View.OnTouchListener helperClick= new View.OnTouchListener(){

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()){
                case R.id.mCompetition_brand: Util.setErrorMsgInVisible(brandET,helper_brand,ColorBlue); break;
                case R.id.mCompetition_model: Util.setErrorMsgInVisible(modelET,helper_Model,ColorBlue);break;
                case R.id.edittextformore: Util.setErrorMsgInVisible(otherET,helper_other,ColorBlue);break;
                case R.id.mCompetition_remark: Util.setErrorMsgInVisible(remarkET,helper_Remark,ColorBlue); break;
            }
            return false;
        }
    };

    public abstract void submitToServer();

    public abstract void callWebService(String sOtherET);

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.save_cancel_menu,menu);
        MenuItem item=menu.findItem(R.id.action_save_save);
        item.setVisible(true);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Saving always goes through the subclass, which is expected to reach
                // CheckCondition itself.
                submitToServer();
                return true;
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The compressed bitmap is both stored in string form and shown in the tapped slot, so the
        // preview and the value sent stay in step.
        if (resultCode == getActivity().RESULT_OK ) {
            if(DefineImage==1){
            Bitmap compressBitmap= new CameraMain(getContext()).compressImage();
            simage1= set.ToString(compressBitmap);
            imageIMVone.setImageBitmap(compressBitmap);
            }
            else if(DefineImage==2)
            {
                Bitmap compressBitmap= new CameraMain(getContext()).compressImage();
                simage2=set.ToString(compressBitmap);
                imageIMVtwo.setImageBitmap(compressBitmap);

            }
        } else if (resultCode == getActivity().RESULT_CANCELED) {
           // A cancelled capture deletes the pending image file; result codes other than OK and
           // cancel do nothing.
           DeleteImage.deleteImage();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is attached here, after onCreateView has found activity_SR.
        activity_SR.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // itemSpinner is only set here. chackOther reads its name later; with no
                // selection it counts as not Other.
                itemSpinner=adapterComp.getItem(i);
                activityID=itemSpinner.getActivityid();
                String name=itemSpinner.getActivityName();
                // Only the exact name "Other" shows the extra text field; any other name hides it.
                if(name.equals("Other")){
                    otherET.setVisibility(View.VISIBLE);
                }

               else if(!name.equals("Other")){
                    otherET.setVisibility(View.GONE);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        imageIMVone.setOnClickListener(onClickListener);
        imageIMVtwo.setOnClickListener(onClickListener);
    }

    /**
     * The view id decides the slot: the first image sets 1, the second sets 2.
     */
    protected View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch(view.getId()){
                case R.id.app_imageView_main:DefineImage=1; captureImage();break;
                case R.id.mCompetition_image2:DefineImage=2;captureImage();break;

            }
        }
    };

    /**
     * Both focus and click open the picker, because the first tap only gives the field focus and
     * later taps on an already focused field fire only the click.
     */
    private void setDateTime(){
        mFromDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b)
                {
                    datePicker=datePicker1.setDateTimeField(getActivity(),null,mFromDate);
                    datePicker.show();
                }
            }
        });
        mTo_Date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b)
                {
                    datePicker=datePicker1.setDateTimeField(getActivity(),null,mTo_Date);
                    datePicker.show();
                }
            }
        });
        mTo_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker=datePicker1.setDateTimeField(getActivity(),null,mTo_Date);
                datePicker.show();
            }
        });
        mFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker=datePicker1.setDateTimeField(getActivity(),null,mFromDate);
                datePicker.show();
            }
        });
    }
    private void setOutletAutoType(){
        // The adapter is rebuilt each time the field gains focus, seeded with whatever text is in
        // the field at that moment.
        Outlet_ET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    String OutLetName=Outlet_ET.getText().toString();
                    adapter=  new AutoTVSuggestionAdapter(getActivity(),OutLetName,"OutletName");
                    Outlet_ET.setAdapter(adapter);
                    Outlet_ET.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // OutLetID changes only when a suggestion is picked, so typed text
                            // alone leaves it as it was, for example null after clearAllField.
                            SuggestGetSet suggestGetSet= adapter.new_suggestions3.get(i);
                            OutLetID=suggestGetSet.getId();
                        }
                    });
                }
            }
        });
    }
    /**
     * With no spinner selection yet, the name is empty and counts as not Other.
     */
    public boolean chackOther() {
        hideKeyBoard(imageIMVone);
        String name = itemSpinner == null ? "" : itemSpinner.getActivityName();
        if (name.equals("Other")) {
            otherStatus = true;
            otherET.setVisibility(View.VISIBLE);
        } else if (!name.equals("Other")) {
            otherStatus = false;
            otherET.setVisibility(View.GONE);
        }
        return otherStatus;
    }
    /**
     * Loads the activity list off the main thread, then fills the spinner on the main thread.
     */
    private class AsyncCallActivity extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            return new SpinnerValue().SpinnerrValue("1");
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // The progress bar is hidden whether or not the load succeeded.
            progressBar.setVisibility(View.GONE);
            if (success) {
                 {
                    if(activity_SR!=null){
                        adapterComp= new CustomAdapterSpinner(getActivity(), android.R.layout.simple_spinner_item, OutputCampetition.rowItems);
                        // An empty list still replaces adapterComp but is not attached, so the
                        // spinner has no selection and itemSpinner stays null.
                        if(!(adapterComp.isEmpty())) {
                            activity_SR.setAdapter(adapterComp);
                        }
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
