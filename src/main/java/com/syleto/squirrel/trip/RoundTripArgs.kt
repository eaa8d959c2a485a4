/*
 * Parcelable arguments that carry a round trip, plus driving and new-trip flags.
 */
package com.syleto.squirrel.trip

import android.os.Parcelable
import com.syleto.squirrel.common.model.RoundTrip

interface RoundTripArgs : Parcelable {
    val isDriving: Boolean
    val roundTrip: RoundTrip
    val isNewTrip: Boolean
}
