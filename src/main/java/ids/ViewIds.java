package ids;

/**
 * Id resource ids of the binding classes that read them.
 */
public final class ViewIds {
    public static int addButton = com.syleto.squirrel.R.id.addButton;
    public static int animationView = com.syleto.squirrel.R.id.animationView;
    public static int bodyText = com.syleto.squirrel.R.id.bodyText;
    public static int captionText = com.syleto.squirrel.R.id.captionText;
    public static int cardView = com.syleto.squirrel.R.id.cardView;
    public static int composeView = com.syleto.squirrel.R.id.composeView;
    public static int contentLayout = com.syleto.squirrel.R.id.contentLayout;
    public static int coordinatorLayout = com.syleto.squirrel.R.id.coordinatorLayout;
    public static int divider = com.syleto.squirrel.R.id.divider;
    public static int dividerBottom = com.syleto.squirrel.R.id.dividerBottom;
    public static int fragmentContainer = com.syleto.squirrel.R.id.fragmentContainer;
    public static int groupPrimary = com.syleto.squirrel.R.id.groupPrimary;
    public static int groupQuaternary = com.syleto.squirrel.R.id.groupQuaternary;
    public static int groupSecondary = com.syleto.squirrel.R.id.groupSecondary;
    public static int groupTertiary = com.syleto.squirrel.R.id.groupTertiary;
    public static int guidelineEnd = com.syleto.squirrel.R.id.guidelineEnd;
    public static int guidelineStart = com.syleto.squirrel.R.id.guidelineStart;
    public static int hintText = com.syleto.squirrel.R.id.hintText;
    public static int imageButtonEnd = com.syleto.squirrel.R.id.imageButtonEnd;
    public static int imageButtonStart = com.syleto.squirrel.R.id.imageButtonStart;
    public static int labelText = com.syleto.squirrel.R.id.labelText;
    public static int layoutA = com.syleto.squirrel.R.id.layoutA;
    public static int layoutB = com.syleto.squirrel.R.id.layoutB;
    public static int materialButtonPrimary = com.syleto.squirrel.R.id.materialButtonPrimary;
    public static int materialButtonSecondary = com.syleto.squirrel.R.id.materialButtonSecondary;
    public static int materialButtonTertiary = com.syleto.squirrel.R.id.materialButtonTertiary;
    public static int overlayView = com.syleto.squirrel.R.id.overlayView;
    public static int primaryButton = com.syleto.squirrel.R.id.primaryButton;
    public static int profilePicture = com.syleto.squirrel.R.id.profilePicture;
    public static int profileText = com.syleto.squirrel.R.id.profileText;
    public static int progressBar = com.syleto.squirrel.R.id.progressBar;
    public static int secondFab = com.syleto.squirrel.R.id.secondFab;
    public static int secondaryButton = com.syleto.squirrel.R.id.secondaryButton;
    public static int spacerBottom = com.syleto.squirrel.R.id.spacerBottom;
    public static int spacerEnd = com.syleto.squirrel.R.id.spacerEnd;
    public static int spacerMiddle = com.syleto.squirrel.R.id.spacerMiddle;
    public static int spacerTop = com.syleto.squirrel.R.id.spacerTop;
    public static int subtitleText = com.syleto.squirrel.R.id.subtitleText;
    public static int tertiaryButton = com.syleto.squirrel.R.id.tertiaryButton;
    public static int titleText = com.syleto.squirrel.R.id.titleText;
    public static int viewPager = com.syleto.squirrel.R.id.viewPager;
}
