/*
 * Turns the name step's content and the user's form input into flows for a screen. stepState maps
 * each content result to a loading, success or error state. formState recomputes whether the
 * submit button is enabled whenever updateFirstName or updateLastName changes a field. submitStep
 * reads the current fields, emits Loading on submissionState, then emits one state for the
 * interactor's result. If that call throws, SubmissionExceptionHandler emits a generic error
 * instead.
 */
package com.syleto.squirrel.android.esc.presentation.viewmodel

import interactor.GetNameContentInteractor
import interactor.SubmitNameStepInteractor
import model.NameFormState
import model.NameStepState
import model.NameSubmissionState
import tracking.NameStepTracker
import logging.Logger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.core.os.toStateFlow
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resources.StringResources

internal class NameStepViewModel(
    getNameContentInteractor: GetNameContentInteractor,
    private val submitNameStepInteractor: SubmitNameStepInteractor,
    private val tracker: NameStepTracker
) : ViewModel() {

    /**
     * An Error result carries none of its own detail into the state; it always becomes the generic
     * error text.
     */
    val stepState = getNameContentInteractor()
        .map {
            when (it) {
                is GetNameContentInteractor.Result.Loading -> NameStepState.Loading
                is GetNameContentInteractor.Result.Success -> NameStepState.Success(it.content)
                is GetNameContentInteractor.Result.Error -> NameStepState.Error(StringResources.genericError)
            }
        }
        .catch { e ->
            Logger.error(e, "Error while initializing name step")
            // An exception ends the upstream flow, so this Error is the last step state it emits.
            emit(NameStepState.Error(StringResources.genericError))
        }
        .toStateFlow(viewModelScope, null)

    /**
     * Both fields start null, which areFieldsValid treats as invalid, so the button starts
     * disabled.
     */
    private val formFields = MutableStateFlow(FormFields())

    /**
     * If validation throws, the error is only logged and no form state is emitted for that change.
     */
    val formState = formFields.map {
        NameFormState(isSubmitButtonEnabled = areFieldsValid(it))
    }.catch { e ->
        Logger.error(e, "Error while validating name step form")
    }.toStateFlow(viewModelScope, null)

    /**
     * This flow has no replay or buffer, so an emit with no active collector is dropped. A
     * collector that subscribes later never sees past submission states.
     */
    private val _submissionState = MutableSharedFlow<NameSubmissionState>()

    val submissionState: SharedFlow<NameSubmissionState>
        get() = _submissionState

    fun updateFirstName(firstName: String) {
        formFields.update { it.copy(firstNameField = firstName) }
    }

    fun updateLastName(lastName: String) {
        formFields.update { it.copy(lastNameField = lastName) }
    }

    fun submitStep() {

        tracker.trackStepSubmission()

        // Destructures FormFields in declaration order, first name then last name. The values are
        // read before launch, so the submission uses the fields as they were when submitStep was
        // called.
        val (firstName, lastName) = formFields.value

        viewModelScope.launch(SubmissionExceptionHandler(this@NameStepViewModel)) {
            _submissionState.emit(NameSubmissionState.Loading)

            // Null fields are sent as empty strings. A Failure keeps its own message, while
            // GenericError replaces it with the generic text.
            val newState = when (val result = submitNameStepInteractor(firstName.orEmpty(), lastName.orEmpty())) {
                is SubmitNameStepInteractor.Result.Success -> NameSubmissionState.Success
                is SubmitNameStepInteractor.Result.Invalid -> NameSubmissionState.Invalid(
                    isFirstNameValid = result.isFirstNameValid,
                    isLastNameValid = result.isLastNameValid,
                    message = result.message
                )

                is SubmitNameStepInteractor.Result.Failure -> NameSubmissionState.ServerError(message = result.message)
                is SubmitNameStepInteractor.Result.GenericError -> NameSubmissionState.Error(
                    message = StringResources.genericError
                )
            }

            _submissionState.emit(newState)
        }
    }

    /**
     * True only when both names contain a non-whitespace character; for example, "Ann" with " "
     * gives false.
     */
    private fun areFieldsValid(formFields: FormFields): Boolean = !formFields.firstNameField.isNullOrBlank()
            && !formFields.lastNameField.isNullOrBlank()

    private data class FormFields(
        val firstNameField: String? = null,
        val lastNameField: String? = null
    )

    // Reports a generic error when the submission fails unexpectedly.
    private class SubmissionExceptionHandler(private val model: NameStepViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(exception, "Error while validating name step")
            // handleException is not a suspending function, so the suspending emit runs in a new
            // coroutine on the view model's scope.
            model.viewModelScope.launch {
                model._submissionState.emit(NameSubmissionState.Error(message = StringResources.genericError))
            }
        }
    }
}
