/*
 * Shows payout rows (balance, referral, section title, disabled-transfer reason and transaction),
 * mapping each item subclass to a view type and a matching holder. Every list change goes through
 * updateItems, which takes a mutex, edits a copy of the current list and submits it. The mutex is
 * released only when ListAdapter commits that list in onCurrentListChanged, so a second update
 * cannot read a current list that a pending submit is about to replace. The referral banner is
 * kept directly after the last balance or reason row across submits.
 */
package app.payout.balance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.databinding2.ItemBalanceBinding
import app.databinding2.ItemDisabledTransferReasonBinding
import app.databinding2.ItemReferralBinding
import app.databinding2.ItemTransactionBinding
import app.databinding2.ItemTransactionTitleBinding
import kotlinx.coroutines.sync.Mutex
import payout.PayoutListItem
import payout.PayoutListItem.Referral
import payout.PayoutListItem.TransactionTitle

class BalanceAdapter : ListAdapter<PayoutListItem, BalanceItemViewHolder>(BalanceItemDiffCallback()) {

    /**
     * Each entry's ordinal is the RecyclerView view type: getItemViewType returns it and
     * onCreateViewHolder reads it back through entries, so the two stay in step if entries are
     * reordered.
     */
    private enum class BalanceViewType {
        BALANCE,
        REFERRAL,
        SECTION_TITLE,
        DISABLED_TRANSFER_REASON,
        TRANSACTION
    }


    /**
     * Locked by updateItems and unlocked by onCurrentListChanged, which are separate calls; a
     * Mutex locked without an owner allows this.
     */
    private val mutex = Mutex()

    /**
     * True only between a submit from updateItems and its commit. It keeps commits of lists
     * submitted some other way from unlocking a mutex that is not locked, which would throw.
     */
    private var pendingCommit = false

    /**
     * Inserts the referral banner, or moves it, in the current list. Suspends while an earlier
     * update is still uncommitted.
     */
    suspend fun addReferralItem(referral: Referral) {
        updateItems { placeReferralItem(referral, it) }
    }

    /**
     * Replaces the list with [items], keeping the referral banner already shown. Always submits a
     * new list, so a commit follows and releases the lock.
     */
    suspend fun submitItems(items: List<PayoutListItem>) {
        // Only the first referral of the current list is kept. Any referral inside items is
        // removed and replaced by it, and when no referral is shown, items is submitted as a copy.
        updateItems { currentItems ->
            val referral = currentItems.filterIsInstance<Referral>().firstOrNull()
            if (referral != null) placeReferralItem(referral, items.toMutableList()) else items.toList()
        }
    }

    private fun placeReferralItem(
        referral: Referral,
        currentItems: MutableList<PayoutListItem>,
    ): MutableList<PayoutListItem> {

        // Each position is index + 1 so that it points just past its row. Example: [Balance,
        // Reason, TransactionTitle, Transaction] gives positions 1 and 2, so the referral goes to
        // index 2, just before the title.
        val lastBalanceItemPosition: Int? = currentItems.mapIndexedNotNull { index, payoutListItem ->
            val isBalanceItem = payoutListItem is PayoutListItem.BalanceListItem || payoutListItem is PayoutListItem.ReasonItem
            if (isBalanceItem) index + 1 else null
        }.maxOrNull()

        // With no balance or reason row, the referral goes to the top of the list.
        val indexAfterBalanceItem = lastBalanceItemPosition ?: 0

        with(currentItems) {
            // Removing every referral first leaves at most one banner in the list.
            removeIf { it.isReferralItem() }
            add(indexAfterBalanceItem, referral)
        }

        return currentItems
    }

    private fun PayoutListItem.isReferralItem() = this is Referral

