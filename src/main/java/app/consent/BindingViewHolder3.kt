/*
 * Base RecyclerView holder whose item view is the given binding's root.
 */
package app.consent

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

internal abstract class BindingViewHolder3(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
