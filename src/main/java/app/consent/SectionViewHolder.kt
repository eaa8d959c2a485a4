/*
 * View holder for a section row that has no data to bind.
 */
package app.consent

internal class SectionViewHolder(
    binding: ViewOnlyBinding
) : BaseBindingViewHolder(binding)
