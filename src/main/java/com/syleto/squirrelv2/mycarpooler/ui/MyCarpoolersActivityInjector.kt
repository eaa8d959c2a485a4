package com.syleto.squirrelv2.mycarpooler.ui

/** The app's activity component injects the my-carpoolers screens through this (BaseActivity casts its component to it). */
interface MyCarpoolersActivityInjector {
    fun injectMyCarpoolersActivity(activity: BaseActivity)
}
