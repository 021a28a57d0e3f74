/*
 * Wraps a DateFormat so that formatting and parsing lock on the wrapped instance.
 */
package talvatra;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.Date;

public final class Formats {
    /** A format that lets one thread at a time use the given one. */
    public static DateFormat threadSafe(DateFormat format) {
        return new SynchronizedDateFormat(format);
    }

    private static final class SynchronizedDateFormat extends DateFormat {
        private final DateFormat format;

        SynchronizedDateFormat(DateFormat format) {
            this.format = format;
            // The inherited calendar and number format fields point at the wrapped format's
            // objects, so DateFormat methods that read them see the same ones.
            calendar = format.getCalendar();
            numberFormat = format.getNumberFormat();
        }

        @Override
        public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
            // Locking on the wrapped format serializes calls through every wrapper of that same
            // format.
            synchronized (format) {
                return format.format(date, toAppendTo, fieldPosition);
            }
        }

        @Override
        public Date parse(String source, ParsePosition pos) {
            synchronized (format) {
                return format.parse(source, pos);
            }
        }
    }
}
