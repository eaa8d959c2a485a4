/*
 * Shows a screen where the user picks a reason for deleting their account, adds optional comments
 * and confirms. Each check change is mapped to a DeleteReason and passed to the view model, and
 * the confirm button sends the comment text. While the view is at least started, two view-model
 * flows are collected: one enables the submit button, the other drives the loader, the success or
 * error alert and dismissal. The binding exists only between onCreateView and onDestroyView.
 */
package accountdelete

import account.tracking.AccountAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.network3.MaintenanceCallbacks
import kotlinx.coroutines.launch
import common.AlerterHandler
import androidx.core.os.observeScreenView
import userprofile.DeleteUserAccountViewModel
import userprofile.databinding.DeleteUserAccountBinding
import accountdeletion.DeleteEvent
import accountdeletion.DeleteReason
import app.quickstart.common.ExtraResourceIds

internal class DeleteUserAccountFragment : BaseFragment() {

    private val viewModel by viewModels<DeleteUserAccountViewModel>()
    /**
     * These three are assigned from outside; reading one before assignment throws
     * UninitializedPropertyAccessException, and tracker is first read in onViewCreated.
     */
    lateinit var alerterHandler: AlerterHandler
    lateinit var commonNavigator: MaintenanceCallbacks
    lateinit var tracker: AccountAnalytics

    private var binding: DeleteUserAccountBinding? = null
    /**
     * Throws a NullPointerException before onCreateView or after onDestroyView, so call it only
     * while the view exists.
     */
    private fun getBinding() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DeleteUserAccountBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted when it
            // returns, so the UI is not touched while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.hasReason.collect { hasReason ->
                        onConfirmButtonStateChanged(hasReason)
                    }
                }
                launch {
                    viewModel.deleteEvents.collect { event ->
                        onDeleteStateChanged(event)
                    }
                }
            }
        }
        val viewBinding = getBinding()
        viewBinding.submitButton.setOnClickListener(::onConfirmClicked)
        viewBinding.reasonGroup.setOnCheckedChangeListener { _, _ ->
            onReasonChecked(viewBinding)
        }
        observeScreenView(tracker::trackDeleteUserAccountViewEvent)
    }

    private fun onConfirmButtonStateChanged(isEnabled: Boolean) {
        getBinding().submitButton.isEnabled = isEnabled
    }

    private fun onDeleteStateChanged(state: DeleteEvent) = with(getBinding()) {
        when (state) {
            is DeleteEvent.Loading -> loadableLayout.showLoader()
            is DeleteEvent.Completed -> {
                loadableLayout.hideLoader()
                alerterHandler.showShortMessage(ExtraResourceIds.deleteAccountSuccess)
                dismiss()
            }
            is DeleteEvent.Error -> {
                loadableLayout.hideLoader()
                alerterHandler.showError(state.messageRes)
                dismiss()
            }
            // The server refused the deletion with its own message.
            is DeleteEvent.ErrorMessage -> {
                loadableLayout.hideLoader()
                // A null server message falls back to the generic delete-error string.
                state.message?.let { alerterHandler.showErrorText(it) } ?: alerterHandler.showError(ExtraResourceIds.deleteAccountError)
                dismiss()
            }
        }
    }

    private fun onConfirmClicked(view: View) {
        // The text is sent as typed, even when empty; the reason is not passed here because
        // setReason already stored it.
        viewModel.onDeleteConfirmation(comments = getBinding().reasonEditText.text.toString())
    }

    private fun onReasonChecked(
        viewBinding: DeleteUserAccountBinding
    ) {
        // The first checked button in this order decides the reason; with none checked the reason
        // is reset to null.
        when {
            viewBinding.reasonButton3.isChecked -> viewModel.setReason(DeleteReason.UsingAnotherService)
            viewBinding.reasonButton6.isChecked -> viewModel.setReason(DeleteReason.Other)
            viewBinding.reasonButton2.isChecked -> viewModel.setReason(DeleteReason.NoGoodTrips)
            viewBinding.reasonButton5.isChecked -> viewModel.setReason(DeleteReason.WillBeBack)
            viewBinding.reasonButton1.isChecked -> viewModel.setReason(DeleteReason.NoMoreTrips)
            viewBinding.reasonButton4.isChecked -> viewModel.setReason(DeleteReason.TooExpensive)
            else -> viewModel.setReason(null)
        }
    }

}
