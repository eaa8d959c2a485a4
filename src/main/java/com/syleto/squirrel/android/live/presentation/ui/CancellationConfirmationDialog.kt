/*
 * Shows a dialog that the user cannot dismiss by back press or by tapping outside, displaying a
 * message passed in through its arguments. Confirming asks the activity-scoped view model to
 * cancel the carpool and then closes the dialog. onCreateDialog inflates the binding, wires the
 * buttons and builds the dialog, and onDestroyView releases the binding.
 */
package com.syleto.squirrel.android.live.presentation.ui

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import binding.CancellationDialogBinding
import dagger.hilt.android.AndroidEntryPoint
import dialogs.DialogBuilder
import app.flags.CancellationConfirmationViewModel

@AndroidEntryPoint
class CancellationConfirmationDialog : CancellationConfirmationDialogBase() {

  companion object {
    /**
     * The message goes into the fragment arguments, so it survives fragment recreation.
     */
    fun newInstance(confirmationMessage: String): DialogFragment =
        CancellationConfirmationDialog().apply {
          isCancelable = false
          arguments =
              bundleOf("extra_carpool_cancellation_confirmation_message" to confirmationMessage)
        }
  }

  private var _binding: CancellationDialogBinding? = null
  /**
   * Throws if read before onCreateDialog has inflated the binding or after onDestroyView has
   * cleared it.
   */
  private val binding: CancellationDialogBinding
    get() = _binding!!

  /**
   * Because the view model is scoped to the host activity, the effect of cancelCarpool outlives
   * this dialog.
   */
  private val viewModel: CancellationConfirmationViewModel by activityViewModels()

  private fun dismissDialog() = dismiss()

  private fun confirmCancellation() {
    viewModel.cancelCarpool()
    dismissDialog()
  }

  private fun bindContent(confirmationMessage: String) {
    with(binding) {
      messageText.text = confirmationMessage
      confirmButton.setOnClickListener { confirmCancellation() }
      dismissButton.setOnClickListener { dismissDialog() }
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Inflation must come first because bindContent and setView both read the binding.
    _binding = CancellationDialogBinding.inflate(layoutInflater)
    super.onCreateDialog(savedInstanceState)

    // A missing argument becomes an empty message instead of null.
    val confirmationMessage =
      arguments?.getString("extra_carpool_cancellation_confirmation_message", null).orEmpty()
    bindContent(confirmationMessage)

    return DialogBuilder(requireActivity())
        .setView(binding.root)
        .setCancelable(isCancelable)
        .create()
        .also { alertDialog ->
          alertDialog.setCanceledOnTouchOutside(isCancelable)
          alertDialog.setCancelable(isCancelable)
        }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }
}
