/*
 * Shows place suggestions through ListAdapter, which diffs each submitted list using DiffCallback.
 * getItemViewType returns the hash of the item's runtime class. onCreateViewHolder accepts only
 * the PlaceSuggestionUiModel class hash and inflates LoadingImageBinding for it.
 */
package quickstart.places

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.onboarding2.PlaceSuggestionUiModel
import app.ui.binding3.LoadingImageBinding

class SuggestionAdapter :
    ListAdapter<PlaceSuggestionUiModel, PlaceSuggestionViewHolder>(DiffCallback()) {
    companion object {
        private class DiffCallback : DiffUtil.ItemCallback<PlaceSuggestionUiModel>() {
            override fun areItemsTheSame(
                oldItem: PlaceSuggestionUiModel,
                newItem: PlaceSuggestionUiModel,
            ): Boolean {
                // Identity is the icon resource id alone. Two suggestions with the same icon are
                // matched as one item, and their contents then decide whether the row is rebound.
                return oldItem.iconResId == newItem.iconResId
            }

            override fun areContentsTheSame(
                oldItem: PlaceSuggestionUiModel,
                newItem: PlaceSuggestionUiModel,
            ): Boolean {
                // Relies on the model's equals; any difference it reports makes DiffUtil rebind
                // the row.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceSuggestionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            PlaceSuggestionUiModel::class.hashCode() -> {
                PlaceSuggestionViewHolder(
                    binding = LoadingImageBinding.inflate(inflater, parent, false)
                )
            }

            else -> {
                // Thrown when an item's runtime class hash differs from PlaceSuggestionUiModel's,
                // for example for a subclass instance.
                throw IllegalStateException("Can't create ViewHolder for unsupported item type: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: PlaceSuggestionViewHolder, position: Int) {
        // Binding is fully delegated to the holder, which resets every view on each call.
        holder.bind(getItem(position))
    }

    // View types are keyed by the item's Kotlin class.
    override fun getItemViewType(position: Int): Int {
        return getItem(position)::class.hashCode()
    }
}
