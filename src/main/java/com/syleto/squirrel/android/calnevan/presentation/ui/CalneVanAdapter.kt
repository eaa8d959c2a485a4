/*
 * Shows a carpool's detail items as a mixed list in a RecyclerView, with one row layout for each
 * item class. Each item's view type is the hash code of its runtime Kotlin class.
 * onCreateViewHolder maps that number back to the matching view holder and inflated binding, and
 * onBindViewHolder then casts the item to the class paired with that holder. A new item class
 * therefore needs a branch in both when blocks with the same class and holder pairing, or creation
 * throws or the cast fails.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding7.GuidelineBinding
import app.ui.binding7.ProgressBinding
import app.ui.binding7.SpaceBinding
import databinding.StopPointBinding
import databinding.StopPointDividerBinding
import databinding.StopPointEndPathBinding
import databinding.StopPointMeetingPointEditionBinding
import databinding.StopPointStartPathBinding
import app.ui.binding7.TextBinding
import databinding.SimpleTextBinding as TitleBinding
import databinding.TransportBinding as TransportDistanceBinding
import app.ui.binding7.UserProfileBinding
import carpool.details.CalneVanItem as CarpoolDetailsItemUiModel

/**
 * An adapter for updating viewholders in a recycler view when the underlying data changes.
 */
