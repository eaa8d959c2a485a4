package com.syleto.squirrel.common.ui

import androidx.databinding.ViewDataBinding

/**
 * A screen that hands out the data binding of its layout.
 */
interface DataBindingProvider {
    fun getDataBinding(): ViewDataBinding?
}
