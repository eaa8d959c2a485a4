/*
 * Converts a remote navigation description into the settings screen's navigation model. invoke
 * dispatches on the sealed remote type. In-app navigation has its target translated by
 * mapNavigationType. External navigation carries its url across unchanged, and the unsupported
 * object maps to UnsupportedNavigation. ScreenStateMapper calls it for every action and link item.
 */
package app.mapper

import app.navigation7.RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel
import app.navigation7.RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel.ExternalNavigationDataModel
import app.navigation7.RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel.InAppNavigationDataModel
import app.navigation7.RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel.NavigationTargetDataModel
import app.navigation7.RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel.Unsupported as UnsupportedNavigationDataModel
import app.settings.SettingsScreenModel.SectionModel.SectionItem.InAppTarget
import app.settings.SettingsScreenModel.SectionModel.SectionItem.ItemNavigation

internal class NavigationMapper : (NavigationDataModel) -> ItemNavigation {

    /**
     * Maps each remote in-app target to the InAppTarget of the same name; with no else branch, a
     * target added on the remote side fails compilation until it is mapped here.
     */
    private fun mapNavigationType(from: NavigationTargetDataModel): InAppTarget {
        return when (from) {
            NavigationTargetDataModel.SCHEDULE_UPDATE -> InAppTarget.SCHEDULE_UPDATE
            NavigationTargetDataModel.SCHEDULE_CREATION -> InAppTarget.SCHEDULE_CREATION
            NavigationTargetDataModel.CARPOOL_HISTORY -> InAppTarget.CARPOOL_HISTORY
            NavigationTargetDataModel.CARPOOL_REPORT -> InAppTarget.CARPOOL_REPORT
            NavigationTargetDataModel.STATISTICS -> InAppTarget.STATISTICS
            NavigationTargetDataModel.PERSONAL_INFORMATION -> InAppTarget.PERSONAL_INFORMATION
            NavigationTargetDataModel.VEHICLE_EDITION -> InAppTarget.VEHICLE_EDITION
            NavigationTargetDataModel.IXRILIN -> InAppTarget.IXRILIN
            NavigationTargetDataModel.CARPOOL_PREFERENCES -> InAppTarget.CARPOOL_PREFERENCES
            NavigationTargetDataModel.BALANCE -> InAppTarget.BALANCE
            NavigationTargetDataModel.PAYMENT_METHOD -> InAppTarget.PAYMENT_METHOD
            NavigationTargetDataModel.REFERRAL -> InAppTarget.REFERRAL
            NavigationTargetDataModel.BENEFITS -> InAppTarget.BENEFITS
            NavigationTargetDataModel.VEHICLE_SUMMARY -> InAppTarget.VEHICLE_SUMMARY
            NavigationTargetDataModel.ALTETRO -> InAppTarget.ALTETRO
            NavigationTargetDataModel.BLOCKED_MEMBERS -> InAppTarget.BLOCKED_MEMBERS
            NavigationTargetDataModel.COOKIES -> InAppTarget.COOKIES
        }
    }

    /**
     * Because the remote type is sealed and every branch is listed, the result is always one of
     * the three ItemNavigation shapes and nothing is thrown for an unknown kind.
     */
    override fun invoke(from: NavigationDataModel): ItemNavigation {
        return when (from) {
            is InAppNavigationDataModel -> ItemNavigation.InAppNavigationModel(
                target = mapNavigationType(from.target)
            )

            is ExternalNavigationDataModel -> ItemNavigation.ExternalNavigationModel(
                url = from.url
            )

            // Matched by equality instead of an is check because it is a single object; the result
            // carries no target or url.
            UnsupportedNavigationDataModel -> ItemNavigation.UnsupportedNavigation
        }
    }
}
