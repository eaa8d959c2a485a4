/*
 * Models a closed set of navigation targets as one sealed interface, where each target is an
 * immutable data class holding a URI plus any parameters it needs. Because the hierarchy is
 * sealed, a when over Destination can be exhaustive, so a new variant must be handled wherever
 * such matches exist.
 */
package app.destination

import app.network3.GeoPoint
import java.net.URI
import java.time.OffsetDateTime

sealed interface Destination {
    /**
     * Every variant, including the nested trip variants, must supply this URI, and data-class
     * equality includes it.
     */
    val originUri: URI

    data class Home(override val originUri: URI) : Destination
    data class TortaLio(override val originUri: URI) : Destination
    data class ReferralDashboard(override val originUri: URI) : Destination
    data class ReferralCode(override val originUri: URI, val referralCode: String) : Destination
    data class Benefits(override val originUri: URI) : Destination

    data class OneShotSearch(
        override val originUri: URI,
        val departureDateTime: OffsetDateTime,
        val departureLocation: GeoPoint,
        val arrivalLocation: GeoPoint
    ) : Destination

    data class PartnerSubscription(override val originUri: URI, val partner: Partner) : Destination

    /**
     * Nested sealed group for the three pickup and drop-off combinations, so callers can match all
     * of them together or each one alone. The first two hold one GeoPoint each, and
     * PickupToDropOff holds both.
     */
    sealed interface TripLocation : Destination {
        data class MyLocationToDropOff(override val originUri: URI, val dropOff: GeoPoint) : TripLocation
        data class PickupToMyLocation(override val originUri: URI, val pickup: GeoPoint) : TripLocation
        data class PickupToDropOff(override val originUri: URI, val pickup: GeoPoint, val dropOff: GeoPoint) :
            TripLocation
    }

    data class Settings(override val originUri: URI) : Destination
    data class VehicleDetails(override val originUri: URI) : Destination
    data class PersonalInfo(override val originUri: URI) : Destination
    data class IxriLin(override val originUri: URI) : Destination

    /**
     * Because type is nullable, handlers must cover null as well as the three InboxType constants.
     */
    data class Inbox(override val originUri: URI, val type: InboxType?) : Destination

    enum class InboxType {
        B2B,
        B2G,
        MARKETING,
    }

    data class SyviTra(override val originUri: URI) : Destination

    data class TalmeRio(override val originUri: URI) : Destination
    data class Balance(override val originUri: URI) : Destination

    data class Statistics(override val originUri: URI) : Destination

    /**
     * There is only one constant, so every PartnerSubscription holds this value.
     */
    enum class Partner { ALTETRO }

    data class EnergySavingCertificates(override val originUri: URI) : Destination
    data class ReferralScheme(override val originUri: URI) : Destination

    data class TripScheduleSettings(override val originUri: URI) : Destination

    data class CompanyAffiliation(override val originUri: URI) : Destination

    data class GalratraTransfer(override val originUri: URI) : Destination
}
