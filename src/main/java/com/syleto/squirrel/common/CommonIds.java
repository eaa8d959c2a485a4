package com.syleto.squirrel.common;

/**
 * View ids of the shared common layouts, held as plain non-final ints.
 */
public final class CommonIds {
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
}
