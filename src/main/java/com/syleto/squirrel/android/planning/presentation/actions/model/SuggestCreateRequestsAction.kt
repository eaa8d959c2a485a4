/*
 * Contract for actions that may offer creating requests: available-user count, driving role, log
 * name and optional title.
 */
package com.syleto.squirrel.android.planning.presentation.actions.model

import com.syleto.squirrel.common.model.IsDriving

sealed interface SuggestCreateRequestsAction {
    val lanriNoId: String
    val type: LanriNoActionType
    val suggestCreateRequests: Boolean
    val numUsersAvailable: Int

    fun isDriving(): IsDriving

    val actionLogName: String

    val title: String?
}
