/*
 * Checks DateSetter on a JXDatePicker. A set date spans from its local midnight to 1 ms before the
 * next midnight, and an empty picker falls back to today and to day 1 of the current year.
 */
package pos;

import static org.junit.Assert.*;

import globals.DateSetter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import org.jdesktop.swingx.JXDatePicker;
import org.junit.Test;

public class UiRulesTest {

    @Test
    public void daySpansFirstToLastMillisecondInLocalTime() {
        JXDatePicker dt = new JXDatePicker();
        dt.setDate(new GregorianCalendar(2024, Calendar.MARCH, 15, 14, 30, 5).getTime());
        DateSetter ds = new DateSetter();
        long first = ds.getFirstMillisOfDay(dt), last = ds.getLastMillisOfDay(dt);
        // 14:30:05 on 15 March gives midnight of the 15th as first and midnight of the 16th minus
        // 1 ms as last.
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 15).getTimeInMillis(), first);
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 16).getTimeInMillis() - 1, last);
        dt.setDate(null);
        Calendar today = Calendar.getInstance();
        long now = today.getTimeInMillis();
        assertTrue(ds.getFirstMillisOfDay(dt) <= now && now <= ds.getLastMillisOfDay(dt));
        // Called on the emptied picker, this stores a date that falls on day 1 of the current
        // year.
        ds.setFirstDateOfYear(dt);
        Calendar c = Calendar.getInstance();
        c.setTime(dt.getDate());
        assertEquals(today.get(Calendar.YEAR), c.get(Calendar.YEAR));
        assertEquals(1, c.get(Calendar.DAY_OF_YEAR));
    }
}
