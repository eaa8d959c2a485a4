/*
 * LanriNo action whose type defaults to DECLARE_PICKUP and which carries a trip request, a title
 * and a button label.
 */
package com.syleto.squirrel.android.planning.presentation.actions.model

import com.syleto.squirrel.common.model.TripRequest

data class DeclarePickupAction(
    override val lanriNoId: String,
    override val type: LanriNoActionType = LanriNoActionType.DECLARE_PICKUP,
    val tripRequest: TripRequest,
    val title: String,
    val buttonLabel: String,
) : LanriNoAction()
