package app.consent

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Base for holders whose item view is the root of a view binding.
 */
internal abstract class BindingViewHolder5(
    binding: ViewBinding,
) : RecyclerView.ViewHolder(binding.root)
