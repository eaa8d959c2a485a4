/*
 * Fills one channel row from a ChatChannelUiModel: title, icon, unread count label, optional
 * subtitle, a company logo that Coil loads asynchronously, and a click handler. Each visibility
 * flag on the model shows or removes its view. Text and visibility are written on every bind, so a
 * recycled holder does not keep the previous channel's values.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import android.view.View
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import app.trip.bot.ChatChannelUiModel
import app.ui.binding4.HeaderBinding
import app.ui.snackbar.ResourceIds
import androidx.core.os.loadImageResource
import coil.Coil
import coil.request.ImageRequest
import text.resolveText

class ChannelViewHolder(
    private val binding: HeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ChatChannelUiModel) {
        binding.subtitleText.text = resolveText(itemView.context, item.title)

        binding.iconImage.loadImageResource(item.imageRes)

        // Only visibility follows the flag; the image request below is still sent when the logo is
        // hidden.
        binding.photo.visibility = if (item.isCompanyLogoVisible) View.VISIBLE else View.GONE
        // A null URL gives Coil null data, which shows the fallback drawable, and a failed load
        // shows the error drawable. Both are the transparent pixel, so a missing logo leaves an
        // empty area.
        val companyLogo = item.companyLogoUrl?.toUri()
        Coil.imageLoader(binding.photo.context).enqueue(
            ImageRequest.Builder(binding.photo.context)
                .data(companyLogo)
                .target(binding.photo)
                .crossfade(true)
                .placeholder(ResourceIds.TRANSPARENT_PIXEL)
                .error(ResourceIds.TRANSPARENT_PIXEL)
                .fallback(ResourceIds.TRANSPARENT_PIXEL)
                .build()
        )

        binding.titleText.visibility =
            if (item.isUnreadMessageCountLabelVisible) View.VISIBLE else View.GONE
        // The label text is written even when it is hidden, so a recycled row never shows an old
        // count.
        binding.titleText.text = item.unreadMessageCountLabel

        binding.descriptionText.visibility = if (item.isSubtitleVisible) View.VISIBLE else View.GONE
        // A null subtitle clears the text instead of leaving the previous row's subtitle.
        binding.descriptionText.text = item.subtitle?.let { resolveText(itemView.context, it) }

        // The listener is replaced on each bind, so a recycled row calls the current item's
        // callback.
        binding.container.setOnClickListener { item.onItemClick(it) }
    }

    /**
     * Forwards the click to the model's own onClick callback.
     */
    private fun ChatChannelUiModel.onItemClick(view: View) {
        onClick()
    }
}
