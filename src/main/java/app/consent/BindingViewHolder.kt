package app.consent

/**
 * View holder for an item laid out with a [ListItemBinding].
 */
internal class BindingViewHolder(
    binding: ListItemBinding
) : BindingViewHolder3(binding)
