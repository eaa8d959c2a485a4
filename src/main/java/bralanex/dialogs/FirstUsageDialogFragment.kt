/*
 * Shows a modal dialog with one action button that reports confirmation to a listener and then
 * closes itself. onAttach picks the listener from the parent fragment first, then from the host
 * context, and throws ClassCastException if neither implements FirstUsageDialogFragmentListener.
 * onCreateDialog wraps the inflated button layout in a Material alert dialog. A click on the
 * button runs confirmAndDismiss, which calls onConfirmed before dismiss(). Instances from
 * newInstance are not cancelable, so the button is the only way to close them.
 */
package bralanex.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.binding.bralanex.TripRequestButtonsBinding
import theme.ThemeIds
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class FirstUsageDialogFragment :
    DialogFragment(),
    DialogInterface.OnClickListener {
    // region members
    private lateinit var listener: FirstUsageDialogFragmentListener
    /**
     * Set in onCreateDialog and cleared in onDestroyView; the !! uses assume it is set.
     */
    private var binding: TripRequestButtonsBinding? = null
    // endregion

    private fun createContentView(): ConstraintLayout {
        binding = TripRequestButtonsBinding.inflate(layoutInflater)
        binding!!.actionButton.setOnClickListener { onConfirmClicked(it) }
        return binding!!.getRoot()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val dialogFragmentListener: FirstUsageDialogFragmentListener
        val parent = parentFragment
        // The parent fragment is checked before the activity, so a dialog shown from a fragment
        // reports to that fragment even if the activity also implements the listener.
        if (parent is FirstUsageDialogFragmentListener) {
            dialogFragmentListener = parent
        } else if (context is FirstUsageDialogFragmentListener) {
            dialogFragmentListener = context
        } else {
            throw ClassCastException(
                String.format(
                    "Activity (%s) or target fragment (%s) must implement FirstUsageDialogFragmentListener for %s",
                    context.javaClass.simpleName,
                    if (parent == null) "null" else requireParentFragment().javaClass.simpleName,
                    FirstUsageDialogFragment::class.java.simpleName,
                ),
            )
        }
        listener = dialogFragmentListener
    }

    override fun onClick(dialog: DialogInterface, which: Int) {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val loadingActivity: FragmentActivity = activity ?: error("Activity cannot be null")
        binding = TripRequestButtonsBinding.inflate(getLayoutInflater())

        val dialog = MaterialAlertDialogBuilder(loadingActivity, ThemeIds.dialogTheme)
            .setView(createContentView())
            .setCancelable(isCancelable)
            .create()

        // isCancelable matches whatever setCancelable set, so for newInstance dialogs this false
        // blocks both outside taps and the back key.
        dialog.setCanceledOnTouchOutside(isCancelable)
        dialog.setCancelable(isCancelable)
        // binding now holds the layout built by createContentView, so this replaces the click
        // listener set there; both handlers end in confirmAndDismiss.
        binding!!.actionButton.setOnClickListener { onDismissClicked(it) }
        return dialog
    }

    /**
     * Handles clicks on the action button once the dialog is built
     */
    private fun onDismissClicked(view: View) {
        confirmAndDismiss()
    }

    private fun confirmAndDismiss() {
        // The listener is notified before dismiss() runs.
        listener.onConfirmed()
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onConfirmClicked(view: View) {
        confirmAndDismiss()
    }

    companion object {
        fun newInstance(): FirstUsageDialogFragment {
            val dialogFragment = FirstUsageDialogFragment()
            dialogFragment.setCancelable(false)
            return dialogFragment
        }
    }

    interface FirstUsageDialogFragmentListener {
        fun onConfirmed()
    }
}
