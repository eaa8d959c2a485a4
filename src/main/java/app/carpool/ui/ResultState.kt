/*
 * Closed set of screen outcomes; Success pairs a tracking status with a pickup state.
 */
package app.carpool.ui

sealed interface ResultState {

    data object InvalidAuthToken : ResultState

    data object Loading : ResultState

    data class Success(
        val mapLiveStatus: CarpoolTrackingStatus,
        val carpoolAction: PickupState
    ) : ResultState

    /**
     * Carries an Int resource id, unlike the text objects used elsewhere.
     */
    data class Error(val errorMessageResId: Int) : ResultState

    data object Quit : ResultState
}
