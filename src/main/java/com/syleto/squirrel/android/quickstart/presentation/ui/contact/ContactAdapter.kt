/*
 * Shows contact search results as one list of mixed rows, choosing a layout and ViewHolder per
 * ContactSearchResult subtype. getItemViewType turns each item's class into an Int,
 * onCreateViewHolder maps that Int back to a binding and holder, and onBindViewHolder casts the
 * item to the subtype its holder expects. These three must stay in step: a holder created for one
 * class is only ever bound to items of that class.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.contact

import app.onboarding2.ContactSearchResult
import databinding.ContactHeadlineItemBinding
import databinding.ContactItemBinding
import databinding.NewNumberItemBinding
import databinding.PhoneNumberSearchItemBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

internal class ContactAdapter : ListAdapter<ContactSearchResult, ContactViewHolder>(ContactDiffCallback()){
	companion object{
		private class ContactDiffCallback : DiffUtil.ItemCallback<ContactSearchResult>(){
			/**
			 * Identity and content both use equals, so an item whose data changes is diffed as a
			 * removal plus an insertion, not as an in-place update.
			 */
			override fun areItemsTheSame(oldItem: ContactSearchResult, newItem: ContactSearchResult): Boolean = oldItem == newItem
			override fun areContentsTheSame(oldItem: ContactSearchResult, newItem: ContactSearchResult): Boolean = oldItem == newItem
		}
	}
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		// The branch keys are the same KClass hash codes that getItemViewType returns; a
		// ContactSearchResult subtype without a branch here reaches the else and throws.
		return when(viewType){
			ContactSearchResult.Headline::class.hashCode() -> {
				val binding = ContactHeadlineItemBinding.inflate(inflater, parent, false)
				ContactViewHolder.HeadlineViewHolder(binding)
			}
			ContactSearchResult.ContactWithSinglePhoneNumber::class.hashCode() -> {
				val binding = ContactItemBinding.inflate(inflater, parent, false)
				ContactViewHolder.ContactWithSinglePhoneViewHolder(binding)
			}
			ContactSearchResult.ContactWithMultiplePhoneNumbers::class.hashCode() -> {
				val binding = ContactItemBinding.inflate(inflater, parent, false)
				ContactViewHolder.ContactWithMultiplePhonesViewHolder(binding)
			}
			ContactSearchResult.PhoneNumberContactSearch::class.hashCode() -> {
				val binding = PhoneNumberSearchItemBinding.inflate(inflater, parent, false)
				ContactViewHolder.PhoneNumberSearchViewHolder(binding)
			}
			ContactSearchResult.NewNumber::class.hashCode() -> {
				val binding = NewNumberItemBinding.inflate(inflater, parent, false)
				ContactViewHolder.NewNumberViewHolder(binding)
			}
			else -> {
				throw IllegalArgumentException("Unknown view type: $viewType")
			}
		}
	}
	override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
		val item = currentList[position]
		// The when is exhaustive over the sealed ContactViewHolder, so adding a holder subtype
		// fails to compile until it is handled here; each cast holds because the holder was
		// created from this item's view type.
		return when(holder){
			is ContactViewHolder.NewNumberViewHolder -> holder.bind(item as ContactSearchResult.NewNumber)
			is ContactViewHolder.ContactWithSinglePhoneViewHolder -> holder.bind(item as ContactSearchResult.ContactWithSinglePhoneNumber)
			is ContactViewHolder.ContactWithMultiplePhonesViewHolder -> holder.bind(item as ContactSearchResult.ContactWithMultiplePhoneNumbers)
			is ContactViewHolder.PhoneNumberSearchViewHolder -> holder.bind(item as ContactSearchResult.PhoneNumberContactSearch)
			is ContactViewHolder.HeadlineViewHolder -> holder.bind(item as ContactSearchResult.Headline)
		}
	}

	// The view type is derived from the item's class
	override fun getItemViewType(position: Int): Int = currentList[position]::class.hashCode()
}
