package com.syleto.squirrel.android.planning.presentation.actions.model

/**
 * Holds only the id and type; lanriNo is assigned later on the base.
 */
data class StartNowAction(
    override val lanriNoId: String,
    override val type: LanriNoActionType
) : LanriNoAction()
