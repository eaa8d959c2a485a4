package app.carpool.ui

import itinerary.model.ItineraryInfo

/**
 * State containing carpooling pick-up declaration errors.
 *
 * @property items The list of [ItineraryInfo] where an issue occurred while declaring the pick-up.
 * @property ctaLabel The call-to-action button label.
 * @property onClick The callback to trigger when clicking on the CTA button.
 */
data class PickupDeclarationErrorUiState(
    val items: List<ItineraryInfo>,
    val ctaLabel: String,
    val onClick: () -> Unit
)
