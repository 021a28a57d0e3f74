/*
 * Edits a date and time through six combo fields whose selection indices map directly to calendar
 * values. createControl must run first: it creates the fields, fills their items and selects today
 * with the time zeroed, and only then registers this editor as their listener. Field changes
 * arrive in onFieldChanged, which rebuilds the day list when the month or year changes and then
 * notifies listeners. setDate sets every field under the updating flag and fires a single
 * notification at the end. The shared calendar is scratch state for filling items, reading fields
 * and building the result of getDate.
 */
package talvatra;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

import com.syntevo.common.gui.ListenerList;
import com.syntevo.q.gui.LayoutMetrics;
import com.syntevo.q.gui.WidgetFactory;

/**
 * Editor for a date and time, made of one combo per field.
 */
public final class DateTimeEditor implements MultiFieldEditor {
    /**
     * Scratch calendar shared by setDate, fillHours, fillDays and getDate; each call overwrites
     * the fields it needs.
     */
    private final Calendar calendar;
    private final ListenerList notifier;
    /**
     * Date-time pattern that decides the order of the date row and the label style of the hours.
     */
    private final String pattern;

    private Label hourSeparator;
    private Label minuteSeparator;

    private ComboFieldEditor dayField;
    private ComboFieldEditor monthField;
    private ComboFieldEditor yearField;
    private ComboFieldEditor hourField;
    private ComboFieldEditor minuteField;
    private ComboFieldEditor secondField;

    /**
     * True while setDate selects fields, so notifyChanged stays silent until the whole date is
     * set.
     */
    private boolean updating;

    public DateTimeEditor() {
        // Takes the pattern of the default locale's short date-time format; the cast requires that
        // format to be a SimpleDateFormat.
        this(((SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)).toPattern());
    }

    public DateTimeEditor(@NotNull String pattern) {
        calendar = Calendar.getInstance();
        notifier = new ListenerList();
        this.pattern = pattern;
    }

    public void onFieldChanged(@NotNull FieldEditor field) {
        // A new month or year can change the number of days, so the day list is rebuilt before
        // listeners hear of the change.
        if (field == monthField)
            fillDays();
        else if (field == yearField)
            fillDays();

        notifyChanged();
    }

    /**
     * Returns a fresh list on each call; its entries are null until createControl has run.
     */
    public Collection getFields() {
        return new ArrayList(
                Arrays.asList(
                        dayField, monthField, yearField,
                        hourField, minuteField, secondField));
    }

    public EditorGroup createDateRow() {
        EditorGroup group = new EditorGroup();

        // order the fields as they appear in the pattern, then append the missing ones
        for (int i = 0; i < pattern.length(); i++) {
            // Example: "M/d/yy" yields month, day, year, and "dd.MM.yy" yields day, month, year.
            // Repeated letters add nothing, thanks to addIfAbsent.
            char ch = pattern.charAt(i);
            switch (ch) {
                case 'd': group.addIfAbsent(dayField); break;
                case 'M': group.addIfAbsent(monthField); break;
                case 'y': group.addIfAbsent(yearField); break;
            }
        }

        // Fields absent from the pattern follow in year, month, day order; a pattern with no date
        // letters gives year, month, day.
        group.addIfAbsent(yearField);
        group.addIfAbsent(monthField);
        group.addIfAbsent(dayField);

        return group;
    }

    public EditorGroup createTimeRow() {
        EditorGroup group = new EditorGroup();

        group.add(hourField);
        group.add(minuteField);
        group.add(secondField);

        return group;
    }

    public Date getDate() {
        // The month field is 1-based here while Calendar months are 0-based, hence the minus one.
        calendar.set(
                getYear(), getMonth() - 1, getDay(),
                getHour(), getMinute(), getSecond());
        return calendar.getTime();
    }

    public void setFieldsEnabled(boolean enabled) {
        yearField.setEnabled(enabled);
        monthField.setEnabled(enabled);
        dayField.setEnabled(enabled);
        hourField.setEnabled(enabled);
        minuteField.setEnabled(enabled);
        secondField.setEnabled(enabled);

        hourSeparator.setEnabled(enabled);
        minuteSeparator.setEnabled(enabled);
    }

