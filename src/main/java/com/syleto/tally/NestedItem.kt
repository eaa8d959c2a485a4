/*
 * Data-bound item that derives an opacity from its enabled flag and matches ids through its parent
 * group.
 */
package com.syleto.tally

import androidx.databinding.ViewDataBinding

abstract class NestedItem<T : ViewDataBinding> : BindingItem<T>() {

    val alphaValue
        get() = if (enabled) {
            1F
        } else {
            0.3F
        }

    /**
     * Two nested items match when their parents' groupIds are equal, including when both are null.
     */
    override fun checkSameId(other: TallyItem) = parentItem?.groupId == other.parentItem?.groupId
}
