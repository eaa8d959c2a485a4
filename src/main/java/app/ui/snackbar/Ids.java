/*
 * Maps view id names to the app's R.id values, so code can find views of the design-system item
 * layouts without importing R. Each field is a non-final static int, so Java does not inline it as
 * a constant. Readers pick up the value at run time, copied from R when this class is initialized.
 * Typical uses are as a findViewById argument or as the key in an id-to-slot table such as a
 * binding's SparseIntArray.
 */
package app.ui.snackbar;

/**
 * Id resource ids of the binding classes that read them.
 */
public final class Ids {
    /**
     * Ids are only compared for equality, and their numeric values carry no order or meaning.
     * Fields are listed alphabetically, so keep new entries in order and duplicates will show up
     * side by side.
     */
    public static int buttonAction = com.syleto.squirrel.R.id.buttonAction;
    public static int buttonIcon = com.syleto.squirrel.R.id.buttonIcon;
    public static int buttonLabel = com.syleto.squirrel.R.id.buttonLabel;
    public static int constraintIcon = com.syleto.squirrel.R.id.constraintIcon;
    public static int constraintLabel = com.syleto.squirrel.R.id.constraintLabel;
    public static int dividerItemAvatar = com.syleto.squirrel.R.id.dividerItemAvatar;
    public static int dividerItemCaption = com.syleto.squirrel.R.id.dividerItemCaption;
    public static int dividerItemDivider = com.syleto.squirrel.R.id.dividerItemDivider;
    public static int dividerItemIcon = com.syleto.squirrel.R.id.dividerItemIcon;
    public static int dividerItemSpacer = com.syleto.squirrel.R.id.dividerItemSpacer;
    public static int dividerItemSubtitle = com.syleto.squirrel.R.id.dividerItemSubtitle;
    public static int dividerItemThumbnail = com.syleto.squirrel.R.id.dividerItemThumbnail;
    public static int dividerItemTitle = com.syleto.squirrel.R.id.dividerItemTitle;
    /**
     * A resource id is the same wherever its name is declared in the app's layouts, so one field
     * serves every layout that uses that name.
     */
    public static int firstImage = com.syleto.squirrel.R.id.firstImage;
    public static int guideline = com.syleto.squirrel.R.id.guideline;
    public static int imageTextBadge = com.syleto.squirrel.R.id.imageTextBadge;
    public static int imageTextIcon = com.syleto.squirrel.R.id.imageTextIcon;
    public static int imageTextTitle = com.syleto.squirrel.R.id.imageTextTitle;
    public static int progressGuidelineBottom = com.syleto.squirrel.R.id.progressGuidelineBottom;
    public static int progressGuidelineEnd = com.syleto.squirrel.R.id.progressGuidelineEnd;
    public static int progressGuidelineStart = com.syleto.squirrel.R.id.progressGuidelineStart;
    public static int progressGuidelineTop = com.syleto.squirrel.R.id.progressGuidelineTop;
    public static int progressIcon = com.syleto.squirrel.R.id.progressIcon;
    public static int progressImage = com.syleto.squirrel.R.id.progressImage;
    public static int progressIndicator = com.syleto.squirrel.R.id.progressIndicator;
    public static int progressTitle = com.syleto.squirrel.R.id.progressTitle;
    public static int secondImage = com.syleto.squirrel.R.id.secondImage;
    public static int shapeImage = com.syleto.squirrel.R.id.shapeImage;
    public static int spacerImageEnd = com.syleto.squirrel.R.id.spacerImageEnd;
    public static int spacerImageStart = com.syleto.squirrel.R.id.spacerImageStart;
    public static int spacerLabel = com.syleto.squirrel.R.id.spacerLabel;
    public static int spacerSpaceLeft = com.syleto.squirrel.R.id.spacerSpaceLeft;
    public static int spacerSpaceRight = com.syleto.squirrel.R.id.spacerSpaceRight;
    public static int textImageDivider = com.syleto.squirrel.R.id.textImageDivider;
    public static int textImageIcon = com.syleto.squirrel.R.id.textImageIcon;
    public static int textImageTitle = com.syleto.squirrel.R.id.textImageTitle;
    public static int titleImageIcon = com.syleto.squirrel.R.id.titleImageIcon;
    public static int titleImageSubtitle = com.syleto.squirrel.R.id.titleImageSubtitle;
    public static int titleImageTitle = com.syleto.squirrel.R.id.titleImageTitle;
}
