/*
 * Holds resource ids for images the design-system views and several screens use, as non-final
 * static ints copied from R at class load, so reads happen at run time. Most entries are
 * R.drawable ids. genericError is an R.string id and needs getString. Some names share one
 * drawable, and each field is separate, so reassigning one does not change the others.
 */
package app.ui.snackbar;

/**
 * Drawable resource ids of the design-system views.
 */
public final class ResourceIds {
    public static int dailyLoaderDrawable = com.syleto.squirrel.R.drawable.daily_loader;
    public static int priceDetailsIcon = com.syleto.squirrel.R.drawable.ic_price_details;
    public static int defaultImage = com.syleto.squirrel.R.drawable.ic_default_image;
    public static int userPicturePlaceholder = com.syleto.squirrel.R.drawable.ic_user_picture_placeholder;
    public static int ic_step_todo = com.syleto.squirrel.R.drawable.ic_referral_step_todo;
    public static int ic_step_completed = com.syleto.squirrel.R.drawable.ic_referral_step_completed;
    public static int ic_step_in_progress = com.syleto.squirrel.R.drawable.ic_referral_step_in_progress;
    /**
     * paperIcon and cardIcon come from a capture SDK's R class rather than the app's, so they
     * exist only while that library is a dependency.
     */
    public static int paperIcon = com.ixsafen.android.sdk.capture.R.drawable.ixsafen_folded_document;
    public static int cardIcon = com.ixsafen.android.sdk.capture.R.drawable.ixsafen_plastic_card;
    /**
     * A string id: resolve it with getString, not as a drawable.
     */
    public static int genericError = com.syleto.squirrel.R.string.generic_error;
    /**
     * Same drawable as userPicturePlaceholder.
     */
    public static int avatarPlaceholder = com.syleto.squirrel.R.drawable.ic_user_picture_placeholder;
    // Asked for by the chat channels list.
    public static int TRANSPARENT_PIXEL = com.syleto.squirrel.R.drawable.transparent_pixel;
    // Asked for by the CRM channel.
    public static int companyLogoPlaceholder = com.syleto.squirrel.R.drawable.ic_company_logo_placeholder;
    /**
     * profilePlaceholder uses ic_profile_placeholder, a different drawable from
     * userPicturePlaceholder's ic_user_picture_placeholder.
     */
    public static int profilePlaceholder = com.syleto.squirrel.R.drawable.ic_profile_placeholder;
    public static int chevron = com.syleto.squirrel.R.drawable.ic_chevron_right;
    // Asked for by the search results' identity check banner.
    public static int identityCheckButtonText = com.syleto.squirrel.R.drawable.identity_check_banner;
    public static int telbeLorBadge = com.syleto.squirrel.R.drawable.ic_super_driver_badge;
    public static int verifiedProfileBadge = com.syleto.squirrel.R.drawable.ic_verified_profile_badge;
    public static int resIdLogo = com.syleto.squirrel.R.string.quickstart_success_cta;
    // Asked for by the planning.
    public static int driverIcon = com.syleto.squirrel.R.drawable.ic_home_driving;
    /**
     * driverIcon and passengerIcon use the same drawables as ColorResources.driverAvailability and
     * passengerAvailability.
     */
    public static int passengerIcon = com.syleto.squirrel.R.drawable.ic_home_passenger;
    public static int editTripIcon = com.syleto.squirrel.R.drawable.ic_planning_edit_trip;
    // Asked for by the carpool report.
    public static int monthlyReportIcon = com.syleto.squirrel.R.drawable.ic_monthly_report;
    public static int customReportIcon = com.syleto.squirrel.R.drawable.ic_custom_report;
    public static int inputDateIcon = com.syleto.squirrel.R.drawable.ic_input_date;
    public static int descriptionIcon = com.syleto.squirrel.R.drawable.ic_custom_report_info;
    public static int buttonIcon = com.syleto.squirrel.R.drawable.ic_custom_report_send;
    public static int successImage = com.syleto.squirrel.R.drawable.img_carpool_report_success;
    /**
     * These five trip-action icons all come from ic_planning_ drawables.
     */
    public static int leaveNowIcon = com.syleto.squirrel.R.drawable.ic_planning_departure_time;
    public static int skipTripIcon = com.syleto.squirrel.R.drawable.ic_planning_disable_trip;
    public static int shareTripIcon = com.syleto.squirrel.R.drawable.ic_planning_itinerary;
    public static int removeTripIcon = com.syleto.squirrel.R.drawable.ic_planning_remove_trip;
    public static int enableTripIcon = com.syleto.squirrel.R.drawable.ic_planning_enable_trip;
    public static int disclaimerIcon = com.syleto.squirrel.R.drawable.ic_vehicle_license_plate_disclaimer;
    // Asked for by the sign-up steps.
    public static int closeIcon = com.syleto.squirrel.R.drawable.ic_navigation_close;
    public static int backIcon = com.syleto.squirrel.R.drawable.ic_navigation_back;
    /**
     * logoPlaceholder reads ic_company_placeholder, while companyLogoPlaceholder reads
     * ic_company_logo_placeholder. They are different drawables.
     */
    public static int logoPlaceholder = com.syleto.squirrel.R.drawable.ic_company_placeholder;
    // Asked for by the carpool preferences.
    public static int talkingOk = com.syleto.squirrel.R.drawable.ic_carpool_preference_talking_ok;
    /**
     * Each preference has three variants: a plain field, a Partial field and a No field, for
     * example music, musicPartial and musicNo. For talking, the plain variant is talkingOk.
     */
    public static int talkingNo = com.syleto.squirrel.R.drawable.ic_carpool_preference_talking_no;
    public static int talkingPartial = com.syleto.squirrel.R.drawable.ic_carpool_preference_talking_partial;
    public static int music = com.syleto.squirrel.R.drawable.ic_carpool_preference_music;
    public static int musicPartial = com.syleto.squirrel.R.drawable.ic_carpool_preference_music_partial;
    public static int musicNo = com.syleto.squirrel.R.drawable.ic_carpool_preference_music_no;
    public static int smoking = com.syleto.squirrel.R.drawable.ic_carpool_preference_smoking;
    public static int smokingPartial = com.syleto.squirrel.R.drawable.ic_carpool_preference_smoking_partial;
    public static int smokingNo = com.syleto.squirrel.R.drawable.ic_carpool_preference_smoking_no;
    public static int animals = com.syleto.squirrel.R.drawable.ic_carpool_preference_animals;
    public static int animalsPartial = com.syleto.squirrel.R.drawable.ic_carpool_preference_animals_partial;
    public static int animalsNo = com.syleto.squirrel.R.drawable.ic_carpool_preference_animals_no;
    // Asked for by the carpool details.
    public static int footIcon = com.syleto.squirrel.R.drawable.carpool_details_ic_foot;
    /**
     * footIcon and carIcon are the two carpool_details_ drawables.
     */
    public static int carIcon = com.syleto.squirrel.R.drawable.carpool_details_ic_car;
    // Asked for by the send-message screen's recipient pictures.
    public static int profilePicturePlaceholder = com.syleto.squirrel.R.drawable.ic_user_picture_placeholder;
    // Asked for by the input text's clear icon.
    public static int clearIcon = com.syleto.squirrel.R.drawable.ic_clear;
}
