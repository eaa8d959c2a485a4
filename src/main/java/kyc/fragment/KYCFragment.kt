/*
 * Shows a screen driven by two flows from KycViewModel and hands the user's taps back to it. The
 * state flow fills the layout: toolbar, header image, texts and send button. The actionState flow
 * drives the loader, short messages, navigation to document capture or name change, and sending an
 * email. Both flows are collected only while the view is at least STARTED, and the binding exists
 * only from onCreateView to onDestroyView. The send button calls viewModel.onAction(), and the
 * outcome returns through actionState.
 */
package kyc.fragment

import androidx.core.os.MessageDisplay
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.format.EmailSender
import app.network3.MaintenanceCallbacks
import app.tripdetails.meetingpoint.NameChangeListener
import com.syleto.squirrelpayment.kyc.model.ActionUiState
import com.syleto.squirrelpayment.kyc.model.KycUiState
import app.databinding2.ContentBinding
import kotlinx.coroutines.flow.filterNotNull
import identitycheck.DocumentCaptureContract
import javax.inject.Inject
import kotlinx.coroutines.launch
import kyc.viewmodel.KycViewModel

internal class KYCFragment : InputTextUiModel() {

  @Inject
  lateinit var commonNavigator: MaintenanceCallbacks

  @Inject
  lateinit var userProfileNavigator: NameChangeListener

  @Inject
  lateinit var alerterHandler: MessageDisplay

  private val viewModel: KycViewModel by viewModels()

  private var _binding: ContentBinding? = null

  /**
   * Non-null view of _binding that throws if read before onCreateView or after onDestroyView.
   */
  private val binding
    get() = _binding!!

  /**
   * Set up as a property initializer, because the activity-result API needs launchers registered
   * before the fragment reaches STARTED.
   */
  private val resultLauncher =
    registerForActivityResult(DocumentCaptureContract()) { result: DocumentCaptureContract.Result ->
      onLauncherResult(result)
    }

  private fun onActionStateChange(actionState: ActionUiState) {
    when (actionState) {
      is ActionUiState.Loading ->
        binding.loadableLayout.showLoader()

      is ActionUiState.Error -> {
        binding.loadableLayout.hideLoader()
        // The loader is hidden first, so the failed action leaves no spinner behind the message.
        alerterHandler.showShortMessage(actionState.messageResId)
      }

      is ActionUiState.NavigateToIdentityCheck ->
        resultLauncher.launch(DocumentCaptureContract.DocumentCaptureNavigation.Mandatory)

      is ActionUiState.NavigateToChangeUsername ->
        userProfileNavigator.onNameSubmitted(actionState.firstName, actionState.lastName)

      is ActionUiState.SendEmail -> {
        // The email is handed to EmailSender with the activity and the state's destination,
        // subject and body, and null as the last argument.
        binding.loadableLayout.hideLoader()
        EmailSender.send(
          activity,
          actionState.emailDestination,
          actionState.emailSubject,
          actionState.emailBody,
          null
        )
      }
    }
  }

  private fun onStateChange(state: KycUiState) {
    // A local copy means the throwing getter is read only once per state.
    val binding = binding
    when (state) {
      is KycUiState.InvalidAuthToken ->
        commonNavigator.onMaintenanceStart()

      is KycUiState.Error ->
        alerterHandler.showShortMessage(state.messageResId)

      is KycUiState.Success -> {
        binding.toolbar.isVisible = state.showBackAction
        binding.imageView.setImageResource(state.headerImageResId)
        binding.actionText.text = getString(state.titleResId)
        binding.titleText.text = getString(state.explanationResId)

        // The subtitle is visible only when a helper resource is given; for null it is hidden and
        // its text is cleared to null.
        binding.subtitleText.isVisible = state.pendingHelperResId != null
        binding.subtitleText.text = state.pendingHelperResId?.let { getString(it) }
        binding.payButton.text = getString(state.sendButtonLabelResId)
        binding.payButton.isEnabled = state.isSendButtonEnabled
      }
    }
  }

  private fun onBackClicked(view: View?) {
    requireActivity().onBackPressedDispatcher.onBackPressed()
  }

  private fun onSendClicked(view: View?) {
    viewModel.onAction()
  }

  private fun onLauncherResult(result: DocumentCaptureContract.Result) {
    // No-op;
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Passing false lets the fragment attach the root itself.
    _binding = ContentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The binding is dropped so the destroyed view is not kept alive; any later binding access
    // throws.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.toolbar.setNavigationOnClickListener(::onBackClicked)
    binding.payButton.setOnClickListener(::onSendClicked)

    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // repeatOnLifecycle cancels collection below STARTED and restarts it on return;
        // filterNotNull skips any null state the view model emits.
        viewModel.state.filterNotNull().collect(::onStateChange)
      }
    }

    // Each flow gets its own coroutine because collect suspends until cancelled, so one collector
    // would keep the second from starting.
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.actionState.collect(::onActionStateChange)
      }
    }
  }
}
