/*
 * Static helpers shared by screens: flagging an EditText error and raising the keyboard, giving
 * today's date as yyyyMM or yyyyMMdd text, rewriting yyyyMMdd text as dd/MM/yyyy, reading SOAP
 * primitive replies as Boolean or String, tinting an EditText background while showing or hiding a
 * paired message view, and decoding Base64 text into a Bitmap. The methods keep no state, and the
 * two message-view helpers share the private tinting step.
 */
package com.valvatix.supportuser01.bigsunworld.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapPrimitive;

public class Util {



    /**
     * Sets the error text, moves focus to the field, then asks the input method service for the
     * soft keyboard so the user can correct the value at once.
     */
    public static void setErrorToEditText(EditText editText, Context context, String s) {
        editText.setError(s);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }


    public static String getCurrentDate() {
        // Uses the default locale and time zone and keeps only year and month, so the result is
        // six digits.
        DateFormat df = new SimpleDateFormat("yyyyMM");
        Date dateobj = new Date();
        return df.format(dateobj);
    }

    public static String getCurrentFullDate() {
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        Date dateobj = new Date();
        return df.format(dateobj);
    }



    /**
     * Parses eight digits in year, month, day order and writes them back as day/month/year. A
     * parse failure prints the stack trace and returns null. SimpleDateFormat is lenient by
     * default, so an out-of-range month or day rolls over instead of failing.
     */
    public static String getDateFormatted(String startDate) {

        String s = null;
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            Date d = f.parse(startDate);
            s = myFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return s;
    }

    /**
     * Expects a SoapPrimitive, and any other object throws ClassCastException. Boolean.valueOf
     * gives true only for the text true in any letter case, and false for everything else.
     */
    public static Boolean convertObjectToBol(Object value) {

        SoapPrimitive response = (SoapPrimitive) value;

        return (Boolean.valueOf(response.toString()));

    }

    public static String convertObjectToString(Object value) {

        SoapPrimitive response = (SoapPrimitive) value;

        return (response.toString());

    }

    public static void setErrorMsgVisible(EditText editText, TextView textView, int color) {

        setStyleForTextForEditText(editText, color);
        editText.requestFocus();
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * GONE also frees the message view's layout space, unlike INVISIBLE.
     */
    public static void setErrorMsgInVisible(EditText editText, TextView textView, int color) {

        setStyleForTextForEditText(editText, color);
        textView.setVisibility(View.GONE);
    }

    /**
     * Wraps the current background so DrawableCompat can tint it, then sets the wrapped drawable
     * back, because the view would otherwise keep drawing the untinted original.
     */
    private static void setStyleForTextForEditText(EditText editText, int color) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(editText.getBackground());
        DrawableCompat.setTint(wrappedDrawable, color);
        editText.setBackgroundDrawable(wrappedDrawable);
    }


    /**
     * Base64.DEFAULT accepts line breaks in the input. Malformed Base64 makes decode throw
     * IllegalArgumentException, and bytes that are not a supported image make decodeByteArray
     * return null.
     */
    public static Bitmap convertStringToImage(String encodedImage) {
        byte[] imageAsBytes = Base64.decode(encodedImage.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }


}
