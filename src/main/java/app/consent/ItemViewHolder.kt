/*
 * Binds an ItemViewBinding to the shared binding-based view holder and adds nothing else.
 */
package app.consent

internal class ItemViewHolder(binding: ItemViewBinding) : BaseBindingViewHolder(binding)
