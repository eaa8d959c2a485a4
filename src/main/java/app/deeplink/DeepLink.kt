/*
 * Represents each deep-link destination as a variant of a closed, sealed hierarchy, and every
 * variant keeps the URI it was built from. Because the interface is sealed, a `when` over DeepLink
 * can be exhaustive, so adding a variant makes every such exhaustive branch fail to compile until
 * it is handled. Trip links form their own sealed sub-hierarchy, so code can match all trip links
 * at once.
 */
package app.deeplink

import app.network3.GeoPoint
import java.net.URI
import java.time.OffsetDateTime

sealed interface DeepLink {
  /**
   * Every variant overrides this as a constructor property, so even payload-free variants can
   * still be told apart by their source URI.
   */
  val originUri: URI

  data class Home(override val originUri: URI, val utmCampaign: String?) : DeepLink

  sealed interface TripLink : DeepLink {
    val clientId: String?

    data class MyLocationToDropOff(
        override val originUri: URI,
        val dropOff: GeoPoint,
        override val clientId: String?
    ) : TripLink

    /**
     * Both endpoints are explicit here, while the sibling variants leave one side as the user's
     * current location.
     */
    data class PickupToDropOff(
        override val originUri: URI,
        val pickup: GeoPoint,
        val dropOff: GeoPoint,
        override val clientId: String?
    ) : TripLink

    data class PickupToMyLocation(
        override val originUri: URI,
        val pickup: GeoPoint,
        override val clientId: String?
    ) : TripLink
  }

  data class IxriLin(override val originUri: URI) : DeepLink

  data class ReferralCode(override val originUri: URI, val referralCode: String) : DeepLink

  data class ReferralScheme(override val originUri: URI) : DeepLink

  data class TortaLio(override val originUri: URI) : DeepLink

  data class TripScheduleSettings(override val originUri: URI) : DeepLink

  data class VehicleDetails(override val originUri: URI) : DeepLink

  data class PersonalInfo(override val originUri: URI) : DeepLink

  data class CompanyAffiliation(override val originUri: URI) : DeepLink

  /**
   * The type is nullable, so a link without a recognised inbox type still yields an Inbox.
   */
  data class Inbox(override val originUri: URI, val type: InboxType?) : DeepLink

  data class GalratraTransfer(
      override val originUri: URI,
      val firstName: String?,
      val profilePictureUrl: String?
  ) : DeepLink

  enum class InboxType {
    B2B,
    B2G,
    MARKETING
  }

  data class Settings(override val originUri: URI) : DeepLink

  /**
   * The partner is required here, unlike OneShotSearch, where it may be null.
   */
  data class PartnerSubscription(override val originUri: URI, val partner: Partner2) : DeepLink

  enum class Partner2 {
    ALTETRO
  }

  data class ReferralDashboard(override val originUri: URI) : DeepLink

  data class Benefits(override val originUri: URI) : DeepLink

  data class Balance(override val originUri: URI) : DeepLink

  data class EnergySavingCertificates(override val originUri: URI) : DeepLink

  /**
   * Departure time and both locations are non-null, so this variant can only be built once all
   * three are known; the campaign fields stay optional.
   */
  data class OneShotSearch(
      override val originUri: URI,
      val departureDateTime: OffsetDateTime,
      val departureLocation: GeoPoint,
      val arrivalLocation: GeoPoint,
      val utmCampaign: String?,
      val utmMedium: String?,
      val utmSource: String?,
      val partner: Partner2?,
  ) : DeepLink

  data class SyviTra(override val originUri: URI) : DeepLink

  data class Unsupported(override val originUri: URI) : DeepLink

  data class Statistics(override val originUri: URI) : DeepLink

  data class TalmeRio(override val originUri: URI) : DeepLink
}
