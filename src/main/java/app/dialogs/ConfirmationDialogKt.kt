/*
 * Builds a non-cancelable ConfirmationDialog and stores the request code, title and subtitle in
 * its arguments under fixed string keys.
 */
package app.dialogs

import android.os.Bundle

fun YesNoDialogFragment.YesNoDialogListener.newConfirmationDialog(
    requestCode: Int,
    title: String,
    subtitle: String
): ConfirmationDialog {
    return ConfirmationDialog().apply {
        isCancelable = false
        arguments = Bundle().apply {
            putInt("request_code_key", requestCode)
            putString("title_key", title)
            putString("subtitle_key", subtitle)
        }
    }
}
