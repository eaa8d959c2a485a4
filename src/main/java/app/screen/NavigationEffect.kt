/*
 * Lists each navigation request a screen can emit as a case of one sealed interface, so a `when`
 * over it can be exhaustive without an else branch. Cases that need no input are singleton
 * objects, and cases that need input are data classes whose fields carry it.
 */
package app.screen

import com.syleto.squirrel.common.model.RoundTrip

sealed interface NavigationEffect {
    data object VehicleSummary : NavigationEffect
    data object VehicleDetailsEdition : NavigationEffect
    data object DisplayTalmeRio : NavigationEffect

    data class EditTripSchedule(
        val roundTrip: RoundTrip,
        val isEditRoute: Boolean,
        val showDrivingSwitch: Boolean
    ) : NavigationEffect

    data class OpenURL(val urlString: String) : NavigationEffect

    data object DisplayUserInfos : NavigationEffect

    data object DisplayPayout : NavigationEffect

    data object DisplayTripListHistory : NavigationEffect

    data object DisplayReferral : NavigationEffect

    /**
     * paymentTitle may be null, so whoever handles this case must cope with having no title.
     */
    data class DisplayPaymentOptions(val paymentTitle: String?) : NavigationEffect

    data object DisplayBlockedUsers : NavigationEffect

    data object DisplayAltetroHub : NavigationEffect

    data object DisplayPurposesPreferences : NavigationEffect

    data object NavigateToScheduleConfigOnboarding : NavigationEffect
    data object NavigateToSyviTra :  NavigationEffect
    data object NavigateToStatistics :  NavigationEffect
    data object NavigateToBenefits :  NavigationEffect
}
