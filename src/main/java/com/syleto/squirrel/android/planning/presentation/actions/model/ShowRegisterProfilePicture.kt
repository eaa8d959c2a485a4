/*
 * Home action with only a type and no further data.
 */
package com.syleto.squirrel.android.planning.presentation.actions.model

data class ShowRegisterProfilePicture(
    override val type: HomeActionType
) : HomeAction()
