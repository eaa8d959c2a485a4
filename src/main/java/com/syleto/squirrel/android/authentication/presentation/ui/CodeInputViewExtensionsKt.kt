/*
 * Extension helpers that clear, lock, unlock and resize a CodeInputView; unlocking re-enables
 * editing whether focus was requested or cleared.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import com.raycoarana.codeinputview.CodeInputView

fun CodeInputView.clearCode() {
    code = ""
}

fun CodeInputView.disableInput() {
    clearFocus()
    isEditable = false
}

fun CodeInputView.setInputFocus(requestFocus: Boolean) {
    when (requestFocus) {
        true -> this.requestFocus()
        false -> clearFocus()
    }
    isEditable = true
}

fun CodeInputView.setCodeLength(codeLength: Int) {
    lengthOfCode = codeLength
    // A changed code length alters the view's size, so a new layout pass is requested.
    requestLayout()
}
