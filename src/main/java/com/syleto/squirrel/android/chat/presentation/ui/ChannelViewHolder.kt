package com.syleto.squirrel.android.chat.presentation.ui

import android.view.View
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import app.trip.bot.ChatChannelUiModel
import app.ui.binding4.HeaderBinding
import app.ui.snackbar.ResourceIds
import imageloading.loadImageResource
import uitext.resolveText
import uitext.stringId

class ChannelViewHolder(
    private val binding: HeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ChatChannelUiModel) {
        binding.subtitleText.text = itemView.context.resolveText(item.title)

        binding.channelImage.loadImageResource(item.imageRes)

        // Visibility follows the flag alone and does not depend on whether a logo URL is present.
        binding.channelCompanyLogo.visibility = if (item.isCompanyLogoVisible) View.VISIBLE else View.GONE
        // A null companyLogoUrl stays null rather than becoming an empty Uri.
        val companyLogo = item.companyLogoUrl?.toUri()
        I3.a_2.a(binding.channelCompanyLogo.context).c(
            U3.h_2.a_2(binding.channelCompanyLogo.context)
                .d(companyLogo)
                .u(binding.channelCompanyLogo)
                .c(true)
                .k(ResourceIds.TRANSPARENT_PIXEL)
                .g(ResourceIds.TRANSPARENT_PIXEL)
                .f(ResourceIds.TRANSPARENT_PIXEL)
                .a()
        )

        // The count label is hidden by its flag and not by its text, so an empty or zero label can
        // still be shown.
        binding.channelUnreadMessageCount.visibility =
            if (item.isUnreadMessageCountLabelVisible) View.VISIBLE else View.GONE
        binding.channelUnreadMessageCount.text = item.unreadMessageCountLabel

        binding.channelSubtitle.visibility = if (item.isSubtitleVisible) View.VISIBLE else View.GONE
        // A null subtitle clears the text instead of leaving the previous item's subtitle.
        binding.channelSubtitle.text = item.subtitle?.let { itemView.stringId(it) }

        binding.container.setOnClickListener { item.onItemClick(it) }
    }

    private fun ChatChannelUiModel.onItemClick(view: View) {
        onClick()
    }
}
