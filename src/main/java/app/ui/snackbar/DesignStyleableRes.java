/*
 * Gives the styleable arrays and attribute indexes needed to read the XML attributes of a banner
 * view and a profile picture view.
 */
package app.ui.snackbar;

/**
 * Styleable arrays and indexes of the design-system views.
 */
public final class DesignStyleableRes {
    /**
     * Pass this array to obtainStyledAttributes. The index fields that follow are positions in the
     * returned TypedArray, not attribute ids.
     */
    public static int[] designStyleable = com.syleto.squirrel.R.styleable.DesignBannerView;
    public static int cardElevationAttr = com.syleto.squirrel.R.styleable.DesignBannerView_bannerCardElevation;
    public static int maxLinesAttr = com.syleto.squirrel.R.styleable.DesignBannerView_android_maxLines;
    public static int textColorAttr = com.syleto.squirrel.R.styleable.DesignBannerView_android_textColor;
    public static int[] userProfilePictureView = com.syleto.squirrel.R.styleable.UserProfilePictureView;
    public static int userProfilePictureSize = com.syleto.squirrel.R.styleable.UserProfilePictureView_userProfilePictureSize;
}
