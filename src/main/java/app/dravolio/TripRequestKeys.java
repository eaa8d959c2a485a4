/*
 * Exposes view id resources of the app's shared R class as non-final static ints, one per id, each
 * named exactly like its R.id entry. Because the fields are not final, callers read them once this
 * class initializes instead of inlining constants. A field that is reassigned is seen with its new
 * value by every later reader.
 */
package app.dravolio;

/**
 * Id resource ids of the binding classes that read them.
 */
public final class TripRequestKeys {
    public static int bottomSheetContainer = com.syleto.squirrel.R.id.bottomSheetContainer;
    public static int captionText = com.syleto.squirrel.R.id.captionText;
    public static int cardView = com.syleto.squirrel.R.id.cardView;
    public static int contentLayout = com.syleto.squirrel.R.id.contentLayout;
    public static int divider = com.syleto.squirrel.R.id.divider;
    public static int energySavingView = com.syleto.squirrel.R.id.energySavingView;
    public static int extendedFab = com.syleto.squirrel.R.id.extendedFab;
    public static int fabPrimary = com.syleto.squirrel.R.id.fabPrimary;
    public static int fabSecondary = com.syleto.squirrel.R.id.fabSecondary;
    public static int fabTertiary = com.syleto.squirrel.R.id.fabTertiary;
    public static int fragmentContainer = com.syleto.squirrel.R.id.fragmentContainer;
    public static int group = com.syleto.squirrel.R.id.group;
    public static int guidelineEnd = com.syleto.squirrel.R.id.guidelineEnd;
    public static int guidelineStart = com.syleto.squirrel.R.id.guidelineStart;
    public static int imageView = com.syleto.squirrel.R.id.imageView;
    public static int loadableLayout = com.syleto.squirrel.R.id.loadableLayout;
    public static int overlayContainer = com.syleto.squirrel.R.id.overlayContainer;
    public static int pathShape = com.syleto.squirrel.R.id.pathShape;
    /**
     * primaryButton and secondaryButton are separate ids from fabPrimary and fabSecondary above,
     * so code matching a clicked view must compare against the right pair.
     */
    public static int primaryButton = com.syleto.squirrel.R.id.primaryButton;
    public static int recyclerView = com.syleto.squirrel.R.id.recyclerView;
    public static int secondaryButton = com.syleto.squirrel.R.id.secondaryButton;
    public static int subtitleText = com.syleto.squirrel.R.id.subtitleText;
    public static int summaryAction = com.syleto.squirrel.R.id.summaryAction;
    public static int summaryPrice = com.syleto.squirrel.R.id.summaryPrice;
    public static int summarySubtitle = com.syleto.squirrel.R.id.summarySubtitle;
    public static int summaryTitle = com.syleto.squirrel.R.id.summaryTitle;
    public static int timePicker = com.syleto.squirrel.R.id.timePicker;
    public static int timePickerAction = com.syleto.squirrel.R.id.timePickerAction;
    public static int timePickerContainer = com.syleto.squirrel.R.id.timePickerContainer;
    public static int timePickerSubtitle = com.syleto.squirrel.R.id.timePickerSubtitle;
    public static int timePickerTitle = com.syleto.squirrel.R.id.timePickerTitle;
    public static int titleText = com.syleto.squirrel.R.id.titleText;
}
