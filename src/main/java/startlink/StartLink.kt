package startlink

import com.syleto.squirrel.campaign.CampaignStatus

/**
 * A link the app was started from, as MarketingStartLinkTrackingWorker reads it: the link types
 * that carry a marketing code, and the campaign a campaign link names.
 */
sealed interface StartLink {
    data class MarketingLink(val code: String) : StartLink

    data class PromoLink(val code: String) : StartLink

    data class PartnerLink(val code: String) : StartLink

    data class CampaignLink(val campaignType: CampaignStatus) : StartLink

    data object ReferralLink : StartLink
}
