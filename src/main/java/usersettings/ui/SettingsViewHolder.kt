/*
 * Binds one settings row for each item type: a Compose row, a header, an empty divider row and a
 * view-based child row. Because the class is sealed, the adapter's when over holders covers all
 * four cases without an else branch. Each bind sets every view it uses, since RecyclerView reuses
 * a holder for different items of the same type.
 */
package usersettings.ui

import android.view.View
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemChildBinding
import databinding.ItemEmptyBinding
import databinding.ItemHeaderBinding
import drawables.getDrawableCompat
import settingsmodel.SettingsItemUiModel
import settingsmodel.SettingsItemUiModel.MenuItemTag
import app.theme.PixarTheme

/*
TODO: split into separate files
 */
sealed class SettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    class ComposeViewHolder(
        private val composeView: ComposeView,
    ) : SettingsViewHolder(composeView) {
        fun bind(
            item: SettingsItemUiModel.ComposeItem,
            onClick: (MenuItemTag, String?) -> Unit,
        ) = composeView.setContent {
            PixarTheme {
                val content = item.content
                // The click lambda is remembered per onClick and item, so it is rebuilt only when
                // either of them changes; it reports the item's id with a null second argument.
                val onClickAction = remember(onClick, item) { { onClick(item.id, null) } }
                val entry = content
                settingsEntry(item = entry, onClick = onClickAction)
            }
        }
    }

    class HeaderViewHolder(
        private val binding: ItemHeaderBinding,
    ) : SettingsViewHolder(binding.root) {
        fun bind(item: SettingsItemUiModel.HeaderItem) {
            // The title comes from a string resource id and is resolved with the row's context.
            binding.header.text = itemView.context.getString(item.titleRes)
        }
    }

    /**
     * Divider rows use this holder; it has no bind because its layout shows nothing item-specific.
     */
    class EmptyViewHolder(
        binding: ItemEmptyBinding,
    ) : SettingsViewHolder(binding.root)

    class ChildViewHolder(
        private val binding: ItemChildBinding,
    ) : SettingsViewHolder(binding.root) {
        fun bind(
            childItem: SettingsItemUiModel.ChildItem,
            handleClick: (MenuItemTag, String?) -> Unit,
        ) {
            with(binding) {
                title.text = childItem.title
                with(tvDescriptionItem) {
                    // A null or blank description hides the text view, so the row shows only its
                    // title.
                    visibility =
                        if (childItem.description.isNullOrBlank()) View.GONE
                        else View.VISIBLE
                    text = childItem.description
                }

                ivRedDot.isVisible = childItem.showBadge

                itemIcon.setImageDrawable(
                    itemView.context.getDrawableCompat(childItem.itemIcon),
                )

                with(cpChipItem) {
                    // The chip is hidden when menuEntryChip is null, and its text and color are
                    // set only when a chip is present, so a hidden chip keeps whatever a previous
                    // item left there.
                    isVisible = childItem.menuEntryChip != null
                    childItem.menuEntryChip?.let { chip ->
                        text = chip.chipLabel
                        setChipBackgroundColorResource(chip.chipBackgroundColor)
                    }
                }

                // Reports the item's tag and title; the listener is replaced on every bind, so a
                // recycled row never reports an older item.
                itemContainer.setOnClickListener {
                    handleClick(childItem.itemId, childItem.title)
                }
            }
        }
    }
}
