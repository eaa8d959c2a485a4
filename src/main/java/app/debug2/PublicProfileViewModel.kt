/*
 * Builds the public-profile screen state for either the signed-in user or another carpooler, and
 * turns button taps into one-shot navigation targets. The navigation input read from saved state
 * picks the use case, and each result it emits is folded into mutableState by the reducer,
 * together with the tap callbacks. The public state reflects mutableState, but collecting it also
 * keeps the profile loading running. Tap handlers write a navigation target into the state, and
 * clearPendingAction sets it back to null once the UI has acted on it.
 */
package app.debug2

import android.content.Intent.ACTION_DIAL
import android.content.Intent.ACTION_SENDTO
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile.analytics.PublicProfileAnalytics
import app.publicprofile2.PublicProfileNavigation.CarpoolerChannel
import app.publicprofile2.PublicProfileNavigation.PhoneIntent
import app.publicprofile2.PublicProfileUiState
import app.publicprofile3.PublicProfileContactMapper.ActionsHandler
import app.publicprofile3.ProfileReducer
import chat.navigation.ChatChannelCarpoolerNavigationContract.NavigationInput.WithoutChannelInfo
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import profile.navigation.PublicProfileContract
import profile.navigation.PublicProfileContract.PublicProfileInput.AuthenticatedUser
import profile.navigation.PublicProfileContract.PublicProfileInput.Carpooler
import publicprofile2.GetAuthenticatedUserPublicProfileUseCase
import publicprofile2.GetPublicProfileUseCase

public class PublicProfileViewModel(
    savedStateHandle: SavedStateHandle,
    private val getAuthenticatedUserPublicProfileUseCase: GetAuthenticatedUserPublicProfileUseCase,
    private val getPublicProfileUseCase: GetPublicProfileUseCase,
    private val mapper: ProfileReducer,
    private val tracker: PublicProfileAnalytics,
) : ViewModel() {
    /**
     * The screen starts in a loading state, with the error-dismiss callback already wired so an
     * error shown later can be cleared.
     */
    private val initialState =
        PublicProfileUiState(
            onErrorDismiss = ::onErrorDismiss,
            isLoading = true,
        )

    /**
     * These callbacks are handed to the reducer with every result, so the built contact actions
     * call back into this view model.
     */
    private val clickCallbacks =
        ActionsHandler(
            onChatButtonClick = ::onChatButtonClick,
            onMessageButtonClick = ::onMessageButtonClick,
            onCallButtonClick = ::onCallButtonClick,
        )

    /**
     * A null input is skipped, so nothing loads until the key holds an input. flatMapLatest
     * cancels the previous profile load when the input changes. WhileSubscribed keeps the upstream
     * idle while nothing collects it, so onEach reads mutableState only after construction has
     * finished.
     */
    private val resultState =
        savedStateHandle.getStateFlow<PublicProfileContract.PublicProfileInput?>(
            key = "extra_navigation_input",
            initialValue = null,
        )
            .filterNotNull()
            .flatMapLatest { input ->
                when (input) {
                    is AuthenticatedUser -> getAuthenticatedUserPublicProfileUseCase.invoke()
                    is Carpooler -> getPublicProfileUseCase.getPublicProfile(input.userUuid)
                }
            }
            .onEach { result -> mutableState.update { state -> mapper.reduce(state, result, clickCallbacks) } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * This is the single source of truth that the reducer, tap handlers and error dismissal all
     * update.
     */
    private val mutableState = MutableStateFlow(initialState)

    // Combined with the result flow so that the profile is loaded while the state is collected.
    public val state: StateFlow<PublicProfileUiState> =
        resultState.combine(mutableState) { _, state -> state }.stateInDefault(viewModelScope, initialState)

    /**
     * For example, phone number 0612 becomes the URI tel:0612 with the dial action.
     */
    public fun onCallButtonClick(phoneNumber: String) {
        tracker.trackCallTapped()
        mutableState.update {
            it.copy(navigation = PhoneIntent(intentAction = ACTION_DIAL, phoneNumberUri = "tel:$phoneNumber"))
        }
    }

    /**
     * This logs the same analytics event as the SMS button. It then opens a carpooler chat built
     * from the user id alone, without channel details.
     */
    public fun onChatButtonClick(userId: String) {
        tracker.trackMessageTapped()
        mutableState.update {
            it.copy(
                navigation =
                    CarpoolerChannel(
                        navigationInput = WithoutChannelInfo(userId),
                    ),
            )
        }
    }

    public fun onErrorDismiss() {
        mutableState.update { it.copy(errorMessageRes = null) }
    }

    /**
     * For example, phone number 0612 becomes smsto:0612 with the send-to action.
     */
    public fun onMessageButtonClick(phoneNumber: String) {
        tracker.trackMessageTapped()
        mutableState.update {
            it.copy(navigation = PhoneIntent(intentAction = ACTION_SENDTO, phoneNumberUri = "smsto:$phoneNumber"))
        }
    }

    /**
     * Until this is called, the state keeps carrying the last navigation target. A recollecting UI
     * would see that target again.
     */
    public fun clearPendingAction() {
        mutableState.update { it.copy(navigation = null) }
    }

    public fun trackScreenView() {
        tracker.trackPageView()
    }
}
