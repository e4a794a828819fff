/*
 * Turns JXDatePicker dates into the millisecond bounds of whole local days, and fills pickers with
 * today, the first of the month or the first of the year. Every path goes through midnight, which
 * zeroes the time fields of a Calendar in the default time zone.
 */
package globals;

import conf.Application;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Date range helpers for the pickers of the report screens, in local time. A picker with no date
 * counts as today.
 */
public class DateSetter {

    /** 00:00:00.000 of the picker's day. */
    public long getFirstMillisOfDay(JXDatePicker dt) {
        return dayOf(dt).getTimeInMillis();
    }

    /** 23:59:59.999 of the picker's day. */
    public long getLastMillisOfDay(JXDatePicker dt) {
        Calendar c = dayOf(dt);
        // Adding a calendar day instead of 86,400,000 ms keeps the bound right on days of 23 or 25
        // hours. For example, midnight of the 5th plus one day, minus 1 ms, is 23:59:59.999 of the
        // 5th.
        c.add(Calendar.DATE, 1);
        return c.getTimeInMillis() - 1;
    }

    /** 1 January of this year. */
    public void setFirstDateOfYear(JXDatePicker dt) {
        Calendar c = today();
        // today is already at midnight, so the picker gets 1 January at 00:00.
        c.set(Calendar.DAY_OF_YEAR, 1);
        dt.setDate(c.getTime());
    }

    public void setFirstDateOfMonth(JXDatePicker dt) {
        Calendar c = today();
        c.set(Calendar.DAY_OF_MONTH, 1);
        dt.setDate(c.getTime());
    }

    public void setDateToday(JXDatePicker dt) {
        dt.setDate(today().getTime());
    }

    public String LongToStrDate(long millis) {
        // A new formatter per call, so no SimpleDateFormat, which keeps mutable state, is shared
        // between callers.
        return new SimpleDateFormat(Application.DATE_FORMAT).format(new Date(millis));
    }

    private Calendar dayOf(JXDatePicker dt) {
        return midnight(dt.getDate() == null ? new Date() : dt.getDate());
    }

    private Calendar today() {
        return midnight(new Date());
    }

    private Calendar midnight(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
