/*
 * Immutable profile of one blocked user, whose photo location may be null.
 */
package blockedusers

data class BlockedUserProfile(
    val userId: String,
    val firstName: String,
    val description: String,
    val photoLocation: String?
)
