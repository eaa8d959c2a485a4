/*
 * Base for home actions. By default, identifier is the type's name.
 */
package com.syleto.squirrel.planning.actions.model

import com.syleto.squirrel.base.item.model.Action

sealed class HomeAction : Action {
    open val identifier: String
        get() = type.name
}
