/*
 * Turns an incoming start deep link into an optional marketing code and, when there is one, logs
 * it and emits it as an analytics event. Links that have no code are dropped silently.
 */
package deeplink.tracking

import analytics.tracking.AnalyticsTracker
import app.analytics.events.CarpoolAndConsentEvent
import app.deeplink.DeepLink
import app.deeplink.StartLinkHandler
import logging.Logger

class StartLinkTracker(private val analyticsTracker: AnalyticsTracker) : StartLinkHandler {

    /**
     * The when has no else branch, so adding a DeepLink subtype will not compile until it is
     * listed here. Only five link kinds yield a code; every other kind maps to null.
     */
    private fun DeepLink.marketingCode(): String? = when (this) {
        is DeepLink.OneShotSearch -> utmCampaign
        is DeepLink.Home -> utmCampaign
        is DeepLink.PartnerSubscription -> partner.name
        is DeepLink.ReferralCode -> "REFERRAL"
        is DeepLink.TripLink -> clientId
        is DeepLink.Settings,
        is DeepLink.IxriLin,
        is DeepLink.Balance,
        is DeepLink.TalmeRio,
        is DeepLink.SyviTra,
        is DeepLink.ReferralDashboard,
        is DeepLink.VehicleDetails,
        is DeepLink.TripScheduleSettings,
        is DeepLink.PersonalInfo,
        is DeepLink.EnergySavingCertificates,
        is DeepLink.Statistics,
        is DeepLink.TortaLio,
        is DeepLink.Inbox,
        is DeepLink.Benefits,
        is DeepLink.GalratraTransfer,
        is DeepLink.Unsupported,
        is DeepLink.CompanyAffiliation,
        is DeepLink.ReferralScheme -> null
    }

    override fun handle(startLink: DeepLink) {
        startLink.marketingCode()?.let { marketingCode ->
            Logger.log("[APP] Tracking the start-link's marketing code `%s`", marketingCode)
            analyticsTracker.emit(CarpoolAndConsentEvent.MarketingCode(marketingCode))
        }
    }

    companion object
}
