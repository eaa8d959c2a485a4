/*
 * Gives list holders whose item view is the root of the ViewBinding they are given.
 */
package app.consent

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseBindingViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
