/*
 * Holds the ViewHolders for the contact search list, one per ContactSearchResult subtype, and
 * ContactAdapter picks which one to create and bind. Each bind fills the row's text and installs a
 * click listener that hands the bound model back through the model's own callback.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.contact

import app.onboarding2.ContactSearchResult
import databinding.ContactHeadlineItemBinding
import databinding.ContactItemBinding
import databinding.NewNumberItemBinding
import databinding.PhoneNumberSearchItemBinding
import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	class HeadlineViewHolder(private val binding: ContactHeadlineItemBinding) : ContactViewHolder(binding.root) {
		fun bind(headline : ContactSearchResult.Headline){
			binding.itemHeadlineTxtv.text = headline.initial
		}
	}
	/**
	 * Shares the ContactItemBinding layout with ContactWithMultiplePhonesViewHolder; the two
	 * differ only in which model type they pass to onSelection.
	 */
	class ContactWithSinglePhoneViewHolder(private val binding: ContactItemBinding) : ContactViewHolder(binding.root) {
		fun bind(contact: ContactSearchResult.ContactWithSinglePhoneNumber) {
			binding.itemNameTxtv.text = contact.name
			itemView.setOnClickListener { contact.onSelection(contact) }
		}
	}
	class ContactWithMultiplePhonesViewHolder(private val binding: ContactItemBinding) : ContactViewHolder(binding.root) {
		fun bind(contact: ContactSearchResult.ContactWithMultiplePhoneNumbers) {
			binding.itemNameTxtv.text = contact.name
			itemView.setOnClickListener { contact.onSelection(contact) }
		}
	}
	class PhoneNumberSearchViewHolder(private val binding: PhoneNumberSearchItemBinding) : ContactViewHolder(binding.root) {
		fun bind(contact: ContactSearchResult.PhoneNumberContactSearch) {
			binding.apply {
				itemTxtvName.text = contact.name
				itemPhoneNumberTxtv.text = contact.phoneNumber
				itemView.setOnClickListener { contact.onSelection(contact) }
			}
		}
	}
	class NewNumberViewHolder(private val binding: NewNumberItemBinding) : ContactViewHolder(binding.root) {
		fun bind(newNumber: ContactSearchResult.NewNumber) {
			with(binding){
				// The title comes from a string resource id and is resolved against the row's
				// context at bind time.
				itemNameTxtv.text = itemView.context.getString(newNumber.titleResId)
				itemView.setOnClickListener { newNumber.onClick() }
			}
		}
	}
}
