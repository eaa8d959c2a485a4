/*
 * Turns sign-in method clicks and the results returned by external authentication screens into a
 * stream of SignInUiState values for the UI. A click goes through onSignInMethodClicked to a
 * starter, which emits a Redirect, Navigation, Loading or started state. When the UI later hands
 * back a token or response, the result callbacks pass a SignInSelection to
 * signInWithSelectedMethod. That method collects the interactor's flow and maps each result
 * through mapAuthErrorState or mapAuthResultState. Every path writes to the single events flow
 * from viewModelScope, and each collected flow's catch block, like several cancellation branches,
 * falls back to idleState.
 */
package com.syleto.squirrel.android.authentication.presentation.viewmodel

import android.content.Intent
import interactor.SignInInteractor
import signin.AuthResult
import signin.SignInErrorKind
import signin.SignInMethod
import signin.SignInSelection
import state.FieldErrorMapper
import state.SignInResult
import state.SignInUiState
import navigation.GalratraKind
import navigation.NavigationRoute
import tracking.AuthenticationTracker
import listener.SignInMethodListener
import errors.SignInErrorDetails
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mitevan.AppMiteVan
import mitevan.WebMiteVan
import idfmconnect.IdfmConnectAuthorizationRequestProvider
import idfmconnect.IdfmConnectAuthorizationResponseHandler
import logging.Logger
import resources.StringResources

