/*
 * Gives each ItineraryInfo kind its own holder type, one for headlines and one for tips. The
 * sealed base lets the adapter's bind step check the holder against these subclasses and cast the
 * item to match.
 */
package app.live.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PickupDeclarationHeadlineBinding
import app.ui.binding.PickupDeclarationTipBinding
import itinerary.model.ItineraryInfo

sealed class PickupDeclarationErrorViewHolder(itemView: View) :
  RecyclerView.ViewHolder(itemView) {

  class HeadlineViewHolder(private val binding: PickupDeclarationHeadlineBinding) :
    PickupDeclarationErrorViewHolder(binding.root) {

    fun bind(model: ItineraryInfo.Headline) = binding.run {
      imageView.setImageResource(model.imgResId)
      textView.text = model.text
    }
  }

  class TipViewHolder(private val binding: PickupDeclarationTipBinding) :
    PickupDeclarationErrorViewHolder(binding.root) {

    fun bind(model: ItineraryInfo.Tip) = binding.run {
      pickupDeclarationErrorTipTitle.apply {
        text = model.title
        // Visibility is set in both directions on every bind, so a recycled row that hid a blank
        // field shows it again for the next tip.
        visibility = if (model.title.isNullOrBlank()) View.GONE else View.VISIBLE
      }
      pickupDeclarationErrorTipDescription.apply {
        text = model.description
        visibility = if (model.description.isNullOrBlank()) View.GONE else View.VISIBLE
      }
    }
  }
}
