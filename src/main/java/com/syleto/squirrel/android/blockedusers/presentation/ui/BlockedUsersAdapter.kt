/*
 * Renders the blocked-users list in a RecyclerView and picks one of four view holders for each
 * item subtype. getItemViewType uses the hash code of the item's class as the view type.
 * onCreateViewHolder compares against the same expressions, so the two methods must cover the same
 * subtypes. onBindViewHolder casts the item to the subtype that matches its holder, and for
 * blocked-user rows it forwards unblock clicks to the constructor callback. ItemDiffCallback
 * matches blocked users by userId and every other item by equality when a new list is submitted.
 */
package com.syleto.squirrel.android.blockedusers.presentation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import blockedusers3.BlockedUsersListItem as BlockedUsersItemUiModel
import blockedusers3.BlockedUsersListItem.BlockedUser
import blockedusers3.BlockedUsersListItem.Empty
import blockedusers3.BlockedUsersListItem.Headline
import blockedusers3.BlockedUsersListItem.Loading
import databinding.BlockedUserItemBinding
import databinding.EmptyItemBinding
import databinding.HeadlineItemBinding
import databinding.LoadingItemBinding
import com.syleto.squirrel.android.blockedusers.presentation.ui.BlockedUsersViewHolder.BlockedUserViewHolder
import com.syleto.squirrel.android.blockedusers.presentation.ui.BlockedUsersViewHolder.EmptyViewHolder
import com.syleto.squirrel.android.blockedusers.presentation.ui.BlockedUsersViewHolder.HeadlineViewHolder
import com.syleto.squirrel.android.blockedusers.presentation.ui.BlockedUsersViewHolder.LoadingViewHolder

internal class BlockedUsersAdapter(
    private val onUnblockActionClick: (BlockedUser) -> Unit
) : ListAdapter<BlockedUsersItemUiModel, BlockedUsersViewHolder>(ItemDiffCallback()) {

    override fun onBindViewHolder(holder: BlockedUsersViewHolder, position: Int) {
        // currentList is the list last given to submitList. The casts below hold because the
        // holder was created from this position's own item class.
        val item: BlockedUsersItemUiModel = currentList[position]

        when (holder) {
            is EmptyViewHolder -> holder.bind(item as Empty)
            is HeadlineViewHolder -> holder.bind(item as Headline)
            is LoadingViewHolder -> {
            }

            is BlockedUserViewHolder -> holder.bind(item as BlockedUser) {
                // The lambda captures the item bound here, so a click reports that row's model as
                // it was at bind time.
                onUnblockActionClick(item)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item: BlockedUsersItemUiModel = currentList[position]

        // Every item of one subtype gives the same value, for example every Headline gives
        // Headline::class.hashCode(). onCreateViewHolder checks for exactly these values.
        return item::class.hashCode()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedUsersViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            Loading::class.hashCode() -> {
                LoadingViewHolder(LoadingItemBinding.inflate(inflater, parent, false))
            }

            Empty::class.hashCode() -> {
                EmptyViewHolder(EmptyItemBinding.inflate(inflater, parent, false))
            }

            Headline::class.hashCode() -> {
                HeadlineViewHolder(HeadlineItemBinding.inflate(inflater, parent, false))
            }

            BlockedUser::class.hashCode() -> {
                BlockedUserViewHolder(BlockedUserItemBinding.inflate(inflater, parent, false))
            }

            else -> {
                // Any view type that matches none of the four class hash codes ends up here, such
                // as one from an item subtype with no branch above.
                throw IllegalStateException(
                    "Can't create ViewHolder for unsupported item type: $viewType"
                )
            }
        }
    }

    companion object {
        private class ItemDiffCallback : DiffUtil.ItemCallback<BlockedUsersItemUiModel>() {
            override fun areItemsTheSame(
                oldItem: BlockedUsersItemUiModel,
                newItem: BlockedUsersItemUiModel
            ): Boolean {
                // A blocked user keeps its identity across lists through userId. A row whose other
                // fields change, such as the loader flag, is therefore rebound in place rather
                // than removed and inserted.
                return if (oldItem is BlockedUser && newItem is BlockedUser) {
                    oldItem.userId == newItem.userId
                } else {
                    oldItem == newItem
                }
            }

            override fun areContentsTheSame(
                oldItem: BlockedUsersItemUiModel,
                newItem: BlockedUsersItemUiModel
            ): Boolean {
                // Uses equals, so any field change in an item that is the same item makes its row
                // rebind.
                return oldItem == newItem
            }
        }
    }
}
