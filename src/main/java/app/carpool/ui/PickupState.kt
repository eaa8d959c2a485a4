/*
 * Sealed set of the eight pickup-step states. Most cases carry strings that are already resolved
 * for display, and an exhaustive when must handle every case.
 */
package app.carpool.ui

import app.content2.TextWithRedirection
import ui.contracts.PhotoCheckContract.Input as PhotoCheckInput

sealed interface PickupState {

    /**
     * progressionTitle is nullable here and in the auto-started case, unlike the photo-check
     * cases, so the view must cope with a missing title.
     */
    data class DeclarePickup(
        val progressionTitle: String?,
        val description: String,
        val ctaTitle: String,
        val loadingText: String,
    ) : PickupState

    data class DeclarePickupAutoStarted(
        val progressionTitle: String?,
        val description: String,
    ) : PickupState

    data class RequestOptionalLocationPermission(
        val description: String,
        val primaryCtaTitle: String,
        val secondaryCtaTitle: String,
    ) : PickupState

    data object RequestMandatoryLocationPermission : PickupState

    /**
     * photoCheckFlowInput is the input of the photo-check contract, kept here so the flow can be
     * launched from this state.
     */
    data class PhotoCheckPassenger(
        val ctaTitle: String,
        val progressionTitle: String,
        val description: String,
        val photoCheckFlowInput: PhotoCheckInput
    ) : PickupState

    data class PhotoCheckDriver(
        val progressionTitle: String,
        val description: String,
        val disclaimer: Disclaimer,
    ) : PickupState {
        data class Disclaimer(
            val text: String,
            val linkText: String,
            val linkUrl: String
        )
    }

    /**
     * explanation is optional; null means no explanatory text is supplied.
     */
    data class FinishCarpool(
        val ctaTitle: String,
        val explanation: TextWithRedirection?,
    ) : PickupState

    data object CancelCarpool : PickupState
}
