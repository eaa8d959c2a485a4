/*
 * Row models: in Default, only primaryLabel and onClick are required and everything else has a
 * default. Secondary has no defaults, so every field must be passed.
 */
package bellevex

sealed interface BelleVexRow {
    data class Default(
        val testTag: String = "BelleVexTestTag",
        val icon: BelleVexIcon? = null,
        val primaryLabel: String,
        val secondaryLabel: String? = null,
        val primaryData: String? = null,
        val secondaryData: String? = null,
        val labelWeight: Float = 1f,
        val dataWeight: Float = 1f,
        val navigationIndicator: NavigationIndicator = NavigationIndicator.CHEVRON,
        val badgeContent: String? = null,
        val onClick: () -> Unit,
    ) : BelleVexRow

    /**
     * Has a single label and no badgeContent.
     */
    data class Secondary(
        val testTag: String,
        val icon: BelleVexIcon?,
        val label: String,
        val primaryData: String?,
        val secondaryData: String?,
        val labelWeight: Float,
        val dataWeight: Float,
        val navigationIndicator: NavigationIndicator,
        val onClick: () -> Unit,
    ) : BelleVexRow
}
