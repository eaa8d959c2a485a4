/*
 * Lists phone numbers in a list with one row layout, and each row is bound by
 * SimpleContactViewHolder.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.contact

import app.onboarding2.PhoneNumberUiModel
import databinding.SimpleContactItemBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

internal class ContactSummaryAdapter : ListAdapter<PhoneNumberUiModel, SimpleContactViewHolder>(ContactSummaryDiffCallback()){
	companion object{
		private class ContactSummaryDiffCallback : DiffUtil.ItemCallback<PhoneNumberUiModel>(){
			/**
			 * Two rows are the same item when their phone numbers match, and unchanged only when
			 * the whole model is equal, so a changed field on the same number is redrawn in place.
			 */
			override fun areItemsTheSame(oldItem: PhoneNumberUiModel, newItem: PhoneNumberUiModel): Boolean = oldItem.phoneNumber == newItem.phoneNumber
			override fun areContentsTheSame(oldItem: PhoneNumberUiModel, newItem: PhoneNumberUiModel): Boolean = oldItem == newItem
		}
	}

	/**
	 * The same layout is inflated whatever viewType is passed.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleContactViewHolder {
		val binding = SimpleContactItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return SimpleContactViewHolder(binding)
	}

	override fun onBindViewHolder(holder: SimpleContactViewHolder, position: Int) {
		return holder.bind(currentList[position])
	}

	// The view type is derived from the item's class
	override fun getItemViewType(position: Int): Int = currentList[position]::class.hashCode()
}
