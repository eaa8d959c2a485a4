/*
 * Item kinds for a blocked-users list: a headline, a blocked user, a loading marker and an empty
 * state holding a string resource id. Only BlockedUser is Parcelable, with its implementation
 * generated by @Parcelize.
 */
package blockedusers3

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

sealed interface BlockedUsersListItem {
    data class Headline(
        val title: String,
        val subtitle: String
    ) : BlockedUsersListItem

    @Parcelize
    data class BlockedUser(
        val userId: String,
        val userName: String,
        val description: String,
        val profilePictureUrl: String?,
        val unblockActionButtonLabel: String,
        val isLoaderEnabled: Boolean
    ) : BlockedUsersListItem, Parcelable

    data object Loading : BlockedUsersListItem

    data class Empty(
        @StringRes val titleResId: Int
    ) : BlockedUsersListItem
}
