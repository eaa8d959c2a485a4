/*
 * Holds the resource ids of shared views as public static ints, so other classes refer to one
 * shared place instead of to R.id directly. Each value is copied from R.id when the class is first
 * initialized. Because the fields are not compile-time constants, Java code cannot use them as
 * switch case labels; an if chain is needed instead.
 */
package com.syleto.squirrel.common;

/**
 * View ids of the shared common layouts, held as plain non-final ints.
 */
public final class CommonIds {
    /**
     * Ids with different resource names are different values even when they look alike, so
     * btnNegative and negativeButton never match the same view.
     */
    public static int appBar = R.id.app_bar;
    public static int btnNegative = R.id.btn_negative;
    public static int btnPositive = R.id.btn_positive;
    public static int confirmButton = R.id.confirm_button;
    public static int container = R.id.container;
    public static int content = R.id.content;
    public static int endDetail = R.id.end_detail;
    public static int endDivider = R.id.end_divider;
    public static int firstImage = R.id.first_image;
    public static int icon = R.id.icon;
    public static int progressBar = R.id.progress_bar;
    public static int secondImage = R.id.second_image;
    public static int startDetail = R.id.start_detail;
    public static int startDivider = R.id.start_divider;
    public static int startEndSubtitle = R.id.start_end_subtitle;
    public static int startEndTitle = R.id.start_end_title;
    public static int startEndView = R.id.start_end_view;
    public static int subtitle = R.id.subtitle;
    public static int title = R.id.title;
    public static int toolbar = R.id.toolbar;
    public static int badgeImage = R.id.badge_image;
    public static int buttonFirst = R.id.button_first;
    public static int buttonSecond = R.id.button_second;
    public static int iconFirst = R.id.icon_first;
    public static int iconImage = R.id.icon_image;
    public static int iconSecond = R.id.icon_second;
    public static int labelFirst = R.id.label_first;
    public static int labelSecond = R.id.label_second;
    /**
     * Separate from btnNegative and btnPositive above, so a layout must use the id that the
     * reading code expects.
     */
    public static int negativeButton = R.id.negative_button;
    public static int positiveButton = R.id.positive_button;
    public static int subtitleText = R.id.subtitle_text;
    public static int titleText = R.id.title_text;
    /**
     * tvTitle, titleText and title are three distinct ids; finding a view by the wrong one returns
     * no view.
     */
    public static int tvSubtitle = R.id.tv_subtitle;
    public static int tvTitle = R.id.tv_title;
    public static int frame = R.id.frame;
    public static int stateImage = R.id.state_image;
    public static int button = R.id.button;
    public static int timePicker = R.id.time_picker;
    public static int recurrenceContainer = R.id.recurrence_container;
    public static int weeklyRecurrenceView = R.id.weekly_recurrence_view;
    public static int helpIcon = R.id.help_icon;
}
