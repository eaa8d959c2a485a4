/*
 * Drives an address form step: results from the content interactor become a step state, while the
 * typed field values live in one mutable state flow from which a form state flag is derived. Each
 * update method copies one field into that flow, so the flag is recomputed after every change.
 * Submission snapshots the fields, emits a loading event, calls the submit interactor and then
 * emits one event for its result, all on a single shared flow.
 */
package com.syleto.squirrel.android.esc.presentation.viewmodel

import interactor.GetAddressContentInteractor
import interactor.SubmitAddressStepInteractor
import model.AddressStepEvent
import model.FormState
import model.StepState
import tracking.NameStepTracker
import logging.Logger
import extensions.stateIn
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resources.StringResources

internal class AddressStepViewModel(
    getAddressContentInteractor: GetAddressContentInteractor,
    private val submitAddressStepInteractor: SubmitAddressStepInteractor,
    private val tracker: NameStepTracker,
) : ViewModel() {
    /**
     * Each interactor result maps to exactly one step state, and the error case carries only a
     * generic message, not the underlying cause.
     */
    private val stepState =
        getAddressContentInteractor.execute()
            .map { result ->
                when (result) {
                    is GetAddressContentInteractor.Result.Loading -> StepState.Loading
                    is GetAddressContentInteractor.Result.Error -> StepState.Error(StringResources.genericError)
                    is GetAddressContentInteractor.Result.Content -> StepState.Ready(result.content)
                }
            }
            .catch { exception ->
                Logger.error(exception, "Error while initializing address step")
                // After an upstream exception the flow ends, so this error state is the last value
                // the step state receives.
                emit(StepState.Error(StringResources.genericError))
            }
            .stateIn(viewModelScope, null)

    private val formFields = MutableStateFlow(FormFields())
    /**
     * Unlike the step state, a failure here is only logged and no fallback form state is emitted.
     */
    private val formState =
        formFields
            .map { formFields ->
                FormState(allFieldsFilled = formFields.allFieldsFilled())
            }
            .catch { exception -> Logger.error(exception, "Error while processing address step form") }
            .stateIn(viewModelScope, null)

    /**
     * With no replay, an event emitted while nothing is collecting is dropped, so the screen must
     * already be collecting before submission starts.
     */
    private val mutableEvents = MutableSharedFlow<AddressStepEvent>()

    fun getStepStateFlow(): StateFlow<StepState> {
        return stepState
    }

    fun getFormStateFlow(): StateFlow<FormState> {
        return formState
    }

    fun getEvents(): SharedFlow<AddressStepEvent> {
        return mutableEvents
    }

    // Additional street info is optional and not part of the check.
    private fun FormFields.allFieldsFilled(): Boolean {
        // Blank strings count as unfilled: with street "Main", city "Oslo", zip code "  " and any
        // country, this yields false because of the zip code.
        return arrayOf(
            streetField,
            cityField,
            zipCodeField,
            countryField,
        ).all { field -> !field.isNullOrBlank() }
    }

    fun updateAdditionalStreetInfo(additionalStreetInfo: String) {
        formFields.update { currentState ->
            currentState.copy(additionalStreetInfoField = additionalStreetInfo)
        }
    }

    fun updateCity(city: String) {
        formFields.update { currentState ->
            currentState.copy(cityField = city)
        }
    }

    fun updateCountry(country: String) {
        formFields.update { currentState ->
            currentState.copy(countryField = country)
        }
    }

    fun onStepSubmission() {
        tracker.trackSubmit()
        // Read once before launching, so edits made after the tap do not change what is submitted.
        val state = formFields.value
        val exceptionHandler =
            CoroutineExceptionHandler { _, exception ->
                Logger.error(exception, "Error while validating address step")
                // The handler itself is not a coroutine, so emitting the error event needs a new
                // launch.
                viewModelScope.launch {
                    mutableEvents.emit(AddressStepEvent.Error(StringResources.genericError))
                }
            }
        viewModelScope.launch(exceptionHandler) {
            mutableEvents.emit(AddressStepEvent.Loading)
            val result =
                with(state) {
                    // Missing required fields are sent as empty strings, while the optional
                    // additional info is passed through and may stay null.
                    submitAddressStepInteractor.submit(
                        additionalStreetInfo = additionalStreetInfoField,
                        city = cityField.orEmpty(),
                        country = countryField.orEmpty(),
                        street = streetField.orEmpty(),
                        zipCode = zipCodeField.orEmpty(),
                    )
                }
            // Every result kind yields exactly one event, which follows the earlier loading event.
            val event =
                when (result) {
                    is SubmitAddressStepInteractor.Result.Submitted -> AddressStepEvent.Submitted
                    is SubmitAddressStepInteractor.Result.Error -> AddressStepEvent.Error(StringResources.genericError)
                    is SubmitAddressStepInteractor.Result.Success ->
                        AddressStepEvent.Success(
                            street = result.street,
                            country = result.country,
                            city = result.city,
                            additionalStreetInfo = result.additionalStreetInfo,
                            zipCode = result.zipCode,
                            id = result.id,
                        )
                    is SubmitAddressStepInteractor.Result.ValidationError -> AddressStepEvent.ValidationError(result.reason)
                }
            mutableEvents.emit(event)
        }
    }

    fun updateStreet(street: String) {
        formFields.update { currentState ->
            currentState.copy(streetField = street)
        }
    }

    fun updateZipCode(zipCode: String) {
        formFields.update { currentState ->
            currentState.copy(zipCodeField = zipCode)
        }
    }

    /**
     * All fields start null, so before any update the form counts as not filled.
     */
    private data class FormFields(
        val streetField: String? = null,
        val additionalStreetInfoField: String? = null,
        val cityField: String? = null,
        val zipCodeField: String? = null,
        val countryField: String? = null,
    )
}