internal class CalneVanAdapter : ListAdapter<CarpoolDetailsItemUiModel, CalneVanItemViewHolder>(
    CalneVanDiffCallback()
) {

    companion object {
        /**
         * Both checks compare whole items with equals, so an item whose content changes counts as
         * a different item. DiffUtil then reports a removal and an insertion instead of an
         * in-place change, and areContentsTheSame is only reached for items that are already
         * equal.
         */
        private class CalneVanDiffCallback : DiffUtil.ItemCallback<CarpoolDetailsItemUiModel>() {
            override fun areItemsTheSame(
                oldItem: CarpoolDetailsItemUiModel,
                newItem: CarpoolDetailsItemUiModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: CarpoolDetailsItemUiModel,
                newItem: CarpoolDetailsItemUiModel
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(
        holder: CalneVanItemViewHolder,
        position: Int
    ) {
        // Reads from currentList, the list last given to submitList, so position must be within
        // its size.
        val item = currentList[position]
        // Each holder type is paired with one item class, the same pairing used in
        // onCreateViewHolder. Because the holder was created from this item's class, the cast
        // matches; a mismatched pairing throws ClassCastException here.
        when (holder) {
            is CalneVanItemViewHolder.TransportViewHolder -> holder.bind(
                item as CarpoolDetailsItemUiModel.TransportDistance
            )
            is CalneVanItemViewHolder.StopPointViewHolder -> holder.bind(
                item as CarpoolDetailsItemUiModel.StopPoint
            )
            is CalneVanItemViewHolder.IconTintViewHolder -> holder.bind(
                item as CarpoolDetailsItemUiModel.StopPointStartPath
            )
            is CalneVanItemViewHolder.ImageTintViewHolder -> holder.bind(
                item as CarpoolDetailsItemUiModel.StopPointEndPath
            )
            is CalneVanItemViewHolder.TintedViewHolder -> holder.bind(
                item as CarpoolDetailsItemUiModel.StopPointDivider
            )
            is CalneVanItemViewHolder.ProgressViewHolder -> {
                // nothing to display
            }
            is CalneVanItemViewHolder.SpacerViewHolder -> holder.bind(item as CarpoolDetailsItemUiModel.Space)
            is CalneVanItemViewHolder.SimpleTextViewHolder -> holder.bind(item as CarpoolDetailsItemUiModel.Title)
            is CalneVanItemViewHolder.VehicleDetails -> holder.onBind(item as CarpoolDetailsItemUiModel.VehicleDetails)
            is CalneVanItemViewHolder.CarpoolerViewHolder -> holder.bind(item as CarpoolDetailsItemUiModel.Carpooler)
            is CalneVanItemViewHolder.DepartureArrivalViewHolder -> holder.bind(
                item as CarpoolDetailsItemUiModel.DepartureOrArrival
            )

            is CalneVanItemViewHolder.EditLabelViewHolder -> holder.bind(item as CarpoolDetailsItemUiModel.StopPointMeetingPointEdition)
            is CalneVanItemViewHolder.TextItemViewHolder -> holder.bind(item as CarpoolDetailsItemUiModel.Action)
        }
    }

    /**
     * RecyclerView passes a value that came from getItemViewType, so viewType is an item class's
     * hash code, which is compared against each supported class in turn.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CalneVanItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Loader items get a progress holder that onBindViewHolder leaves unbound, because the
            // row carries no data.
            CarpoolDetailsItemUiModel.Loader::class.hashCode() ->
                CalneVanItemViewHolder.ProgressViewHolder(
                    ProgressBinding.inflate(inflater, parent, false)
                )
            CarpoolDetailsItemUiModel.Space::class.hashCode() ->
                CalneVanItemViewHolder.SpacerViewHolder(
                    SpaceBinding.inflate(inflater, parent, false)
                )
            CarpoolDetailsItemUiModel.Title::class.hashCode() ->
                CalneVanItemViewHolder.SimpleTextViewHolder(
                    TitleBinding.inflate(inflater, parent, false)
                )
            CarpoolDetailsItemUiModel.Carpooler::class.hashCode() ->
                CalneVanItemViewHolder.CarpoolerViewHolder(
                    UserProfileBinding.inflate(inflater, parent, false)
                )
            CarpoolDetailsItemUiModel.DepartureOrArrival::class.hashCode() ->
                CalneVanItemViewHolder.DepartureArrivalViewHolder(
                    GuidelineBinding.inflate(inflater, parent, false)
                )
            CarpoolDetailsItemUiModel.TransportDistance::class.hashCode() ->
                CalneVanItemViewHolder.TransportViewHolder(
                    TransportDistanceBinding.inflate(inflater, parent, false)
                )
            CarpoolDetailsItemUiModel.StopPoint::class.hashCode() ->
                CalneVanItemViewHolder.StopPointViewHolder(
                    StopPointBinding.inflate(inflater, parent, false)
                )
            CarpoolDetailsItemUiModel.StopPointStartPath::class.hashCode() ->
                CalneVanItemViewHolder.IconTintViewHolder(
                    StopPointStartPathBinding.inflate(inflater, parent, false)
                )

            CarpoolDetailsItemUiModel.StopPointEndPath::class.hashCode() ->
                CalneVanItemViewHolder.ImageTintViewHolder(
                    StopPointEndPathBinding.inflate(inflater, parent, false)
                )

            CarpoolDetailsItemUiModel.StopPointDivider::class.hashCode() ->
                CalneVanItemViewHolder.TintedViewHolder(
                    StopPointDividerBinding.inflate(inflater, parent, false)
                )

            CarpoolDetailsItemUiModel.StopPointMeetingPointEdition::class.hashCode() ->
                CalneVanItemViewHolder.EditLabelViewHolder(
                    StopPointMeetingPointEditionBinding.inflate(inflater, parent, false)
                )

            CarpoolDetailsItemUiModel.Action::class.hashCode() -> CalneVanItemViewHolder.TextItemViewHolder(
                TextBinding.inflate(inflater, parent, false)
            )
            // Vehicle details are drawn with Compose, so the holder wraps a new ComposeView built
            // from the parent's context instead of an inflated binding, and it is bound through
            // onBind rather than bind.
            CarpoolDetailsItemUiModel.VehicleDetails::class.hashCode() ->
                CalneVanItemViewHolder.VehicleDetails(
                    ComposeView(parent.context)
                )
            else -> throw IllegalStateException(
                "Can't create ViewHolder for unsupported item type: $viewType"
            )
        }
    }

    /**
     * Uses the item's runtime class, not its data, so all items of one class share a view type and
     * a pool of recycled holders. For example, two Title items at different positions both return
     * Title::class.hashCode() and can reuse each other's SimpleTextViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return currentList[position]::class.hashCode()
    }
}
