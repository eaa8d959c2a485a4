/*
 * Drives a screen that asks the user for a profile picture. It shows a default prompt until an
 * image is picked, then a personalized confirmation. screenState combines the picked URI with the
 * authenticated user's info and maps any failure to an error state. Button handlers log analytics
 * and send one-shot PageState events. When an image is confirmed, they save it and schedule its
 * upload.
 */
package app.release

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.photo.analytics.PhotoMissingAnalytics
import app.quickstart.common.ExtraResourceIds
import app.state.PageState
import app.state.SaveResult
import com.syleto.photo.ProfilePictureUploadScheduler
import androidx.core.os.stateInDefault
import java.net.URI
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import logging.Logger
import text.TextResource
import user.profile.interactor.GetAuthenticatedUserInfoInteractor
import user.profile.interactor.SetProfilePictureInteractor

public class RequestProfilePictureViewModel(
    getAuthenticatedUserInfoInteractor: GetAuthenticatedUserInfoInteractor,
    private val setUserProfilePictureInteractor: SetProfilePictureInteractor,
    private val uploadProfilePictureWorkerManager: ProfilePictureUploadScheduler,
    private val tracker: PhotoMissingAnalytics,
) : ViewModel() {
    /**
     * Null means no picture has been chosen yet. It is the only input that switches the screen
     * between its two success layouts.
     */
    private val selectedImageUri = MutableStateFlow<URI?>(null)

    private val initialScreenState: SaveResult =
        SaveResult.Success(
            animateChanges = false,
            isTitleVisible = false,
            profilePictureUri = null,
            subtitleText =
                TextResource(
                    textRes = ExtraResourceIds.defaultDescription,
                ),
            actionButtonLabelResId = ExtraResourceIds.defaultPrimaryActionLabel,
            isSecondaryActionButtonVisible = false,
            isExplanationTextVisible = true,
        )

    /**
     * This has no replay or buffer, so an event emitted while nothing collects eventFlow is
     * dropped.
     */
    private val events = MutableSharedFlow<PageState>()

    public val eventFlow: SharedFlow<PageState>
        get() = events

    /**
     * The combined flow emits only once the user info flow has produced a value. Until then,
     * subscribers see initialScreenState.
     */
    public val screenState: StateFlow<SaveResult> =
        selectedImageUri
            .combine(
                getAuthenticatedUserInfoInteractor(),
            ) { uri, userInfo ->
                if (uri == null) {
                    initialScreenState
                } else {
                    SaveResult.Success(
                        subtitleText = buildSuccessMessage(userInfo),
                        isSecondaryActionButtonVisible = true,
                        animateChanges = true,
                        isTitleVisible = true,
                        profilePictureUri = uri,
                        actionButtonLabelResId = ExtraResourceIds.selectedPrimaryActionLabel,
                        isExplanationTextVisible = false,
                    )
                }
            }
            .catch { error ->
                Logger.e(error, "\uD83D\uDE0A Error while fetching authenticated user info")
                // After catch emits, the combined flow completes. screenState then stays on this
                // Error value, even if a picture is picked later.
                emit(SaveResult.Error(errorMessage = ExtraResourceIds.userInfoErrorMessage))
            }.stateInDefault(viewModelScope, initialScreenState)

    /**
     * For example, a first name and age of 30 become the two format arguments of the
     * picture-selected text, in that order.
     */
    private fun buildSuccessMessage(userInfo: GetAuthenticatedUserInfoInteractor.Result): TextResource {
        val userName = userInfo.firstName
        val age = userInfo.age
        return TextResource(
            textRes = ExtraResourceIds.pictureSelectedDescription,
            args = arrayOf(userName, age),
        )
    }

    /**
     * The Job is returned so a caller can wait for the save and scheduling to finish. Without a
     * picture, the Loading event is emitted instead. With one, the picture is stored before the
     * upload is scheduled, and Idle is emitted only after both calls return.
     */
    public fun onPrimaryActionButtonClick(): Job =
        viewModelScope.launch {
            val uri = selectedImageUri.value
            if (uri == null) {
                tracker.trackTakePhoto()
                events.emit(PageState.Loading)
            } else {
                tracker.trackPhotoTaken()
                setUserProfilePictureInteractor.setProfilePicture(uri)
                uploadProfilePictureWorkerManager.scheduleUpload()
                events.emit(PageState.Idle)
            }
        }

    /**
     * StateFlow ignores a URI equal to the current one, so picking the same image again produces
     * no new screen state.
     */
    public fun onProfilePictureSelected(uri: URI) {
        viewModelScope.launch {
            selectedImageUri.emit(uri)
        }
    }

    /**
     * This emits the same Loading event as a primary click with no picture. selectedImageUri is
     * left unchanged until a new image is picked.
     */
    public fun onSelectAnotherProfilePicture() {
        viewModelScope.launch {
            tracker.trackRetakePhoto()
            events.emit(PageState.Loading)
        }
    }
}
