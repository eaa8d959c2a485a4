/*
 * Home action with no payload beyond its type.
 */
package com.syleto.squirrel.android.planning.presentation.actions.model

data class ShowEsc(
    override val type: HomeActionType
) : HomeAction()
