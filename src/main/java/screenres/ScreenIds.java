package screenres;

/**
 * Id resource ids of the binding classes that read them.
 */
public final class ScreenIds {
    public static int appBarActionButton = com.syleto.squirrel.R.id.appBarActionButton;
    public static int appBarEndGuideline = com.syleto.squirrel.R.id.appBarEndGuideline;
    public static int appBarLayout = com.syleto.squirrel.R.id.appBarLayout;
    public static int appBarProgressBar = com.syleto.squirrel.R.id.appBarProgressBar;
    public static int appBarStartGuideline = com.syleto.squirrel.R.id.appBarStartGuideline;
    public static int appBarStatusText = com.syleto.squirrel.R.id.appBarStatusText;
    public static int appBarSubtitleText = com.syleto.squirrel.R.id.appBarSubtitleText;
    public static int appBarTitleText = com.syleto.squirrel.R.id.appBarTitleText;
    public static int appBarToolbar = com.syleto.squirrel.R.id.appBarToolbar;
    public static int hostContainer = com.syleto.squirrel.R.id.hostContainer;
    public static int hostProgressBar = com.syleto.squirrel.R.id.hostProgressBar;
    public static int hostTitleText = com.syleto.squirrel.R.id.hostTitleText;
    public static int iconLabelGuideline = com.syleto.squirrel.R.id.iconLabelGuideline;
    public static int iconLabelIcon = com.syleto.squirrel.R.id.iconLabelIcon;
    public static int iconLabelText = com.syleto.squirrel.R.id.iconLabelText;
    public static int listEmptyText = com.syleto.squirrel.R.id.listEmptyText;
    public static int listEndGuideline = com.syleto.squirrel.R.id.listEndGuideline;
    public static int listItems = com.syleto.squirrel.R.id.listItems;
    public static int listProgressBar = com.syleto.squirrel.R.id.listProgressBar;
    public static int listStartGuideline = com.syleto.squirrel.R.id.listStartGuideline;
    public static int listSubtitleText = com.syleto.squirrel.R.id.listSubtitleText;
    public static int listTitleText = com.syleto.squirrel.R.id.listTitleText;
    public static int listToolbar = com.syleto.squirrel.R.id.listToolbar;
}
