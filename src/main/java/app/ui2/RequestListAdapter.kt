/*
 * Lists carpooler models as user profile cards and lets ListAdapter diff each submitted list: rows
 * match by id and are rebound when the models differ by equals.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.carpool.quickstart.CarpoolerUiModel
import ui.binding3.UserProfileCardBinding

class RequestListAdapter : ListAdapter<CarpoolerUiModel, ItemViewHolder>(DiffCallback()) {


    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val currentItem = currentList[position]!!

                holder.bind(currentItem)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = UserProfileCardBinding.inflate(inflater, parent, false)
        return ItemViewHolder(binding )
    }

    /**
     * Each runtime class of model gets its own view type from its class hash, though
     * onCreateViewHolder ignores viewType and always inflates the same card.
     */
    override fun getItemViewType(position: Int): Int  = currentList[position]::class.hashCode()

    companion object {
        private class  DiffCallback : DiffUtil.ItemCallback<CarpoolerUiModel>() {
            /**
             * Matching by id lets a changed model show as an update instead of a remove plus an
             * insert.
             */
            override fun areItemsTheSame(
                oldItem: CarpoolerUiModel,
                newItem: CarpoolerUiModel
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: CarpoolerUiModel,
                newItem: CarpoolerUiModel
            ): Boolean = oldItem == newItem

        }
    }
}