    private suspend fun updateItems(getUpdatedItems: (MutableList<PayoutListItem>) -> List<PayoutListItem>) {
        // Held until a submitted list is committed, which can be after this function returns.
        mutex.lock()
        // Read only once the lock is held, so each update builds on the list committed by the one
        // before it.
        val currentList = currentList

        // The callback gets a mutable copy, so its edits never touch the list the adapter is
        // showing.
        val updatedList = getUpdatedItems(currentList.toMutableList())

        // The lock is released once this list, or any list submitted after it, has been committed.
        pendingCommit = true
        // pendingCommit must be set before this call, because ListAdapter can commit inside
        // submitList (for example the very first list) and call onCurrentListChanged before it
        // returns.
        submitList(updatedList)
    }

    /**
     * Runs on every commit, including lists not submitted by updateItems. Only the commit that
     * follows an updateItems submit unlocks the mutex.
     */
    override fun onCurrentListChanged(previousList: List<PayoutListItem>, currentList: List<PayoutListItem>) {
        if (pendingCommit) {
            pendingCommit = false
            mutex.unlock()
        }
    }

    /**
     * The when over the item type has no else branch, so a new item subclass does not compile
     * until it is given a view type.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is PayoutListItem.BalanceListItem -> BalanceViewType.BALANCE
        is Referral -> BalanceViewType.REFERRAL
        is TransactionTitle -> BalanceViewType.SECTION_TITLE
        is PayoutListItem.ReasonItem -> BalanceViewType.DISABLED_TRANSFER_REASON
        is PayoutListItem.Transaction -> BalanceViewType.TRANSACTION
    }.ordinal

    /**
     * Each cast holds because the holder was created for the view type of the item at this
     * position.
     */
    override fun onBindViewHolder(holder: BalanceItemViewHolder, position: Int) = when (holder) {
        is BalanceItemViewHolder.BalanceHolder -> holder.bind(
            getItem(position) as PayoutListItem.BalanceListItem
        )

        is BalanceItemViewHolder.ReferralHolder -> holder.bind(
            getItem(position) as Referral
        )

        is BalanceItemViewHolder.TransactionTitleHolder -> holder.bind(
            getItem(position) as TransactionTitle
        )

        is BalanceItemViewHolder.DisabledTransferReasonHolder -> holder.bind(
            getItem(position) as PayoutListItem.ReasonItem
        )

        is BalanceItemViewHolder.TransactionHolder -> holder.bind(
            getItem(position) as PayoutListItem.Transaction
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (BalanceViewType.entries[viewType]) {
            BalanceViewType.BALANCE -> BalanceItemViewHolder.BalanceHolder(
                ItemBalanceBinding.inflate(layoutInflater, parent, false)
            )

            BalanceViewType.REFERRAL -> BalanceItemViewHolder.ReferralHolder(
                ItemReferralBinding.inflate(layoutInflater, parent, false)
            )

            BalanceViewType.SECTION_TITLE -> BalanceItemViewHolder.TransactionTitleHolder(
                ItemTransactionTitleBinding.inflate(layoutInflater, parent, false))

            BalanceViewType.DISABLED_TRANSFER_REASON -> BalanceItemViewHolder.DisabledTransferReasonHolder(
                ItemDisabledTransferReasonBinding.inflate(layoutInflater, parent, false)
            )

            BalanceViewType.TRANSACTION -> BalanceItemViewHolder.TransactionHolder(
                ItemTransactionBinding.inflate(layoutInflater, parent, false)
            )
        }
    }

    companion object {
        private class BalanceItemDiffCallback : DiffUtil.ItemCallback<PayoutListItem>() {
            override fun areItemsTheSame(oldItem: PayoutListItem, newItem: PayoutListItem): Boolean {
                // Items of different subclasses are never treated as the same row even with equal
                // itemId, so switching one into another is shown as a removal plus an insertion.
                return oldItem::class == newItem::class && oldItem.itemId == newItem.itemId
            }

            override fun areContentsTheSame(oldItem: PayoutListItem, newItem: PayoutListItem): Boolean {
                // A row is rebound only when equals reports a change.
                return oldItem == newItem
            }
        }
    }
}
