/*
 * Renders a mixed list of ContentItem entries (dividers, titles, vouchers and partner logos), each
 * with its own layout and holder. getItemViewType tags a row with its item class's hash code.
 * onCreateViewHolder maps that tag back to a binding and a VoucherSelectionViewHolder subclass,
 * and onBindViewHolder picks the bind method from the holder's type. The three mappings must stay
 * in step whenever an item kind is added.
 */
package com.syleto.squirrel.android.esc.presentation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding2.CardItemBinding
import escbinding.PartnerLogoBinding
import escbinding.PlaceholderBinding
import app.ui.binding2.TwoTextViewBinding
import app.onboarding.ContentItem

class VoucherSelectionAdapter : ListAdapter<ContentItem, VoucherSelectionViewHolder>(DiffCallback()) {

  companion object {
    private class DiffCallback : DiffUtil.ItemCallback<ContentItem>() {
      /**
       * Vouchers match by type and titles by string resource id, so a change in selection keeps
       * the row and only rebinds it; other kinds match only when they are fully equal.
       */
      override fun areItemsTheSame(oldItem: ContentItem, newItem: ContentItem): Boolean = when {
        oldItem is ContentItem.Voucher && newItem is ContentItem.Voucher ->
          oldItem.type == newItem.type

        oldItem is ContentItem.Title && newItem is ContentItem.Title ->
          oldItem.titleResId == newItem.titleResId

        else -> oldItem == newItem
      }

      override fun areContentsTheSame(oldItem: ContentItem, newItem: ContentItem): Boolean = oldItem == newItem
    }
  }

  override fun onBindViewHolder(holder: VoucherSelectionViewHolder, position: Int) {
    val model: ContentItem = getItem(position)
    // The casts hold only because this holder was created from the same item's class; a Divider
    // row's placeholder holder needs no data.
    when (holder) {
      is VoucherSelectionViewHolder.PlaceholderViewHolder -> {
        /*No-op*/
      }

      is VoucherSelectionViewHolder.PartnerLogoViewHolder -> {
        holder.bindPartnerLogo(model as ContentItem.PartnerLogo)
      }

      is VoucherSelectionViewHolder.TitleViewHolder -> {
        holder.bindTitle(model as ContentItem.Title)
      }

      is VoucherSelectionViewHolder.VoucherViewHolder -> {
        holder.bindVoucher(model as ContentItem.Voucher)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherSelectionViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      ContentItem.Divider::class.hashCode() -> {
        val binding = PlaceholderBinding.inflate(layoutInflater, parent, false)
        VoucherSelectionViewHolder.PlaceholderViewHolder(binding)
      }

      ContentItem.Title::class.hashCode() -> {
        val binding = TwoTextViewBinding.inflate(layoutInflater, parent, false)
        VoucherSelectionViewHolder.TitleViewHolder(binding)
      }

      ContentItem.Voucher::class.hashCode() -> {
        val binding = CardItemBinding.inflate(layoutInflater, parent, false)
        VoucherSelectionViewHolder.VoucherViewHolder(binding)
      }

      ContentItem.PartnerLogo::class.hashCode() -> {
        val binding = PartnerLogoBinding.inflate(layoutInflater, parent, false)
        VoucherSelectionViewHolder.PartnerLogoViewHolder(binding)
      }

      else -> error("Can't create ViewHolder for unsupported item type: $viewType")
    }
  }

  override fun getItemViewType(position: Int): Int {
    val model: ContentItem = getItem(position)
    return model::class.hashCode()
  }
}
