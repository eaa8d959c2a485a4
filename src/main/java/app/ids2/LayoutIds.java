/*
 * Layout id ints stored as public, non-final static fields. The twenty fields layoutIdA to
 * layoutIdT hold literals written into the source, and the eighteen after them copy R.layout
 * constants, so their values follow each build. Nothing is final, so an assignment anywhere
 * changes what every later reader gets. The dialogs import a different LayoutIds class, not this
 * one.
 */
package app.ids2;

public final class LayoutIds {

    /**
     * layoutIdA to layoutIdC step by one from 2131492953, and layoutIdD jumps to 2131492994.
     */
    public static int layoutIdA = 2131492953;
    public static int layoutIdB = 2131492954;
    public static int layoutIdC = 2131492955;
    public static int layoutIdD = 2131492994;

    /**
     * layoutIdE and layoutIdF are consecutive. layoutIdG to layoutIdO then run by one from
     * 2131493228 to 2131493236.
     */
    public static int layoutIdE = 2131493209;
    public static int layoutIdF = 2131493210;
    public static int layoutIdG = 2131493228;
    public static int layoutIdH = 2131493229;
    public static int layoutIdI = 2131493230;
    public static int layoutIdJ = 2131493231;
    public static int layoutIdK = 2131493232;
    public static int layoutIdL = 2131493233;
    public static int layoutIdM = 2131493234;
    public static int layoutIdN = 2131493235;
    public static int layoutIdO = 2131493236;

    /**
     * layoutIdP and layoutIdQ stand alone, while layoutIdR to layoutIdT are consecutive from
     * 2131493306.
     */
    public static int layoutIdP = 2131493284;
    public static int layoutIdQ = 2131493292;
    public static int layoutIdR = 2131493306;
    public static int layoutIdS = 2131493307;
    public static int layoutIdT = 2131493308;

    /**
     * Seven of these fields drop the binding9_ prefix carried by their R.layout name; for example,
     * detailScreen reads binding9_detail_screen. A layout that is renamed or removed fails
     * compilation here.
     */
    public static int bannerStack = com.syleto.squirrel.R.layout.banner_stack;
    public static int codeVerification = com.syleto.squirrel.R.layout.code_verification;
    public static int datePickerScreen = com.syleto.squirrel.R.layout.date_picker_screen;
    public static int detailScreen = com.syleto.squirrel.R.layout.binding9_detail_screen;
    public static int dividerText = com.syleto.squirrel.R.layout.divider_text;
    public static int formScreen = com.syleto.squirrel.R.layout.binding9_form_screen;
    public static int formWithToolbar = com.syleto.squirrel.R.layout.form_with_toolbar;
    public static int fragmentContainer = com.syleto.squirrel.R.layout.binding9_fragment_container;
    public static int fragmentHost = com.syleto.squirrel.R.layout.binding9_fragment_host;
    public static int iconText = com.syleto.squirrel.R.layout.icon_text;
    public static int imagePair = com.syleto.squirrel.R.layout.image_pair;
    public static int linearProgress = com.syleto.squirrel.R.layout.linear_progress;
    public static int listScreen = com.syleto.squirrel.R.layout.binding9_list_screen;
    public static int loadingState = com.syleto.squirrel.R.layout.binding9_loading_state;
    public static int profileScreen = com.syleto.squirrel.R.layout.profile_screen;
    public static int scrollFragment = com.syleto.squirrel.R.layout.scroll_fragment;
    public static int userProfile = com.syleto.squirrel.R.layout.binding9_user_profile;
    public static int userProfileCompact = com.syleto.squirrel.R.layout.user_profile_compact;
}
