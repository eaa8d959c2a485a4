package app.signin

import text.TextResource

/**
 * Information used for a profile picture selection screen.
 */
internal sealed interface ProfilePictureState {

    /**
     * The profile picture has not been selected yet.
     */
    data class ProfilePictureUnselected(
        val titleRes: TextResource,
        val criteria: List<String>,
        val primaryActionButtonLabelResId: Int,
    ) : ProfilePictureState

    /**
     * A profile picture is currently being selected.
     */
    data object Progress : ProfilePictureState

    /**
     * A profile picture has been selected. We're letting user preview it and submitting it.
     *
     * @param profilePicturePreviewUri URI of the selected picture to preview.
     * @param previewLabel Describes the selected picture.
     */
    data class ProfilePictureSelected(
        val titleRes: TextResource,
        val profilePicturePreviewUri: String,
        val previewLabel: TextResource,
        val primaryActionButtonLabelResId: Int,
        val onStepSubmission: () -> Unit,
    ) : ProfilePictureState

    /**
     * An error has occurred.
     */
    data class Error(val errorMessage: TextResource) : ProfilePictureState

    /**
     * The auth token is invalid.
     */
    data object InvalidAuthToken : ProfilePictureState
}
