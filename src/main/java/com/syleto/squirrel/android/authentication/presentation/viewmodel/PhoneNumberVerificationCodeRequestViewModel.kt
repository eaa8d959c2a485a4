/*
 * Turns a phone-verification request into a stream of screen events. The entry points store the
 * chosen country and number in state flows and then fire a retry signal. That signal restarts a
 * pipeline that pairs the stored values with the request type from saved state and asks the
 * interactor for an SMS or a call. Results become ViewEvents, and wait-time updates are also
 * written into a flow that feeds verificationState.
 */
package com.syleto.squirrel.android.authentication.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.android.authentication.domain.model.SupportedCountry
import contract.PhoneNumberVerificationCodeRequestContract
import flows.stateIn
import interactor.RequestPhoneNumberVerificationCodeInteractor
import interactor.RequestPhoneNumberVerificationCodeInteractor.RequestResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import request.RequestType
import request.requestType
import resources.StringResources
import state.VerificationState
import state.ViewEvent
import tracking.AuthenticationTracker

/**
 * ViewModel exposing actions and app state related to phone number verification code request process
 *
 * @param savedStateHandle                              Saved state of the current android screen
 * @param requestPhoneNumberVerificationCodeInteractor  Entry point of verification code request process
 * @param tracker                                       Analytics tracker
 * @param defaultDispatcher                             Dispatcher the verification code request flow runs on
 */
class PhoneNumberVerificationCodeRequestViewModel(
    savedStateHandle: SavedStateHandle,
    private val requestPhoneNumberVerificationCodeInteractor: RequestPhoneNumberVerificationCodeInteractor,
    private val tracker: AuthenticationTracker,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel(), PhoneNumberVerificationCodeRequestContract {

    /**
     * Has no replay or buffer, so a signal emitted while nothing collects
     * verificationCodeRequestState is dropped.
     */
    private val retryEvents = MutableSharedFlow<Unit>()
    private val selectedCountry = MutableStateFlow<SupportedCountry?>(null)
    private val phoneNumber = MutableStateFlow<String?>(null)
    /**
     * Set only by WaitTimeUpdate results in the request pipeline.
     */
    private val waitSeconds = MutableStateFlow<Int?>(null)

    /**
     * filterNotNull holds this back until country, number and a first wait time all exist, so
     * nothing is combined before the interactor reports a wait time.
     */
    val verificationState = combine(
        selectedCountry.filterNotNull(),
        phoneNumber.filterNotNull(),
        waitSeconds.filterNotNull(),
        ::VerificationState
    )
        .stateIn(viewModelScope, null)

    /**
     * Each retry signal cancels the running combine and starts a fresh one, so the stored country
     * and number are sent again even when unchanged.
     */
    val verificationCodeRequestState = retryEvents.transformLatest {
        emitAll(
            combine(
                savedStateHandle.requestType,
                selectedCountry.filterNotNull(),
                phoneNumber.filterNotNull(),
                ::Triple
            )
        )
    }.transformLatest { (type, country, phone) ->
        when (checkNotNull(type) { "Missing required parent flow" }) {
            // The second transformLatest cancels an in-flight request whenever a newer triple
            // arrives. A null type throws above, and catch below turns that into a Failure.
            RequestType.Sms -> requestPhoneNumberVerificationCodeInteractor.requestSms(country, phone)
            RequestType.Call -> requestPhoneNumberVerificationCodeInteractor.requestCall(country, phone)
        }.let { result ->
            emitAll(result)
        }
    }.map { result ->
        when (result) {
            is RequestResult.Success -> ViewEvent.Idle
            is RequestResult.Loading -> ViewEvent.Loading
            is RequestResult.Retry -> ViewEvent.Error(result.error)
            is RequestResult.NetworkError -> ViewEvent.Failure(StringResources.errorMessage)
            is RequestResult.WaitTimeUpdate -> {
                // A side effect that feeds verificationState. For example, a result with 30
                // seconds gives the state a wait of 30 once country and number are set.
                waitSeconds.update { result.seconds }
                ViewEvent.WaitTimeChanged
            }
        }
    }.catch { throwable: Throwable ->
        Logger.error(throwable, LOG_MESSAGE)
        // flowOn below runs the interactor calls, the mapping and this handler on
        // defaultDispatcher.
        emit(ViewEvent.Failure(StringResources.errorMessage))
    }.flowOn(defaultDispatcher)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    /**
     * Resends with the stored values. Nothing is requested until onRequestVerificationCode has set
     * them, because filterNotNull holds the combine back.
     */
    fun onRetryVerificationCodeSending() {
        Logger.debug(LOG_MESSAGE_RETRY)
        tracker.trackRetry()
        // Launched because emit suspends while subscribers receive the value.
        viewModelScope.launch {
            retryEvents.emit(Unit)
        }
    }

    override fun onRequestVerificationCode(selectedCountry: SupportedCountry, phoneNumber: String) {
        Logger.debug(LOG_MESSAGE_REQUEST)
        tracker.trackRequest()

        // Values are stored before the signal so the restarted combine reads them. If the pipeline
        // is already collecting, these updates alone trigger a request, which the signal then
        // restarts.
        this.selectedCountry.update { selectedCountry }
        this.phoneNumber.update { phoneNumber }
        viewModelScope.launch {
            retryEvents.emit(Unit)
        }
    }

    private companion object {
        private const val LOG_MESSAGE = "\uD83D\uDD13 Error while requesting the phone number verification code"
        private const val LOG_MESSAGE_RETRY = "\uD83D\uDD13 On phone number verification code sending retry"
        private const val LOG_MESSAGE_REQUEST = "\uD83D\uDD13 On phone number verification code sending request"
    }
}
