/*
 * Holds at most one planning banner; it is null by default, meaning no banner is set.
 */
package app.carpool.quickstart

data class PlanningBannerUiState(
    val banner: PlanningBanner? = null,
)
