/*
 * Shows a settings list in a RecyclerView, where each SettingsItemUiModel subclass gets its own
 * view holder and row layout. Every change goes through updateItems: a suspend caller takes the
 * mutex, a builder function edits a copy of currentList, and submitList releases the lock only
 * once that list is committed. As a result, a later update always builds on the result of the one
 * before. The public update methods either replace the whole list or patch one ChildItem found by
 * its MenuItemTag. Row clicks reach the constructor's onItemClick callback through the holders.
 */
package usersettings.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import databinding.ItemChildBinding
import databinding.ItemEmptyBinding
import databinding.ItemHeaderBinding
import kotlinx.coroutines.sync.Mutex
import app.screen.BalanceChipState
import settingsmodel.SettingsItemUiModel
import settingsmodel.SettingsItemUiModel.ChildItem
import settingsmodel.SettingsItemUiModel.ComposeItem
import settingsmodel.SettingsItemUiModel.Divider
import settingsmodel.SettingsItemUiModel.HeaderItem
import settingsmodel.SettingsItemUiModel.MenuEntryChip
import settingsmodel.SettingsItemUiModel.MenuItemTag
import settingsmodel.SettingsItemUiModel.MenuItemTag.TAG_ITEM_INFO
import settingsmodel.SettingsItemUiModel.MenuItemTag.TAG_ITEM_PAYOUT
import settingsmodel.SettingsItemUiModel.MenuItemTag.TAG_ITEM_REFERRAL

/**
 * onItemClick receives the tag of the tapped row and, for ChildItem rows, its title; ComposeItem
 * rows pass null as the second argument.
 */
