/*
 * The dialog collects a client, a slab, a from and to date and a quantity, checks them, and hands
 * one MainElement to the ElementAddedInt given to the constructor before dismissing itself.
 * onCreateView inflates the layout. onViewCreated binds the fields, wires date pickers to both
 * date fields and suggestion adapters to both auto-complete fields, and makes the floating button
 * start the checks. Picking a suggestion stores its id in the static ClientID or SlabID, so every
 * instance of the dialog shares these ids, and they remain after the dialog closes until
 * clearRequiedField blanks them. The checks run client, slab, from date, to date, then quantity,
 * and the first failure shows a toast and stops.
 */
package com.valvatix.supportuser01.bigsunworld.competition;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.valvatix.supportuser01.bigsunworld.autocompletetype.AutoTVSuggestionAdapter;
import com.valvatix.supportuser01.bigsunworld.autocompletetype.SuggestGetSet;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.DatePicker1;
import com.valvatix.supportuser01.sales.R;

/**
 * Suppresses the lint rule on fragments whose only constructor takes arguments, as the one below
 * does.
 */
@SuppressLint("ValidFragment")
public  class DFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Receives the finished MainElement in QtyCondition and is set only through the constructor.
     */
    ElementAddedInt elementAddedInt;
    AutoCompleteTextView mAutoCTClientName, mAutoCTSlab;
    EditText mCompetition_from_date, mCompetition_to_date, mETQty;
    FloatingActionButton add_button;
    /**
     * Holds the most recent picker built by datePicker1; each focus or click builds a new one and
     * overwrites this field.
     */
    DatePickerDialog datePicker;
    DatePicker1 datePicker1;

    public DFragment(ElementAddedInt elementAddedInt) {
        this.elementAddedInt = elementAddedInt;
    }

    /**
     * Built fresh in QtyCondition for each accepted entry.
     */
    MainElement mainElement;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialogfragment, container, false);
        getDialog().setTitle("DialogFragment Tutorial");

        return rootView;
    }

    /**
     * Static, so whichever dialog instance last got a client pick sets it for all of them; it is
     * null until the first pick and is reset to an empty string after each accepted entry.
     */
    public static String ClientID;
    public static String SlabID;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAutoCTClientName = (AutoCompleteTextView) view.findViewById(R.id.xAutoCTClient_name);
        mAutoCTSlab = (AutoCompleteTextView) view.findViewById(R.id.xAutoCTSlab);
        mETQty = (EditText) view.findViewById(R.id.xETQty);
        mCompetition_to_date = (EditText) view.findViewById(R.id.mCompetition_to_date);
        mCompetition_from_date = (EditText) view.findViewById(R.id.mCompetition_from_date);
        datePicker1 = new DatePicker1();
        // Must follow the findViewById calls above, because setDateTime registers listeners on the
        // two date fields.
        setDateTime();

        add_button = (FloatingActionButton) view.findViewById(R.id.add_button);
        add_button.setOnClickListener(this);
        autoTypeAdapter();

    }


    /**
     * Each date field gets both a focus listener and a click listener, so the picker opens when
     * the field gains focus and also when it is clicked. Each picker is built with a null second
     * argument and the field it fills.
     */
    public void setDateTime() {
        mCompetition_from_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    datePicker = datePicker1.setDateTimeField(getActivity(), null, mCompetition_from_date);
                    datePicker.show();
                }
            }
        });
        mCompetition_to_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    datePicker = datePicker1.setDateTimeField(getActivity(), null, mCompetition_to_date);
                    datePicker.show();
                }
            }
        });
        mCompetition_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker = datePicker1.setDateTimeField(getActivity(), null, mCompetition_to_date);
                datePicker.show();
            }
        });

        mCompetition_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker = datePicker1.setDateTimeField(getActivity(), null, mCompetition_from_date);
                datePicker.show();
            }
        });
    }

    /**
     * Each adapter is created once, seeded with the field's current text and a type key,
     * "ClientCompetitor" or "Slab". A pick reads the row at that position from the adapter's
     * new_suggestions3 list and keeps its id in the static field.
     */
    private void autoTypeAdapter() {

        final AutoTVSuggestionAdapter clientAdapter = new AutoTVSuggestionAdapter(getActivity(), mAutoCTClientName.getText().toString(), "ClientCompetitor");
        mAutoCTClientName.setAdapter(clientAdapter);
        mAutoCTClientName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes new_suggestions3, so that list must hold the rows the
                // dropdown is showing when the pick is made.
                SuggestGetSet selected = clientAdapter.new_suggestions3.get(position);
                ClientID = selected.getId();
            }
        });

        final AutoTVSuggestionAdapter slabAdapter = new AutoTVSuggestionAdapter(getActivity(), mAutoCTSlab.getText().toString(), "Slab");
        mAutoCTSlab.setAdapter(slabAdapter);
        mAutoCTSlab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SuggestGetSet selected = slabAdapter.new_suggestions3.get(position);
                SlabID = selected.getId();
            }
        });

    }

    /**
     * A client passes only when the field has text, ClientID is non-empty and the adapter holds at
     * least one suggestion; the slab is checked the same way. Because the ids are cleared only in
     * clearRequiedField, a name passes once any suggestion has been picked since the last accepted
     * entry.
     */
    private void AddElementToAdapter() {
        AutoTVSuggestionAdapter clientAdapter = (AutoTVSuggestionAdapter) mAutoCTClientName.getAdapter();

        if (mAutoCTClientName.getText().toString().isEmpty() || ClientID == null || ClientID.isEmpty() || clientAdapter.getCount() <= 0) {
            Toast.makeText(getActivity(), "Please select Client", Toast.LENGTH_LONG).show();
        } else {
            AutoTVSuggestionAdapter slabAdapter = (AutoTVSuggestionAdapter) mAutoCTSlab.getAdapter();

            if (mAutoCTSlab.getText().toString().isEmpty() || SlabID == null || SlabID.isEmpty() || slabAdapter.getCount() <= 0) {
                Toast.makeText(getActivity(), "Please select Slab", Toast.LENGTH_LONG).show();
            } else {
                if (mCompetition_from_date.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "Please check From Date", Toast.LENGTH_LONG).show();

                } else {
                    // dates are only compared once both fields are filled
                    if (mCompetition_to_date.getText().toString().isEmpty()
                            || Integer.parseInt(mCompetition_from_date.getText().toString()) > Integer.parseInt(mCompetition_to_date.getText().toString())) {
                        Toast.makeText(getActivity(), "  Please check To Date \n To Date Should be greater than From Date", Toast.LENGTH_LONG).show();

                    } else {
                        // Reached only when the client, slab and both dates have passed.
                        QtyCondition();
                    }

                }
            }
        }
    }

    /**
     * The quantity only has to be non-empty and its text is stored as is. The element carries the
     * displayed names plus the static ids.
     */
    private void QtyCondition() {
        if (mETQty.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Please Enter Qty", Toast.LENGTH_LONG).show();
        } else {
            mainElement = new MainElement();
            mainElement.setSlab(mAutoCTSlab.getText().toString());
            mainElement.setClintName(mAutoCTClientName.getText().toString());
            mainElement.setQty(mETQty.getText().toString());
            mainElement.setFromDate(mCompetition_from_date.getText().toString());
            mainElement.setToDate(mCompetition_to_date.getText().toString());
            mainElement.setClintID(ClientID);
            mainElement.setSlabId(SlabID);
            // The callback runs before the fields are cleared, so it gets the picked ids;
            // reassigning the statics afterwards does not change the strings the element already
            // holds.
            elementAddedInt.setMainElement(mainElement);
            clearRequiedField();
            dismiss();
        }
    }

    /**
     * Blanks the slab, client and quantity and sets both ids to empty strings, which
     * AddElementToAdapter treats as not picked; the date fields keep their text.
     */
    private void clearRequiedField() {
        mAutoCTSlab.setText("");
        mAutoCTClientName.setText("");
        mETQty.setText("");
        mAutoCTClientName.setFocusable(true);
        ClientID = "";
        SlabID = "";

    }

    /**
     * Registered only on add_button, so every click here starts the checks.
     */
    @Override
    public void onClick(View v) {
        AddElementToAdapter();
    }
}
