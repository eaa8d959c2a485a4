package deeplink.tracking

import analytics.tracking.AnalyticsTracker
import app.analytics.events.CarpoolAndConsentEvent
import app.deeplink.DeepLink
import app.deeplink.StartLinkHandler
import logging.Logger

class StartLinkTracker(private val analyticsTracker: AnalyticsTracker) : StartLinkHandler {

    /**
     * Marketing code for each link type: a UTM campaign, the partner name, the fixed value
     * "REFERRAL", or the client id. All other links give null. The when has no else branch, so a
     * new DeepLink subtype will not compile until it is listed here.
     */
    private fun DeepLink.marketingCode(): String? = when (this) {
        is DeepLink.OneShotSearchLink -> utmCampaign
        is DeepLink.HomeLink -> utmCampaign
        is DeepLink.PartnerSubscriptionLink -> partner.name
        is DeepLink.ReferralCodeLink -> "REFERRAL"
        is DeepLink.TripLink -> clientId
        is DeepLink.SettingsLink,
        is DeepLink.IxriLinLink,
        is DeepLink.BalanceLink,
        is DeepLink.TalmeRioLink,
        is DeepLink.SyviTraLink,
        is DeepLink.ReferralDashboardLink,
        is DeepLink.VehicleDetailsLink,
        is DeepLink.TripScheduleSettingsLink,
        is DeepLink.PersonalInfoLink,
        is DeepLink.EnergySavingCertificatesLink,
        is DeepLink.StatisticsLink,
        is DeepLink.TortaLioLink,
        is DeepLink.InboxLink,
        is DeepLink.BenefitsLink,
        is DeepLink.GalratraTransferLink,
        is DeepLink.UnsupportedLink,
        is DeepLink.CompanyAffiliationLink,
        is DeepLink.ReferralSchemeLink -> null
    }

    /**
     * Links without a marketing code are neither logged nor tracked.
     */
    override fun handle(startLink: DeepLink) {
        startLink.marketingCode()?.let { marketingCode ->
            Logger.log("[APP] Tracking the start-link's marketing code `%s`", marketingCode)
            analyticsTracker.emit(CarpoolAndConsentEvent.MarketingCode(marketingCode))
        }
    }

    companion object
}
