package saman.zamani.persiandate;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

import java.util.Date;

/**
 * Stand-in for the PersianDate library (served by no registry here): a moment in the Jalali
 * calendar, handed on to android.icu's Persian calendar.
 */
public class PersianDate {
    static final ULocale PERSIAN = new ULocale("fa_IR@calendar=persian");

    final Calendar calendar = Calendar.getInstance(PERSIAN);

    /** Now (read through java.util.Date: a host such as Robolectric may fake android's clock). */
    public PersianDate() {
        calendar.setTime(new Date());
    }
}
