/*
 * Wraps a TvRowBinding in BindingViewHolder4 without adding behavior of its own.
 */
package app.consent

internal class TvBindingHolder(binding: TvRowBinding) : BindingViewHolder4(binding)
