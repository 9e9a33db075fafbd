/*
 * Formats a date in the Persian calendar through ICU, using the device's default time zone.
 */
package net.privovio.tender.widget;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

import java.util.Date;
import java.util.Locale;

public class PersianCalendar {

    /**
     * The Jalali date of that day as yyyy/mm/dd.
     */
    public static String getPersianDate(Date date) {
        Calendar calendar = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        calendar.setTime(date);
        // ICU months start at 0, hence the +1; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%04d/%02d/%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
