/*
 * Turns a LanriNoUpdate into its instance's TripSummary when it has requests, or null if no
 * instance is present; otherwise it returns the update itself.
 */
package com.syleto.squirrel.feature.triprequest.details

import android.os.Parcelable
import com.syleto.squirrel.common.model.toTripSummary
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.squirrel.common.viewmodel.hasRequests

object ToTripSummaryMapper : (LanriNoUpdate) -> Parcelable? {
    override fun invoke(update: LanriNoUpdate): Parcelable? {
        return when {
            update.hasRequests() -> update.instance?.toTripSummary()
            else -> update
        }
    }
}