    public Control createControl(SizeGroup area, Composite composite) {
        Composite c = WidgetFactory.createComposite(composite);

        dayField = new ComboFieldEditor(null, c);
        monthField = new ComboFieldEditor(null, c);
        monthField.setItems(Arrays.asList("January", "February", "March", "April",
                "May", "June", "July", "August", "September", "October", "November", "December"));
        yearField = new ComboFieldEditor(null, c);
        // Years run from 1990 to the current year, which is why year index 0 means 1990 in setDate
        // and getYear.
        fillRange(1990, calendar.get(Calendar.YEAR), yearField);
        hourField = new ComboFieldEditor(null, c);
        // Hours always get 24 entries indexed by hour of day, whatever format labels them.
        fillHours(hourField);
        hourSeparator = WidgetFactory.createLabel(":", c);
        minuteField = new ComboFieldEditor(null, c);
        fillRange(0, 59, minuteField);
        minuteSeparator = WidgetFactory.createLabel(":", c);
        secondField = new ComboFieldEditor(null, c);
        fillRange(0, 59, secondField);

        // The initial selection is today at midnight. Field listeners are added only afterwards,
        // so the field events from this call never reach onFieldChanged.
        setDate(new Date(), true);

        dayField.addListener(this);
        monthField.addListener(this);
        yearField.addListener(this);
        hourField.addListener(this);
        minuteField.addListener(this);
        secondField.addListener(this);

        EditorGroup dateRow = createDateRow();
        EditorGroup timeRow = createTimeRow();

        // Three growing columns separated by component gaps. The date row sits on the area row and
        // the time row below it, with the two colon labels in the gap tracks between hour, minute
        // and second.
        GridLayoutBuilder f = new GridLayoutBuilder(c);

        f.addGrowingColumn();
        f.addColumnSpacing(LayoutMetrics.getInstance().getComponentGap());
        f.addGrowingColumn();
        f.addColumnSpacing(LayoutMetrics.getInstance().getComponentGap());
        f.addGrowingColumn();

        f.addAreaRow(0, area);
        f.addRowSpacing();
        f.addRow();

        f.add(dateRow.getFirst().getControl(), 0, 0);
        f.add(dateRow.getSecond().getControl(), 0, 2);
        f.add(dateRow.getThird().getControl(), 0, 4);

        f.add(timeRow.getFirst().getControl(), 2, 0);
        f.addAligned(hourSeparator, 2, 1, false, false, false, false);
        f.add(timeRow.getSecond().getControl(), 2, 2);
        f.addAligned(minuteSeparator, 2, 3, false, false, false, false);
        f.add(timeRow.getThird().getControl(), 2, 4);

        return c;
    }

    public void setDate(@NotNull Date date, boolean onlyDate) {
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.DATE is 1-based, so day 15 selects index 14.
        int day = calendar.get(Calendar.DATE);

        int minute = 0;
        int second = 0;
        int hour = 0;

        // With onlyDate the time fields are set to 00:00:00.
        if (!onlyDate) {
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
        }

        updating = true;
        try {
            // Order matters: year and month are selected before fillDays so the day list matches
            // the target month, and the day is selected last.
            yearField.select(year - 1990);
            monthField.select(month);
            fillDays();
            dayField.select(day - 1);

            hourField.select(hour);
            minuteField.select(minute);
            secondField.select(second);
        } finally {
            updating = false;
            // Runs even if a selection throws, so the flag is always cleared and listeners are
            // told exactly once.
            notifyChanged();
        }
    }

    /** Told of each change of the date, by the user or by setDate. */
    public void addListener(@NotNull ChangeListener listener) {
        notifier.add(listener);
    }

    private void notifyChanged() {
        // Suppresses the per-field notifications that the selections in setDate would otherwise
        // trigger.
        if (updating) return;
        notifier.fire(this);
    }

    private void fillHours(ComboFieldEditor field) {
        DateFormat format;

        // The hour letter in the pattern picks the label style: h gives 1-12 with AM/PM, k gives
        // 1-24, K gives 0-11 with AM/PM, and any other pattern gives 0-23.
        if (TextUtil.containsChar(pattern, 'h'))
            format = new SimpleDateFormat("h a");
        else if (TextUtil.containsChar(pattern, 'k'))
            format = new SimpleDateFormat("k");
        else if (TextUtil.containsChar(pattern, 'K'))
            format = new SimpleDateFormat("K a");
        else
            format = new SimpleDateFormat("H");

        List elements = new ArrayList(24);

        for (int i = 0; i <= 23; i++) {
            // Index i is labelled with hour of day i, so getHour can read the selection index as
            // the hour.
            calendar.set(Calendar.HOUR_OF_DAY, i);
            elements.add(format.format(calendar.getTime()));
        }

        field.setItems(elements);
    }

    private void fillDays() {
        // Read before the items are replaced, so the previous day choice can be carried over.
        int day = getDay();
        int year = getYear();
        int month = getMonth() - 1;

        DateFormat format = new SimpleDateFormat("E, d");
        List elements = new ArrayList(31);
        String selectedElement = null;

        for (int i = 1; i <= 31; i++) {
            // The calendar rolls past the month's end, and the first day that lands in another
            // month ends the loop. Example: February 2023 stops at day 29, leaving 28 items.
            calendar.set(year, month, i);

            if (calendar.get(Calendar.MONTH) != month)
                break;

            String element = format.format(calendar.getTime());

            // The first day is the default and is replaced only by the item for the old day, so
            // moving from January 31 to a 30-day month selects day 1.
            if (selectedElement == null || i == day)
                selectedElement = element;

            elements.add(element);
        }

        dayField.setItems(elements);
        dayField.selectItem(selectedElement);
    }

    private int getYear() {
        // Index 0 is 1990, the first year that createControl fills in.
        return yearField.getSelectionIndex() + 1990;
    }

    private int getMonth() {
        return monthField.getSelectionIndex() + 1;
    }

    private int getDay() {
        // Index 0 is day 1 because fillDays always starts at the first of the month.
        return dayField.getSelectionIndex() + 1;
    }

    private int getHour() {
        return hourField.getSelectionIndex();
    }

    private int getMinute() {
        return minuteField.getSelectionIndex();
    }

    private int getSecond() {
        return secondField.getSelectionIndex();
    }

    /**
     * Adds min through max inclusive as decimal strings; for example, 0 to 59 gives 60 items.
     */
    private static void fillRange(int min, int max, ComboFieldEditor field) {
        List list = new ArrayList();

        for (int i = min; i <= max; i++)
            list.add(String.valueOf(i));

        field.setItems(list);
    }
}
