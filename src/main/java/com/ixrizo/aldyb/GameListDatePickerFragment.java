/*
 * Shows a date picker dialog bounded by a minimum and maximum date, each passed as a yyyyMMdd
 * integer, and reports the user's choice to a listener. newInstance stores the listener and the
 * three dates. onCreateDialog parses the dates, presets the picker and sets its limits, then adds
 * OK and CANCEL buttons, plus a TODAY button when today falls within the range. onClick handles
 * all of these buttons. Only the three dates go into the saved state, and they are reloaded when
 * the dialog is recreated.
 */
package com.ixrizo.aldyb;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GameListDatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener, DialogInterface.OnClickListener {

    /**
     * Dates held as yyyyMMdd integers, e.g. year, then two-digit month and day run together.
     */
    private int mMinDate;
    private int mMaxDate;
    private int mCurrentDate;


    int mWhichButton = 0;

    /**
     * onDateSet receives a month from 1 to 12, not the picker's 0-based month.
     */
    public interface DatePickerFragmentListener {
        public void onDateSet (int year, int month, int day);
        public void onCancel();
        public void onToday();
    }


    private DatePickerFragmentListener datePickerListener;

    public DatePickerFragmentListener getDatePickerListener() {
        return datePickerListener;
    }

    public void setDatePickerListener(DatePickerFragmentListener datePickerListener) {
        this.datePickerListener = datePickerListener;
    }

    /**
     * The notify helpers do nothing when no listener has been set.
     */
    protected void notifyDatePickerListenerDateSet(int year, int month, int day) {
        if(datePickerListener != null) {
            datePickerListener.onDateSet(year, month, day);
        }
    }

    protected void notifyDatePickerListenerCancel() {
        if(datePickerListener != null) {
            datePickerListener.onCancel();
        }
    }

    protected void notifyDatePickerListenerToday() {
        if(datePickerListener != null) {
            datePickerListener.onToday();
        }
    }



    public static GameListDatePickerFragment newInstance(DatePickerFragmentListener listener, int min, int max, int current) {
        GameListDatePickerFragment frag = new GameListDatePickerFragment();
        frag.setDatePickerListener(listener);
        frag.mMinDate = min;
        frag.mMaxDate = max;
        frag.mCurrentDate = current;
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // recreated with its screen: the limits come back from the saved state
        if (savedInstanceState != null) {
            // Keys must match those written in onSaveInstanceState.
            mMinDate = savedInstanceState.getInt("min_date");
            mMaxDate = savedInstanceState.getInt("max_date");
            mCurrentDate = savedInstanceState.getInt("current_date");
        }

        // the current date is the fallback when parsing fails
        final Calendar c = Calendar.getInstance();

        String sMin = Integer.toString(mMinDate);
        String sMax = Integer.toString(mMaxDate);
        String sCur = Integer.toString(mCurrentDate);

        // Pattern matches the integer layout of the stored dates.
        SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyyMMdd");
        Date dMin = c.getTime();
        Date dMax = c.getTime();
        Date dCurrent = c.getTime();
        // Parsing stops at the first failure; that date and any after it keep the current time,
        // while earlier ones keep their parsed values.
        try {
            dMin = sdfFrom.parse(sMin);
            dMax = sdfFrom.parse(sMax);
            dCurrent = sdfFrom.parse(sCur);
        } catch (Exception e) {

        }

        // The picker opens on the current date, or on now if that date failed to parse.
        c.setTime(dCurrent);


        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), R.style.DialogTheme, null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        // The same Calendar is reused; setTime replaces its whole value before each limit is read.
        c.setTime(dMin);
        dlg.getDatePicker().setMinDate(c.getTimeInMillis());
        c.setTime(dMax);
        dlg.getDatePicker().setMaxDate(c.getTimeInMillis());

        // Both buttons route clicks to onClick instead of the dialog's own date callback.
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, "OK", this);
        dlg.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", this);


        // today from its midnight, so that whole days are compared
        Date today = sdfFrom.parse(sdfFrom.format(new Date()), new ParsePosition(0));

        // after and before are strict, so the range is widened by one day on each side. If today
        // equals the minimum day at midnight, it is not after that day, but it is after the day
        // before, so the check includes both ends.
        Calendar cMin = Calendar.getInstance();
        cMin.setTime(dMin);
        // subtract one from min date
        cMin.add(Calendar.DAY_OF_MONTH, -1);
        dMin = cMin.getTime();

        Calendar cMax = Calendar.getInstance();
        cMax.setTime(dMax);
        // add one to max date
        cMax.add(Calendar.DAY_OF_MONTH, 1);
        dMax = cMax.getTime();

        // TODAY appears only when today lies between the minimum and maximum, inclusive.
        if(today.after(dMin) && today.before(dMax)) {
            dlg.setButton(DialogInterface.BUTTON_NEUTRAL, "TODAY", this);
        }


        return dlg;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("min_date", mMinDate);
        outState.putInt("max_date", mMaxDate);
        outState.putInt("current_date", mCurrentDate);
    }

    /**
     * Left empty because the dialog gets a null date callback, and results go through onClick.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // OK reads the picker directly rather than waiting for a date callback.
        if(which == DialogInterface.BUTTON_POSITIVE) {
            DatePickerDialog dlg = (DatePickerDialog) dialog;

            DatePicker picker = dlg.getDatePicker();
            int year = picker.getYear();
            int month = picker.getMonth();
            int day = picker.getDayOfMonth();
            // DatePicker months are 0-based; 0 for January becomes 1 before the listener sees it.
            month++;
            notifyDatePickerListenerDateSet(year, month, day);
        } else if(which == DialogInterface.BUTTON_NEUTRAL) {
            // TODAY only notifies the listener; the picker's position is not used.
            notifyDatePickerListenerToday();
        } else if(which == DialogInterface.BUTTON_NEGATIVE) {
            notifyDatePickerListenerCancel();
        }
    }
}
