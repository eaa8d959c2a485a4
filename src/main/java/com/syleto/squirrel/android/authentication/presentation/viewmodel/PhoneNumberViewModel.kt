/*
 * Drives the phone-number step of authentication. The request type in the saved state picks the
 * SMS or call loader, and its states are combined with the navigation origin into an
 * InitializationState for the screen. When details load, the loaded defaults or earlier user
 * values are written into the two mutable flows. Those flows feed the validation interactor behind
 * formValidationState. Country items and the phone-number callback write back into the same flows,
 * so user edits re-run validation.
 */
package com.syleto.squirrel.android.authentication.presentation.viewmodel

import Rq.a_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import flows.stateIn
import interactor.GetPhoneNumberDetailsInteractor
import interactor.IsPhoneNumberStepValidInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import model.PhoneNumberDetails
import model.SupportedCountry
import navigation.Origin
import navigation.RequestType
import navigation.origins
import navigation.requestType
import text.StringResource
import state.CountryItem
import state.FormValidationState
import state.InitializationState
import strings.StringResources
import tracking.AuthenticationTracker
import validation.PhoneNumberValidation

@Suppress("LongParameterList")
class PhoneNumberViewModel(
    private val savedStateHandle: SavedStateHandle,
    getPhoneNumberDetailsInteractor: GetPhoneNumberDetailsInteractor,
    private val isPhoneNumberStepValidInteractor: IsPhoneNumberStepValidInteractor,
    private val tracker: AuthenticationTracker,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Null until the loaded default or a user choice is written. The initialization and validation
     * flows both read it, so a choice survives reloads of the details.
     */
    private val selectedCountryState = MutableStateFlow<SupportedCountry?>(null)
    private val phoneNumberState = MutableStateFlow<String?>(null)

    /**
     * Starts as null until collected. With a zero stop timeout, the upstream stops as soon as the
     * last collector leaves and reloads on the next subscription. Values the user already entered
     * are kept because they live in the view model's own flows.
     */
    val initializationState = savedStateHandle.requestType
        .flatMapLatest { requestType ->
            val parentFlowInput = checkNotNull(requestType) { "Missing required parent flow" }
            when (parentFlowInput) {
                RequestType.Sms -> getPhoneNumberDetailsInteractor.forSms()
                RequestType.Call -> getPhoneNumberDetailsInteractor.forCall()
            }
        }
        .combine(savedStateHandle.origins) { state, origin ->
            when (state) {
                is GetPhoneNumberDetailsInteractor.State.Loading -> InitializationState.Loading
                is GetPhoneNumberDetailsInteractor.State.Idle -> InitializationState.Idle
                is GetPhoneNumberDetailsInteractor.State.Error -> InitializationState.Error(StringResources.errorMessage)
                is GetPhoneNumberDetailsInteractor.State.Loaded -> {
                    // Values already entered by the user take precedence over the loaded defaults
                    val selectedCountry = selectedCountryState.value ?: state.details.defaultCountry
                    val phoneNumber = phoneNumberState.value ?: state.details.defaultPhoneNumber

                    // Seeding runs on every Loaded emission, so validation runs on the defaults
                    // right away. Because it goes through selectCountry, it also records a
                    // country-selection tracking event each time, not only on user taps.
                    selectCountry(selectedCountry)
                    onPhoneNumberChange(phoneNumber)

                    state.details.toUiState(
                        isComingFromGalratraConnect = origin is Origin.Connect,
                        preselectedCountry = selectedCountry,
                        prefilledPhoneNumber = phoneNumber
                    )
                }
            }
        }
        .catch { t ->
            a_2.a.b(t, "🔓 Error while initializing/updating the phone number state")
            // After catch emits this error, the upstream is finished and no later states arrive
            // for this collection.
            emit(InitializationState.Error(StringResources.errorMessage))
        }
        .flowOn(defaultDispatcher)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(stopTimeoutMillis = 0L),
            null
        )

    /**
     * Called when details load and from each SelectedCountryCallback. A null country is accepted
     * and passed on to validation.
     */
    fun selectCountry(selectedCountry: SupportedCountry?) {
        a_2.a.a("🔓 On country selection: %s", selectedCountry)
        tracker.trackCountrySelection()
        selectedCountryState.update { selectedCountry }
    }

    fun onPhoneNumberChange(phoneNumber: String?) {
        a_2.a.a("🔓 On phone number change: %s", phoneNumber)
        phoneNumberState.update { phoneNumber }
    }

    /**
     * Recomputed whenever either the country or the number changes, with the latest value of both.
     */
    val formValidationState = combine(selectedCountryState, phoneNumberState) { selectedCountry, phoneNumber ->
        when (val result = isPhoneNumberStepValidInteractor.execute(selectedCountry, phoneNumber)) {
            is IsPhoneNumberStepValidInteractor.Result.Valid -> {
                FormValidationState.Valid(
                    PhoneNumberValidation(result.message, result.isEnabled)
                )
            }

            is IsPhoneNumberStepValidInteractor.Result.Invalid -> FormValidationState.Invalid
        }
    }.catch { t ->
        a_2.a.e(t, "🔓 Error while validating the phone number submission step")
        // Any exception from the validation interactor leaves the form Invalid, which is also the
        // starting value below.
        emit(FormValidationState.Invalid)
    }.flowOn(defaultDispatcher).stateIn(
        viewModelScope,
        FormValidationState.Invalid
    )

    /**
     * Equality depends only on the country. Item lists rebuilt on each Loaded emission therefore
     * hold callbacks that compare equal to the earlier ones for the same country.
     */
    inner class SelectedCountryCallback(private val selectedCountry: SupportedCountry) : () -> Unit {

        override fun invoke() = select()

        private fun select() {
            selectCountry(selectedCountry)
        }

        override fun equals(other: Any?): Boolean {
            return other is SelectedCountryCallback &&
                other.selectedCountry == selectedCountry
        }

        // Matches equals, so equal callbacks have equal hashes.
        override fun hashCode(): Int {
            return selectedCountry.hashCode()
        }
    }

    private fun SupportedCountry.toCountryItem(): CountryItem {
        // For example, a country named France with dial code 33 is shown as "France (+33)".
        return CountryItem("$name (+$dialCode)", SelectedCountryCallback(this))
    }

    private fun PhoneNumberDetails.toUiState(
        isComingFromGalratraConnect: Boolean,
        preselectedCountry: SupportedCountry?,
        prefilledPhoneNumber: String
    ): InitializationState {
        // Users arriving from the Connect origin see a different label for the country-code input.
        val label = if (isComingFromGalratraConnect) {
            StringResource(StringResources.countryCodeInputLabelConnect)
        } else {
            StringResource(StringResources.countryCodeInputLabel)
        }
        // The preselected country is turned into its own item, so it compares equal to the
        // matching entry in countriesList.
        return InitializationState.Form(
            prefix = prefix,
            countryCodeInputLabel = label,
            countriesList = countries.map { it.toCountryItem() },
            selectedCountry = preselectedCountry?.toCountryItem(),
            prefilledPhoneNumber = prefilledPhoneNumber,
            onPhoneNumberUpdateCallback = ::onPhoneNumberChange,
        )
    }
}
