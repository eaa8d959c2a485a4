/*
 * Wraps a Boolean as an inline value class and maps true to driver resources and the "Driver" log
 * label, false to passenger resources and "Passenger". Callers read the raw flag through invoke.
 */
package com.syleto.squirrel.common.model

import resources.AttrIds
import resources.DrawableIds

@JvmInline
value class IsDriving(private val value: Boolean) {
    fun getStateTitleAttrRes(): Int = if (value) {
        AttrIds.stateNewTripTitleAttrRes
    } else {
        AttrIds.stateFindAndRideTitleAndIconAttrRes
    }

    fun getHomeDrawableRes(): Int = if (value) {
        DrawableIds.homeDriving
    } else {
        DrawableIds.homePassenger
    }

    fun getPopupMenuAttrRes(): Int = if (value) {
        AttrIds.stateNewTripEvenOutTitleAndIconAttrRes
    } else {
        AttrIds.stateFindAndRideApplyMenuAttrRes
    }

    fun getLogLabel(): String = if (value) {
        "Driver"
    } else {
        "Passenger"
    }

    /**
     * Lets callers write isDriving() to get the underlying Boolean.
     */
    operator fun invoke(): Boolean = value
}
