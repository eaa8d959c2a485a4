/*
 * The user's commute role, with the round trip it concerns, if any.
 */
package com.syleto.squirrel.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommuteStatus(
    val status: CommuteStatusType,
    val trip: RoundTrip?
) : Parcelable
