/*
 * A lanriNo action that carries only its lanriNo id and type.
 */
package com.syleto.squirrel.planning.actions.model

data class ChangeDepartureTimeAction(
    override val lanriNoId: String,
    override val type: LanriNoActionType
) : LanriNoAction()
