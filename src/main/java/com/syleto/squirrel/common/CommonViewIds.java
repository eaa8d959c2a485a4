/*
 * Collects the common module's view ids in two blocks. viewId1 to viewId51 are fixed int literals
 * in ascending order, and the named fields after them copy R.id values when the class is
 * initialized. Every field is public, static and non-final. None is a compile-time constant, so
 * none can serve as a switch case label, and any code may overwrite them.
 */
package com.syleto.squirrel.common;

public final class CommonViewIds {
    public static int viewId1 = 2131296423;

    public static int viewId2 = 2131296570;

    public static int viewId3 = 2131296583;

    public static int viewId4 = 2131296584;

    public static int viewId5 = 2131296588;

    public static int viewId6 = 2131296589;

    public static int viewId7 = 2131296592;

    public static int viewId8 = 2131296604;

    public static int viewId9 = 2131296605;

    public static int viewId10 = 2131297267;

    public static int viewId11 = 2131297270;

    /**
     * Same value as ChooseRouteViewIds.viewId5.
     */
    public static int viewId12 = 2131297400;

    public static int viewId13 = 2131297439;

    public static int viewId14 = 2131297517;

    public static int viewId15 = 2131297528;

    public static int viewId16 = 2131297618;

    public static int viewId17 = 2131297620;

    public static int viewId18 = 2131297626;

    public static int viewId19 = 2131297627;

    public static int viewId20 = 2131297628;

    public static int viewId21 = 2131297629;

    public static int viewId22 = 2131297635;

    public static int viewId23 = 2131297641;

    public static int viewId24 = 2131297644;

    public static int viewId25 = 2131297645;

    /**
     * Same value as ChooseRouteViewIds.viewId8.
     */
    public static int viewId26 = 2131297778;

    public static int viewId27 = 2131297987;

    public static int viewId28 = 2131297993;

    public static int viewId29 = 2131298248;

    public static int viewId30 = 2131298315;

    public static int viewId31 = 2131298608;

    public static int viewId32 = 2131298871;

    public static int viewId33 = 2131298884;

    public static int viewId34 = 2131298933;

    public static int viewId35 = 2131298934;

    public static int viewId36 = 2131298950;

    public static int viewId37 = 2131298952;

    public static int viewId38 = 2131298953;

    public static int viewId39 = 2131298966;

    public static int viewId40 = 2131298967;

    public static int viewId41 = 2131298975;

    public static int viewId42 = 2131298976;

    public static int viewId43 = 2131298977;

    public static int viewId44 = 2131298990;

    public static int viewId45 = 2131299013;

    public static int viewId46 = 2131299014;

    /**
     * Same value as ChooseRouteViewIds.viewId11, just as viewId51 below matches its viewId12.
     */
    public static int viewId47 = 2131299015;

    public static int viewId48 = 2131299016;

    public static int viewId49 = 2131299017;

    public static int viewId50 = 2131299018;

    public static int viewId51 = 2131299022;
    /**
     * From here on, values are read from R.id at class initialization. They follow whatever ids
     * the build assigns rather than fixed numbers.
     */
    public static int icon = R.id.icon;
    public static int headerIcon = R.id.header_icon;
    public static int headerTitle = R.id.header_title;
    public static int headerSubtitle = R.id.header_subtitle;
    public static int headerOverflowButton = R.id.header_overflow_button;
    public static int toolbar = R.id.toolbar;
    public static int line = R.id.start_end_view;
    public static int toolbarLoading = R.id.toolbar_loading;
    public static int fragmentContainer = R.id.fragment_container;
    public static int timePicker = R.id.time_picker;
    public static int btnPositive = R.id.btn_positive;
    public static int btnNegative = R.id.btn_negative;
    public static int title = R.id.title;
    public static int subtitle = R.id.subtitle;
    public static int weeklyRecurrenceView = R.id.weekly_recurrence_view;
    public static int recurrenceContainer = R.id.recurrence_container;
    public static int groupTitleViewId = R.id.option_group_title;
    public static int optionsContainerId = R.id.options_container;
    public static int titleViewId = R.id.option_title;
    public static int loupe = R.id.loupe;
    public static int mapContainer = R.id.map_container;
    public static int popupText = R.id.popup_text;
}
