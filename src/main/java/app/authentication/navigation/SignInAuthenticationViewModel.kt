package app.authentication.navigation

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.flow.SignInContract.SignInInput
import app.auth.flow.PhoneVerificationOrigin
import app.auth.idfm.IdfmConnectAuthorizationResponseHandler as IdfmConnectAuthResponseHandler
import app.auth.idfm.IdfmConnectAuthorizationRequestProvider
import tracking.AuthTracker
import app.mitevan.auth.UserTokenContract
import app.mitevan.auth.WebAuthenticationContract as WebUserTokenContract
import logging.Logger2
import app.quickstart.common.ExtraResourceIds
import app.signin.SignInNavigation
import app.signin.SignInOperationUiState
import app.signin.toStep
import app.signup.SignInInteractor
import app.user2.HomeState
import app.user2.SignInMethod
import app.user2.SignInMethod2
import app.user2.SignInMethod2.SignInMethodApple
import app.user2.SignInMethod2.SignInMethodEmail
import app.user2.SignInMethod2.SignInMethodFacebook
import app.user2.SignInMethod2.SignInMethodGoogle
import app.user2.SignUpStep
import navigation2.GalratraWelcomeContract
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

internal class SignInAuthenticationViewModel(
    private val signInInteractor: SignInInteractor,
    private val tracker: AuthTracker,
    private val idfmConnectAuthorizationRequestProvider: IdfmConnectAuthorizationRequestProvider,
    private val idfmConnectAuthorizationResponseHandler: IdfmConnectAuthResponseHandler,
) : ViewModel(), SignInMethodClickHandler {

    /**
     * No replay and no buffer, so emit suspends until every current collector takes the value, and
     * an event emitted while nothing collects eventFlow is dropped rather than kept for a later
     * subscriber.
     */
    private val uiEvents: MutableSharedFlow<SignInOperationUiState> = MutableSharedFlow()
    /**
     * Read-only view, so only this ViewModel can emit events.
     */
    val eventFlow: SharedFlow<SignInOperationUiState> get() = uiEvents

    override fun onSignInMethodClick(signInMethod: SignInMethod) {
        Logger2.debug("🔓 Clicked sign in method: %s", signInMethod)

        when (signInMethod) {
            is SignInMethod.MiteVan -> startWebMiteVanAuthentication()
            is SignInMethod.IdfmConnect -> startIdfmConnectAuthentication()
            is SignInMethod.GalratraConnect -> startGalratraConnectAuthentication()
            is SignInMethod.PhoneNumber -> startPhoneNumberAuthentication()
        }
    }

    /**
     * Authentication flow for App-MiteVan
     */

    /**
     * Start App-MiteVan signin flow.
     */
    fun startAppMiteVanAuthentication() {
        viewModelScope.launch {
            Logger2.debug("🔓 Start App-MiteVan authentication")
            tracker.trackAppMiteVanStart()
            // Both events are emitted in this order from one coroutine, so collectors always
            // receive MethodsShown before ProviderLaunch.
            uiEvents.emit(SignInOperationUiState.MethodsShown)
            uiEvents.emit(SignInOperationUiState.ProviderLaunch)
        }
    }

    /**
     * Receive the result of an App-MiteVan signin attempt, and continue or cancel the sign-in flow accordingly
     */
    fun onAppMiteVanAuthenticationResult(result: UserTokenContract.Result) {
        viewModelScope.launch {
            Logger2.debug("🔓 App-MiteVan authentication result: %s", result)

            when (result) {
                is UserTokenContract.Result.PermissionDenied, is UserTokenContract.Result.Empty -> {
                    Logger2.debug("🔓 App-MiteVan authentication failed => starting Web-MiteVan as a fallback")

                    // PermissionDenied and Empty fall back to the web flow by emitting the same
                    // ExternalLaunch event that the web start uses. The user sees no error here.
                    uiEvents.emit(SignInOperationUiState.ExternalLaunch)
                }

                is UserTokenContract.Result.Success -> {
                    // The same SignInMethodApple path as a successful web result, so both
                    // MiteVan variants converge on one sign-in call.
                    signInWithSelectedMethod(SignInMethodApple(result.accessToken))
                }
            }
        }
    }

    /**
     * Authentication flow for IDFMConnect
     */

    /**
     * Start IDFMConnect signin flow, by launching the authorization request.
     */
    private fun startIdfmConnectAuthentication() {
        Logger2.debug("🔓 IDFMConnect sign in method clicked")

        tracker.trackIdfmClick()

        // Every click starts a new collection of the provider's flow. Because onEach is upstream of
        // catch, an exception thrown while emitting inside onEach is also turned into idleState.
        idfmConnectAuthorizationRequestProvider()
            .onEach { result ->
                val newState: SignInOperationUiState = when (result) {
                    is IdfmConnectAuthorizationRequestProvider.AuthorizationResult.Error -> idleState
                    is IdfmConnectAuthorizationRequestProvider.AuthorizationResult.Progress -> SignInOperationUiState.MethodsShown
                    is IdfmConnectAuthorizationRequestProvider.AuthorizationResult.Success -> SignInOperationUiState.ActivityLaunch(result.authorizationRequestIntent)
                }
                uiEvents.emit(newState)
            }
            .catch { e ->
                Logger2.error(e, "🔓 Error while preparing the IDFMConnect authorization request")

                uiEvents.emit(idleState)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Receive the result of the IDFMConnect signin flow, and continue or cancel the sign-in flow accordingly
     */
    fun onIdfmConnectAuthenticationResult(authorizationResponse: Intent?) {
        Logger2.debug("🔓 IDFMConnect authorization response: %s", authorizationResponse)

        // The intent is passed on as received, even when null. A Cancelled result hides the
        // methods without showing the error, while Failure shows it.
        idfmConnectAuthorizationResponseHandler(authorizationResponse)
            .onEach { result ->
                when (result) {
                    is IdfmConnectAuthResponseHandler.Result.Failure -> uiEvents.emit(idleState)
                    is IdfmConnectAuthResponseHandler.Result.Success -> signInWithSelectedMethod(SignInMethodGoogle(result.accessToken, result.refreshToken))
                    is IdfmConnectAuthResponseHandler.Result.Cancelled -> uiEvents.emit(SignInOperationUiState.MethodsHidden)
                    is IdfmConnectAuthResponseHandler.Result.Processing -> uiEvents.emit(SignInOperationUiState.MethodsShown)
                }
            }
            .catch { e ->
                Logger2.error(e, "🔓 Error while processing the IDFMConnect authorization response")

                uiEvents.emit(idleState)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Authentication flow for GalratraConnect
     */

    /**
     * Start GalratraConnect signin flow, by launching the next sign-in flow.
     */
    private fun startGalratraConnectAuthentication() {
        viewModelScope.launch {
            Logger2.debug("🔓 Start GalratraConnect authentication")
            tracker.trackGalratraConnectStart()

            uiEvents.emit(
                SignInOperationUiState.NextFlowLaunch(
                    SignInInput(
                        origin = PhoneVerificationOrigin.GalratraConnect,
                    ),
                ),
            )
        }
    }

    /**
     * This emits the same NextFlowLaunch as a GalratraConnect click and differs only in the tracking
     * event.
     */
    fun startAutoGalratraConnectAuthentication() {
        viewModelScope.launch {
            Logger2.debug("🔓 Start Auto-GalratraConnect authentication")
            tracker.trackAutoGalratraConnectStart()

            uiEvents.emit(
                SignInOperationUiState.NextFlowLaunch(
                    SignInInput(
                        origin = PhoneVerificationOrigin.GalratraConnect,
                    ),
                ),
            )
        }
    }

    /**
     * Receive the result of the GalratraConnect signin flow, and continue or cancel the sign-in flow accordingly
     */
    fun onGalratraPhoneNumberAuthResult(phoneNumberToken: String?) {
        // The log records only "***" or "null", which shows whether a token arrived without
        // writing the token itself.
        Logger2.debug("🔓 Galratra's phone number authentication result (token): %s", phoneNumberToken?.let { "***" })
        // A null token returns here without emitting anything, so the screen keeps whatever state
        // it last received.
        phoneNumberToken?.let { signInWithSelectedMethod(SignInMethodFacebook(it)) }
    }

    /**
     * Authentication flow for PhoneNumber
     */
    private fun startPhoneNumberAuthentication() {
        viewModelScope.launch {
            Logger2.debug("🔓 Phone number sign in method clicked")
            tracker.trackPhoneNumberClick()

            uiEvents.emit(
                SignInOperationUiState.NextFlowLaunch(
                    SignInInput(
                        origin = PhoneVerificationOrigin.Other,
                    ),
                ),
            )
        }
    }

    /**
     * Receive the result of the PhoneNumber signin flow, and continue or cancel the sign-in flow accordingly
     */
    fun onPhoneNumberAuthResult(phoneNumberToken: String?) {
        Logger2.debug("🔓 Phone number authentication result (token): %s", phoneNumberToken?.let { "***" })
        // As with Galratra, a null token emits no event.
        phoneNumberToken?.let { signInWithSelectedMethod(SignInMethodEmail(it)) }
    }

    /**
     * Authentication flow for Web-MiteVan
     */

    /**
     * Start Web-MiteVan signin flow.
     */
    private fun startWebMiteVanAuthentication() {
        viewModelScope.launch {
            Logger2.debug("🔓 Start Web-MiteVan authentication")
            tracker.trackWebMiteVanStart()

            uiEvents.emit(SignInOperationUiState.MethodsShown)
            uiEvents.emit(SignInOperationUiState.ExternalLaunch)
        }
    }

    /**
     * Receive the result of the Web-MiteVan signin flow, and continue or cancel the sign-in flow accordingly
     */
    fun onWebMiteVanAuthenticationResult(result: WebUserTokenContract.Result) {
        viewModelScope.launch {
            Logger2.debug("🔓 Web-MiteVan authentication result: %s", result)

            // Cancelled hides the methods without the error message. Only Failed shows the error
            // state.
            when (result) {
                is WebUserTokenContract.Result.Failed -> uiEvents.emit(idleState)
                is WebUserTokenContract.Result.Cancelled -> uiEvents.emit(SignInOperationUiState.MethodsHidden)
                is WebUserTokenContract.Result.Success -> signInWithSelectedMethod(SignInMethodApple(result.accessToken))
            }
        }
    }

    fun onCancelSignUpFlow() {
        viewModelScope.launch {
            uiEvents.emit(SignInOperationUiState.MethodsHidden)
        }
    }

    /**
     * Sign-in logic
     */

    /**
     * Tries to sign-in with the given sign-in method
     */
    fun signInWithSelectedMethod(selectedSignInMethod: SignInMethod2) {
        // Each call starts its own collection in viewModelScope. It runs until the interactor's
        // flow completes or the ViewModel is cleared, so overlapping calls each emit their own
        // states.
        signInInteractor
            .signIn(selectedSignInMethod)
            .onEach { result ->
                val newState = when (result) {
                    is SignInInteractor.SignInResult.Error -> idleState
                    is SignInInteractor.SignInResult.SignUpNecessary -> mapFailureStatus(result)
                    is SignInInteractor.SignInResult.Authenticated -> mapSuccessStatus(result)
                }
                uiEvents.emit(newState)
            }
            .onStart {
                // Emitted before the interactor's first result reaches collectors. Because onStart
                // sits upstream of catch, a failure here also ends in idleState.
                uiEvents.emit(SignInOperationUiState.MethodsShown)
            }
            .catch { e ->
                Logger2.error(e, "🔓 Error when signing in")

                uiEvents.emit(idleState)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Map all possible statuses to a specific UI state for this screen. If the state is not
     * recognized, display an internal error instead.
     */
    private fun mapSuccessStatus(authenticated: SignInInteractor.SignInResult.Authenticated): SignInOperationUiState {
        return when (val homeState = authenticated.nextFlow) {
            is HomeState.Home -> {
                // The deprecated flag is still read to decide whether the welcome screen comes
                // before home.
                @Suppress("DEPRECATION")
                if (homeState.showGalratraWelcomeScreen) {
                    // navigateToHomeOnCloseAction = true so that the welcome screen continues to home when
                    // it finishes. The origin URI from the result is passed along with it.
                    SignInOperationUiState.NavigateNext(
                        SignInNavigation.GalratraWelcomeScreen(GalratraWelcomeContract.Input(authenticated.originURI, navigateToHomeOnCloseAction = true)),
                    )
                } else {
                    SignInOperationUiState.NavigateNext(
                        SignInNavigation.Home,
                    )
                }
            }

            is HomeState.ScheduleEdition -> {
                SignInOperationUiState.NavigateNext(SignInNavigation.ScheduleEdition)
            }

            is HomeState.Unsupported -> idleState
        }
    }

    private fun mapFailureStatus(signUpNecessary: SignInInteractor.SignInResult.SignUpNecessary): SignInOperationUiState {
        return when (signUpNecessary.nextStep) {
            // Unsupported has no sign-up screen and maps to the error state. Every other step
            // is converted with toStep().
            SignUpStep.Unsupported -> idleState
            else -> SignInOperationUiState.NavigateNext(SignInNavigation.SignUp(signUpNecessary.nextStep.toStep()))
        }
    }

    companion object {

        /**
         * Every failure path emits this value. It is an error state carrying the generic error
         * message, created once and shared by all emits.
         */
        private val idleState = SignInOperationUiState.ErrorShown(ExtraResourceIds.genericErrorMessage)
    }
}
