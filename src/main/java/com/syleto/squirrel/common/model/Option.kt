/*
 * Contract for a selectable option: a string-resource title, a key and an optional subgroup.
 */
package com.syleto.squirrel.common.model

import androidx.annotation.StringRes
import java.io.Serializable

interface Option : Serializable {
    @StringRes
    fun titleRes(): Int
    fun key(): String
    fun subGroup(): OptionGroup?
}
