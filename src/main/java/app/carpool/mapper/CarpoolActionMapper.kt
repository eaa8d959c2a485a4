/*
 * Turns a CalneVan into the rows shown under its details: an optional secondary action preceded by
 * a spacer, then a closing spacer that is added in every case. Whether the secondary action
 * appears, and which label it gets, depends on the variant of secondaryCancelAction and, for
 * pending carpools, on the signed-in user's role. Both enabled variants wire the same
 * caller-supplied callback, bound to the CalneVan through TestableCallback.
 */
package app.carpool.mapper

import app.carpool.model2.AuthenticatedUserRole
import app.carpool.model2.CalneVan
import app.carpool.model2.CalneVan.SecondaryCancelAction
import app.network3.TestableCallback
import strings.CommonStrings
import app.ui.snackbar.CommonIcons
import text.TextResource
import carpool.details.CalneVanItem
import carpool.details.CalneVanItem.Action
import carpool.details.CalneVanItem.Space

class CarpoolActionMapper {

    fun buildActions(
        calneVan: CalneVan,
        onSecondaryCancelAction: (CalneVan) -> Unit,
    ): List<CalneVanItem> {
        return buildList {
            // A Disabled secondary action returns null, so the list is just [Space]; otherwise it
            // becomes [Space, Action, Space].
            buildSecondaryAction(
                calneVan = calneVan,
                onSecondaryCancelAction = onSecondaryCancelAction
            )?.let { secondaryAction ->
                add(Space(spaceResId = CommonIcons.actionSpacing))
                add(secondaryAction)
            }

            add(Space(spaceResId = CommonIcons.actionSpacing))
        }
    }

    private fun buildSecondaryAction(
        calneVan: CalneVan,
        onSecondaryCancelAction: (CalneVan) -> Unit,
    ): CalneVanItem? =
        when (calneVan.secondaryCancelAction) {
            is SecondaryCancelAction.Disabled -> null

            is SecondaryCancelAction.EnabledForPendingCarpool -> {
                // For a pending carpool the label varies with the user's role, while the click
                // still passes the whole CalneVan to onSecondaryCancelAction.
                Action(
                    label = TextResource(
                        secondaryLabelRes(calneVan)
                    ),
                    onClick = TestableCallback(calneVan, onSecondaryCancelAction)
                )
            }

            is SecondaryCancelAction.EnabledForConfirmedCarpool -> {
                // For a confirmed carpool the label is the report text, whatever the role.
                Action(
                    label = TextResource(CommonStrings.carpool_action_report),
                    onClick = TestableCallback(calneVan, onSecondaryCancelAction)
                )
            }
        }

    /**
     * A Driver gets the refuse label and a Passenger the cancel label; the when has no else
     * branch, so it covers exactly these two roles.
     */
    private fun secondaryLabelRes(calneVan: CalneVan) =
        when (calneVan.authenticatedUserRole) {
            AuthenticatedUserRole.Driver -> CommonStrings.carpool_action_refuse
            AuthenticatedUserRole.Passenger -> CommonStrings.carpool_secondary_action_cancel
        }
}
