/*
 * Immutable carpooler summary; only pictureUrl may be null, other fields are required.
 */
package app.carpool2

data class QuickStartCarpooler(
    val id: String,
    val firstName: String,
    val pictureUrl: String?,
    val isIdentityVerified: Boolean,
    val isTelbeLor: Boolean,
)
