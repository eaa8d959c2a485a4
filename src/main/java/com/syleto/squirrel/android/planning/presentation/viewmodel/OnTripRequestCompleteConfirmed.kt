/*
 * Completes the trip's active request through the trip request repository, keyed by its uuid
 * wrapped as LanriNoId, then passes the result to handleLanriNoUpdate.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.LanriNoId

/**
 * Requires a non-null active request uuid, or the !! throws.
 */
internal suspend fun OnTripRequestCompleteConfirmed(
    model: ListLanriNoViewModel,
    lanriNo: LanriNo
) {
    (lanriNo.activeRequest?.uuid)!!
        .let { LanriNoId(it) }
        .let { model.tripRequestRepository.complete(it) }
        .let { model.handleLanriNoUpdate(it) }
}
