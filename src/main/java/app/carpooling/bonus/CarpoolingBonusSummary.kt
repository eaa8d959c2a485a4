/*
 * Models the bonus summary as a closed set of three screen states, so a `when` over it can be
 * exhaustive without an else branch.
 */
package app.carpooling.bonus

sealed interface CarpoolingBonusSummary {
    /**
     * Welcome state; description and requirements are nullable, so renderers must handle their
     * absence.
     */
    data class Welcome(
        val headerTitleLabel: String,
        val title: String,
        val description: String?,
        val requirements: List<Requirement>?,
        val generalConditionsLinkLabel: String,
        val generalConditionsLinkUrl: String,
        val partnerLogoLabel: String,
        val partnerLogoUrl: String,
        val privacyDetailsLabel: String,
        val privacyLinkLabel: String,
        val privacyLinkUrl: String,
        val ctaLabel: String
    ) : CarpoolingBonusSummary {
        /**
         * Pairs a RewardType icon with a title for one entry in the requirements list.
         */
        data class Requirement(val iconType: RewardType, val title: String)
    }

    /**
     * In-progress state; unlike SummaryCompleted, its CTA label may be null.
     */
    data class SummaryInProgress(
        val titleLabel: String,
        val ctaLabel: String?,
        val bannerLabel: String,
        val steps: List<EscStep>,
        val paymentsDescription: EscPaymentsDescription
    ) : CarpoolingBonusSummary

    data class SummaryCompleted(
        val titleLabel: String,
        val ctaLabel: String,
        val bannerLabel: String,
        val descriptionLabel: String
    ) : CarpoolingBonusSummary
}
