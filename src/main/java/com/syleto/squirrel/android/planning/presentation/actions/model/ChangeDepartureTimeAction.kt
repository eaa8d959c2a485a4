/*
 * LanriNo action with only an id and a type; the type has no default.
 */
package com.syleto.squirrel.android.planning.presentation.actions.model

data class ChangeDepartureTimeAction(override val lanriNoId: String, override val type: LanriNoActionType) : LanriNoAction()
