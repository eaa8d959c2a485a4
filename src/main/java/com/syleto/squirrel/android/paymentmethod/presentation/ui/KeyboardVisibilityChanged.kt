/*
 * A keyboard show or hide event, with the content height after and before the resize.
 */
package com.syleto.squirrel.android.paymentmethod.presentation.ui

data class KeyboardVisibilityChanged(
    val visible: Boolean,
    val contentHeight: Int,
    val contentHeightBeforeResize: Int
)
