/*
 * Holds dimension resource ids: banner radii and elevations, plus spacing and padding values for
 * other screens. They are non-final static ints copied from R when the class loads, so every read
 * happens at run time. The values are ids, not sizes.
 */
package app.ui.snackbar;

/**
 * Dimension resource ids (corner radii and elevations) of the design-system banners.
 */
public final class CommonIcons {
    /**
     * Resolve each id with Resources.getDimension or getDimensionPixelSize before use, because the
     * int here is not a pixel count.
     */
    public static int bannerRadius = com.syleto.squirrel.R.dimen.banner_radius;
    public static int cardRadius = com.syleto.squirrel.R.dimen.banner_card_radius;
    public static int energyCardElevation = com.syleto.squirrel.R.dimen.banner_card_elevation;
    public static int referralElevation = com.syleto.squirrel.R.dimen.banner_referral_elevation;
    public static int incentiveRadius = com.syleto.squirrel.R.dimen.banner_incentive_radius;
    public static int incentiveElevation = com.syleto.squirrel.R.dimen.banner_incentive_elevation;
    /**
     * headerIllustrationSpacing, mapPadding, benefitMarginTop and divider_inset are dimensions of
     * other screens, kept beside the banner values.
     */
    public static int headerIllustrationSpacing = com.syleto.squirrel.R.dimen.auth_header_illustration_spacing;
    public static int mapPadding = com.syleto.squirrel.R.dimen.map_padding;
    public static int benefitMarginTop = com.syleto.squirrel.R.dimen.benefit_margin_top;
    public static int divider_inset = com.syleto.squirrel.R.dimen.summary_divider_inset;
    // Asked for by the carpool details.
    public static int titleSpacing = com.syleto.squirrel.R.dimen.carpool_details_title_spacing;
    public static int actionSpacing = com.syleto.squirrel.R.dimen.carpool_details_action_spacing;
    public static int spacer = com.syleto.squirrel.R.dimen.carpool_details_spacer;
    public static int timelineSpace = com.syleto.squirrel.R.dimen.carpool_details_timeline_space;
    public static int cameraPadding = com.syleto.squirrel.R.dimen.carpool_details_camera_padding;
    // Asked for by the delete account screen's reason buttons.
    public static int horizontalPadding = com.syleto.squirrel.R.dimen.user_personal_info_menu_entry_vertical_padding;
}
