/*
 * Loads the step's details when collected, keeps the user's date in a state flow and submits it.
 * initializationState maps the details to a screen state: it seeds the selected date with the
 * suggested one and gives the bounds in epoch milliseconds. onDateOfBirthChange updates the date,
 * which formValidationState reads through DateOfBirthFlow, and onSubmit sends the current date.
 * Submission states go through a shared flow that the screen collects.
 */
package app.authentication.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network3.BirthDateValidator
import app.quickstart.common.ExtraResourceIds
import app.signin.DateOfBirthState
import app.signin.SignUpState
import app.signin.StepValidation
import app.signin.toFlow
import app.signin.toStep
import app.signup.SignUpDateOfBirthDetailsInteractor
import app.signup.SignUpDateOfBirthDetailsInteractor.SignUpDateOfBirthDetailsState
import app.signup.SubmitDateOfBirthStepInteractor
import app.signup.SubmitDateOfBirthStepInteractor.SubmitDateOfBirthStepResult
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import logging.Logger
import text.SimpleTextResource

/**
 * The sign-up date of birth step: offers the dates the validator accepts, starting from the
 * suggested one, and submits the chosen date.
 */
internal class SignUpDateOfBirthStepViewModel(
    signUpDateOfBirthDetailsInteractor: SignUpDateOfBirthDetailsInteractor,
    val dateValidator: BirthDateValidator,
    private val submitDateOfBirthStepInteractor: SubmitDateOfBirthStepInteractor,
) : ViewModel() {

    /**
     * Null until the details arrive or the user picks a date.
     */
    private val dateOfBirth = MutableStateFlow<LocalDate?>(null)
    private val submissions = MutableSharedFlow<SignUpState>()

    /**
     * Starts at Progress. With WhileSubscribed, the details are requested again when a collector
     * returns after all had left, and the compareAndSet below keeps any date chosen in between.
     */
    val initializationState: StateFlow<DateOfBirthState> = signUpDateOfBirthDetailsInteractor.invoke()
        .map { details ->
            when (details) {
                is SignUpDateOfBirthDetailsState.InvalidAuthToken -> DateOfBirthState.InvalidAuthToken
                is SignUpDateOfBirthDetailsState.Error -> DateOfBirthState.Error(genericError)
                is SignUpDateOfBirthDetailsState.Success -> {
                    // A date the user already picked wins over the suggested one.
                    dateOfBirth.compareAndSet(null, details.suggestedDateOfBirth)
                    // The bounds are the authorized range's two ends, both inclusive, each taken
                    // at midnight UTC.
                    DateOfBirthState.Success(
                        description = details.description,
                        minDateOfBirthInMs = details.authorizedDatesOfBirth.start.toEpochMs(),
                        maxDateOfBirthInMs = details.authorizedDatesOfBirth.endInclusive.toEpochMs(),
                        selectedDateOfBirth = dateOfBirth.value ?: details.suggestedDateOfBirth,
                        onDateOfBirthChange = OnDateOfBirthChangeRef(this),
                    )
                }
            }
        }
        .catch {
            Logger.error(it, "\uD83D\uDD13 Error while initializing the sign up date of birth step")
            emit(DateOfBirthState.Error(genericError))
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), DateOfBirthState.Progress)

    val formValidationState: Flow<StepValidation> = DateOfBirthFlow(dateOfBirth, this)

    val submissionState: Flow<SignUpState> = submissions

    fun onDateOfBirthChange(date: LocalDate) {
        dateOfBirth.value = date
    }

    fun onSubmit() {
        // Returns without submitting while no date is set.
        val date = dateOfBirth.value ?: return
        // Each call launches a new collection. Progress is emitted first, and errors from the
        // interactor or the mapping become the generic error. Every state goes into submissions,
        // which keeps none for later collectors.
        submitDateOfBirthStepInteractor.submit(date)
            .map { it.toState() }
            .onStart { emit(SignUpState.Progress) }
            .catch {
                Logger.error(it, "\uD83D\uDD13 Error while submitting the sign up date of birth step")
                emit(SignUpState.Error(genericError))
            }
            .onEach { submissions.emit(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Midnight UTC of the date in epoch milliseconds; for example, 1970-01-02 gives 86,400,000.
     * Using UTC keeps the value independent of the device's time zone.
     */
    private fun LocalDate.toEpochMs() = atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    private fun SubmitDateOfBirthStepResult.toState(): SignUpState = when (this) {
        is SubmitDateOfBirthStepResult.SignUpNecessary -> SignUpState.SignUpNecessary(nextStep.toStep())
        is SubmitDateOfBirthStepResult.SignUpCompleted -> SignUpState.SignUpCompleted(nextFlow.toFlow())
        is SubmitDateOfBirthStepResult.InvalidAuthToken -> SignUpState.InvalidAuthToken
        is SubmitDateOfBirthStepResult.Error -> SignUpState.Error(genericError)
    }

    /**
     * One text resource shared by every generic error of this step.
     */
    private companion object {
        val genericError = SimpleTextResource(ExtraResourceIds.genericError)
    }
}
