/*
 * Holds the row views for the voucher selection list as a sealed hierarchy, so the adapter
 * switches over a closed set of holders. Each subclass has its own bind method that copies one
 * ContentItem kind into its binding.
 */
package com.syleto.squirrel.android.esc.presentation.ui

import android.view.View
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import coil.load
import app.ui.binding2.CardItemBinding
import escbinding.PartnerLogoBinding
import escbinding.PlaceholderBinding
import app.ui.binding2.TwoTextViewBinding
import app.onboarding.ContentItem
import resources.ResDimens

sealed class VoucherSelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  class PartnerLogoViewHolder(
    private val binding: PartnerLogoBinding
  ) : VoucherSelectionViewHolder(binding.root) {

    fun bindPartnerLogo(model: ContentItem.PartnerLogo) {
      binding.label.text = model.label
      binding.partnerLogo.load(model.url)
    }
  }

  class PlaceholderViewHolder(
    binding: PlaceholderBinding
  ) : VoucherSelectionViewHolder(binding.root)

  class TitleViewHolder(
    private val binding: TwoTextViewBinding
  ) : VoucherSelectionViewHolder(binding.root) {

    fun bindTitle(model: ContentItem.Title) {
      binding.secondText.setText(model.titleResId)
      // The helper line is hidden when helperText is null or blank (for example "  "), and the
      // text is still assigned afterwards.
      binding.firstText.isGone = model.helperText.isNullOrBlank()
      binding.firstText.text = model.helperText
    }
  }

  class VoucherViewHolder(
    private val binding: CardItemBinding
  ) : VoucherSelectionViewHolder(binding.root) {

    fun bindVoucher(model: ContentItem.Voucher) {
      binding.title.text = model.title
      binding.subtitle.text = model.subtitle
      binding.subtitle.isGone = model.subtitle.isNullOrBlank()
      binding.icon.load(model.iconUrl)

      // A selected voucher gets an outline whose width comes from SELECTED_STROKE_WIDTH; any other
      // voucher gets 0, which removes an outline left by an earlier bind of this recycled view.
      binding.root.strokeWidth = if (model.isSelected) {
        itemView.resources.getDimensionPixelSize(ResDimens.SELECTED_STROKE_WIDTH)
      } else {
        0
      }

      // Reassigned on every bind; a click passes the voucher's type, not its position, to the
      // model's selection callback.
      itemView.setOnClickListener { view -> onVoucherClicked(model, view) }
    }

    private fun onVoucherClicked(model: ContentItem.Voucher, view: View) {
      model.onVoucherSelection(model.type)
    }
  }
}
