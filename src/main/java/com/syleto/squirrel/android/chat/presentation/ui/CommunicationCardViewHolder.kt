/*
 * Fills one communication card view from a CommunicationCardUiModel: title, image, description and
 * button are each shown or set to GONE by their own flag, then given their text or image. The
 * image is loaded asynchronously through Coil's shared image loader into the card's ImageView, and
 * the button forwards clicks to the model's optional callback. Because a recycled holder gets bind
 * again for another card, every view property is set on each call instead of relying on earlier
 * state.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import app.trip.bot.CommunicationCardUiModel
import app.ui.binding4.CommunicationCardBinding

class CommunicationCardViewHolder(private val binding: CommunicationCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * A null onButtonClick makes the click do nothing.
     */
    private fun onButtonClick(model: CommunicationCardUiModel, view: View) {
        model.onButtonClick?.invoke()
    }

    /**
     * The request handle returned by enqueue is dropped, which is what the CheckResult suppression
     * covers.
     */
    @SuppressLint("CheckResult")
    fun bind(model: CommunicationCardUiModel) {
        with(binding) {
            this.communicationCardTitle.visibility = if (model.isTitleVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }

            this.communicationCardTitle.text = model.title

            this.communicationCardImage.visibility = if (model.isImageVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The request is enqueued whether or not the image is visible; the ImageView receives
            // the result once loading ends.
            Coil.imageLoader(this.communicationCardImage.context).enqueue(
                ImageRequest.Builder(this.communicationCardImage.context)
                    .data(model.imageUrl)
                    .target(this.communicationCardImage)
                    .build()
            )

            this.communicationCardDescription.visibility = if (model.isDescriptionVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }

            this.communicationCardDescription.text = model.description
            this.communicationCardButton.visibility = if (model.isButtonVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            this.communicationCardButton.text = model.buttonLabel
            // The listener is replaced on every bind and captures the current model, so a recycled
            // view calls the new card's callback, not the previous one's.
            this.communicationCardButton.setOnClickListener {
                onButtonClick(model, it)
            }
        }
    }
}
