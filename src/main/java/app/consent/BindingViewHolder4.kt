/*
 * RecyclerView holder base whose item view is the binding's root.
 */
package app.consent

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

internal abstract class BindingViewHolder4(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {
}
