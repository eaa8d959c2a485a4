package app.deeplink.uri

import app.deeplink.DeepLink
import app.network3.getPathSegments
import app.network3.getQueryParameter
import java.net.URI

/**
 * This turns an incoming URI into a `DeepLink`. Unmatched URIs become `UnsupportedLink`, but some
 * routes throw on missing or invalid parameters.
 */
internal class DeepLinkMapper(
  private val oneShotSearchMapper: OneShotSearchMapper,
  private val oneShotSearchFromGoogleMapsMapper: OneShotSearchFromGoogleMapsMapper,
) {

  // Web links carry the route in the path, custom-scheme links in the authority.
  private fun URI.matchesPath(pattern: String): Boolean {
    // `matches` requires the whole string. So "settings" does not match "settings/x", and
    // "referral" never catches "referral_main" or "referral_dashboard".
    val regex = pattern.toRegex(RegexOption.IGNORE_CASE)
    return regex.matches(path.removePrefix("/")) || regex.matches(authority + path)
  }

  private fun URI.toBenefits(): DeepLink.BenefitsLink = DeepLink.BenefitsLink(uri = this)

  private fun URI.toSyviTra(): DeepLink.SyviTraLink =
    DeepLink.SyviTraLink(uri = this)

  private fun URI.toCompanyAffiliation(): DeepLink.CompanyAffiliationLink =
    DeepLink.CompanyAffiliationLink(uri = this)

  private fun URI.toEnergySavingCertificates(): DeepLink.EnergySavingCertificatesLink? =
    DeepLink.EnergySavingCertificatesLink(uri = this)

  private fun URI.toHome(): DeepLink.HomeLink? {
    val utmCampaignParameter = getQueryParameter("utm_campaign")
    return DeepLink.HomeLink(uri = this, utmCampaign = utmCampaignParameter)
  }

  private fun String.parseInboxType(): DeepLink.InboxType? {
    // Upper-casing makes the type case-insensitive, provided the enum names are upper case. An
    // unknown type gives null, and the inbox link is still built.
    val type = uppercase()
    return DeepLink.InboxType.values().firstOrNull { it.name == type }
  }

  private fun URI.toTransferSignUp(): DeepLink.TransferSignUpLink {
    val firstName = getQueryParameter("first_name")
    val picture = getQueryParameter("picture_url")
    return DeepLink.TransferSignUpLink(uri = this, firstName = firstName, picture = picture)
  }

  private fun URI.toPartnerSubscription(partner: DeepLink.Partner2?): DeepLink.PartnerSubscriptionLink =
    DeepLink.PartnerSubscriptionLink(uri = this, partner = partner)

  private fun URI.toPersonalInfo(): DeepLink.PersonalInfoLink? =
    DeepLink.PersonalInfoLink(uri = this)

  private fun URI.toReferralDashboard(): DeepLink.ReferralDashboardLink =
    DeepLink.ReferralDashboardLink(uri = this)

  private fun URI.toReferralMain(): DeepLink.ReferralSchemeLink =
    DeepLink.ReferralSchemeLink(uri = this)

  private fun URI.toReferral(referralCode: String) =
    DeepLink.ReferralCodeLink(uri = this, referralCode = referralCode)

  private fun URI.toStatistics(): DeepLink.StatisticsLink =
    DeepLink.StatisticsLink(uri = this)

  private fun URI.toTelbeLor(): DeepLink.TalmeRioLink =
    DeepLink.TalmeRioLink(uri = this)

  private fun URI.toTripSettings(): DeepLink.TripScheduleSettingsLink =
    DeepLink.TripScheduleSettingsLink(uri = this)

  fun parse(uri: URI): DeepLink {
    return when {
      uri.matchesPath("balance") ->
        DeepLink.BalanceLink(uri = uri)

      // The Google Maps mapper throws when no coordinate combination fits, so `parse` can throw
      // here.
      uri.matchesPath("book-a-ride") ->
        oneShotSearchFromGoogleMapsMapper.map(uri = uri)

      uri.matchesPath("benefits") ->
        uri.toBenefits()

      uri.matchesPath("carpool_preferences") ->
        DeepLink.TortaLioLink(uri = uri)

      uri.matchesPath("ixrilin") ->
        DeepLink.IxriLinLink(uri = uri)

      uri.matchesPath("settings") ->
        DeepLink.SettingsLink(uri = uri)

      uri.matchesPath("statistics") ->
        uri.toStatistics()

      uri.matchesPath("car_details") ->
        DeepLink.VehicleDetailsLink(uri = uri)

      uri.matchesPath("carpool_report") ->
        uri.toSyviTra()

      uri.matchesPath("home") ->
        uri.toHome()

      uri.matchesPath("energy_saving_certificates") ->
        uri.toEnergySavingCertificates()

      uri.matchesPath("inbox") -> {
        val type = uri.getQueryParameter("type")?.parseInboxType()
        DeepLink.InboxLink(uri = uri, type = type)
      }

      uri.matchesPath("galratra_sign_up") ->
        uri.toTransferSignUp()

      uri.matchesPath("personal_info") ->
        uri.toPersonalInfo()

      uri.matchesPath("partner_subscription") -> {
        val partnerParameter = uri.getQueryParameter("partner")
          ?: error("Missing required partner query parameter")

        // `valueOf` throws `IllegalArgumentException` for an unknown or differently-cased name.
        // Search links instead drop an unknown partner to null.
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
        // This `return` exits `parse` directly, which gives the same result as the `when` value.
        return uri.toReferral(referralCode = referralCode)
      }

      uri.matchesPath("company_affiliation") -> uri.toCompanyAffiliation()

      uri.matchesPath("invite/(.+)") -> {
        // The code is taken from the last path segment, not from the regex group. The `(.+)` only
        // guarantees that something follows "invite/".
        val referralCode = uri.getPathSegments().lastOrNull() ?: error("Missing required referral code path parameter")
        return uri.toReferral(referralCode = referralCode)
      }

      uri.matchesPath("referral_dashboard") -> uri.toReferralDashboard()

      else ->
        DeepLink.UnsupportedLink(uri = uri)
    }
  }
}
