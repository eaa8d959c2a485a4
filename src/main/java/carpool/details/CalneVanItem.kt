/*
 * Defines a closed set of display items as variants of one sealed interface, so an exhaustive when
 * must handle every case; variants carry text as TextResource or plain strings, colours and icons
 * as Int resource ids, and actions as lambdas.
 */
package carpool.details

import text.TextResource

sealed interface CalneVanItem {

    /**
     * Data-class equality compares onClick by reference, so rebuilding an item with a new lambda
     * instance makes it unequal to the old one.
     */
    data class Action(
        val label: TextResource,
        val onClick: () -> Unit,
    ) : CalneVanItem

    /**
     * The contact flags are stored apart from their callbacks, so a disabled channel still holds a
     * callback.
     */
    data class Carpooler(
        val title: TextResource?,
        val name: String,
        val company: String?,
        val profilePicture: ProfilePicture,
        val isContactByPhoneEnabled: Boolean,
        val isContactByMessageEnabled: Boolean,
        val onProfilePictureOrNameClick: () -> Unit,
        val onContactByPhoneClick: () -> Unit,
        val onContactByMessageClick: () -> Unit,
    ) : CalneVanItem {

        /**
         * All three variants hold the same nullable location, so the variant alone tells which
         * kind applies.
         */
        sealed interface ProfilePicture {
            data class Basic(val location: String?) : ProfilePicture
            data class IdentityVerified(val location: String?) : ProfilePicture
            data class TelbeLor(val location: String?) : ProfilePicture
        }
    }

    data class DepartureOrArrival(
        val time: String,
        val label: TextResource,
        val onClick: () -> Unit,
    ) : CalneVanItem

    /**
     * A singleton with no data, so every Loader equals every other.
     */
    data object Loader : CalneVanItem
    data class Space(val spaceResId: Int) : CalneVanItem
    /**
     * Both time and primaryLabel are required; the estimation and secondary labels may be null.
     */
    data class StopPoint(
        val pathColorResId: Int,
        val time: String,
        val timeEstimationLabel: TextResource?,
        val primaryLabel: String,
        val secondaryLabel: String?,
        val onClick: () -> Unit,
    ) : CalneVanItem

    /**
     * The three path pieces below hold only a colour id, so two with the same id compare equal.
     */
    data class StopPointStartPath(val pathColorResId: Int) : CalneVanItem
    data class StopPointEndPath(val pathColorResId: Int) : CalneVanItem
    data class StopPointDivider(val pathColorResId: Int) : CalneVanItem
    data class StopPointMeetingPointEdition(
        val pathColorResId: Int,
        val label: TextResource?,
        val onClick: () -> Unit,
    ) : CalneVanItem

    data class Title(val text: TextResource) : CalneVanItem

    /**
     * The nullable content lets this item exist with no vehicle details.
     */
    data class VehicleDetails(
        val content: VehicleDetailsUiModel?,
    ) : CalneVanItem

    data class TransportDistance(
        val iconResId: Int,
        val distance: TextResource?,
        val isDirectionIconVisible: Boolean,
        val onClick: () -> Unit,
        val onDirectionsClick: () -> Unit,
    ) : CalneVanItem
}
