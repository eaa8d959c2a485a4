/*
 * Builds the dialog from the inherited inflateContent() view plus a single positive button, with
 * this fragment as the button's click listener.
 */
package app.dialogs

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.quickstart.common.ExtraResourceIds

open class ConfirmationDialog : YesNoDialogFragment() {
    override fun createDialogBuilder(savedInstanceState: Bundle?): AlertDialog.Builder {
        return AlertDialog.Builder(requireContext())
            .setView(inflateContent())
            .setPositiveButton(ExtraResourceIds.positiveButtonText, this)

    }
}
