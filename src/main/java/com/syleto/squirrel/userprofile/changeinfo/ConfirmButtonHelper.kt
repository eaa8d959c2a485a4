package com.syleto.squirrel.userprofile.changeinfo

import com.syleto.squirrel.common.view.ConfirmButton

/** The confirm button of a change-info form starts disabled: the form enables it once its fields are valid. */
object ConfirmButtonHelper {
    @JvmStatic
    fun setUp(confirmButton: ConfirmButton) {
        confirmButton.isEnabled = false
    }
}
