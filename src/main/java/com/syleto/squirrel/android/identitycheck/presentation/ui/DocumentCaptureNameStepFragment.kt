/*
 * Runs one form step with two text fields and a confirm button, and renders the state that its
 * fragment-scoped view model pushes back. Typing in either field goes through a FieldTextWatcher
 * into the view model setters. The view model replies with per-field states and a confirm-button
 * flag, which onNameStepStateChange applies. Tapping confirm calls onConfirm, and the resulting
 * ConfirmResult events drive the loader and messages. On success, the token is passed to the
 * activity-scoped view model. Both flows are collected only while the view is at least STARTED,
 * and every binding access assumes the view exists.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui

import androidx.core.os.MessageDisplay
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding6.FormLayoutBinding
import kotlinx.coroutines.flow.filterNotNull
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.identity.ui.ConfirmResult
import app.identity.ui.DocumentCaptureNameStepFormStateUiModel
import app.identity.ui.FieldState
import app.network3.MaintenanceCallbacks
import com.syleto.squirrel.R
import app.identity4.IdentityVerificationTracker
import identitycheck3.DocumentCaptureNameStepViewModel
import identitycheck3.DocumentCaptureViewModel

@AndroidEntryPoint
class DocumentCaptureNameStepFragment : BaseFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so each binding!! below is only valid
     * between those two callbacks.
     */
    private var binding: FormLayoutBinding? = null

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var identityCheckTracker: IdentityVerificationTracker

    private val nameStepViewModel by viewModels<DocumentCaptureNameStepViewModel>()

    /**
     * Shared with the host activity, unlike nameStepViewModel, so the token handed over on success
     * outlives this fragment.
     */
    private val confirmationViewModel by activityViewModels<DocumentCaptureViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FormLayoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen or from the background records
        // the page view again.
        identityCheckTracker.trackNamePageView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.toolbar.setNavigationOnClickListener(::onBackClicked)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view stops and restarts on the next start.
            // filterNotNull skips the state until the view model has produced one.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                nameStepViewModel.nameStepState.filterNotNull().collect(::onNameStepStateChange)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Events get their own coroutine so they are handled independently of the form-state
            // stream.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                nameStepViewModel.events.collect(::onStepConfirmationStateChange)
            }
        }

        setUpListeners()
    }

    private fun setUpListeners() {
        // emailInput feeds setFirstName and passwordInput feeds setLastName, matching the fields
        // used in onNameStepStateChange.
        bindTextField(binding!!.emailInput, nameStepViewModel::setFirstName)
        bindTextField(binding!!.passwordInput, nameStepViewModel::setLastName)

        binding!!.button.setOnClickListener(::onSubmitClicked)
    }

    private fun bindTextField(editText: EditText, onFieldChange: (String) -> Unit) {
        val watcher = FieldTextWatcher(
            onFieldChange = onFieldChange,
            editText = editText
        )
        // The watcher is kept on the view so it can be detached while the text is set programmatically.
        editText.setTag(R.id.email_input, watcher)
        editText.addTextChangedListener(watcher)
    }

    private fun onNameStepStateChange(formState: DocumentCaptureNameStepFormStateUiModel) {
        renderFieldState(
            fieldState = formState.firstNameFieldState,
            editText = binding!!.emailInput,
            fieldInputLayout = binding!!.emailLayout
        )
        renderFieldState(
            fieldState = formState.lastNameFieldState,
            editText = binding!!.passwordInput,
            fieldInputLayout = binding!!.passwordLayout
        )
        // The button's enabled state comes entirely from the view model, so the fragment does no
        // validation of its own.
        binding!!.button.isEnabled = formState.isConfirmButtonEnabled
    }

    private fun onStepConfirmationStateChange(confirmationState: ConfirmResult) {
        // Loading shows the loader, and every terminal result hides it before acting, so a success
        // or error never leaves the loader on screen.
        when (confirmationState) {
            is ConfirmResult.Idle -> {
                commonNavigator.onMaintenanceStart()
            }
            is ConfirmResult.Loading -> {
                binding!!.container.showLoader()
            }
            is ConfirmResult.SuccessfullyConfirmed -> {
                binding!!.container.hideLoader()
                // Only the token string is passed on, not the sdkToken object.
                confirmationViewModel.onSdkTokenReceived(confirmationState.sdkToken.token)
            }
            is ConfirmResult.Error -> {
                binding!!.container.hideLoader()
                // A resource id goes to a short message, while the LocalizedErrorMessage branch
                // below shows ready text as a long message.
                alerterHandler.showShortMessage(confirmationState.errorMessageResId)
            }
            is ConfirmResult.LocalizedErrorMessage -> {
                binding!!.container.hideLoader()
                alerterHandler.showLongText(confirmationState.localizedErrorMessage)
            }
        }
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun onSubmitClicked(view: View) {
        nameStepViewModel.onConfirm()
    }

    private fun renderFieldState(fieldState: FieldState, editText: EditText, fieldInputLayout: TextInputLayout) {
        when (fieldState) {
            is FieldState.HideError -> {
                fieldInputLayout.error = null
            }
            is FieldState.Invalid -> {
                // A null errorMessageResId gives a null error, which clears the message just like
                // HideError.
                fieldInputLayout.error = fieldState.errorMessageResId?.let(::getString)
            }
            is FieldState.UpdateFieldValue -> {
                fieldInputLayout.error = null
                // Clears any error before writing the value pushed from the view model.
                setFieldText(editText = editText, text = fieldState.fieldValue)
            }
        }
    }

    private fun setFieldText(editText: EditText, text: String) {
        // Detach the watcher so the programmatic update is not reported back as user input.
        val textWatcher = editText.getTag(R.id.email_input) as? TextWatcher
        // The watcher is looked up under the same tag key that bindTextField used. If none is
        // found, the text is still set, but the change is reported to the view model as input.
        if (textWatcher != null) editText.removeTextChangedListener(textWatcher)
        editText.text.clear()
        editText.setText(text)
        // Puts the cursor after the last character; for "Ann" the selection index is 3.
        editText.setSelection(text.length)
        // Reattaches only the watcher that was removed, so a field gets no second listener.
        if (textWatcher != null) editText.addTextChangedListener(textWatcher)
    }

    /**
     * Reports the field's full current text after every edit, so the view model always receives
     * the whole value rather than a delta.
     */
    class FieldTextWatcher(
        private val onFieldChange: (String) -> Unit,
        private val editText: EditText
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable) {
            // Reads from editText rather than s, so the value sent is whatever the view holds
            // after the change.
            onFieldChange(editText.text.toString())
        }
    }
}
