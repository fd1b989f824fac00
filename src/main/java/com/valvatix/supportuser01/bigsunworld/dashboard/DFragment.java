/*
 * Dialog for choosing a from and to date and handing them to a setDates listener. onViewCreated
 * finds both date fields, makes them non-focusable, wires them to date picker dialogs through
 * setDateTime, and fills them from the "FromDate" and "ToDate" arguments when a bundle is given.
 * Tapping the add button runs onClick, which checks both fields and calls the listener before
 * dismissing. The listener comes in through the constructor, so it must be supplied whenever the
 * dialog is created.
 */
package com.valvatix.supportuser01.bigsunworld.dashboard;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valvatix.supportuser01.bigsunworld.globalmaterial.DatePicker1;
import com.valvatix.supportuser01.sales.R;

@SuppressLint("ValidFragment")
public class DFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Gets the raw field texts on success; it is not called on any failed check.
     */
    setDates dateListener;

    public DFragment(setDates dateListener) {
        this.dateListener = dateListener;
    }

    Button add_button;
    EditText mCompetition_from_date, mCompetition_to_date;
    DatePicker1 datePicker1;
    DatePickerDialog datePicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dfragmant, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both fields are non-focusable, so they take no typed input; their text changes only
        // through the pickers or the arguments.
        mCompetition_to_date = view.findViewById(R.id.mCompetition_to_date);
        mCompetition_to_date.setFocusable(false);
        mCompetition_from_date = view.findViewById(R.id.mFrom_date);
        mCompetition_from_date.setFocusable(false);
        datePicker1 = new DatePicker1();
        setDateTime();
        add_button = view.findViewById(android.support.design.R.id.add);
        add_button.setOnClickListener(this);
        // Arguments fill the fields after the listeners are set, so a caller can open the dialog
        // with the current range shown.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCompetition_from_date.setText(bundle.getString("FromDate"));
            mCompetition_to_date.setText(bundle.getString("ToDate"));
        }
    }


    /**
     * Each listener builds a fresh dialog for its own field through DatePicker1 and shows it,
     * overwriting datePicker each time.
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


        // Taps are handled as well as focus changes, since the fields cannot take focus by
        // keyboard.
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
     * Checks run in order: from date present, to date present, both non-zero, then from strictly
     * less than to. Only the first failing check shows a toast, except that a zero value fails
     * with no message.
     */
    @Override
    public void onClick(View v) {
        if (v == add_button) {
            String FDate = mCompetition_from_date.getText().toString();
            if (!FDate.isEmpty()) {
                // The text must be digits only: parseInt throws NumberFormatException on any other
                // character, and that exception is not caught here.
                int fromDate = Integer.parseInt(FDate);

                String TDate = mCompetition_to_date.getText().toString();
                if (!TDate.isEmpty()) {
                    int ToDate = Integer.parseInt(TDate);
                    if (fromDate != 0 && ToDate != 0) {
                        // Equal values are rejected; with from 101 and to 131 the listener gets
                        // "101" and "131", but 131 and 131 shows the toast.
                        if (fromDate < ToDate) {
                            dateListener.setDate(FDate, TDate);
                            dismiss();
                        } else {
                            Toast.makeText(getActivity(), "Please enter to Date grater than from date", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Please enter To Date", Toast.LENGTH_LONG).show();
                }


            } else {
                Toast.makeText(getActivity(), "Please enter From Date", Toast.LENGTH_LONG).show();
            }


        }
    }
}
