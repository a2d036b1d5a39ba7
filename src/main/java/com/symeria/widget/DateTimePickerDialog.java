/*
 * Wraps a DatePicker in an AlertDialog that starts on a given instant and reports the chosen day
 * back as epoch milliseconds.
 */
package com.symeria.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker dialog: a DatePicker set to the given time; "确定" hands the picked day to the
 * listener as epoch milliseconds (the time of day of the initial value is kept).
 */
public class DateTimePickerDialog {

    /** Receives the picked date in epoch milliseconds. */
    public interface OnDateTimeSetListener {
        void OnDateTimeSet(AlertDialog dialog, long date);
    }

    private final AlertDialog dialog;
    private final DatePicker datePicker;
    /**
     * Holds the initial instant in the device's default time zone; the click handler changes only
     * its date fields.
     */
    private final Calendar calendar = Calendar.getInstance();
    private OnDateTimeSetListener listener;

    public DateTimePickerDialog(Context context, long date) {
        calendar.setTimeInMillis(date);
        datePicker = new DatePicker(context);
        // Calendar and DatePicker both count months from 0, so the month passes through unchanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        dialog = new AlertDialog.Builder(context)
                .setTitle("选择日期")
                .setView(datePicker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Clearing focus takes in a value still being typed into one of the
                        // picker's fields before the date is read.
                        datePicker.clearFocus();
                        // For an initial time of 14:30, picking another day gives 14:30 on that
                        // day. The same Calendar is reused, so a second confirm starts from the
                        // first result.
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (listener != null) {
                            listener.OnDateTimeSet(dialog, calendar.getTimeInMillis());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
