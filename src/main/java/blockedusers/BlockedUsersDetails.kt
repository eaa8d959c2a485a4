package blockedusers

/**
 * Immutable screen content: title, subtitle, unblock action label and the blocked profiles.
 */
data class BlockedUsersDetails(
    val title: String,
    val subtitle: String,
    val unblockActionLabel: String,
    val blockedUserProfiles: List<BlockedUserProfile>
)
