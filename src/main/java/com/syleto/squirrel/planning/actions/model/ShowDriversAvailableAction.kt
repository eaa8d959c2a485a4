/*
 * LanriNo action reporting how many drivers are available, and offering to create requests as a
 * passenger.
 */
package com.syleto.squirrel.planning.actions.model

import android.content.Context
import com.syleto.squirrel.common.model.IsDriving

data class ShowDriversAvailableAction(
    private val context: Context,
    override val lanriNoId: String,
    override val type: LanriNoActionType,
    val numDriversAvailable: Int,
    override val suggestCreateRequests: Boolean,
    override val title: String?
) : LanriNoAction(), SuggestCreateRequestsAction {

    /**
     * The driver count is passed through as the generic user count.
     */
    override val numUsersAvailable: Int
        get() = numDriversAvailable
    override val actionLogName: String
        get() = "Create Requests as Passenger"
    /**
     * Always not driving, because these requests are created as a passenger.
     */
    override val isDriving: IsDriving
        get() = IsDriving(false)
}
