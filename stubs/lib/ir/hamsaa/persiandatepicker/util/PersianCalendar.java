package ir.hamsaa.persiandatepicker.util;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

import java.util.Date;

/**
 * Stand-in for persiandatepicker's PersianCalendar (served by no registry here): a Jalali date
 * (months 1 to 12), handed on to android.icu's Persian calendar. It starts as today (read through
 * java.util.Date: a host such as Robolectric may fake android's clock).
 */
public class PersianCalendar {
    /**
     * Not a GregorianCalendar subclass as the library's is; only these Jalali getters and setter
     * exist.
     */
    final Calendar calendar = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));

    public PersianCalendar() {
        calendar.setTime(new Date());
    }

    public void setPersianDate(int year, int month, int day) {
        calendar.clear();
        calendar.set(year, month - 1, day);
    }

    public int getPersianYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getPersianMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getPersianDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
