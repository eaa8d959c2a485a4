/*
 * Describes the settings screen as immutable data: a title, an optional badge count, the user's
 * profile and ordered sections of rows. Each row is a navigation row, an action row or a
 * placeholder, and it pairs an icon type with an in-app target or an external URL. Each level has
 * an Unsupported variant, so a value outside the known cases can still be represented.
 */
package app.settings

data class SettingsScreenModel(
    val title: String,
    val badgeLabel: Int?,
    val userProfile: UserProfileModel,
    val sections: List<SectionModel>
) {

    data class UserProfileModel(
        val name: String,
        val pictureUrl: String?,
        val decorator: ProfileDecorator
    ) {
        enum class ProfileDecorator {
            SUPER_DRIVER, IDENTITY_VERIFIED, NONE
        }
    }

    data class SectionModel(
        val title: String,
        val items: List<SectionItem>
    ) {
        sealed class SectionItem {

            /**
             * Unlike ItemActionModel, this row has optional extra data text and no action label.
             */
            data class ItemNavigationModel(
                val title: String,
                val description: String?,
                val data: String?,
                val badgeLabel: Int?,
                val iconType: IconType,
                val navigation: ItemNavigation
            ) : SectionItem()

            data class ItemActionModel(
                val title: String,
                val description: String?,
                val actionLabel: String,
                val badgeLabel: Int?,
                val iconType: IconType,
                val navigation: ItemNavigation
            ) : SectionItem()

            /**
             * Overrides the data object's default toString, which would print "UnsupportedItem".
             */
            data object UnsupportedItem : SectionItem() {
                override fun toString() = "Unsupported"
            }

            enum class IconType {
                SCHEDULE, CARPOOL_HISTORY, CARPOOL_REPORT, STATISTICS, PERSONAL_INFORMATION, VEHICLE_DETAILS, IXRILIN,
                CARPOOL_PREFERENCES, BALANCE, PAYMENT_METHOD, REFERRAL, BENEFITS, ALTETRO, BLOCKED_MEMBERS, HELP_CENTER,
                TERMS_AND_CONDITIONS, PRIVACY_POLICY, COOKIES, UNSUPPORTED
            }

            sealed class ItemNavigation {

                data class InAppNavigationModel(
                    val target: InAppTarget
                ) : ItemNavigation()

                data class ExternalNavigationModel(
                    val url: String
                ) : ItemNavigation()

                data object UnsupportedNavigation : ItemNavigation() {
                    override fun toString() = "Unsupported"
                }
            }

            /**
             * Targets do not map one-to-one to IconType. SCHEDULE_CREATION and SCHEDULE_UPDATE
             * have no matching icon, while HELP_CENTER and PRIVACY_POLICY icons have no matching
             * target.
             */
            enum class InAppTarget {
                SCHEDULE_CREATION, SCHEDULE_UPDATE, CARPOOL_HISTORY, CARPOOL_REPORT, STATISTICS,
                PERSONAL_INFORMATION, VEHICLE_SUMMARY, VEHICLE_EDITION, IXRILIN, CARPOOL_PREFERENCES,
                BALANCE, PAYMENT_METHOD, REFERRAL, BENEFITS, ALTETRO, BLOCKED_MEMBERS, COOKIES, UNSUPPORTED
            }
        }
    }
}