internal class SignInAuthenticationViewModel(
    private val signInInteractor: SignInInteractor,
    private val tracker: AuthenticationTracker,
    private val idfmConnectAuthorizationRequestProvider: IdfmConnectAuthorizationRequestProvider,
    private val idfmConnectAuthorizationResponseHandler: IdfmConnectAuthorizationResponseHandler,
) : ViewModel(), SignInMethodListener {

    /**
     * Built with default settings, so there is no replay and no extra buffer: emit suspends until
     * every current subscriber has taken the value, and a value emitted while nobody collects is
     * lost, so the UI must be collecting before any action is triggered.
     */
    private val events = MutableSharedFlow<SignInUiState>()

    /**
     * Read-only view of the same flow, so outside callers can collect states but cannot emit them.
     */
    val uiState: SharedFlow<SignInUiState>
        get() = events

    /**
     * The IDFM branch starts a flow collection, while the other three branches each launch a
     * coroutine that emits directly.
     */
    override fun onSignInMethodClicked(signInMethod: SignInMethod) {
        Logger.info("🔓 Clicked sign in method: %s", signInMethod)
        when (signInMethod) {
            is SignInMethod.Idfm -> onStartIdfmConnectAuthentication()
            is SignInMethod.PhoneNumber -> onStartPhoneNumberAuthentication()
            is SignInMethod.Galratra -> onStartGalratraConnectAuthentication()
            is SignInMethod.Web -> onStartWebMiteVanAuthentication()
        }
    }

    private fun onStartIdfmConnectAuthentication() {
        Logger.info("🔓 IDFMConnect sign in method clicked")
        tracker.trackIdfmConnectClicked()

        // Each click launches a new collection in viewModelScope, so repeated clicks run parallel
        // collections that all emit into the same events flow.
        idfmConnectAuthorizationRequestProvider
            .provideAuthorizationRequest()
            .onEach { result ->
                events.emit(
                    when (result) {
                        is IdfmConnectAuthorizationRequestProvider.Result.Ready -> {
                            // Ready carries the prepared request to the UI, which performs the
                            // redirect itself.
                            SignInUiState.Redirect(request = result.request)
                        }
                        is IdfmConnectAuthorizationRequestProvider.Result.Cancelled -> idleState
                        is IdfmConnectAuthorizationRequestProvider.Result.Loading -> SignInUiState.Loading
                    },
                )
            }
            .catch { throwable ->
                Logger.error(throwable, "🔓 Error while preparing the IDFMConnect authorization request")
                // catch also handles exceptions thrown by the emit inside onEach, since onEach is
                // upstream of it, and collection ends after this idle emission.
                events.emit(idleState)
            }
            .launchIn(viewModelScope)
    }

    private fun onStartGalratraConnectAuthentication() {
        // A coroutine is needed because emit suspends until collectors receive the state.
        viewModelScope.launch {
            Logger.info("🔓 Start GalratraConnect authentication")
            tracker.trackGalratraConnectStarted()
            events.emit(
                SignInUiState.Navigation(
                    route = NavigationRoute.Galratra(
                        kind = GalratraKind.Start,
                    ),
                ),
            )
        }
    }

    /**
     * Phone-number sign-in uses the Galratra route with the PhoneNumber kind.
     */
    private fun onStartPhoneNumberAuthentication() {
        // Apart from the tracking call and the route kind, this matches the Galratra start.
        viewModelScope.launch {
            Logger.info("🔓 Phone number sign in method clicked")
            tracker.trackPhoneNumberClicked()
            events.emit(
                SignInUiState.Navigation(
                    route = NavigationRoute.Galratra(
                        kind = GalratraKind.PhoneNumber,
                    ),
                ),
            )
        }
    }

    private fun onStartWebMiteVanAuthentication() {
        viewModelScope.launch {
            Logger.info("🔓 Start Web-MiteVan authentication")
            tracker.trackWebMiteVanStarted()
            // Loading is emitted first, and since emit waits for collectors, the UI gets Loading
            // before WebMiteVanStarted.
            events.emit(SignInUiState.Loading)
            // No token is exchanged here; the UI is expected to start the web flow and report back
            // through onWebMiteVanAuthenticationResult.
            events.emit(SignInUiState.WebMiteVanStarted)
        }
    }

    /**
     * Public entry point outside the click dispatcher, which has no App-MiteVan branch; its
     * outcome arrives in onAppMiteVanAuthenticationResult.
     */
    fun onStartAppMiteVanAuthentication() {
        viewModelScope.launch {
            Logger.info("🔓 Start App-MiteVan authentication")
            tracker.trackAppMiteVanStarted()
            events.emit(SignInUiState.Loading)
            events.emit(SignInUiState.AppMiteVanStarted)
        }
    }

    /**
     * Emits the same Start route as onStartGalratraConnectAuthentication; the two differ only in the
     * tracking event sent.
     */
    fun onStartAutoGalratraConnectAuthentication() {
        viewModelScope.launch {
            Logger.info("🔓 Start Auto-GalratraConnect authentication")
            tracker.trackAutoGalratraConnectStarted()
            events.emit(
                SignInUiState.Navigation(
                    route = NavigationRoute.Galratra(
                        kind = GalratraKind.Start,
                    ),
                ),
            )
        }
    }

    /**
     * Emits CancelSignUpFlow without logging or tracking.
     */
    fun onCancelSignUpFlow() {
        viewModelScope.launch {
            events.emit(
                SignInUiState.CancelSignUpFlow,
            )
        }
    }

    /**
     * Token starts the actual sign-in, passing code as authorizationCode and state as idfmNonce.
     * Failed returns to idle, Cancelled ends the flow with CancelSignUpFlow, unlike a cancel
     * during request preparation, which only goes idle. Success only shows Loading.
     */
    fun onIdfmConnectAuthenticationResult(authorizationResponse: Intent) {
        Logger.info("🔓 IDFMConnect authorization response: %s", authorizationResponse)

        idfmConnectAuthorizationResponseHandler
            .handleAuthorizationResponse(authorizationResponse)
            .onEach { result ->
                when (result) {
                    is IdfmConnectAuthorizationResponseHandler.Result.Token ->
                        signInWithSelectedMethod(
                            SignInSelection.Idfm(
                                authorizationCode = result.code,
                                idfmNonce = result.state,
                            ),
                        )

                    is IdfmConnectAuthorizationResponseHandler.Result.Failed -> events.emit(idleState)
                    is IdfmConnectAuthorizationResponseHandler.Result.Cancelled ->
                        events.emit(
                            SignInUiState.CancelSignUpFlow,
                        )

                    is IdfmConnectAuthorizationResponseHandler.Result.Success -> events.emit(SignInUiState.Loading)
                }
            }
            .catch { throwable ->
                Logger.error(throwable, "🔓 Error while processing the IDFMConnect authorization response")
                events.emit(idleState)
            }
            .launchIn(viewModelScope)
    }

    fun onPhoneNumberAuthenticationResult(phoneNumberToken: String?) {
        // Only whether a token arrived is logged, never the token itself.
        Logger.info("🔓 Phone number authentication result (token received): %s", phoneNumberToken != null)
        // A null token emits nothing, so the UI stays in whatever state it last received.
        phoneNumberToken?.let {
            signInWithSelectedMethod(
                SignInSelection.PhoneNumber(it),
            )
        }
    }

    /**
     * Same as the phone-number result, but the token is wrapped as a Galratra selection.
     */
    fun onGalratraPhoneNumberAuthenticationResult(phoneNumberToken: String?) {
        Logger.info("🔓 Galratra's phone number authentication result (token received): %s", phoneNumberToken != null)
        phoneNumberToken?.let {
            signInWithSelectedMethod(
                SignInSelection.Galratra(it),
            )
        }
    }

    fun onWebMiteVanAuthenticationResult(result: WebMiteVan.Result) {

        // signInWithSelectedMethod does not suspend; it starts its own collection, so this
        // coroutine finishes right after dispatching.
        viewModelScope.launch {
            Logger.info("🔓 Web-MiteVan authentication result: %s", result)

            when (result) {

                is WebMiteVan.Result.Token ->
                    signInWithSelectedMethod(
                        SignInSelection.MiteVan(
                            token = result.token,
                        ),
                    )

                is WebMiteVan.Result.Cancelled ->
                    events.emit(idleState)

                is WebMiteVan.Result.Success ->
                    events.emit(SignInUiState.Loading)

            }
        }
    }

    /**
     * Token goes to sign-in as a MiteVan selection, the same wrapping used for web tokens.
     */
    fun onAppMiteVanAuthenticationResult(result: AppMiteVan.Result) {

        viewModelScope.launch {
            Logger.info("🔓 App-MiteVan authentication result: %s", result)

            when (result) {

                is AppMiteVan.Result.Token ->
                    signInWithSelectedMethod(
                        SignInSelection.MiteVan(
                            token = result.token,
                        ),
                    )

                is AppMiteVan.Result.Failed,
                is AppMiteVan.Result.Cancelled,
                -> {
                    // This fallback emits WebMiteVanStarted without a preceding Loading and
                    // without the web tracking event that onStartWebMiteVanAuthentication sends.
                    Logger.info("🔓 App-MiteVan authentication failed => starting Web-MiteVan as a fallback")
                    events.emit(SignInUiState.WebMiteVanStarted)
                }

            }
        }
    }

    /**
     * Public and reentrant: every call starts a separate interactor collection in viewModelScope,
     * and all of them emit into the shared events flow.
     */
    fun signInWithSelectedMethod(selectedSignInMethod: SignInSelection) {

        signInInteractor
            .signIn(selectedSignInMethod)
            .onEach { result ->
                events.emit(
                    when (result) {
                        is SignInInteractor.Result.Error -> mapAuthErrorState(result)
                        is SignInInteractor.Result.Success -> mapAuthResultState(result)
                        is SignInInteractor.Result.Loading -> SignInUiState.Loading
                        is SignInInteractor.Result.Cancelled -> idleState
                    },
                )
            }
            .catch { throwable ->
                Logger.error(throwable, "🔓 Error when signing in")
                // Any exception from the interactor flow or from mapping is logged, the UI returns
                // to idle and this collection stops.
                events.emit(idleState)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Only SignInErrorKind.NoError maps to idle; every other kind becomes a Result with the field
     * errors produced by FieldErrorMapper.
     */
    private fun mapAuthErrorState(result: SignInInteractor.Result.Error): SignInUiState =
        when (result.error) {
            SignInErrorKind.NoError -> idleState
            else -> SignInUiState.Result(
                SignInResult.Error(
                    FieldErrorMapper.map(
                        result.error,
                    ),
                ),
            )
        }

    /**
     * None goes idle and Failed becomes Unknown carrying result.error. Finished splits on
     * retryable: for example, Finished with retryable false yields Result(Done), while retryable
     * true yields a ServerError failure using result.extra as the message.
     */
    private fun mapAuthResultState(result: SignInInteractor.Result.Success): SignInUiState =
        when (val authResult = result.authResult) {
            is AuthResult.None -> idleState
            is AuthResult.Failed -> SignInUiState.Result(SignInResult.Unknown(error = result.error))
            is AuthResult.Finished -> if (authResult.retryable) {
                // sendFavoriteTrips is always true for this retryable server error.
                SignInUiState.Result(
                    SignInResult.Failure(
                        errorDetails = SignInErrorDetails.ServerError(
                            serverErrorMessage = result.extra,
                            sendFavoriteTrips = true,
                        ),
                    ),
                )
            } else {
                SignInUiState.Result(SignInResult.Done)
            }
        }

    /**
     * idleState is a single shared instance created with the companion, so each idle emission
     * reuses the same hint value.
     */
    companion object {
        // State emitted whenever the flow falls back to the initial sign-in screen.
        private val idleState = SignInUiState.Idle(
            hint = StringResources.idleHint,
        )
    }
}
