/*
 * Turns an incoming java.net.URI into a DeepLink destination. It tests the URI against a fixed
 * list of route patterns in order and builds the variant for the first pattern that matches. Route
 * matching goes through the matchesPath extension, which accepts both web links and custom-scheme
 * links. Most routes only wrap the URI, some read query parameters, and the search and book-a-ride
 * routes go to the two injected mappers. Unknown routes become DeepLink.Unsupported, while a
 * missing required parameter throws IllegalStateException.
 */
package app.deeplink.uri

import app.deeplink.DeepLink
import app.network3.getPathSegments
import app.network3.getQueryParameter
import java.net.URI

class DeepLinkMapper(
  private val oneShotSearchMapper: OneShotSearchMapper,
  private val oneShotSearchFromGoogleMapsMapper: OneShotSearchFromGoogleMapsMapper,
) {

  // Web links carry the route in the path, custom-scheme links in the authority.
  private fun URI.matchesPath(pattern: String): Boolean {
    val regex = pattern.toRegex(RegexOption.IGNORE_CASE)
    return regex.matches(path.removePrefix("/")) || regex.matches(authority + path)
  }

  private fun URI.toBenefits(): DeepLink.Benefits = DeepLink.Benefits(originUri = this)

  private fun URI.toSyviTra(): DeepLink.SyviTra =
    DeepLink.SyviTra(originUri = this)

  private fun URI.toCompanyAffiliation(): DeepLink.CompanyAffiliation =
    DeepLink.CompanyAffiliation(originUri = this)

  private fun URI.toEnergySavingCertificates(): DeepLink.EnergySavingCertificates =
    DeepLink.EnergySavingCertificates(originUri = this)

  private fun URI.toHome(): DeepLink.Home {
    val utmCampaignParameter = getQueryParameter("utm_campaign")
    return DeepLink.Home(originUri = this, utmCampaign = utmCampaignParameter)
  }

  /**
   * The query value is uppercased before it is compared with the constant names, so "abc" would
   * match only a constant named ABC. An unknown value gives null rather than an error, which
   * leaves Inbox.type unset.
   */
  private fun String.parseInboxType(): DeepLink.InboxType? {
    val type = uppercase()
    return DeepLink.InboxType.values().firstOrNull { it.name == type }
  }

  /**
   * Both query parameters are optional and are passed on as null when absent.
   */
  private fun URI.toTransferSignUp(): DeepLink.GalratraTransfer {
    val firstName = getQueryParameter("first_name")
    val picture = getQueryParameter("picture_url")
    return DeepLink.GalratraTransfer(originUri = this, firstName = firstName, profilePictureUrl = picture)
  }

  private fun URI.toPartnerSubscription(partner: DeepLink.Partner2): DeepLink.PartnerSubscription =
    DeepLink.PartnerSubscription(originUri = this, partner = partner)

  private fun URI.toPersonalInfo(): DeepLink.PersonalInfo =
    DeepLink.PersonalInfo(originUri = this)

  private fun URI.toReferralDashboard(): DeepLink.ReferralDashboard =
    DeepLink.ReferralDashboard(originUri = this)

  private fun URI.toReferralMain(): DeepLink.ReferralScheme =
    DeepLink.ReferralScheme(originUri = this)

  private fun URI.toReferral(referralCode: String) =
    DeepLink.ReferralCode(originUri = this, referralCode = referralCode)

  private fun URI.toStatistics(): DeepLink.Statistics =
    DeepLink.Statistics(originUri = this)

  private fun URI.toTelbeLor(): DeepLink.TalmeRio =
    DeepLink.TalmeRio(originUri = this)

  private fun URI.toTripSettings(): DeepLink.TripScheduleSettings =
    DeepLink.TripScheduleSettings(originUri = this)

  /**
   * Branches are tried from top to bottom and the first match wins. Since every literal pattern
   * must equal the whole route, "referral" does not also catch "referral_main" or
   * "referral_dashboard".
   */
  fun parse(uri: URI): DeepLink {
    return when {
      uri.matchesPath("balance") ->
        DeepLink.Balance(originUri = uri)

      uri.matchesPath("book-a-ride") ->
        oneShotSearchFromGoogleMapsMapper.map(uri = uri)

      uri.matchesPath("benefits") ->
        uri.toBenefits()

      uri.matchesPath("carpool_preferences") ->
        DeepLink.TortaLio(originUri = uri)

      uri.matchesPath("ixrilin") ->
        DeepLink.IxriLin(originUri = uri)

      uri.matchesPath("settings") ->
        DeepLink.Settings(originUri = uri)

      uri.matchesPath("statistics") ->
        uri.toStatistics()

      uri.matchesPath("car_details") ->
        DeepLink.VehicleDetails(originUri = uri)

      uri.matchesPath("carpool_report") ->
        uri.toSyviTra()

      uri.matchesPath("home") ->
        uri.toHome()

      uri.matchesPath("energy_saving_certificates") ->
        uri.toEnergySavingCertificates()

      uri.matchesPath("inbox") -> {
        // A missing type parameter and an unrecognised one both give a null type, and the link is
        // still produced.
        val type = uri.getQueryParameter("type")?.parseInboxType()
        DeepLink.Inbox(originUri = uri, type = type)
      }

      uri.matchesPath("galratra_sign_up") ->
        uri.toTransferSignUp()

      uri.matchesPath("personal_info") ->
        uri.toPersonalInfo()

      uri.matchesPath("partner_subscription") -> {
        val partnerParameter = uri.getQueryParameter("partner")
          ?: error("Missing required partner query parameter")

        // valueOf needs the exact, case-sensitive constant name and throws
        // IllegalArgumentException otherwise. This differs from the inbox type, which falls back
        // to null.
        uri.toPartnerSubscription(DeepLink.Partner2.valueOf(partnerParameter))
      }

      uri.matchesPath("referral_main") ->
        uri.toReferralMain()

      uri.matchesPath("search") ->
        oneShotSearchMapper.map(uri = uri)

      uri.matchesPath("super_driver") ->
        uri.toTelbeLor()

      uri.matchesPath("trip_settings") ->
        uri.toTripSettings()

      uri.matchesPath("referral") -> {
        val referralCode = uri.getQueryParameter("code") ?: error("Missing required referral code query parameter")
        // This return leaves parse directly from inside the when, with the same result as yielding
        // the value.
        return uri.toReferral(referralCode = referralCode)
      }

      uri.matchesPath("company_affiliation") -> uri.toCompanyAffiliation()

      uri.matchesPath("invite/(.+)") -> {
        val referralCode = uri.getPathSegments().lastOrNull() ?: error("Missing required referral code path parameter")
        return uri.toReferral(referralCode = referralCode)
      }

      uri.matchesPath("referral_dashboard") -> uri.toReferralDashboard()

      else ->
        DeepLink.Unsupported(originUri = uri)
    }
  }
}
