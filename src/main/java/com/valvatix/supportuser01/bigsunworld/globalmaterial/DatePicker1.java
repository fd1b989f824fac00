package com.valvatix.supportuser01.bigsunworld.globalmaterial;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date dialog for a date field: it opens on the field's date (yyyyMMdd) or on today, and writes
 * the picked date back into the field as yyyyMMdd.
 */
public class DatePicker1 {
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);

    /**
     * Builds a new dialog into datePickerDialog (callers pass null) and returns it unshown.
     */
    public DatePickerDialog setDateTimeField(Context context, DatePickerDialog datePickerDialog, final EditText editText) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(editText.getText().toString()));
        } catch (ParseException e) {
            // not a date yet: start on today
        }
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                editText.setText(dateFormat.format(picked.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return datePickerDialog;
    }
}
