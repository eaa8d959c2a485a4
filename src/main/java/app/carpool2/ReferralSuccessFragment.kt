/*
 * Models the screen's state as a closed set of six variants, each an immutable data class that
 * carries the same six shared properties plus its own payload. Because the interface is sealed, a
 * when over a ReferralSuccessFragment can cover every variant without an else branch, and adding a
 * variant forces each such when to be revisited. Data-class equality compares every constructor
 * property, lists included, so two states with equal contents compare equal.
 */
package app.carpool2

import java.time.LocalTime

sealed interface ReferralSuccessFragment {
    val time: LocalTime
    val hasConfirmedRequests: Boolean
    val actions: List<AvailabilitiesViewHolder>
    /**
     * A plain stored Int in every variant; no variant checks its range or ties it to
     * hasConfirmedRequests.
     */
    val pendingReceivedRequestsCount: Int
    val authenticatedUserRole: CarpoolRole
    val title: String

    /**
     * Like Locked and OnlyPendingReceivedRequests, this state has no lanriNoId, so code
     * needing one must narrow to Live, PendingProposals or ConfirmedCarpools.
     */
    data class Empty(
            val isEnabled: Boolean,
            override val hasConfirmedRequests: Boolean,
            override val pendingReceivedRequestsCount: Int,
            override val time: LocalTime,
            override val authenticatedUserRole: CarpoolRole,
            override val title: String,
            val options: List<RoundTripNavigationInput>,
            override val actions: List<AvailabilitiesViewHolder>,
    ) : ReferralSuccessFragment

    /**
     * Carries the same fields as ConfirmedCarpools plus redirection, so code narrowing to either
     * must still handle a null pendingCarpools.
     */
    data class Live(
            val lanriNoId: String,
            override val hasConfirmedRequests: Boolean,
            override val pendingReceivedRequestsCount: Int,
            override val time: LocalTime,
            override val authenticatedUserRole: CarpoolRole,
            override val title: String,
            val confirmedCarpools: List<ConfirmedCalneVan>,
            val pendingCarpools: SignUpSupportProvider?,
            override val actions: List<AvailabilitiesViewHolder>,
            val redirection: BaseActivity2,
    ) : ReferralSuccessFragment

    /**
     * Holds counts and display-ready values instead of carpool lists: formattedPrice is already a
     * String and the pictures are given as location strings.
     */
    data class Locked(
            override val hasConfirmedRequests: Boolean,
            override val pendingReceivedRequestsCount: Int,
            override val time: LocalTime,
            override val authenticatedUserRole: CarpoolRole,
            override val title: String,
            val pendingProposalsCount: Int,
            val carpoolerProfilePictureLocations: List<String>,
            val formattedPrice: String,
            override val actions: List<AvailabilitiesViewHolder>,
    ) : ReferralSuccessFragment

    /**
     * Has only the six shared properties; despite the name, nothing here requires
     * pendingReceivedRequestsCount to be above zero.
     */
    data class OnlyPendingReceivedRequests(
            override val hasConfirmedRequests: Boolean,
            override val pendingReceivedRequestsCount: Int,
            override val time: LocalTime,
            override val authenticatedUserRole: CarpoolRole,
            override val title: String,
            override val actions: List<AvailabilitiesViewHolder>,
    ) : ReferralSuccessFragment

    /**
     * Unlike Live and ConfirmedCarpools, pendingCarpools here is non-null, so no null check is
     * needed after narrowing to this variant.
     */
    data class PendingProposals(
            val lanriNoId: String,
            override val hasConfirmedRequests: Boolean,
            override val pendingReceivedRequestsCount: Int,
            override val time: LocalTime,
            override val authenticatedUserRole: CarpoolRole,
            override val title: String,
            val pendingCarpools: SignUpSupportProvider,
            override val actions: List<AvailabilitiesViewHolder>

    ) : ReferralSuccessFragment

    /**
     * Differs from Live only by lacking redirection.
     */
    data class ConfirmedCarpools(
            val lanriNoId: String,
            override val hasConfirmedRequests: Boolean,
            override val pendingReceivedRequestsCount: Int,
            override val time: LocalTime,
            override val authenticatedUserRole: CarpoolRole,
            override val title: String,
            val confirmedCarpools: List<ConfirmedCalneVan>,
            val pendingCarpools: SignUpSupportProvider?,
            override val actions: List<AvailabilitiesViewHolder>,
    ) : ReferralSuccessFragment
}
