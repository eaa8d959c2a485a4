package app.consent

/**
 * Adds nothing to BindingViewHolder5; it only fixes the binding type.
 */
internal class ViewBindingHolder(binding: BonusSummaryDto) : BindingViewHolder5(binding)
