package ir.hamsaa.persiandatepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.icu.util.Calendar;
import android.icu.util.ULocale;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

/**
 * Stand-in for persiandatepicker's PersianDatePickerDialog (served by no registry here): a dialog
 * with year, month and day pickers over the Jalali calendar. The positive button hands the picked
 * date to the listener, the today button moves the pickers to today, the negative button or
 * cancelling tells the listener that the dialog was dismissed.
 */
public class PersianDatePickerDialog {
    private final Context context;
    private String positive = "OK";
    private String negative = "Cancel";
    private String today = "Today";
    private boolean todayVisible;
    private PersianCalendar initDate = new PersianCalendar();
    private int maxYear = -1;
    private int minYear = 1300;
    private Integer actionTextColor;
    private Typeface typeface;
    private Listener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setPositiveButtonString(String text) {
        positive = text;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String text) {
        negative = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButton(String text) {
        today = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) {
        todayVisible = visible;
        return this;
    }

    public PersianDatePickerDialog setInitDate(PersianCalendar date) {
        initDate = date;
        return this;
    }

    /** -1 means up to this year. */
    public PersianDatePickerDialog setMaxYear(int year) {
        maxYear = year;
        return this;
    }

    public PersianDatePickerDialog setMinYear(int year) {
        minYear = year;
        return this;
    }

    public PersianDatePickerDialog setActionTextColor(int color) {
        actionTextColor = color;
        return this;
    }

    /**
     * Here the typeface reaches only the buttons; the library also sets it on the pickers.
     */
    public PersianDatePickerDialog setTypeFace(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public PersianDatePickerDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        final PersianCalendar now = new PersianCalendar();
        int lastYear = maxYear == -1 ? now.getPersianYear() : maxYear;
        final NumberPicker year = picker(minYear, lastYear);
        // Months show as numbers 1 to 12 here; the library's picker shows Persian month names.
        final NumberPicker month = picker(1, 12);
        final NumberPicker day = picker(1, 31);
        final NumberPicker.OnValueChangeListener fitDays = (p, oldValue, newValue) ->
                day.setMaxValue(daysIn(year.getValue(), month.getValue()));
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
        set(year, month, day, initDate);

        LinearLayout pickers = new LinearLayout(context);
        pickers.addView(day);
        pickers.addView(month);
        pickers.addView(year);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(pickers)
                .setPositiveButton(positive, (dialog, which) -> {
                    PersianCalendar picked = new PersianCalendar();
                    picked.setPersianDate(year.getValue(), month.getValue(), day.getValue());
                    if (listener != null) {
                        listener.onDateSelected(picked);
                    }
                })
                .setNegativeButton(negative, (dialog, which) -> dismissed())
                .setOnCancelListener(dialog -> dismissed());
        if (todayVisible) {
            builder.setNeutralButton(today, null);
        }
        AlertDialog dialog = builder.show();
        if (todayVisible) {
            // Moves the pickers without closing the dialog.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> set(year, month, day, now));
        }
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null && actionTextColor != null) {
                button.setTextColor(actionTextColor);
            }
            if (button != null && typeface != null) {
                button.setTypeface(typeface);
            }
        }
    }

    private void dismissed() {
        if (listener != null) {
            listener.onDismissed();
        }
    }

    private NumberPicker picker(int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        return picker;
    }

    private static void set(NumberPicker year, NumberPicker month, NumberPicker day, PersianCalendar date) {
        year.setValue(date.getPersianYear());
        month.setValue(date.getPersianMonth());
        day.setMaxValue(daysIn(year.getValue(), month.getValue()));
        day.setValue(date.getPersianDay());
    }

    private static int daysIn(int year, int month) {
        Calendar calendar = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
