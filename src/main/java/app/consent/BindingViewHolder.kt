/*
 * RecyclerView view holder base whose item view is the given binding's root; the binding itself is
 * not kept.
 */
package app.consent

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
