package app.consent

/**
 * The header row of the TV purposes list: nothing is bound in it.
 */
internal class ListHeaderViewHolder(binding: ListHeaderBinding) : BaseBindingViewHolder(binding)