class SettingsAdapter(
    private val onItemClick: (MenuItemTag, String?) -> Unit,
) : ListAdapter<SettingsItemUiModel, SettingsViewHolder>(
    SettingsDiffCallback(),
) {

    /**
     * Serializes list updates across coroutines; it is locked in updateItems and unlocked in the
     * submitList commit callback rather than in the same scope.
     */
    private val mutex = Mutex()

    companion object {
        private class SettingsDiffCallback : DiffUtil.ItemCallback<SettingsItemUiModel>() {
            /**
             * ChildItem rows are matched by itemId and ComposeItem rows by id, so a badge or chip
             * change on the same tag becomes an in-place change rather than a remove and insert.
             * Any other pair, such as two HeaderItem values, counts as the same item only when
             * fully equal, so a changed header is treated as removed and added.
             */
            override fun areItemsTheSame(
                oldItem: SettingsItemUiModel,
                newItem: SettingsItemUiModel,
            ): Boolean {
                return when {
                    oldItem is SettingsItemUiModel.ChildItem && newItem is SettingsItemUiModel.ChildItem ->
                        oldItem.itemId == newItem.itemId

                    oldItem is SettingsItemUiModel.ComposeItem && newItem is SettingsItemUiModel.ComposeItem ->
                        oldItem.id == newItem.id

                    else -> {
                        oldItem == newItem
                    }
                }
            }

            override fun areContentsTheSame(
                oldItem: SettingsItemUiModel,
                newItem: SettingsItemUiModel,
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    private fun findChildItemIndex(
        currentItems: List<SettingsItemUiModel>,
        itemId: MenuItemTag,
    ): IndexedValue<SettingsItemUiModel.ChildItem>? {
        // Returns the first ChildItem whose itemId matches, together with its position, or null
        // when no row carries that tag; the predicate only matches ChildItem values, so the cast
        // below holds.
        return currentItems.withIndex().find {
            (it.value as? SettingsItemUiModel.ChildItem)?.itemId == itemId
        }?.let {
            @Suppress("UNCHECKED_CAST")
            it as IndexedValue<SettingsItemUiModel.ChildItem>
        }
    }

    /**
     * The view type is the hash of the item's runtime class, and onCreateViewHolder compares
     * against the same hashes; an item class with no branch there makes holder creation fail.
     */
    override fun getItemViewType(position: Int) = currentList[position]::class.hashCode()

    suspend fun resetPayout() = updateItems(::resetPayoutItem)

    suspend fun updateSettingItems(settingModelList: List<SettingsItemUiModel>) =
        updateItems { settingModelList }

    suspend fun updateBalanceChip(balanceChip: BalanceChipState.Enabled) {
        updateItems { applyPayoutBalance(balanceChip, it) }
    }

    suspend fun updateReferralRedDot(showRedDotForReferral: Boolean) {
        updateItems { applyReferralRedDot(showRedDotForReferral, it) }
    }

    suspend fun updateInfoRedDot(showRedDot: Boolean) {
        updateItems { applyInfoRedDot(showRedDot, it) }
    }

    private suspend fun updateItems(
        buildUpdatedItems: (MutableList<SettingsItemUiModel>) -> List<SettingsItemUiModel>,
    ) {
        // The lock is held until the submitted list has been committed.
        mutex.lock()
        // buildUpdatedItems gets a fresh mutable copy, so editing it leaves currentList untouched
        // until the diff runs. Because the lock waits for the commit callback, a second call, say
        // updateInfoRedDot right after updateBalanceChip, reads the list that already holds the
        // new chip instead of the older one.
        submitList(buildUpdatedItems(currentList.toMutableList())) {
            mutex.unlock()
        }
    }

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        val item = currentList[position]
        // The holder type follows the view type of the item at this position, so each cast matches
        // that item; Divider rows need no binding.
        when (holder) {
            is SettingsViewHolder.HeaderViewHolder ->
                holder.bind(item as SettingsItemUiModel.HeaderItem)

            is SettingsViewHolder.ChildViewHolder ->
                holder.bind(item as SettingsItemUiModel.ChildItem, onItemClick)

            is SettingsViewHolder.ComposeViewHolder ->
                holder.bind(item as SettingsItemUiModel.ComposeItem, onItemClick)

            is SettingsViewHolder.EmptyViewHolder -> {}
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SettingsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return if (viewType == HeaderItem::class.hashCode()) {
            SettingsViewHolder.HeaderViewHolder(
                ItemHeaderBinding.inflate(layoutInflater, parent, false),
            )
        } else if (viewType == ChildItem::class.hashCode()) {
            SettingsViewHolder.ChildViewHolder(
                ItemChildBinding.inflate(layoutInflater, parent, false),
            )
        } else if (viewType == Divider::class.hashCode()) {
            SettingsViewHolder.EmptyViewHolder(
                ItemEmptyBinding.inflate(layoutInflater, parent, false),
            )
        } else if (viewType == ComposeItem::class.hashCode()) {
            SettingsViewHolder.ComposeViewHolder(
                ComposeView(parent.context),
            )
        } else {
            // Reached for any item class that has no branch above.
            error("Can't create ViewHolder for unsupported item type: $viewType")
        }
    }

    /**
     * Clears the payout row's chip by copying it with menuEntryChip set to null; if no payout row
     * exists, the list comes back unchanged.
     */
    private fun resetPayoutItem(currentItems: MutableList<SettingsItemUiModel>) =
        findChildItemIndex(currentItems, TAG_ITEM_PAYOUT)?.let {
            currentItems[it.index] = it.value.copy(menuEntryChip = null)
            currentItems
        } ?: currentItems

    private fun applyPayoutBalance(
        item: BalanceChipState.Enabled,
        currentItems: MutableList<SettingsItemUiModel>,
    ) = findChildItemIndex(currentItems, TAG_ITEM_PAYOUT)?.let {
        // Builds the chip from the balance state's text and background color resource and puts the
        // copied payout row back at the same index.
        currentItems[it.index] = it.value.copy(
            menuEntryChip = MenuEntryChip(
                chipLabel = item.balanceChipText,
                chipBackgroundColor = item.balanceChipBackgroundColorRes,
            ),
        )
        currentItems
    } ?: currentItems

    private fun applyReferralRedDot(
        showBadge: Boolean,
        currentItems: MutableList<SettingsItemUiModel>,
    ) = findChildItemIndex(currentItems, TAG_ITEM_REFERRAL)?.let {
        // Only the referral row's showBadge changes; all its other fields stay as they were.
        currentItems[it.index] = it.value.copy(showBadge = showBadge)
        currentItems
    } ?: currentItems

    /**
     * Does the same patch as applyReferralRedDot, but for the row tagged TAG_ITEM_INFO.
     */
    private fun applyInfoRedDot(
        showBadge: Boolean,
        currentItems: MutableList<SettingsItemUiModel>,
    ): List<SettingsItemUiModel> =
        findChildItemIndex(currentItems, TAG_ITEM_INFO)?.let {
            currentItems[it.index] = it.value.copy(showBadge = showBadge)
            currentItems
        } ?: currentItems
}
