package com.syleto.squirrel.planning.actions.model

import com.syleto.squirrel.common.model.IsDriving

/**
 * Common view of a suggestion to create requests, covering both driving and non-driving cases
 * alike.
 */
interface SuggestCreateRequestsAction {

    val type: LanriNoActionType

    val lanriNoId: String

    val title: String?

    val suggestCreateRequests: Boolean

    val numUsersAvailable: Int

    val isDriving: IsDriving

    val actionLogName: String
}
