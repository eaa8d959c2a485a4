/*
 * Holds display data for one user row: name, photo location and status flags.
 */
package payment.userui

data class UserItemUiModel(
    val companyName: String?,
    val hasPhoneNumber: Boolean,
    val isChatEnabled: Boolean,
    val isIdentityVerified: Boolean,
    val isTelbeLor: Boolean,
    val userName: String,
    val userPhotoLocation: String?
)
