/*
 * Holds the state of a phone-number form: loaded details are mapped into a UI state, and the
 * chosen country code and typed number are kept in two state flows whose combination drives the
 * submit button. A successful details result also writes the preselected country code, so the
 * button can only see that code once the uiState mapping has run. Country items and the enabled
 * button carry callback objects that route taps back into onCountrySelected and submitPhoneNumber.
 * Submitting starts a flow whose mapped results are emitted on submitEvents.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import interactors.GetPhoneNumberDetailsInteractor
import interactors.SubmitPhoneNumberInteractor
import countries.Country
import resources.StringResources
import validation.PhoneNumberValidator
import logging.Logger
import state.ButtonState
import state.CountryItem
import state.SubmitState
import state.UiState
import tracking.Tracker
import androidx.core.os.toStateFlow
import messages.toColor
import com.syleto.squirrel.android.quickstart.presentation.ui.TextMessage

public class PhoneNumberViewModel(
    getPhoneNumberDetailsInteractor: GetPhoneNumberDetailsInteractor,
    private val phoneNumberValidator: PhoneNumberValidator,
    private val submitPhoneNumberInteractor: SubmitPhoneNumberInteractor,
    private val tracker: Tracker,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Both start null, which keeps the button disabled until a country code is set and the number
     * callback has sent a non-null value.
     */
    private val countryCode = MutableStateFlow<String?>(null)
    private val phoneNumber = MutableStateFlow<String?>(null)
    /**
     * Starts as null before the first result arrives; an interactor Failure and a thrown exception
     * both end up as the same generic error state.
     */
    public val uiState: StateFlow<UiState?> = getPhoneNumberDetailsInteractor.details()
        .map { result ->
            when (result) {
                is GetPhoneNumberDetailsInteractor.Result.Failure -> UiState.Error(StringResources.genericError)
                is GetPhoneNumberDetailsInteractor.Result.Loading -> UiState.Loading
                is GetPhoneNumberDetailsInteractor.Result.Success -> {
                    // Preselect the country reported by the loaded details
                    countryCode.update { result.details.selectedCountry.code }
                    mapUiState(result)
                }
            }
        }
        .catch { throwable ->
            Logger.error(throwable, "\uD83C\uDFCE️ Error while initializing/updating the phone number state")
            // Once catch emits, the upstream has ended, so later details are no longer mapped and
            // the state stays at this error.
            emit(UiState.Error(StringResources.genericError))
        }
        .flowOn(defaultDispatcher)
        .toStateFlow(
            scope = viewModelScope,
            initialValue = null,
        )
    /**
     * Re-evaluated on every change to either flow: code "US" with a null number gives Disabled,
     * and once both are set and the validator returns Valid it gives Enabled, carrying a callback
     * that holds those exact values.
     */
    public val btnState: StateFlow<ButtonState> = combine(countryCode, phoneNumber) { code, number ->
        if (code == null || number == null || !validate(code, number)) {
            ButtonState.Disabled
        } else {
            ButtonState.Enabled(FormSubmissionCallback(code, number))
        }
    }
        .toStateFlow(
            scope = viewModelScope,
            initialValue = ButtonState.Disabled,
        )

    /**
     * Has no replay, so a result emitted while nothing is collecting is dropped rather than
     * delivered later.
     */
    private val mutableSubmitEvents = MutableSharedFlow<SubmitState>()
    public val submitEvents: SharedFlow<SubmitState> = mutableSubmitEvents

    private fun validate(countryCode: String, phoneNumber: String): Boolean {
        // Every validator result other than Valid counts as invalid.
        return phoneNumberValidator.validate(countryCode, phoneNumber) is PhoneNumberValidator.Result.Valid
    }

    private fun mapCountry(country: Country): CountryItem {
        // The label adds the dial code in brackets, so a country named France with dial code 33
        // shows as "France (+33)".
        return CountryItem(
            code = country.code,
            name = "${country.name} (+${country.dialCode})",
            callback = CountrySelectionCallback(country),
        )
    }

    /**
     * The Rejected message comes from the interactor, and its colour is derived from the rejection
     * reason.
     */
    private fun mapSubmitResult(result: SubmitPhoneNumberInteractor.Result): SubmitState {
        return when (result) {
            is SubmitPhoneNumberInteractor.Result.Failure -> SubmitState.Error(StringResources.genericError)
            is SubmitPhoneNumberInteractor.Result.Loading -> SubmitState.Loading
            is SubmitPhoneNumberInteractor.Result.Success -> SubmitState.Success(result.value)
            is SubmitPhoneNumberInteractor.Result.Rejected -> SubmitState.ErrorText(
                msg = TextMessage.Literal(
                    text = result.message,
                    color = toColor(result.reason),
                ),
            )
            is SubmitPhoneNumberInteractor.Result.Done -> SubmitState.Done
        }
    }

    /**
     * The selected country is mapped on its own, so it gets its own CountrySelectionCallback
     * alongside the list entries.
     */
    private fun mapUiState(result: GetPhoneNumberDetailsInteractor.Result.Success): UiState {
        return UiState.Ready(
            countries = result.details.countries.map(::mapCountry),
            selectedCountry = mapCountry(result.details.selectedCountry),
            phoneNumberChangeCallback = ::onPhoneNumberChange,
        )
    }

    public fun onCountrySelected(selectedCountry: Country) {
        Logger.log("\uD83C\uDFCE️ On country selection: %s", selectedCountry)
        // Changing the code makes btnState re-run validation with the current number.
        countryCode.update { selectedCountry.code }
        tracker.trackCountrySelected()
    }

    public fun onPhoneNumberChange(phoneNumber: String?) {
        Logger.log("\uD83C\uDFCE️ On phone number change: %s", phoneNumber)
        this.phoneNumber.update { phoneNumber }
    }

    /**
     * Each call launches a separate collection in viewModelScope, so repeated calls run side by
     * side and their events interleave on submitEvents.
     */
    public fun submitPhoneNumber(countryCode: String, phoneNumber: String) {
        tracker.trackSubmit()
        submitPhoneNumberInteractor.submit(countryCode, phoneNumber)
            .map(::mapSubmitResult)
            .onEach { mutableSubmitEvents.emit(it) }
            .catch { throwable ->
                Logger.error(throwable, "\uD83C\uDFCE️ Error while submitting the phone number")
                // The error is emitted from inside catch, after the submission flow has already
                // ended.
                mutableSubmitEvents.emit(SubmitState.Error(StringResources.genericError))
            }
            .launchIn(viewModelScope)
    }

    /**
     * Groups both values so that equality and hashing of FormSubmissionCallback compare them as
     * one unit.
     */
    private data class ValidForm(val countryCode: String, val phoneNumber: String)

    /**
     * Two callbacks for equal countries compare equal, so rebuilt country items can match their
     * earlier versions.
     */
    public inner class CountrySelectionCallback(private val selectedCountry: Country) : () -> Unit {
        override fun invoke() {
            onCountrySelected(selectedCountry)
        }

        override fun equals(other: Any?): Boolean {
            return other is CountrySelectionCallback && other.selectedCountry == selectedCountry
        }

        override fun hashCode(): Int {
            return selectedCountry.hashCode()
        }
    }

    public inner class FormSubmissionCallback(
        private val countryCode: String,
        private val phoneNumber: String,
    ) : () -> Unit {
        private val form = ValidForm(countryCode, phoneNumber)

        override fun invoke() {
            submitPhoneNumber(countryCode, phoneNumber)
        }

        override fun equals(other: Any?): Boolean {
            // Equality uses the code and number only, so enabled states built from the same input
            // can match even when the callbacks are different instances.
            return other is FormSubmissionCallback && form == other.form
        }

        override fun hashCode(): Int {
            return form.hashCode()
        }

        override fun toString(): String {
            return "FormSubmissionCallback: $form"
        }
    }
}
