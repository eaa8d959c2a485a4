/*
 * Copies R.id view ids into static fields that are not final; each gets its value when the class
 * initializes, and callers read the field at run time instead of a constant inlined at compile
 * time.
 */
package trip.result;

import com.syleto.squirrel.R;

/**
 * View ids of the trip scheduling and search layouts, held as plain non-final ints.
 */
public final class DatePickerIds {
    /**
     * Apart from the first four, fields are sorted by resource name.
     */
    public static int actionsLayout = R.id.actions_layout;
    public static int weekday = R.id.weekday;
    public static int departureTime = R.id.departure_time;
    public static int returnTime = R.id.return_time;
    public static int amount = R.id.amount;
    public static int confirmButton = R.id.confirm_button;
    public static int content = R.id.content;
    public static int contentLayout = R.id.content_layout;
    public static int date = R.id.date;
    public static int datePicker = R.id.date_picker;
    public static int dividerBottom = R.id.divider_bottom;
    public static int dividerMiddle = R.id.divider_middle;
    public static int dividerTop = R.id.divider_top;
    public static int filterInput = R.id.filter_input;
    public static int footerLayout = R.id.footer_layout;
    public static int guideline = R.id.guideline;
    public static int header = R.id.header;
    public static int icon = R.id.icon;
    public static int image = R.id.image;
    public static int label = R.id.label;
    /**
     * Labels come in two naming sets, ordinal (labelFirst to labelFifth) and cardinal (labelOne to
     * labelFive); these are ten distinct ids, so look a view up with the one its layout uses.
     */
    public static int labelFifth = R.id.label_fifth;
    public static int labelFirst = R.id.label_first;
    public static int labelFive = R.id.label_five;
    public static int labelFour = R.id.label_four;
    public static int labelFourth = R.id.label_fourth;
    public static int labelOne = R.id.label_one;
    public static int labelSecond = R.id.label_second;
    public static int labelThird = R.id.label_third;
    public static int labelThree = R.id.label_three;
    public static int labelTwo = R.id.label_two;
    public static int name = R.id.name;
    public static int note = R.id.note;
    public static int price = R.id.price;
    /**
     * progressBar maps to R.id.progress_bar, a different id from SettingsIds.progressBar, which
     * reads R.id.progressBar.
     */
    public static int progressBar = R.id.progress_bar;
    public static int resultsList = R.id.results_list;
    public static int scrollView = R.id.scroll_view;
    public static int searchInput = R.id.search_input;
    public static int startEndContainer = R.id.start_end_container;
    public static int startEndView = R.id.start_end_view;
    public static int status = R.id.status;
    public static int subtitle = R.id.subtitle;
    /**
     * Switches split the same way: switchFirst, switchSecond, switchOne and switchTwo are four
     * separate ids.
     */
    public static int switchFirst = R.id.switch_first;
    public static int switchOne = R.id.switch_one;
    public static int switchSecond = R.id.switch_second;
    public static int switchTwo = R.id.switch_two;
    public static int title = R.id.title;
}
