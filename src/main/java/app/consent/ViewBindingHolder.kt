package app.consent

import androidx.viewbinding.ViewBinding

/**
 * Adds nothing to BindingViewHolder5: a holder for the root of any view binding.
 */
internal class ViewBindingHolder(binding: ViewBinding) : BindingViewHolder5(binding)
