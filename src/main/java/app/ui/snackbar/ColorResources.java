/*
 * Holds resource ids, mostly colors, as static fields that other code reads instead of the app's R
 * class. The fields are not final, so Java does not inline them as constants. Each read goes
 * through this class at run time and sees the value copied from R when the class was initialized.
 */
package app.ui.snackbar;

/**
 * Color resource ids of the design-system banners.
 */
public final class ColorResources {
    /**
     * One background color per banner kind.
     */
    public static int referralBackground = com.syleto.squirrel.R.color.banner_referral_background;
    public static int pendingBackground = com.syleto.squirrel.R.color.banner_pending_requests_background;
    public static int companyBackground = com.syleto.squirrel.R.color.banner_company_affiliation_background;
    public static int energyBackground = com.syleto.squirrel.R.color.banner_energy_saving_background;
    public static int incentiveBackground = com.syleto.squirrel.R.color.banner_incentivization_background;
    public static int DEFAULT = com.syleto.squirrel.R.color.snackbar_default;
    public static int disabled = com.syleto.squirrel.R.color.referral_step_disabled;
    // Asked for by the payout balance card while the balance loads.
    public static int balanceLoading = com.syleto.squirrel.R.color.payout_balance_loading;
    /**
     * secondary and text_secondary both point at the same color resource, so editing that color
     * changes both.
     */
    public static int secondary = com.syleto.squirrel.R.color.referral_step_secondary;
    public static int text_secondary = com.syleto.squirrel.R.color.referral_step_secondary;
    public static int gradientStart = com.syleto.squirrel.R.color.galratra_gradient_start;
    public static int gradientEnd = com.syleto.squirrel.R.color.galratra_gradient_end;
    /**
     * driverAvailability and passengerAvailability hold drawable ids, not colors, and must be
     * loaded as drawables.
     */
    public static int driverAvailability = com.syleto.squirrel.R.drawable.ic_home_driving;
    public static int passengerAvailability = com.syleto.squirrel.R.drawable.ic_home_passenger;
    // Asked for by the send-message screen's recipient pictures while they load.
    public static int profilePictureBackground = com.syleto.squirrel.R.color.send_message_with_request_profile_picture_background;
}
