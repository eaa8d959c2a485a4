/*
 * Yes/no dialog fragment that reports the choice to a YesNoDialogListener chosen in onAttach and
 * then dismisses itself. onCreateDialog inflates the layout and wires its two buttons, and onStart
 * also wires the AlertDialog's own positive and negative buttons. The mapping goes by the code,
 * not the names: the layout's negativeButton and the dialog's negative button confirm, while
 * positiveButton and the positive button cancel.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.ui.databinding.ActionButtonsBinding
import com.syleto.squirrel.common.LayoutIds

class YesNoDialog : DialogFragment(), DialogInterface.OnClickListener {

    /**
     * Set in onAttach; notifyConfirmed and notifyCancelled both rely on it.
     */
    private lateinit var listener: YesNoDialogListener

    interface YesNoDialogListener {
        fun onConfirmed(dialog: YesNoDialog)
        fun onCancelled(dialog: YesNoDialog)
    }

    /**
     * Both notify methods call the listener before dismiss(), so each click reports one choice and
     * then closes the dialog.
     */
    private fun notifyConfirmed() {
        listener.onConfirmed(this)
        dismiss()
    }

    private fun notifyCancelled() {
        listener.onCancelled(this)
        dismiss()
    }

    private fun createContentView(): View {
        // Inflated without a parent for the AlertDialog to host; !! fails at once if no binding
        // comes back.
        val binding = DataBindingUtil.inflate<ActionButtonsBinding>(
            layoutInflater,
            LayoutIds.layoutDialogFailure,
            null,
            false
        )!!
        bindClickListeners(binding)
        return binding.root
    }

    private fun bindClickListeners(binding: ActionButtonsBinding) {
        binding.negativeButton.setOnClickListener { onConfirmClicked(this, it) }
        binding.positiveButton.setOnClickListener { onCancelClicked(this, it) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is preferred over the host; if neither implements
        // YesNoDialogListener, onAttach throws with both class names.
        listener = when {
            parentFragment is YesNoDialogListener -> parentFragment as YesNoDialogListener
            context is YesNoDialogListener -> context
            else -> throw ClassCastException(
                String.format(
                    "Activity (%s) or target fragment (%s) must implement YesNoDialogListener for %s",
                    context::class.java.simpleName,
                    if (parentFragment == null) "null" else requireParentFragment()::class.java.simpleName,
                    YesNoDialog::class.java.simpleName
                )
            )
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) { }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setView(createContentView())
            .setCancelable(isCancelable)
            // Consume the back key so it never reaches the dialog
            .setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            .create()

        // With isCancelable true, an outside touch closes the dialog without calling either
        // listener method, since only the button paths notify the listener.
        dialog.setCanceledOnTouchOutside(isCancelable)
        dialog.setCancelable(isCancelable)
        return dialog
    }

    override fun onStart() {
        super.onStart()

        // super.onStart() shows the dialog first, so getButton finds the views.
        val alertDialog = dialog as AlertDialog

        var btn: View = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        btn.setOnClickListener { onPositiveButtonClicked(this, it) }
        val button = btn

        btn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        btn.setOnClickListener { onNegativeButtonClicked(this, it) }
        val button2 = btn

        // One weighted LayoutParams instance is shared by both buttons; the cast assumes a
        // LinearLayout parent.
        val params = button.layoutParams as LinearLayout.LayoutParams
        params.weight = 10f
        button.layoutParams = params
        button2.layoutParams = params
    }

    companion object {
        /**
         * Cancelable by default, which lets an outside touch close it without a listener call.
         */
        fun newInstance(): YesNoDialog {
            return YesNoDialog()
                .apply {
                    isCancelable = true
                }
        }

        private fun onConfirmClicked(dialog: YesNoDialog, view: View) {
            dialog.notifyConfirmed()
        }

        private fun onCancelClicked(dialog: YesNoDialog, view: View) {
            dialog.notifyCancelled()
        }

        private fun onPositiveButtonClicked(dialog: YesNoDialog, view: View) {
            dialog.notifyCancelled()
        }

        private fun onNegativeButtonClicked(dialog: YesNoDialog, view: View) {
            dialog.notifyConfirmed()
        }
    }
}
