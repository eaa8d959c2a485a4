/*
 * Fragment helpers that pick the toolbar icon from the back-stack depth and route back presses
 * through the activity.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import androidx.fragment.app.Fragment
import app.ui.snackbar.ResourceIds

/**
 * No activity or an empty back stack gives the close icon; any entry gives the back icon.
 */
fun Fragment.getBackStackLevel() = when (activity?.supportFragmentManager?.backStackEntryCount) {
    null -> ResourceIds.closeIcon
    0 -> ResourceIds.closeIcon
    else -> ResourceIds.backIcon
}

fun Fragment.navigateBack() {
    activity?.onBackPressedDispatcher?.onBackPressed()
}
