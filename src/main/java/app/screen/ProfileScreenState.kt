/*
 * Describes what the profile screen shows: one of several plain states, a maintenance state with
 * an optional message, or Success carrying the profile data. Nested sealed types let Success model
 * a missing picture or banner as explicit cases rather than as nulls.
 */
package app.screen

sealed interface ProfileScreenState {
    object Loading : ProfileScreenState
    object Idle : ProfileScreenState
    object Refreshing : ProfileScreenState
    object Offline : ProfileScreenState
    /**
     * maintenanceMessage may be null, so the screen needs fallback text.
     */
    data class ShowMaintenanceScreen(
        val maintenanceMessage: String?
    ) : ProfileScreenState

    sealed interface ProfilePicture {
        object NoPicture : ProfilePicture
        data class IdentityVerified(val photoLocation: String) : ProfilePicture
        data class Basic(val photoLocation: String) : ProfilePicture
        data class TelbeLor(val photoLocation: String) : ProfilePicture
    }

    sealed interface TelbeLorBanner {
        object NoBanner : TelbeLorBanner
        data class Banner(val title: String, val description: String) : TelbeLorBanner
    }

    data class Success(
        val firstName: String,
        val age: Int,
        val menuEntries: List<SettingsMenuItem>,
        val telbeLorBanner: TelbeLorBanner,
        val profilePicture: ProfilePicture,
    ) : ProfileScreenState
}
