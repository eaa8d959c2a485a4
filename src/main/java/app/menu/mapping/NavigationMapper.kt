/*
 * Converts an item's navigation model into its UI form. In-app targets become a screen
 * destination, external links keep their URL, and the unsupported case throws. ProfileMenuMapper
 * calls it only for items that pass its isNavigable filter, which keeps the throwing branch out of
 * reach. The when over the navigation type has no else branch, so a new subtype must be handled
 * here before the code compiles.
 */
package app.menu.mapping

import app.settings.SettingsScreenModel.SectionModel.SectionItem.ItemNavigation
import app.settings.SettingsScreenModel.SectionModel.SectionItem.ItemNavigation.ExternalNavigationModel
import app.settings.SettingsScreenModel.SectionModel.SectionItem.ItemNavigation.InAppNavigationModel
import app.settings.SettingsScreenModel.SectionModel.SectionItem.ItemNavigation.UnsupportedNavigation
import app.settings.SettingsScreenModel.SectionModel.SectionItem.InAppTarget
import settings2.ContentSettingsScreenUiState.ItemUiModel.ContentSettingsDestination
import settings2.ContentSettingsScreenUiState.ItemUiModel.NavigationUiModel
import settings2.ContentSettingsScreenUiState.ItemUiModel.NavigationUiModel.ExternalNavigationUiModel
import settings2.ContentSettingsScreenUiState.ItemUiModel.NavigationUiModel.InAppNavigationUiModel

internal class NavigationMapper : (ItemNavigation) -> NavigationUiModel {

    /**
     * Only the navigation variant is read here; title, icon, separator and other item fields are
     * mapped by ProfileMenuMapper.
     */
    override fun invoke(from: ItemNavigation): NavigationUiModel = when (from) {
        is InAppNavigationModel -> InAppNavigationUiModel(
            from.target.toDestination()
        )

        is ExternalNavigationModel -> ExternalNavigationUiModel(url = from.url)
        // items with this navigation are dropped before mapping
        UnsupportedNavigation -> throw IllegalStateException("Unsupported navigation, should have been filtered out")
    }

    /**
     * Each target maps by name onto ContentSettingsDestination. UNSUPPORTED is carried through as
     * a destination instead of being rejected, unlike UnsupportedNavigation above, so whatever
     * consumes the destination must cope with it.
     */
    private fun InAppTarget.toDestination(): ContentSettingsDestination = when (this) {
        InAppTarget.SCHEDULE_UPDATE -> ContentSettingsDestination.SCHEDULE_UPDATE
        InAppTarget.SCHEDULE_CREATION -> ContentSettingsDestination.SCHEDULE_CREATION
        InAppTarget.CARPOOL_HISTORY -> ContentSettingsDestination.CARPOOL_HISTORY
        InAppTarget.CARPOOL_REPORT -> ContentSettingsDestination.CARPOOL_REPORT
        InAppTarget.STATISTICS -> ContentSettingsDestination.STATISTICS
        InAppTarget.PERSONAL_INFORMATION -> ContentSettingsDestination.PERSONAL_INFORMATION
        InAppTarget.VEHICLE_EDITION -> ContentSettingsDestination.VEHICLE_EDITION
        InAppTarget.IXRILIN -> ContentSettingsDestination.IXRILIN
        InAppTarget.CARPOOL_PREFERENCES -> ContentSettingsDestination.CARPOOL_PREFERENCES
        InAppTarget.BALANCE -> ContentSettingsDestination.BALANCE
        InAppTarget.PAYMENT_METHOD -> ContentSettingsDestination.PAYMENT_METHOD
        InAppTarget.REFERRAL -> ContentSettingsDestination.REFERRAL
        InAppTarget.BENEFITS -> ContentSettingsDestination.BENEFITS
        InAppTarget.VEHICLE_SUMMARY -> ContentSettingsDestination.VEHICLE_SUMMARY
        InAppTarget.ALTETRO -> ContentSettingsDestination.ALTETRO
        InAppTarget.BLOCKED_MEMBERS -> ContentSettingsDestination.BLOCKED_MEMBERS
        InAppTarget.COOKIES -> ContentSettingsDestination.COOKIES
        InAppTarget.UNSUPPORTED -> ContentSettingsDestination.UNSUPPORTED
    }
}
