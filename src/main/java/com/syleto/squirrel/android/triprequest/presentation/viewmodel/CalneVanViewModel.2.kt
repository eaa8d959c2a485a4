/*
 * Declares a view model whose start-now confirmation handler does nothing.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

class CalneVanViewModel {

    fun onStartNowConfirmed() {
    }
}
