package app.consent

import androidx.recyclerview.widget.RecyclerView
import m3.a_2

/**
 * Base for holders whose item view is the root of an a_2 binding.
 */
internal abstract class BindingViewHolder5(
    binding: a_2,
) : RecyclerView.ViewHolder(binding.root)
