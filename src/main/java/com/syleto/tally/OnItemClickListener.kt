package com.syleto.tally

import android.view.View

/**
 * Told by the adapter when a clickable item's view is tapped.
 */
interface OnItemClickListener {
    fun onItemClick(item: TallyItem, view: View)
}
