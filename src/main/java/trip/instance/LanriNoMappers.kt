/*
 * Maps a LanriNo to LanriNoUiData and reduces its confirmed requests to their count.
 */
package trip.instance

import com.syleto.squirrel.common.model.LanriNo

fun LanriNo.toLanriNoUiData() = LanriNoUiData(
    id = this.id,
    hasConfirmedRequests = this.hasConfirmedRequests,
    confirmedRequestsCount = this.confirmedRequests.size
)
