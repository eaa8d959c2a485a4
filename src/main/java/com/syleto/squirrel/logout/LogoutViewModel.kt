/*
 * Logs the current user out when the view model is created and publishes the outcome as one UI
 * state. The init block starts the logout on viewModelScope, and the work runs on the injected
 * dispatcher. Both logout and onCloseErrorMessage write the state through compare-and-set loops,
 * so neither loses a change the other made in between.
 */
package com.syleto.squirrel.logout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resources.StringResources
import text.TextResource
import app.user.UserProviderManager

class LogoutViewModel(
    private val legacyUserProviderManager: UserProviderManager,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * onCloseErrorMessage is passed in as a bound reference, so the UI can dismiss the error
     * through the state object itself.
     */
    private val mutableState: MutableStateFlow<LogoutUiState> =
        MutableStateFlow(
            LogoutUiState(
                isLoadingEnabled = true,
                titleRes = TextResource(StringResources.__logout),
                onCloseErrorMessage = ::onCloseErrorMessage
            )
        )
    val state: StateFlow<LogoutUiState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch { logout() }
    }

    /**
     * If compareAndSet fails because the state changed in between, the whole pass repeats,
     * including the logoutCurrentUser call.
     */
    private suspend fun logout() = withContext(defaultDispatcher) {
        do {
            val currentState = mutableState.value
            val isSuccessfullyLoggedOut = legacyUserProviderManager.logoutCurrentUser()
            val updatedState = if (isSuccessfullyLoggedOut) {
                currentState.copy(
                    isSuccessfullyLoggedOut = true
                )
            } else {
                // Failure stops the loading indicator and adds the error text, while success
                // leaves loading on and only sets the flag.
                currentState.copy(
                    isLoadingEnabled = false,
                    errorMessageRes = TextResource(StringResources._PP_logout_error_message)
                )
            }
            val isSucceed = mutableState.compareAndSet(currentState, updatedState)
        } while (!isSucceed)
    }

    fun onCloseErrorMessage() {
        do {
            val currentState = mutableState.value
            val updatedState = currentState.copy(
                errorMessageRes = null
            )
        } while (!mutableState.compareAndSet(currentState, updatedState))
    }
}
