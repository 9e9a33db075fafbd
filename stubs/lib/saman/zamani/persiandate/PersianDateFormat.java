package saman.zamani.persiandate;

import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;

/**
 * Stand-in for the PersianDate library's formatter (served by no registry here). In the pattern,
 * j is the day of the month, F the Persian month name and y the year; other characters are kept.
 */
public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        StringBuilder out = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == 'j') {
                out.append(date.calendar.get(Calendar.DAY_OF_MONTH));
            } else if (c == 'F') {
                out.append(new SimpleDateFormat("MMMM", PersianDate.PERSIAN).format(date.calendar.getTime()));
            } else if (c == 'y') {
                out.append(date.calendar.get(Calendar.YEAR));
            } else {
                // Other letters the library formats, such as l or m, are copied as they stand.
                out.append(c);
            }
        }
        return out.toString();
    }
}
