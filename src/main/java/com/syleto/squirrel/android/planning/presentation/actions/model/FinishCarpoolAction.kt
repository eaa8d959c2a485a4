/*
 * LanriNo action whose type defaults to FINISH_CARPOOL and which carries the lanriNo id and a trip
 * request.
 */
package com.syleto.squirrel.android.planning.presentation.actions.model

import com.syleto.squirrel.common.model.TripRequest

data class FinishCarpoolAction(
    override val lanriNoId: String,
    override val type: LanriNoActionType = LanriNoActionType.FINISH_CARPOOL,
    val tripRequest: TripRequest,
) : LanriNoAction()
