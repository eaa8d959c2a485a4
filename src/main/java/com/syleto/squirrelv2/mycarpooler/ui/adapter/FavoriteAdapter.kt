/*
 * Shows the favourites rows from a list it replaces rather than edits: updateItems swaps the whole
 * list and redraws every row, while removeItem swaps in a copy without one item and animates only
 * that row out.
 */
package com.syleto.squirrelv2.mycarpooler.ui.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syleto.squirrelv2.mycarpooler.R
import com.syleto.squirrelv2.mycarpooler.data.item.FavoriteItem
import com.syleto.squirrelv2.mycarpooler.databinding.ItemCarpoolerFavoriteBinding
import imagepicker.PhotoDownloader

/** The favourites list: one row per carpooler (picture and first name); a tap hands the row's item to [onItemClick]. */
class FavoriteAdapter(
    private val photoDownloader: PhotoDownloader,
    private val onItemClick: (FavoriteItem) -> Unit,
) : RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder>() {

    private var items: List<FavoriteItem> = emptyList()

    class FavoriteViewHolder(val binding: ItemCarpoolerFavoriteBinding) : RecyclerView.ViewHolder(binding.root)

    fun updateItems(list: List<FavoriteItem>) {
        items = list
        notifyDataSetChanged()
    }

    fun removeItem(item: FavoriteItem) {
        val index = items.indexOf(item)
        if (index < 0) return
        // Kotlin's minus drops the first element equal to item, the same one indexOf found; with
        // [A, B, C] and B, index is 1 and items becomes [A, C].
        items = items - item
        notifyItemRemoved(index)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FavoriteViewHolder(ItemCarpoolerFavoriteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        val item = items[position]
        holder.binding.favoriteName.text = item.name
        photoDownloader.load(Uri.parse(item.pictureUrl.orEmpty()), holder.binding.favoritePicture, R.drawable.ic_user_picture_placeholder)
        // Set on every bind because rows are reused, so a tap reports the item now shown, not an
        // earlier one.
        holder.binding.root.setOnClickListener { onItemClick(item) }
    }
}
