/*
 * Adapts an ExtraBinding to the BaseBindingViewHolder type, adding no members of its own.
 */
package app.consent

class BindingViewHolder2(binding: ExtraBinding) : BaseBindingViewHolder(binding)
