/*
 * Builds the profile picture screen's state by combining the selected picture URI with the
 * authenticated user's info, and sends one-off events from button handlers. Until a picture is
 * chosen the screen shows the initial content with the primary action disabled. Once a URI is set,
 * it shows that picture with a message built from the user's name and age. Confirming stores the
 * picture, enqueues the upload work and emits Continue.
 */
package com.syleto.squirrel.android.smile.presentation.viewmodel

import interactor.GetAuthenticatedUserInfoInteractor
import interactor.SetUserProfilePictureInteractor
import state.ProfilePictureEvent
import state.ProfilePictureScreenState
import timber.log.Timber
import tracking.ProfilePictureTracker
import androidx.core.os.toStateFlow
import text.StringResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.photo.UploadProfilePictureWorkerManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.net.URI
import resources.R

class RequestProfilePictureViewModel(
    getAuthenticatedUserInfoInteractor: GetAuthenticatedUserInfoInteractor,
    private val setUserProfilePictureInteractor: SetUserProfilePictureInteractor,
    private val uploadProfilePictureWorkerManager: UploadProfilePictureWorkerManager,
    private val tracker: ProfilePictureTracker
) : ViewModel() {

    /**
     * Stays null until onProfilePictureSelected runs; it is the only input that switches the
     * screen from the initial content to the picture content.
     */
    private val selectedPictureUri: MutableStateFlow<URI?> =
        MutableStateFlow(null)

    private val initialState: ProfilePictureScreenState = ProfilePictureScreenState.Content(
        primaryActionEnabled = false,
        showAuthorizePictureButton = false,
        picture = null,
        mainMessage = StringResource(R.string.profile_picture_hero_message),
        primaryActionButtonMessage = R.string.profile_picture_welcome_button_cta,
        showPictureSourceSelection = false,
        showBackArrow = true
    )

    /**
     * combine emits only once both sources have produced a value, and re-runs on each new value
     * from either; a null URI yields initialState whatever the user info is.
     */
    private val screenStateFlow = selectedPictureUri.combine(
        getAuthenticatedUserInfoInteractor.execute()
    ) { pictureUri, authenticatedUser ->
        pictureUri?.let {
            ProfilePictureScreenState.Content(
                primaryActionEnabled = true,
                showAuthorizePictureButton = true,
                picture = pictureUri,
                mainMessage = authenticatedUser.authenticatedUserMessage(),
                primaryActionButtonMessage = R.string.profile_picture_secondary_button_cta,
                showPictureSourceSelection = true,
                showBackArrow = false
            )
        } ?: initialState
    }.catch { error ->
        Timber.e(error, "😊 Error while fetching authenticated user info")
        // After an error the upstream has ended, so the state stays Error and later URI selections
        // no longer change it.
        emit(
            ProfilePictureScreenState.Error(R.string.error_view_generic_message)
        )
    }.toStateFlow(
        viewModelScope,
        initialState
    )

    /**
     * Has no replay, so an event emitted while nothing is collecting is dropped.
     */
    private val mutableEvents = MutableSharedFlow<ProfilePictureEvent>()

    private fun GetAuthenticatedUserInfoInteractor.UserInfo.authenticatedUserMessage() =
        StringResource(R.string.profile_picture_hero_name, name(), age())

    fun getEvents(): SharedFlow<ProfilePictureEvent> = mutableEvents
    fun getScreenState() = screenStateFlow

    fun onPrimaryActionButtonClick() = viewModelScope.launch {
        selectedPictureUri.value?.let {
            tracker.trackPictureConfirmed()
            // The picture is stored before the upload work is enqueued, so the worker runs after
            // the store call has returned.
            setUserProfilePictureInteractor.execute(it)
            uploadProfilePictureWorkerManager.enqueue()
            mutableEvents.emit(ProfilePictureEvent.Continue)
        } ?: run {
            tracker.trackContinueWithoutPicture()
            mutableEvents.emit(ProfilePictureEvent.PickPicture)
        }
    }

    /**
     * Emitting the URI already held does not change a StateFlow, so reselecting the same picture
     * produces no new screen state.
     */
    fun onProfilePictureSelected(uri: URI) {
        viewModelScope.launch {
            selectedPictureUri.emit(uri)
        }
    }

    fun onSelectAnotherProfilePicture() {
        viewModelScope.launch {
            tracker.trackSelectAnother()
            mutableEvents.emit(ProfilePictureEvent.PickPicture)
        }
    }
}
