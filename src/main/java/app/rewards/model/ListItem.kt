package app.rewards.model

import app.ui4.ButtonSpec

/**
 * A single row of the rewards list. Each implementation stands for a different kind of row.
 */
sealed interface ListItem {
    /**
     * A reward row: [primaryLabel] and [secondaryLabel] are its texts and [primaryData] is the
     * main value of the reward.
     */
    data class Reward(
        val primaryLabel: String,
        val secondaryLabel: String,
        val primaryData: String
    ) : ListItem

    /**
     * A generic row with an optional icon, a primary label, an optional secondary label and
     * its main value.
     */
    data class Item(
        val iconRes: ButtonSpec?,
        val primaryLabel: String,
        val secondaryLabel: String?,
        val primaryData: String
    ) : ListItem

    /**
     * A divider between two rows.
     */
    data object Divider : ListItem
}
