/*
 * Shows itinerary steps in a RecyclerView, one row per step with a time label, an address line, a
 * city name and a navigation button. Lists arrive through ListAdapter, and the companion's diff
 * callback decides which rows are kept, moved or rebound. onCreateViewHolder inflates the single
 * row layout and passes both click callbacks into the holder, whose bind fills the views. A row
 * click sends the whole model upward, while the navigation button sends only the arrival address
 * and travel mode.
 */
package app.live.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.format.AddressDisplay
import app.quickstart.common.ExtraResourceIds
import app.ui.binding.ItineraryStepItemBinding
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.AddressType
import com.syleto.squirrel.common.model.TravelMode
import itinerary.model.ItineraryStepType
import itinerary.model.ItineraryStepUiModel

class ItineraryStepAdapter(
  private val onItemClicked: (ItineraryStepUiModel) -> Unit,
  private val onNavigationButtonClicked: (Address, TravelMode) -> Unit
) :
  ListAdapter<ItineraryStepUiModel, ItineraryStepAdapter.ItineraryStepViewHolder>(itineraryStepDiffCallback) {

  // The view type is the hash of the item's class
  override fun getItemViewType(position: Int) = currentList[position]::class.hashCode()

  /**
   * Only the hash of ItineraryStepUiModel's class is accepted; an item whose runtime class is
   * anything else gets a different hash from getItemViewType and reaches the exception branch.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LayoutInflater.from(parent.context).let {
    when (viewType) {
      ItineraryStepUiModel::class.hashCode() ->
        ItineraryStepItemBinding.inflate(it, parent, false)
      else -> throw IllegalStateException("Can't create ViewHolder for unsupported item type: $viewType")
    }
      .let { binding -> ItineraryStepViewHolder(binding, onItemClicked, onNavigationButtonClicked) }
  }

  override fun onBindViewHolder(holder: ItineraryStepViewHolder, position: Int) =
    holder.bind(currentList[position])

  companion object {

    // A row's identity is its step type alone, so a PICKUP step in the old list and a PICKUP step
    // in the new list count as the same item; areContentsTheSame then uses full equality to decide
    // whether that row is rebound.
    private val itineraryStepDiffCallback = object : DiffUtil.ItemCallback<ItineraryStepUiModel>() {
      override fun areItemsTheSame(
        oldItem: ItineraryStepUiModel,
        newItem: ItineraryStepUiModel
      ) = oldItem.itineraryStepType == newItem.itineraryStepType

      override fun areContentsTheSame(
        oldItem: ItineraryStepUiModel,
        newItem: ItineraryStepUiModel
      ) = oldItem == newItem
    }
  }

  class ItineraryStepViewHolder(
    private val binding: ItineraryStepItemBinding,
    private val onItemClicked: (ItineraryStepUiModel) -> Unit,
    private val onNavigationButtonClicked: (Address, TravelMode) -> Unit
  ) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Listeners are set again on every bind, replacing the previous ones, so a recycled holder
     * always calls back with the model it currently shows.
     */
    fun bind(model: ItineraryStepUiModel) {
      val context = binding.root.context
      binding.itineraryStepTitle.text = model.getStepLabel(context)
      binding.itineraryStepAddress.text = AddressDisplay.formatAddressLine1IfHomeWork(context, model.arrivalAddress)
      // The secondary address text shows the arrival city, the same value the label falls back to
      // for addresses that are neither home nor work.
      binding.itineraryStepAddressName.text = model.arrivalCity
      binding.root.setOnClickListener { onItemClicked(model) }
      binding.itineraryStepNavigationButton.setOnClickListener {
        onNavigationButtonClicked(model.arrivalAddress, model.travelMode)
      }
    }

    // Home and work addresses get a fixed label, other addresses show their own name
    private fun ItineraryStepUiModel.getAddressLabel(context: Context): String = when (addressType) {
      AddressType.HOME -> context.getString(ExtraResourceIds.itinerary_step_home)
      AddressType.WORK -> context.getString(ExtraResourceIds.itinerary_step_work)
      else -> arrivalCity
    }

    /**
     * The arrival time is formatted once and inserted into a string chosen by step type; only
     * ARRIVAL also appends the address label. The when has no else branch, so adding a value to
     * ItineraryStepType will not compile until it gets its own label here.
     */
    private fun ItineraryStepUiModel.getStepLabel(context: Context): String {
      val time = CalendarUtil.formatTimeWithoutAmPm(context, arrivalTime.toDate())
      return when (itineraryStepType) {
        ItineraryStepType.PICKUP -> context.getString(ExtraResourceIds.itinerary_step_pickup_at, time)
        ItineraryStepType.DROPOFF -> context.getString(ExtraResourceIds.itinerary_step_dropoff_at, time)
        ItineraryStepType.ARRIVAL ->
          context.getString(ExtraResourceIds.itinerary_step_arrival_at, time, getAddressLabel(context))
      }
    }
  }
}
