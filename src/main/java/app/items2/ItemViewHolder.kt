/*
 * RecyclerView holder that writes each bound item's label into its binding's label view.
 */
package app.items2

import androidx.recyclerview.widget.RecyclerView
import app.items2.databinding.ItemBinding

class ItemViewHolder(
    private val binding: ItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Item) {
        binding.itemLabel.text = item.label
    }
}
