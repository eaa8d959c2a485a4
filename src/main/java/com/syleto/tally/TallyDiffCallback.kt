/*
 * DiffUtil callback that subclasses feed with old and new items by position; identity needs equal
 * view types and matching ids, and content equality is left to the items.
 */
package com.syleto.tally

import androidx.recyclerview.widget.DiffUtil

abstract class TallyDiffCallback : DiffUtil.Callback() {
    abstract fun getOldItem(oldItemPosition: Int): TallyItem

    abstract fun getNewItem(newItemPosition: Int): TallyItem

    final override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = getOldItem(oldItemPosition)
        val newItem = getNewItem(newItemPosition)

        // Differing view types rule out a match before ids are compared.
        if (oldItem.viewType != newItem.viewType) {
            return false
        }

        return oldItem.isSameId(newItem)
    }

    final override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = getOldItem(oldItemPosition)
        val newItem = getNewItem(newItemPosition)
        return oldItem.isSameContent(newItem)
    }
}
