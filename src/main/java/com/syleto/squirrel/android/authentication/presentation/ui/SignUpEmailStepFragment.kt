/*
 * Runs the sign-up e-mail step. Changes to the address field and the opt-out checkbox go to a
 * fragment-scoped view model. Results come back through two public methods, one for the form's
 * validity and one for the submission outcome. Collection is left to a StateCollectionLauncher
 * built with this fragment and invoked each time the view reaches STARTED. Both methods go through
 * requireView, which throws when there is no view, so they must only run while the view exists.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.MessageDisplay
import androidx.core.os.hideGone
import androidx.core.os.showView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.authentication.navigation.SignUpEmailStepViewModel
import app.authentication.navigation.SignUpNavigationViewModel
import app.signin.EmailSubmitOutcome
import app.signin.StepValidity
import com.syleto.squirrel.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import tracking.AuthTracker

/** The sign-up e-mail step: the address, and whether the user opts out of news by e-mail. */
class SignUpEmailStepFragment : HiltSettingsFragmentBase() {

    @Inject lateinit var alerterHandler: MessageDisplay

    @Inject lateinit var tracker: AuthTracker

    private val viewModel: SignUpEmailStepViewModel by viewModels()
    private val navigationViewModel: SignUpNavigationViewModel by activityViewModels()

    /**
     * Gives code outside the class the fragment-scoped view model, while the delegated property
     * stays private.
     */
    internal fun viewModel(): SignUpEmailStepViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.auth_sign_up_email_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Editable is passed as it is, possibly null, so any conversion to text is done by the
        // view model.
        view.requireViewById<EditText>(R.id.signUpEmailInput).doAfterTextChanged { viewModel.onEmailChange(it) }
        view.requireViewById<CheckBox>(R.id.signUpEmailOptOut)
            .setOnCheckedChangeListener { _, isChecked -> viewModel.onMarketingEmailingOptOutStatusChange(isChecked) }
        // Built once per view and called with the repeatOnLifecycle scope, so whatever it launches
        // is cancelled on stop and run again on start.
        val collections = StateCollectionLauncher(this)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collections(this) }
        }
    }

    /**
     * Looks the button up on every call, and each call replaces the click listener so a tap uses
     * the latest validity; for a non-Valid value a tap does nothing.
     */
    fun updateStepValidity(validity: StepValidity) {
        val button = requireView().requireViewById<Button>(R.id.signUpStepSubmitButton)
        button.isEnabled = validity is StepValidity.Valid
        button.setOnClickListener { (validity as? StepValidity.Valid)?.onStepSubmission?.invoke() }
    }

    /**
     * Error carries a message that needs a context to resolve, while InvalidEmail carries a ready
     * string. Both end up in the same inline error line, which Progress hides.
     */
    fun onStepSubmissionStateChange(outcome: EmailSubmitOutcome) {
        val errorText = requireView().requireViewById<TextView>(R.id.signUpStepErrorText)
        when (outcome) {
            is EmailSubmitOutcome.Progress -> errorText.hideGone()
            is EmailSubmitOutcome.InvalidAuthToken -> navigationViewModel.onInvalidAuthToken()
            is EmailSubmitOutcome.Error -> showError(errorText, outcome.errorMessage.resolve(requireContext()))
            is EmailSubmitOutcome.InvalidEmail -> showError(errorText, outcome.errorMessage)
            is EmailSubmitOutcome.SignUpNecessary -> navigationViewModel.navigateToStep(outcome.nextStep)
            is EmailSubmitOutcome.SignUpCompleted -> navigationViewModel.navigateToFlow(outcome.nextFlow)
        }
    }

    private fun showError(errorText: TextView, message: String) {
        errorText.text = message
        errorText.showView()
    }
}
