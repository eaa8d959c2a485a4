/*
 * Translates a remote settings item icon type into the settings screen's icon type, one to one,
 * each value going to the constant of the same name.
 */
package app.mapper

import app.navigation7.RemoteSettingsResponse.SectionDataModel.ItemDataModel.IconType
import app.settings.SettingsScreenModel.SectionModel.SectionItem

internal class IconTypeMapper : (IconType) -> SectionItem.IconType {

    /**
     * The when is used as an expression and has no else branch, so a value added to the remote
     * IconType enum stops this from compiling until a matching case is written here.
     */
    override fun invoke(type: IconType): SectionItem.IconType {
        return when (type) {
            IconType.SCHEDULE -> SectionItem.IconType.SCHEDULE
            IconType.CARPOOL_HISTORY -> SectionItem.IconType.CARPOOL_HISTORY
            IconType.CARPOOL_REPORT -> SectionItem.IconType.CARPOOL_REPORT
            IconType.STATISTICS -> SectionItem.IconType.STATISTICS
            IconType.PERSONAL_INFORMATION -> SectionItem.IconType.PERSONAL_INFORMATION
            IconType.VEHICLE_DETAILS -> SectionItem.IconType.VEHICLE_DETAILS
            IconType.IXRILIN -> SectionItem.IconType.IXRILIN
            IconType.CARPOOL_PREFERENCES -> SectionItem.IconType.CARPOOL_PREFERENCES
            IconType.BALANCE -> SectionItem.IconType.BALANCE
            IconType.PAYMENT_METHOD -> SectionItem.IconType.PAYMENT_METHOD
            IconType.REFERRAL -> SectionItem.IconType.REFERRAL
            IconType.BENEFITS -> SectionItem.IconType.BENEFITS
            IconType.ALTETRO -> SectionItem.IconType.ALTETRO
            IconType.BLOCKED_MEMBERS -> SectionItem.IconType.BLOCKED_MEMBERS
            IconType.HELP_CENTER -> SectionItem.IconType.HELP_CENTER
            IconType.TERMS_AND_CONDITIONS -> SectionItem.IconType.TERMS_AND_CONDITIONS
            IconType.PRIVACY_POLICY -> SectionItem.IconType.PRIVACY_POLICY
            IconType.COOKIES -> SectionItem.IconType.COOKIES
            // UNSUPPORTED is kept as its own value rather than folded into another icon, leaving
            // the choice of how to show it to the screen layer.
            IconType.UNSUPPORTED -> SectionItem.IconType.UNSUPPORTED
        }
    }
}
