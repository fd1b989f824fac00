/*
 * The sales variant of the base competition form hides the sales quantity and both date inputs and
 * adds a next action to the menu. On submit it checks the outlet, model, remark, first photo and,
 * when required, the other text. When the checks pass, callWebService calls no service; it opens
 * AddCompetitorSlab with ten parameter names and matching values, so the slab step follows this
 * form. The view, the input fields, the ids and helpers such as toast come from BaseCompetition.
 */
package com.valvatix.supportuser01.bigsunworld.competition;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.sales.R;

public class SalesCompetition extends BaseCompetition {
    /**
     * The three input wrappers, used only to hide them in onActivityCreated.
     */
    TextInputLayout input_layout_Sale_Qty, input_layout_date, input_layout_to_date;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findView reads the base class's view, which exists by onActivityCreated because that
        // runs after onCreateView.
        input_layout_Sale_Qty = (TextInputLayout) findView(R.id.input_layout_Sale_Qty);
        hideView(input_layout_Sale_Qty);

        input_layout_date = (TextInputLayout) findView(R.id.input_layout_date);
        hideView(input_layout_date);
        input_layout_to_date = (TextInputLayout) findView(R.id.input_layout_to_date);
        hideView(input_layout_to_date);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call, onCreateOptionsMenu below is never called for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Looks the id up in the base class's view field.
     */
    public View findView(int ID) {
        return view.findViewById(ID);
    }

    public void hideView(View view) {
        // GONE also removes the view from layout, so the remaining fields close up the space.
        view.setVisibility(View.GONE);
    }

    /**
     * The ten names and the ten values are paired by index, so a new parameter must go at the same
     * position in both arrays. sotherET arrives as the typed other text or the literal string
     * "null".
     */
    @Override
    public void callWebService(String sotherET) {
        String remark = remarkET.getText().toString();
        String[] PARAMETER = {"ImagePath1", "ImagePath2", "Brand", "Model", "Remark", "Activity", "ActivityName", "UserID", "ClientID", "OutletID"};
        String[] values = {simage1, simage2, BrandId, ModalID, remark, activityID, sotherET, setting.getUserId(), ClientID, OutLetID};
        MainActivity mainActivity = (MainActivity) getActivity();
        // Hands both arrays to AddCompetitorSlab, which the main activity shows under the given
        // title.
        mainActivity.callFragment(new AddCompetitorSlab(PARAMETER, values), "Add Competitor Slab");
    }

    /**
     * When the activity is attached, hides its date menu item. Shows the next action, whose click
     * runs submitToServer and returns true to consume the click.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.save_cancel_menu, menu);
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null)
            mainActivity.dateMenu.setVisible(false);
        MenuItem nextItem = menu.findItem(R.id.action_next);
        nextItem.setVisible(true);
        nextItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                submitToServer();

                return true;
            }
        });
    }


    /**
     * The checks stop at the first failure, in this order: outlet id, model text and id, remark,
     * first photo, then the other text when chackOther says it is needed. Only the model check
     * shows both an inline error and a toast.
     */
    @Override
    public void submitToServer() {

        if (OutLetID == null || OutLetID.isEmpty()) {
            Util.setErrorToEditText(Outlet_ET, getActivity(), "Please check Outlet field");
        } else if (modelET.getText().toString().isEmpty() || ModalID == null || ModalID.isEmpty()) {
            Util.setErrorToEditText(modelET, getActivity(), "Please check Model field");
            toast("Please check Model field");


        } else {

            if (remarkET.getText().toString().isEmpty()) {
                Util.setErrorMsgVisible(remarkET, helper_Remark, ColorRED);

            } else {
                // Only the first image is required; simage2 is passed on as it stands, null or
                // not.
                if (simage1 != null) {
                    if (chackOther()) {
                        if (otherET.getText().toString().isEmpty()) {
                            Util.setErrorMsgVisible(otherET, helper_other, ColorRED);

                        } else {
                            sOtherET = otherET.getText().toString();
                            callWebService(sOtherET);
                        }
                    } else {
                        // The four-letter text "null", not a null reference, is sent when no other
                        // text is needed.
                        sOtherET = "null";
                        callWebService(sOtherET);
                    }

                } else {
                    toast(getString(R.string.pleaseclickimage));
                }
            }
        }
    }

}
