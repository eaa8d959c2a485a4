/*
 * Lists the three row shapes an item can take as a sealed set, so a when over ItemData can cover
 * every case.
 */
package itemdata

import app.ui4.ButtonSpec

sealed interface ItemData {
    /**
     * Default and Reward declare identical fields, so only the type tells them apart.
     */
    public data class Default(
        val testTag: String = "ItemDataTestTag",
        val iconRes: ButtonSpec?,
        val primaryLabel: String,
        val secondaryLabel: String?,
        val primaryData: String?,
        val secondaryData: String?,
        val labelWeight: Float = 1f,
        val dataWeight: Float = 1f,
    ) : ItemData

    public data class Reward(
        val testTag: String = "ItemDataTestTag",
        val iconRes: ButtonSpec?,
        val primaryLabel: String,
        val secondaryLabel: String?,
        val primaryData: String?,
        val secondaryData: String?,
        val labelWeight: Float = 1f,
        val dataWeight: Float = 1f,
    ) : ItemData

    /**
     * Secondary has one label and no defaults, so callers must pass the test tag and both weights.
     */
    public data class Secondary(
        val testTag: String,
        val iconRes: ButtonSpec?,
        val label: String,
        val primaryData: String?,
        val secondaryData: String?,
        val labelWeight: Float,
        val dataWeight: Float,
    ) : ItemData
}
