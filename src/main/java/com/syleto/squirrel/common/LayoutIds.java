/*
 * Gathers the common module's layout resource ids as public, static, non-final ints. Most fields
 * copy an R.layout value at class initialization. The nine named layoutIdN hold fixed literals
 * instead, and each N equals that field's position in the first block of 27 fields. Several
 * layouts are reachable under two names, so reassigning one field leaves its twin unchanged.
 */
package com.syleto.squirrel.common;

public final class LayoutIds {
    public static int layoutActivityAddCompanyExplanation = R.layout.activity_add_company_explanation;

    public static int layoutActivityDisplayMap = R.layout.activity_display_map;

    public static int layoutActivityForFragmentContainer = R.layout.activity_for_fragment_container;

    public static int layoutActivityViewStateMessage = R.layout.activity_view_state_message;

    public static int layoutDialogBottomButtons = R.layout.dialog_bottom_buttons;

    public static int layoutDialogCancelByPassenger = R.layout.dialog_cancel_by_passenger;

    public static int layoutDialogChangeTripTime = R.layout.dialog_change_trip_time;

    public static int layoutDialogFailure = R.layout.dialog_failure;

    public static int layoutDialogGenericYesNo = R.layout.dialog_generic_yes_no;

    public static int layoutDialogSuccess = R.layout.dialog_success;

    /**
     * Fixed literals that rise from here to layoutId26; they stay the same whatever the R class
     * holds.
     */
    public static int layoutId11 = 2131493085;

    public static int layoutId12 = 2131493086;

    public static int layoutDialogTimePickerWithRecurrence = R.layout.dialog_time_picker_with_recurrence;

    public static int layoutDialogTripStart = R.layout.dialog_trip_start;

    public static int layoutDivider = R.layout.divider;

    public static int layoutId16 = 2131493180;

    public static int layoutId17 = 2131493251;

    public static int layoutItemCancelTrip = R.layout.item_cancel_trip;

    public static int layoutId19 = 2131493329;

    public static int layoutListItemLoading = R.layout.list_item_loading;

    public static int layoutMarkerUserLocation = R.layout.marker_user_location;

    public static int layoutToolbar = R.layout.toolbar;

    public static int layoutId23 = 2131493577;

    public static int layoutId24 = 2131493579;

    public static int layoutId25 = 2131493581;

    public static int layoutId26 = 2131493583;

    public static int layoutViewStartEndContainer = R.layout.view_start_end_container;
    /**
     * A second block whose names follow no single pattern; some repeat layouts from the first
     * block.
     */
    public static int dayOfWeekButton = R.layout.day_of_week_button;
    public static int popupMenuItem = R.layout.popup_menu_item;
    public static int headerContainerView = R.layout.header_container_view;
    public static int headerContainer = R.layout.header_container;
    public static int textViewMenuItem = R.layout.text_view_menu_item;
    /**
     * Same layout as layoutActivityViewStateMessage.
     */
    public static int activityViewStateMessage = R.layout.activity_view_state_message;
    /**
     * Same layout as headerContainer above.
     */
    public static int layoutHeaderContainer = R.layout.header_container;
    public static int fragment_option = R.layout.fragment_option;
    public static int option = R.layout.option;
    public static int info_window_loupe = R.layout.info_window_loupe;
    /**
     * Same layout as layoutActivityForFragmentContainer.
     */
    public static int activityForFragmentContainer = R.layout.activity_for_fragment_container;
    public static int activity_message_explanation = R.layout.activity_message_explanation;
    public static int activity_request_message_explanation = R.layout.activity_request_message_explanation;
    public static int activity_multi_option = R.layout.activity_multi_option;
    public static int view_toggle_button_option = R.layout.view_toggle_button_option;
    public static int popupWindowTop = R.layout.popup_window_top;
    public static int popupWindowBottom = R.layout.popup_window_bottom;
}
