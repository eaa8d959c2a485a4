/*
 * Declares the contract for an action, exposing only its ActionType.
 */
package com.syleto.squirrel.base.item.model

interface Action {
    val type: ActionType
}
