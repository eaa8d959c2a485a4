/*
 * Shows a mixed list of ItineraryInfo entries, headlines and tips, each with its own layout and
 * holder. getItemViewType turns an item's class into a view type, onCreateViewHolder maps that
 * type back to the matching holder, and onBindViewHolder casts the item to the type that holder
 * expects. All three must agree: an ItineraryInfo subtype with no branch in onCreateViewHolder
 * throws when its row is created.
 */
package app.live.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.PickupDeclarationHeadlineBinding
import app.ui.binding.PickupDeclarationTipBinding
import itinerary.model.ItineraryInfo

class PickupDeclarationErrorAdapter : ListAdapter<ItineraryInfo, PickupDeclarationErrorViewHolder>(
  itineraryInfosDiffCallback
) {

  // The view type is the hash of the item's class
  override fun getItemViewType(position: Int) = currentList[position]::class.hashCode()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LayoutInflater.from(parent.context).let {
    when (viewType) {
      ItineraryInfo.Headline::class.hashCode() ->
        PickupDeclarationErrorViewHolder.HeadlineViewHolder(
          PickupDeclarationHeadlineBinding.inflate(
            it,
            parent,
            false
          )
        )

      ItineraryInfo.Tip::class.hashCode() ->
        PickupDeclarationErrorViewHolder.TipViewHolder(
          PickupDeclarationTipBinding.inflate(
            it,
            parent,
            false
          )
        )

      else -> throw IllegalStateException("Can't create ViewHolder for unsupported item type: $viewType")
    }
  }

  /**
   * The casts hold because RecyclerView only binds a holder at a position whose view type matches
   * the one the holder was created for.
   */
  override fun onBindViewHolder(holder: PickupDeclarationErrorViewHolder, position: Int) {
    when (holder) {
      is PickupDeclarationErrorViewHolder.HeadlineViewHolder ->
        holder.bind(currentList[position] as ItineraryInfo.Headline)
      is PickupDeclarationErrorViewHolder.TipViewHolder ->
        holder.bind(currentList[position] as ItineraryInfo.Tip)
    }
  }

  companion object {

    private val itineraryInfosDiffCallback = object : DiffUtil.ItemCallback<ItineraryInfo>() {
      override fun areItemsTheSame(
        oldItem: ItineraryInfo,
        newItem: ItineraryInfo
      ): Boolean {
        // Tips are identified by their title
        if (oldItem is ItineraryInfo.Tip && newItem is ItineraryInfo.Tip) {
          return oldItem.title == newItem.title
        }
        // Headlines and mixed pairs use full equality as identity, so a headline whose text
        // changes counts as one item removed and another inserted, not as an update.
        return oldItem == newItem
      }

      // A tip that keeps its title but changes its description is the same item with different
      // contents, so its row is rebound in place.
      override fun areContentsTheSame(
        oldItem: ItineraryInfo,
        newItem: ItineraryInfo
      ) = oldItem == newItem
    }
  }
}
