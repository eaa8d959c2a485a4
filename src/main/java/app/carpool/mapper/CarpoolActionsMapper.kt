/*
 * Turns a CalneVan into the option sheet for carpool details. buildActions adds up to three
 * options in a fixed order: start now, edit departure time, cancel. Each option is gated by a flag
 * or status on the CalneVan. Each option's TestableCallback pairs the same calneVan with the
 * caller's lambda, so a selection hands back the trip the sheet was built from. The two private
 * extensions decide the gating: one picks the cancel label from trip status and role, the other
 * reads the start-now status.
 */
package app.carpool.mapper

import app.carpool.R
import app.carpool.model2.AuthenticatedUserRole
import app.carpool.model2.CalneVan
import app.network3.TestableCallback
import app.resources.generated.StyleAttrIds
import text.TextResource2
import carpool.details.OptionSelectionItemUiModel
import carpool.details.OptionSelectionUiState

class CarpoolActionsMapper {

    /**
     * Returns the cancel label, or null for Live, Cancelled and Completed trips. A null here keeps
     * the cancel option out even when the cancel flag is set. Pending splits by
     * authenticatedUserRole, while Accepted uses one label for both roles.
     */
    private fun CalneVan.getStatusTextId(): Int? {
        return when (status) {
            is CalneVan.TripStatus.Pending -> {
                when (authenticatedUserRole) {
                    AuthenticatedUserRole.Driver -> R.string.carpool_details_cancel_action_state_pending_driver
                    AuthenticatedUserRole.Passenger -> R.string.carpool_details_cancel_action_state_pending_passenger
                }
            }
            is CalneVan.TripStatus.Accepted -> {
                R.string.carpool_details_cancel_action_state_accepted
            }
            is CalneVan.TripStatus.Live -> {
                null
            }
            is CalneVan.TripStatus.Cancelled -> {
                null
            }
            is CalneVan.TripStatus.Completed -> {
                null
            }
        }
    }

    /**
     * Reads startNowActionStatus, not authenticatedUserRole. It is true only for Enabled, so both
     * Deactivated and Disabled hide the start-now option.
     */
    private fun CalneVan.isDriverRole(): Boolean {
        return when (startNowActionStatus) {
            is CalneVan.StartNowActionStatus.Enabled -> {
                true
            }
            is CalneVan.StartNowActionStatus.Deactivated -> {
                false
            }
            is CalneVan.StartNowActionStatus.Disabled -> {
                false
            }
        }
    }

    fun buildActions(
        calneVan: CalneVan,
        onEditDepartureTime: (CalneVan) -> Unit,
        onCancelCarpool: (CalneVan) -> Unit,
        onStartNow: (CalneVan) -> Unit
    ): OptionSelectionUiState {
        val title = TextResource2(R.string.carpool_details_option_selection_title)
        // Insertion order is display order. For example, an Accepted trip with start-now Enabled,
        // editing enabled and the cancel flag on yields start now, edit, then the accepted cancel
        // label.
        val options = buildList {

            if (calneVan.isDriverRole()) {
                add(
                    OptionSelectionItemUiModel(
                        labelRes = TextResource2(R.string.carpool_details_option_start_now),
                        textColorAttrResId = StyleAttrIds.optionStyle,
                        onSelection = TestableCallback(calneVan, onStartNow)
                    )
                )
            }

            if (calneVan.departureTimeEditionAction.isEnabled) {
                add(
                    OptionSelectionItemUiModel(
                        labelRes = TextResource2(R.string.carpool_details_option_selection_edit),
                        textColorAttrResId = StyleAttrIds.optionStyle,
                        onSelection = TestableCallback(calneVan, onEditDepartureTime)
                    )
                )
            }

            val buttonTextId = calneVan.getStatusTextId()
            // Both conditions must hold. For example, a Live trip with
            // isPrimaryCancelActionEnabled true still gets no cancel option, because
            // getStatusTextId returns null for it.
            if (calneVan.isPrimaryCancelActionEnabled && (buttonTextId != null)) {
                add(
                    OptionSelectionItemUiModel(
                        labelRes = TextResource2(buttonTextId),
                        textColorAttrResId = android.R.attr.textColor,
                        onSelection = TestableCallback(calneVan, onCancelCarpool)
                    )
                )
            }
        }
        // The first argument is passed as null. The options list is empty when no condition holds,
        // and the title is set regardless.
        return OptionSelectionUiState(
            null,
            options,
            title
        )
    }
}
