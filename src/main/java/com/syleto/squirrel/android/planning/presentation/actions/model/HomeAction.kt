/*
 * Sealed base for home actions; each action is identified by default by its type's name.
 */
package com.syleto.squirrel.android.planning.presentation.actions.model

import com.syleto.squirrel.base.item.model.Action

sealed class HomeAction : Action {
    open val identifier: String
        get() = type.name
}
