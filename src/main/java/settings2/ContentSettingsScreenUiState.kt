/*
 * Describes the loaded settings content as a tree of UI models: a title, a user profile header,
 * and titled sections of rows. Each row is either an action row with its own action label or a
 * navigation row that may show a data value. Both kinds carry a navigation model that points
 * either to an in-app destination or to an external URL.
 */
package settings2

import androidx.annotation.DrawableRes

internal data class ContentSettingsScreenUiState(
    val title: String,
    val userProfile: UserProfileUiModel,
    val sections: List<SectionUiModel>,
) {

    data class UserProfileUiModel(
        val name: String,
        val profilePictureUrl: String?,
        val decorator: ProfileDecorator,
    ) {

        /**
         * Picks the single badge drawn with the profile, with NONE when neither badge applies.
         */
        enum class ProfileDecorator {
            SUPER_DRIVER,
            IDENTITY_VERIFIED,
            NONE,
        }
    }

    data class SectionUiModel(
        val title: String,
        val items: List<ItemUiModel>,
    )

    /**
     * Both row kinds share a title, an optional description, badge and drawable icon, and a
     * separator flag.
     */
    sealed class ItemUiModel {

        data class ActionItemUiModel(
            val title: String,
            val description: String?,
            val badgeLabel: String?,
            @DrawableRes val iconResId: Int?,
            val actionLabel: String,
            val navigation: NavigationUiModel,
            val withSeparator: Boolean,
        ) : ItemUiModel()

        data class NavigationItemUiModel(
            val title: String,
            val description: String?,
            val badgeLabel: String?,
            val data: String?,
            @DrawableRes val iconResId: Int?,
            val navigation: NavigationUiModel,
            val withSeparator: Boolean,
        ) : ItemUiModel()

        /**
         * Because this class is sealed, a when over it covers both targets without an else branch.
         */
        sealed class NavigationUiModel {
            data class InAppNavigationUiModel(
                val target: ContentSettingsDestination,
            ) : NavigationUiModel()

            data class ExternalNavigationUiModel(
                val url: String,
            ) : NavigationUiModel()
        }

        /**
         * For In App screens navigation
         */
        internal enum class ContentSettingsDestination {
            SCHEDULE_UPDATE,
            SCHEDULE_CREATION,
            CARPOOL_HISTORY,
            CARPOOL_REPORT,
            STATISTICS,
            PERSONAL_INFORMATION,
            VEHICLE_SUMMARY,
            VEHICLE_EDITION,
            IXRILIN,
            CARPOOL_PREFERENCES,
            BALANCE,
            PAYMENT_METHOD,
            REFERRAL,
            BENEFITS,
            ALTETRO,
            BLOCKED_MEMBERS,
            COOKIES,
            UNSUPPORTED,
        }
    }
}
