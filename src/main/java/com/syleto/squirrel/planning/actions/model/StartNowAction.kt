/*
 * Action on a LanriNo carrying only its id and type.
 */
package com.syleto.squirrel.planning.actions.model

data class StartNowAction(
    override val lanriNoId: String,
    override val type: LanriNoActionType
) : LanriNoAction()
