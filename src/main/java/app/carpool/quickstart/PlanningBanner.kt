/*
 * Closed set of banner variants for the planning screen, so a `when` over them can be exhaustive.
 * Each case carries its own text or resource fields. Every case except PendingRequests also
 * carries an onClick callback.
 */
package app.carpool.quickstart

import app.ui.UiSpecs

sealed interface PlanningBanner {
    data class PendingRequests(
        val textRes: UiSpecs.TextResource,
    ) : PlanningBanner

    data class TelbeLor(
        val title: String,
        val description: String,
        val onClick: () -> Unit,
    ) : PlanningBanner

    data class EnergySavingCertificates(
        val title: String,
        val description: String,
        val reward: String,
        val onClick: () -> Unit,
    ) : PlanningBanner

    data class Referral(
        val title: String,
        val onClick: () -> Unit,
    ) : PlanningBanner

    /**
     * Unlike the string-based variants, the title and image here come as UiSpecs resource types.
     */
    data class IdentityCheck(
        val imageRes: UiSpecs.ButtonSpec,
        val isHighLevel: Boolean,
        val onClick: () -> Unit,
        val titleRes: UiSpecs.TextResource,
    ) : PlanningBanner

    /**
     * logoUrl is nullable, so this banner can arrive with no logo to show.
     */
    data class CompanyAffiliation(
        val description: String,
        val logoUrl: String?,
        val onClick: () -> Unit,
    ) : PlanningBanner
}
