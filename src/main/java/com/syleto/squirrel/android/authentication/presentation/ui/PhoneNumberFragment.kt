/*
 * Drives the phone number step from three flows of a view model shared with the activity. The
 * first fills the title, description, country list and prefilled number; the second enables the
 * submit button; the third reports each verification-code request. User input goes the other way:
 * each text change and country choice reaches the view model through its callbacks. Collection
 * runs only while the view is started and begins again after each stop. The request flow ends the
 * step through the navigation view model or closes the activity.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.MessageDisplay
import androidx.core.os.hideGone
import androidx.core.os.showView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.authentication.navigation.PhoneNumberNavigationViewModel
import app.authentication.navigation.PhoneNumberViewModel2
import app.signin.PhoneNumberState
import app.signin.VerificationCodeRequestUiState
import app.signin.VerificationCodeState
import com.syleto.squirrel.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import tracking.AuthTracker

/**
 * The number step of the phone number screens: the user picks the country, types the number and
 * asks for the code; once it is sent, the code step follows.
 */
class PhoneNumberFragment : AuthenticationFragmentBase() {

    @Inject lateinit var alerterHandler: MessageDisplay

    @Inject lateinit var tracker: AuthTracker

    /**
     * Scoped to the activity, so the same instance survives this fragment being recreated and is
     * shared with any fragment of that activity that asks for it.
     */
    private val viewModel: PhoneNumberViewModel2 by activityViewModels()
    private val navigationViewModel: PhoneNumberNavigationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.auth_phone_number_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws if the layout lacks the id, so a missing view fails here rather
        // than later as a null.
        val numberInput = view.requireViewById<EditText>(R.id.phoneNumberInput)
        val submitButton = view.requireViewById<Button>(R.id.phoneNumberSubmitButton)
        val errorText = view.requireViewById<TextView>(R.id.phoneNumberErrorText)
        // Every edit is sent as a String or as null, including the one made by setText in
        // onStateChange.
        numberInput.doAfterTextChanged { viewModel.onPhoneNumberChange(it?.toString()) }
        // Stays disabled until the validation flow emits Valid, so the button cannot be tapped
        // before that.
        submitButton.isEnabled = false

        // Tied to the view's lifecycle, so these collectors are cancelled when the view is
        // destroyed and a new view gets its own.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each child launch collects one flow alongside the others; all three are cancelled on
            // stop and launched again on start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.initializationState.collect { onStateChange(view, it) } }
                launch {
                    // Every emission replaces the click listener, so a tap acts on the latest
                    // state; for a non-Valid state the cast yields null and the tap does nothing.
                    viewModel.formValidationState.collect { state ->
                        submitButton.isEnabled = state is VerificationCodeState.Valid
                        submitButton.setOnClickListener {
                            (state as? VerificationCodeState.Valid)?.verificationCodeRequesterInvoker?.sendTo(viewModel)
                        }
                    }
                }
                launch {
                    // CodeCleared hides the error line, a Failure without a message falls back to
                    // the generic string, and InvalidAuthToken finishes the whole activity.
                    viewModel.requestStates().collect { state ->
                        when (state) {
                            is VerificationCodeRequestUiState.CodeCleared -> errorText.hideGone()
                            is VerificationCodeRequestUiState.Success -> navigationViewModel.goBack()
                            is VerificationCodeRequestUiState.Loading -> showError(errorText, state.message)
                            is VerificationCodeRequestUiState.Failure -> showError(errorText, state.message ?: getString(R.string.auth_generic_error))
                            is VerificationCodeRequestUiState.InvalidAuthToken -> requireActivity().finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by the request flow and the initialization flow, so both write to one error line and
     * the latest call wins.
     */
    private fun showError(errorText: TextView, message: String) {
        errorText.text = message
        errorText.showView()
    }

    /**
     * Only Success changes the screen; Progress and InvalidAuthToken leave it unchanged, and Error
     * shows its string resource in the error line.
     */
    private fun onStateChange(view: View, state: PhoneNumberState) {
        val title = view.requireViewById<TextView>(R.id.phoneNumberTitle)
        val errorText = view.requireViewById<TextView>(R.id.phoneNumberErrorText)
        when (state) {
            is PhoneNumberState.Progress, is PhoneNumberState.InvalidAuthToken -> Unit
            is PhoneNumberState.Error -> showError(errorText, getString(state.errorMessageResId))
            is PhoneNumberState.Success -> {
                title.text = state.title.resolve(requireContext())
                view.requireViewById<TextView>(R.id.phoneNumberDescription).text = state.description
                val countries = view.requireViewById<Spinner>(R.id.phoneNumberCountry)
                // Labels keep the order of supportedCountries, so a spinner position is also an
                // index into that list, which the listener below relies on.
                countries.adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    state.supportedCountries.map { it.displayedLabel },
                )
                // indexOf gives -1 when the preselected country is not in the list, and
                // coerceAtLeast turns that into 0. Example: list [A, B] with C preselected gives
                // -1, then 0, the first country.
                countries.setSelection(state.supportedCountries.indexOf(state.preselectedCountry).coerceAtLeast(0))
                // A new adapter and listener are set on each Success, so selections go to the
                // countries of the latest state only.
                countries.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, item: View?, position: Int, id: Long) =
                        state.supportedCountries[position].onSelection()

                    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
                }
                val numberInput = view.requireViewById<EditText>(R.id.phoneNumberInput)
                // Only an empty field is filled, so a number the user typed is kept when Success
                // is emitted again, for example after the view restarts.
                if (numberInput.text.isNullOrEmpty() && !state.prefilledPhoneNumber.isNullOrEmpty()) {
                    numberInput.setText(state.prefilledPhoneNumber)
                }
            }
        }
    }
}
