/*
 * Maps a CalneVan's trip status to the title rows shown for it: a spacer followed by a title, or
 * nothing. Pending shows a label for the user's role. Accepted, Live and Completed show nothing.
 * Cancelled shows a label only when a reason is present and that reason has one.
 */
package app.carpool.mapper

import app.carpool.model2.AuthenticatedUserRole
import app.carpool.model2.CalneVan
import app.carpool.model2.CalneVan.CancelReason
import strings.CommonStrings
import app.ui.snackbar.CommonIcons
import text.TextResource
import carpool.details.CalneVanItem
import carpool.details.CalneVanItem.Space
import carpool.details.CalneVanItem.Title

class StatusItemMapper {


    fun buildStatusItems(calneVan: CalneVan): List<CalneVanItem> {
        return when (val status = calneVan.status) {
            is CalneVan.TripStatus.Pending -> {
                buildTextItems(
                    titleResId = calneVan.roleLabelRes
                )
            }

            is CalneVan.TripStatus.Accepted -> emptyList()
            is CalneVan.TripStatus.Live -> emptyList()
            is CalneVan.TripStatus.Completed -> emptyList()
            is CalneVan.TripStatus.Cancelled -> {
                // A null reason gives a null resId through the safe call, which leads to the empty
                // list below.
                val resId = status.reason?.getLabelRes(
                    role = calneVan.authenticatedUserRole
                )
                if (resId == null) {
                    emptyList()
                } else {
                    buildTextItems(titleResId = resId)
                }
            }
        }
    }

    /**
     * Every non-empty result is exactly these two items, spacer first.
     */
    private fun buildTextItems(
        titleResId: Int
    ): List<CalneVanItem> = listOf(
        Space(spaceResId = CommonIcons.titleSpacing),
        Title(text = TextResource(titleResId))
    )

    private val CalneVan.roleLabelRes get() = when (authenticatedUserRole) {
        AuthenticatedUserRole.Driver -> CommonStrings.carpool_state_driver_role
        AuthenticatedUserRole.Passenger -> CommonStrings.carpool_state_passenger_role
    }

    /**
     * Passenger and driver cancellations get fixed labels, Rejected picks its label by the user's
     * role, and AlreadyTaken or Timeout return null so no title is shown.
     */
    private fun CancelReason.getLabelRes(
        role: AuthenticatedUserRole
    ): Int? = when (this) {
        is CancelReason.CancelledByPassenger -> CommonStrings.carpool_state_passenger_cancelled_status
        is CancelReason.CancelledByDriver -> CommonStrings.carpool_state_driver_cancelled_status
        is CancelReason.Rejected -> when (role) {
            AuthenticatedUserRole.Passenger -> CommonStrings.carpool_state_passenger_rejected_status
            AuthenticatedUserRole.Driver -> CommonStrings.carpool_state_driver_rejected_status
        }

        is CancelReason.AlreadyTaken,
        is CancelReason.Timeout -> null
    }
}
