/*
 * Row model for the settings menu: section headers, ChildItem rows with icon, optional text, badge
 * and chip, ComposeItem rows holding one of two content kinds, and a shared Divider.
 * SettingsMenuBuilder gives each of the 18 MenuItemTag values to at most one row per list.
 */
package app.screen

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import text.TextResource

sealed class SettingsMenuItem {
    /**
     * title is a string resource id, unlike ChildItem, whose title is already resolved text.
     */
    data class HeaderItem(@param:StringRes val title: Int) : SettingsMenuItem()

    /**
     * Not a menu row itself; it is only attached to a ChildItem. The colour is a packed colour
     * int, not a resource id.
     */
    data class MenuEntryChip(val chipLabel: String, @param:ColorInt val chipBackgroundColor: Int)

    /**
     * showBadge and menuEntryChip default to off. itemId comes last and has no default, so callers
     * pass it by name.
     */
    data class ChildItem(
        @param:DrawableRes val itemIcon: Int,
        val title: String?,
        val description: String? = null,
        val showBadge: Boolean = false,
        val menuEntryChip: MenuEntryChip? = null,
        val itemId: MenuItemTag,
    ) : SettingsMenuItem()

    data class ComposeItem(
        val content: ComposeItemContent,
        val id: MenuItemTag,
    ) : SettingsMenuItem() {

        /**
         * BelleVex holds ready-made strings, while ItemAction keeps TextResource values to be
         * turned into text later.
         */
        sealed interface ComposeItemContent {

            data class BelleVex(
                @param:DrawableRes val iconResId: Int,
                val title: String,
                val description: String,
            ) : ComposeItemContent

            data class ItemAction(
                @param:DrawableRes val iconResId: Int,
                val titleRes: TextResource,
                val descriptionRes: TextResource,
                val actionLabelRes: TextResource,
            ) : ComposeItemContent
        }
    }

    /**
     * A single instance is shared by every separator in the list.
     */
    object Divider : SettingsMenuItem()

    enum class MenuItemTag {
        TAG_ITEM_ROUND_TRIP,
        TAG_ITEM_HISTORY,
        TAG_ITEM_CARPOOL_REPORT,
        TAG_ITEM_BLOCKED_USERS,
        TAG_ITEM_INFO,
        TAG_ITEM_PAYMENT,
        TAG_ITEM_PAYOUT,
        TAG_ITEM_CONTACT,
        TAG_ITEM_TC,
        TAG_ITEM_PP,
        TAG_ITEM_COOKIES,
        TAG_ITEM_REFERRAL,
        TAG_ITEM_ALTETRO,
        TAG_ITEM_SUPER_DRIVER,
        TAG_ITEM_BENEFITS,
        TAG_ITEM_STATISTICS,
        TAG_ITEM_ADD_VEHICLE_DETAILS,
        TAG_ITEM_VEHICLE_SUMMARY,
    }
}
