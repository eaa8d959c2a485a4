/*
 * Two extension functions that build and immediately show a one-button alert. The Context version
 * takes ready-made strings and falls back to the network error texts, while the Fragment version
 * takes string resource ids and runs a caller-supplied action when the button is pressed.
 */
package com.ixsafen.android.sdk.capture.utils

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.R

/**
 * The default texts are looked up in this Context's resources each time the function is called
 * without them.
 */
fun Context.showErrorDialog(
    message: String? = getString(R.string.ixsafen_generic_error_network_detail),
    title: String? = getString(R.string.ixsafen_generic_error_network_title)
) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.ixsafen_ok) { dialog, _ -> dialog.dismiss() }
        .create()
        .show()
}

fun Fragment.showErrorDialog(
    @StringRes titleResId: Int? = null,
    @StringRes messageResId: Int? = null,
    @StringRes positiveButtonResId: Int = R.string.ixsafen_ok,
    cancelable: Boolean = true,
    positiveButtonAction: (DialogInterface) -> Unit = {}
) {
    // requireContext() throws if the fragment is not attached, so call this only while it is.
    AlertDialog.Builder(requireContext())
        .setTitle(titleResId?.let(::getString))
        .setCancelable(cancelable)
        .setMessage(messageResId?.let(::getString))
        .setPositiveButton(positiveButtonResId) { dialog, _ -> positiveButtonAction(dialog) }
        .create()
        .show()
}
