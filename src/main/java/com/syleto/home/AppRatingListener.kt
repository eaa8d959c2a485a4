/*
 * Receives the chosen button together with the dialog type that showed it.
 */
package com.syleto.home

interface AppRatingListener {
    fun onRatingPositive(appRatingDialogType: AppRatingDialogType)
    fun onRatingNegative(appRatingDialogType: AppRatingDialogType)
}
