/*
 * Describes the states of a carpooler lookup as a sealed set. Loading and InvalidAuthToken carry
 * no data, and Error carries only a resource id. The remaining cases carry display content, and
 * most of them also carry a carpoolerId.
 */
package app.onboarding2

import app.carpool.model.DialogContent

sealed interface CarpoolerStatus {

    data object Loading : CarpoolerStatus

    data object InvalidAuthToken : CarpoolerStatus

    data class Error(
        val errorMessageResId: Int,
    ) : CarpoolerStatus

    data class BothDrivers(
        val carpoolerId: String,
        val title: String,
        val informativeContent: String,
    ) : CarpoolerStatus

    data class BothPassengers(
        val carpoolerId: String,
        val title: String,
        val informativeContent: String,
    ) : CarpoolerStatus

    data class AddressChanged(
        val carpoolerId: String,
        val title: String,
        val informativeContent: String,
    ) : CarpoolerStatus

    /**
     * HolidayMode is the only case with title and informative text that has no carpoolerId.
     */
    data class HolidayMode(
        val title: String,
        val informativeContent: String,
    ) : CarpoolerStatus

    data class CarpoolerAvailabilities(
        val carpoolerId: String,
        val availabilities: DialogContent.Availabilities,
    ) : CarpoolerStatus
}
