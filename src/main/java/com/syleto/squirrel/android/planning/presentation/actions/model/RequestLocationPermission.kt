/*
 * Home action that carries only its type, which the caller must supply.
 */
package com.syleto.squirrel.android.planning.presentation.actions.model

data class RequestLocationPermission(override val type: HomeActionType) : HomeAction()
