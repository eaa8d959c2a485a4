package trip.result;

/**
 * Layout of the vacation date picker.
 */
public final class DatePickerLayouts {
    public static int datePicker = com.syleto.squirrel.R.layout.dialog_vacation_date;
}
