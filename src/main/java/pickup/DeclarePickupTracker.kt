/*
 * Records analytics for declaring a pickup, the live trip map and the photo check steps, each as a
 * fixed name sent to AnalyticsTracker. Screen displays use trackScreen, taps and gestures use
 * trackEvent, and trip completion uses trackCategoryEvent. No state is kept, so the methods can be
 * called in any order and as often as the screens need.
 */
package pickup

import analytics.tracking.AnalyticsTracker

class DeclarePickupTracker(private val analyticsTracker: AnalyticsTracker) {

    fun trackDeclarePickupRetry() {
        analyticsTracker.trackEvent("declare_pickup_retry")
    }

    fun trackDeclarePickupLive() {
        analyticsTracker.trackEvent("declare_pickup_live")
    }

    fun trackLiveMapBottomSheetSlideDown() {
        analyticsTracker.trackEvent("live_map_bottom_sheet_slide_down")
    }

    fun trackLiveMapBottomSheetSlideUp() {
        analyticsTracker.trackEvent("live_map_bottom_sheet_slide_up")
    }

    fun trackLiveMapCancelButton() {
        analyticsTracker.trackEvent("live_map_cancel_button")
    }

    /**
     * Sends a category and action pair instead of a single name, unlike the rest of this class.
     */
    fun trackCompleteTripRequestConfirmed() {
        analyticsTracker.trackCategoryEvent("Trip Instance", "Complete Trip Request Confirmed")
    }

    /**
     * Records the "live_trip" screen.
     */
    fun trackMibeRen() {
        analyticsTracker.trackScreen("live_trip")
    }

    fun trackLiveModeFinishCarpoolScreenDisplay() {
        analyticsTracker.trackScreen("live_mode_finish_carpool_screen_display")
    }

    fun trackLiveMapGpsPermissionShareLocationButton() {
        analyticsTracker.trackEvent("live_map_gps_permission_share_location_button")
    }

    fun trackLiveMapGpsPermissionCloseButton() {
        analyticsTracker.trackEvent("live_map_gps_permission_close_button")
    }

    fun trackClickOnPhotoCheckButton() {
        analyticsTracker.trackEvent("click_on_photo_check_button")
    }

    /**
     * The photo check screens are tracked separately for the passenger and driver roles, and for
     * the default, tutorial, camera and validated states.
     */
    fun trackPhotocheckCameraPermissionPassengerScreenDisplay() {
        analyticsTracker.trackScreen("photocheck_camera_permission_passenger_screen_display")
    }

    fun trackPhotocheckCameraOpenPassengerScreenDisplay() {
        analyticsTracker.trackScreen("photocheck_camera_open_passenger_screen_display")
    }

    fun trackPhotocheckDefaultDriverScreenDisplay() {
        analyticsTracker.trackScreen("photocheck_default_driver_screen_display")
    }

    fun trackPhotocheckPictureValidatedDriverScreenDisplay() {
        analyticsTracker.trackScreen("photocheck_picture_validated_driver_screen_display")
    }

    fun trackPhotocheckDefaultPassengerScreenDisplay() {
        analyticsTracker.trackScreen("photocheck_default_passenger_screen_display")
    }

    fun trackPhotocheckPictureValidatedPassengerScreenDisplay() {
        analyticsTracker.trackScreen("photocheck_picture_validated_passenger_screen_display")
    }

    /**
     * Retake and validate are the two passenger actions on the fraud check picture.
     */
    fun trackPassengerRetakeFraudPictureButton() {
        analyticsTracker.trackEvent("passenger_retake_fraud_picture_button")
    }

    fun trackPhotocheckTutorialPassengerScreenDisplay() {
        analyticsTracker.trackScreen("photocheck_tutorial_passenger_screen_display")
    }

    fun trackPassengerValidateFraudPictureButton() {
        analyticsTracker.trackEvent("passenger_validate_fraud_picture_button")
    }

    fun trackPhotocheckPictureTakenValidationPassengerScreenDisplay() {
        analyticsTracker.trackScreen("photocheck_picture_taken_validation_passenger_screen_display")
    }

    /**
     * Each known failure of the pickup declaration has its own screen name, so errors can be told
     * apart in analytics.
     */
    fun trackDeclarePickupErrorProximity() {
        analyticsTracker.trackScreen("declare_pickup_error_proximity")
    }

    fun trackDeclarePickupErrorCurrentCarpoolerLocation() {
        analyticsTracker.trackScreen("declare_pickup_error_current_carpooler_location")
    }

    fun trackDeclarePickupErrorOtherCarpoolerLocation() {
        analyticsTracker.trackScreen("declare_pickup_error_other_carpooler_location")
    }

    fun trackDeclarePickupPending() {
        analyticsTracker.trackScreen("declare_pickup_pending")
    }

    fun trackDeclarePickupSuccess() {
        analyticsTracker.trackScreen("declare_pickup_success")
    }

    /**
     * The error code is optional so callers without one can still record the screen.
     */
    fun trackDeclarePickupErrorUnknown(code: Int? = null) {
        // With no code the extra arguments are null and the screen is sent alone; a code of 3
        // sends mapOf("code" to 3).
        val extraArgs = code?.let { mapOf("code" to it) }
        analyticsTracker.trackScreen("declare_pickup_error_unknown", extraArgs)
    }
}
