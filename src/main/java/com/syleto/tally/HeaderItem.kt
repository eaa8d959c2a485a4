/*
 * Data-bound item whose isHeader always reports true.
 */
package com.syleto.tally

import androidx.databinding.ViewDataBinding

abstract class HeaderItem<T : ViewDataBinding> : BindingItem<T>() {
    private val header = true

    override val isHeader: Boolean get() = header
}
