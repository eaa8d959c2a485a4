package app.carpool.ui

/**
 * UI model for displaying another carpooler's contact information.
 *
 * @property profilePicture The other carpooler's profile picture.
 * @property name The other carpooler's display name.
 * @property isPhoneContactEnabled Whether phone contact option is enabled.
 * @property isMessageContactEnabled Whether messaging contact option is enabled.
 * @property onPhoneCallAction Action to initiate a phone call.
 * @property onMessageSendingAction Action to send a message.
 */
data class OtherCarpoolerContactUiModel(
    val profilePicture: ProfilePicture,
    val name: String,
    val isPhoneContactEnabled: Boolean,
    val isMessageContactEnabled: Boolean,
    val onPhoneCallAction: () -> Unit,
    val onMessageSendingAction: () -> Unit
) {
    /**
     * A sealed interface representing the different types of profile pictures.
     *
     * It is used to display a profile picture in the user interface, with an appropriate style
     * depending on the known status of the user.
     */
    sealed interface ProfilePicture {
        /**
         * Declared on the interface so any variant's image can be read without checking its type;
         * the subtype only chooses the style. Because the interface is sealed, a new variant must
         * override this, and every exhaustive when over ProfilePicture stops compiling until that
         * variant's style is handled.
         */
        val url: String

        /**
         * Represents a basic profile picture.
         *
         * @property url The URL of the profile picture.
         */
        data class Basic(override val url: String) : ProfilePicture

        /**
         * Represents a profile picture with an "Identity Verified" style.
         *
         * @property url The URL of the profile picture.
         */
        data class IdentityVerified(override val url: String) : ProfilePicture

        /**
         * Represents a profile picture with a "Super driver" style.
         *
         * @property url The URL of the profile picture.
         */
        data class TelbeLor(override val url: String) : ProfilePicture
    }
}
