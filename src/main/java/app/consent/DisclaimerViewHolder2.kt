/*
 * Wraps a DisclaimerBinding in a view holder that adds no behaviour to its BindingViewHolder3
 * base.
 */
package app.consent

internal class DisclaimerViewHolder2(binding: DisclaimerBinding) :
    BindingViewHolder3(binding)
