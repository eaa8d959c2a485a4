/*
 * Enumerates trip kinds, each optionally paired with drawable and string resources for its start
 * and end; derived properties treat only COMMUTE_TRIP as a commute and map it to HOME and WORK
 * address types, every other value to OTHER.
 */
package com.syleto.squirrel.common.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import icons.Drawables
import labels.Strings

enum class TripType(
    @DrawableRes
    val startDrawableRes: Int? = null,
    @StringRes
    val startStringRes: Int? = null,
    @DrawableRes
    val endDrawableRes: Int? = null,
    @StringRes
    val endStringRes: Int? = null
) {
    COMMUTE_TRIP(
        Drawables.commuteTripStart,
        Strings.commuteTripStart,
        Drawables.commuteTripEnd,
        Strings.commuteTripEnd
    ),
    CUSTOM_TRIP(
        Drawables.customTripStart,
        Strings.customTripStart,
        Drawables.customTripEnd,
        Strings.customTripEnd
    ),
    /**
     * These three values take every default, so all four resource ids are null and callers must
     * handle that.
     */
    UNKNOWN,
    QUICKSTART_PENDING,
    QUICKSTART;

    val isCommute: Boolean
        get() = this == COMMUTE_TRIP

    val startAddressType: AddressType
        get() =
            when (this) {
                COMMUTE_TRIP -> AddressType.HOME
                else -> AddressType.OTHER
            }
    val endAddressType: AddressType
        get() =
            when (this) {
                COMMUTE_TRIP -> AddressType.WORK
                else -> AddressType.OTHER
            }
}
