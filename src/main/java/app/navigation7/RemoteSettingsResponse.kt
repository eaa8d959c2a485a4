/*
 * Kotlinx-serialization models for a remote settings screen: a title, an optional badge count, the
 * user's profile and a list of titled sections whose items are links or actions. Items are
 * polymorphic and are picked by a JSON "type" field, while each item's navigation payload is read
 * through NavigationDataModelSerializer rather than a generated serializer. Optional fields have
 * defaults, so a missing key decodes to null or to an UNSUPPORTED icon instead of failing.
 */
package app.navigation7

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.settings.RemoteSettingsResponse")
internal data class RemoteSettingsResponse(
    val title: String,
    @SerialName("badge_label") val badgeLabel: Int? = null,
    @SerialName("user_profile") val userProfile: UserProfileDataModel,
    val sections: List<SectionDataModel>,
) {
    /**
     * Only name is required here; pictureUrl and decorator fall back to null when their keys are
     * absent.
     */
    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.settings.RemoteSettingsResponse.UserProfileDataModel")
    internal data class UserProfileDataModel(
        val name: String,
        @SerialName("picture_url") val pictureUrl: String? = null,
        val decorator: DecoratorDataModel? = null,
    ) {

        /**
         * Each constant's wire value equals its Kotlin name. A decorator string that matches
         * neither constant fails decoding unless the Json instance that reads it coerces input
         * values.
         */
        @Serializable
        @SerialName("com.syleto.squirrel.android.api.talvenor.settings.RemoteSettingsResponse.UserProfileDataModel.DecoratorDataModel")
        enum class DecoratorDataModel {
            @SerialName("SUPER_DRIVER") SUPER_DRIVER,
            @SerialName("IDENTITY_VERIFIED") IDENTITY_VERIFIED,
        }
    }

    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.settings.RemoteSettingsResponse.SectionDataModel")
    internal data class SectionDataModel(
        val title: String,
        val items: List<ItemDataModel>,
    ) {

        /**
         * The discriminator key is "type", and its value is matched against each subclass's
         * SerialName. For example,
         * {"type":"ACTION","title":"T","action_label":"Go","navigation":…} decodes to
         * ItemActionDataModel, and {"type":"NAVIGATION",…} decodes to ItemNavigationDataModel.
         */
        @JsonClassDiscriminator("type")
        @Serializable
        @SerialName("com.syleto.squirrel.android.api.talvenor.settings.RemoteSettingsResponse.SectionDataModel.ItemDataModel")
        internal sealed interface ItemDataModel {

            /**
             * Items store this in the "icon_type" field. The enum's serial name ends in
             * IconTypeDataModel, while its Kotlin name is IconType.
             */
            @Serializable
            @SerialName("com.syleto.squirrel.android.api.talvenor.settings.RemoteSettingsResponse.SectionDataModel.ItemDataModel.IconTypeDataModel")
            enum class IconType {
                @SerialName("SCHEDULE") SCHEDULE,
                @SerialName("CARPOOL_HISTORY") CARPOOL_HISTORY,
                @SerialName("CARPOOL_REPORT") CARPOOL_REPORT,
                @SerialName("STATISTICS") STATISTICS,
                @SerialName("PERSONAL_INFORMATION") PERSONAL_INFORMATION,
                @SerialName("VEHICLE_DETAILS") VEHICLE_DETAILS,
                @SerialName("IXRILIN") IXRILIN,
                @SerialName("CARPOOL_PREFERENCES") CARPOOL_PREFERENCES,
                @SerialName("BALANCE") BALANCE,
                @SerialName("PAYMENT_METHOD") PAYMENT_METHOD,
                @SerialName("REFERRAL") REFERRAL,
                @SerialName("BENEFITS") BENEFITS,
                @SerialName("ALTETRO") ALTETRO,
                @SerialName("BLOCKED_MEMBERS") BLOCKED_MEMBERS,
                @SerialName("HELP_CENTER") HELP_CENTER,
                @SerialName("TERMS_AND_CONDITIONS") TERMS_AND_CONDITIONS,
                @SerialName("PRIVACY_POLICY") PRIVACY_POLICY,
                @SerialName("COOKIES") COOKIES,
                /**
                 * This is the only constant without an explicit SerialName, so its wire value is
                 * its name. It is also the value both item types use when "icon_type" is missing.
                 */
                UNSUPPORTED,
            }

            /**
             * Only title and navigation are required. The optional data string exists only on this
             * variant.
             */
            @SerialName("NAVIGATION")
            @Serializable
            data class ItemNavigationDataModel(
                val title: String,
                val description: String? = null,
                val data: String? = null,
                @SerialName("badge_label") val badgeLabel: Int? = null,
                @SerialName("icon_type") val iconType: IconType = IconType.UNSUPPORTED,
                val navigation: NavigationDataModel,
            ) : ItemDataModel

            /**
             * Unlike the navigation variant, this one requires action_label and has no data field.
             */
            @SerialName("ACTION")
            @Serializable
            data class ItemActionDataModel(
                val title: String,
                val description: String? = null,
                @SerialName("action_label") val actionLabel: String,
                @SerialName("badge_label") val badgeLabel: Int? = null,
                @SerialName("icon_type") val iconType: IconType = IconType.UNSUPPORTED,
                val navigation: NavigationDataModel,
            ) : ItemDataModel

            /**
             * Its serial name is the fully qualified string, so "type" selects this object only
             * when it carries that exact text.
             */
            @Serializable
            @SerialName("com.syleto.squirrel.android.api.talvenor.settings.RemoteSettingsResponse.SectionDataModel.ItemDataModel.Unsupported")
            data object Unsupported : ItemDataModel

            /**
             * The custom serializer decides the JSON shape of navigation payloads and which
             * subtype is built. The subtypes' own SerialNames are not used as discriminator values
             * here.
             */
            @Serializable(with = NavigationDataModelSerializer::class)
            sealed interface NavigationDataModel {

                @Serializable
                @SerialName("com.syleto.squirrel.android.api.talvenor.settings.RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel.ExternalNavigationDataModel")
                data class ExternalNavigationDataModel(
                    val url: String,
                ) : NavigationDataModel

                /**
                 * When the generated serializer is used, the target is read from a key named
                 * "type", not "target".
                 */
                @Serializable
                @SerialName("com.syleto.squirrel.android.api.talvenor.settings.RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel.InAppNavigationDataModel")
                data class InAppNavigationDataModel(
                    @SerialName("type") val target: NavigationTargetDataModel
                ) : NavigationDataModel

                /**
                 * These values differ from IconType. Schedule and vehicle each split into two
                 * targets, and the help center, terms and privacy values are missing. There is
                 * also no UNSUPPORTED constant, so the default-value fallback used for icons does
                 * not apply here.
                 */
                @Serializable
                @SerialName("com.syleto.squirrel.android.api.talvenor.settings.RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel.NavigationTargetDataModel")
                enum class NavigationTargetDataModel {
                    @SerialName("SCHEDULE_CREATION") SCHEDULE_CREATION,
                    @SerialName("SCHEDULE_UPDATE") SCHEDULE_UPDATE,
                    @SerialName("CARPOOL_HISTORY") CARPOOL_HISTORY,
                    @SerialName("CARPOOL_REPORT") CARPOOL_REPORT,
                    @SerialName("STATISTICS") STATISTICS,
                    @SerialName("PERSONAL_INFORMATION") PERSONAL_INFORMATION,
                    @SerialName("VEHICLE_SUMMARY") VEHICLE_SUMMARY,
                    @SerialName("VEHICLE_EDITION") VEHICLE_EDITION,
                    @SerialName("IXRILIN") IXRILIN,
                    @SerialName("CARPOOL_PREFERENCES") CARPOOL_PREFERENCES,
                    @SerialName("BALANCE") BALANCE,
                    @SerialName("PAYMENT_METHOD") PAYMENT_METHOD,
                    @SerialName("REFERRAL") REFERRAL,
                    @SerialName("BENEFITS") BENEFITS,
                    @SerialName("ALTETRO") ALTETRO,
                    @SerialName("BLOCKED_MEMBERS") BLOCKED_MEMBERS,
                    @SerialName("COOKIES") COOKIES,
                }

                data object Unsupported : NavigationDataModel
            }
        }
    }
}
