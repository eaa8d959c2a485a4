/*
 * Holds the row views for each kind of blocked-users list item. Each subclass wraps its generated
 * view binding and copies a model's fields into it on bind. Because the parent class is sealed,
 * the adapter's when expression can match every holder kind. Blocked-user rows show either the
 * unblock button or a progress loader, chosen by the model's isLoaderEnabled flag.
 */
package com.syleto.squirrel.android.blockedusers.presentation.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import blockedusers3.BlockedUsersListItem.BlockedUser
import blockedusers3.BlockedUsersListItem.Empty
import blockedusers3.BlockedUsersListItem.Headline
import databinding.BlockedUserItemBinding
import databinding.EmptyItemBinding
import databinding.HeadlineItemBinding
import databinding.LoadingItemBinding

internal sealed class BlockedUsersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal class BlockedUserViewHolder(
        private val binding: BlockedUserItemBinding
    ) : BlockedUsersViewHolder(binding.root) {

        fun bind(
            uiModel: BlockedUser,
            onUnblockActionClick: () -> Unit
        ) {
            binding.name.text = uiModel.userName
            binding.description.text = uiModel.description
            binding.avatar.loadImage(uiModel.profilePictureUrl)
            binding.unblockButton.apply {
                contentDescription = uiModel.unblockActionButtonLabel
                // The listener is replaced on every bind, so a recycled holder never calls the
                // callback of a row it showed before.
                setOnClickListener { onUnblockActionClick() }
                visibility = if (uiModel.isLoaderEnabled) {
                    // INVISIBLE keeps the button's space in the layout while the loader shows.
                    // GONE would free that space.
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
            }
            binding.blockedUserUnblockLoader.visibility = if (uiModel.isLoaderEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    internal class HeadlineViewHolder(
        private val binding: HeadlineItemBinding
    ) : BlockedUsersViewHolder(binding.root) {

        fun bind(uiModel: Headline) {
            binding.title.text = uiModel.title
            binding.subtitle.text = uiModel.subtitle
        }
    }

    internal class EmptyViewHolder(private val binding: EmptyItemBinding) :
        BlockedUsersViewHolder(binding.root) {

        fun bind(uiModel: Empty) {
            // titleResId is a string resource id, which setText resolves against the view's
            // resources.
            binding.title.setText(uiModel.titleResId)
        }
    }

    internal class LoadingViewHolder(binding: LoadingItemBinding) :
        BlockedUsersViewHolder(binding.root)
}
