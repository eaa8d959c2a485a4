/*
 * Base for list items that use Android data binding: the view holder wraps a binding taken from
 * the inflated view, and each bind first runs the common TallyItem binding, then passes the typed
 * binding to the subclass.
 */
package com.syleto.tally

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindingItem<T : ViewDataBinding> : TallyItem() {

    final override fun bind(
        holder: TallyViewHolder<TallyItem>,
        position: Int,
        onItemClickListener: OnItemClickListener?
    ) {
        super.bind(holder, position, onItemClickListener)
        // The cast holds when the holder came from createViewHolder below; a holder of any other
        // class throws ClassCastException.
        val binding = (holder as BindingViewHolder<T>).binding
        bind(binding, position)
    }

    override fun createViewHolder(itemView: View): TallyViewHolder<TallyItem> {
        // The !! turns a null binding into a NullPointerException.
        val binding: T = DataBindingUtil.bind<T>(itemView)!!
        return BindingViewHolder(binding)
    }

    abstract fun bind(binding: T, position: Int)
}
