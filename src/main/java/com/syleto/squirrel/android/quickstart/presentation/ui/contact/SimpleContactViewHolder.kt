/*
 * Shows one phone number per row and, on click, passes that number string, not the whole model, to
 * the model's onSelection callback.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.contact

import app.onboarding2.PhoneNumberUiModel
import databinding.SimpleContactItemBinding
import androidx.recyclerview.widget.RecyclerView

class SimpleContactViewHolder(private val binding:  SimpleContactItemBinding) : RecyclerView.ViewHolder(binding.root) {
	fun bind(model: PhoneNumberUiModel){
		binding.itemPhoneNumberTxtv.text = model.phoneNumber
		itemView.setOnClickListener { model.onSelection(model.phoneNumber) }
	}
}
