package com.syleto.squirrelv2.mycarpooler.navigation

import android.app.Activity

/** The navigation of the my-carpoolers screens. */
class InternalNavigator(private val activity: Activity) {

    /** Leaves the favourites for the screen that opened them. */
    fun navigate() {
        activity.finish()
    }
}
