/*
 * Binds the rows of an availabilities list, with one ViewHolder subtype per AvailabilityRow
 * variant: availability cards, date labels, headlines and sub-headlines. Each bind copies fields
 * from its row model into the view binding. The card holder also wires click listeners that call
 * back into the model with the row's tripRequestId. The checked state is read from the model on
 * every bind, so the holders keep no selection state of their own.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.availabilities

import app.onboarding2.AvailabilityRow
import app.ui.binding3.AvailabilityDateItemBinding
import app.ui.binding3.AvailabilityItemBinding
import app.ui.binding3.HeadlineItemBinding
import app.ui.binding3.SubHeadlineItemBinding
import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class AvailabilitiesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	class AvailabilityCardViewHolder(private val binding : AvailabilityItemBinding) : AvailabilitiesViewHolder(binding.root){
		fun bind(uiModel:AvailabilityRow.AvailabilityItem){
			with(binding){
				itemDepartureTextView.text = uiModel.departureCity
				itemArrivalTextView.text = uiModel.arrivalCity
				// distanceToPickup is optional; when it is null the TextView is given null, which
				// shows empty text rather than keeping the distance from a recycled row.
				itemDistanceTextView.text = uiModel.distanceToPickup?.resolve(itemView.context)
				itemTimeTextView.text = uiModel.time.resolve(itemView.context)
				itemTransportationImageView.setImageResource(uiModel.pickupTransportationIconResId)

				itemAvailabilityLoader.visibility = if (uiModel.isLoaderEnabled) View.VISIBLE else View.GONE
				itemCheckbox.isChecked = uiModel.isChecked

				// Listeners are set again on each bind, so a recycled view calls back with the
				// current row's tripRequestId, not a previous one.
				itemCheckbox.setOnClickListener { uiModel.onAvailabilityCheckedStateChange(uiModel.tripRequestId) }
				// Clicking the card content toggles the checkbox
				itemContainer.setOnClickListener { itemCheckbox.performClick() }
				itemInfoImageView.setOnClickListener { uiModel.onAvailabilityClicked(uiModel.tripRequestId) }
			}
		}
	}
	class TextLabelViewHolder(private val binding: AvailabilityDateItemBinding) : AvailabilitiesViewHolder(binding.root){
		fun bind(uiModel: AvailabilityRow.AvailabilityDate){
			binding.availabilityDateLabel.text = uiModel.availabilityDate.resolve(itemView.context)
		}
	}
	class PlainTextViewHolder(private val binding: HeadlineItemBinding) : AvailabilitiesViewHolder(binding.root){
		fun bind(uiModel: AvailabilityRow.Headline){
			binding.headlineTextView.text = uiModel.title
		}
	}
	class LayoutTextViewHolder(private val binding: SubHeadlineItemBinding) : AvailabilitiesViewHolder(binding.root){
		fun bind(uiModel: AvailabilityRow.SubHeadline){
			binding.subHeadlineTextView.text = uiModel.informativeContent
		}
	}
}
