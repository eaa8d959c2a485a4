/*
 * Turns a MenuResult into the settings screen state. Loading and error results map to fixed states
 * with no content. A success builds the profile header and one UI section per settings section. In
 * each section, items without supported navigation and items whose icon type is switched off by a
 * feature flag are removed, and the rest are converted by item kind. Icon, navigation and
 * decorator lookups go to the three injected mappers. Filtering must run before conversion,
 * because toUiItem and NavigationMapper throw on the unsupported cases.
 */
package app.menu.mapping

import app.network3.FeatureFlag
import app.network3.FeatureFlagProvider
import app.quickstart.common.ExtraResourceIds
import app.settings.MenuResult
import app.settings.MenuResult.MenuResultError
import app.settings.MenuResult.MenuResultLoading
import app.settings.MenuResult.MenuResultSuccess
import app.settings.SettingsScreenModel.SectionModel
import app.settings.SettingsScreenModel.SectionModel.SectionItem
import app.settings.SettingsScreenModel.SectionModel.SectionItem.IconType
import app.settings.SettingsScreenModel.SectionModel.SectionItem.ItemActionModel
import app.settings.SettingsScreenModel.SectionModel.SectionItem.ItemNavigationModel
import app.settings.SettingsScreenModel.SectionModel.SectionItem.ItemNavigation.UnsupportedNavigation
import app.settings.SettingsScreenModel.SectionModel.SectionItem.UnsupportedItem
import text.TextResource2
import okhttp3.internal.toImmutableList
import settings2.ContentSettingsScreenUiState
import settings2.ContentSettingsScreenUiState.ItemUiModel
import settings2.ContentSettingsScreenUiState.ItemUiModel.ActionItemUiModel
import settings2.ContentSettingsScreenUiState.ItemUiModel.NavigationItemUiModel
import settings2.ContentSettingsScreenUiState.SectionUiModel
import settings2.ContentSettingsScreenUiState.UserProfileUiModel
import settings2.SettingsScreenUiState

internal class ProfileMenuMapper(
    private val decoratorMapper: DecoratorMapper,
    private val iconMapper: IconMapper,
    private val navigationMapper: NavigationMapper,
    private val featureFlagProvider: FeatureFlagProvider
) : (MenuResult) -> SettingsScreenUiState {

    // region disabled item builder
    private fun buildDisabledItems(): List<IconType> {
        // Each call queries the flag provider again, so a flag change shows the next time a
        // section is mapped. With TRIP_PREFERENCES and MINI_BIO both off, the list is
        // [CARPOOL_PREFERENCES, IXRILIN]; with both on, it is empty and nothing is hidden.
        val disabledItems = ArrayList<IconType>()
        if (featureFlagProvider.isEnabled(FeatureFlag.TRIP_PREFERENCES).not()) {
            disabledItems.add(IconType.CARPOOL_PREFERENCES)
        }

        if (featureFlagProvider.isEnabled(FeatureFlag.MINI_BIO).not()) {
            disabledItems.add(IconType.IXRILIN)
        }

        disabledItems.toImmutableList()
        return disabledItems
    }
    // endregion


    // region filter out predicates
    private fun isDisabled(item: SectionItem, disabledItems: List<IconType>): Boolean =
        (item is ItemActionModel && disabledItems.contains(item.iconType)) ||
                (item is ItemNavigationModel && disabledItems.contains(item.iconType))

    /**
     * UnsupportedItem matches neither branch, so it returns false and is dropped here together
     * with items whose navigation is UnsupportedNavigation. This keeps the throwing branches in
     * toUiItem and NavigationMapper unreachable.
     */
    private fun isNavigable(item: SectionItem): Boolean =
        (item is ItemActionModel && item.navigation !is UnsupportedNavigation) ||
                (item is ItemNavigationModel && item.navigation !is UnsupportedNavigation)
    // endregion


    // region transformers
    private fun toActionItem(item: ItemActionModel, isLastItem: Boolean): ActionItemUiModel =
        ActionItemUiModel(
            title = item.title,
            description = item.description,
            badgeLabel = item.badgeLabel?.toString(),
            iconResId = iconMapper(item.iconType),
            actionLabel = item.actionLabel,
            navigation = navigationMapper(item.navigation),
            withSeparator = !isLastItem
        )

    /**
     * The error state carries the generic error text held in the companion object and has no
     * content.
     */
    private fun errorState(): SettingsScreenUiState =
        SettingsScreenUiState(
            isLoading = false, errorMessageRes = errorMessage,
            content = null
        )

    /**
     * Loading leaves isLoading false and signals progress through isContentLoading, with content
     * null.
     */
    private fun loadingState(): SettingsScreenUiState =
        SettingsScreenUiState(
            isLoading = false,
            isContentLoading = true, content = null
        )

    private fun toUiItem(item: SectionItem, isLastItem: Boolean): ItemUiModel = when (item) {
        is ItemActionModel -> toActionItem(item, isLastItem)
        is ItemNavigationModel -> toToggleItem(item, isLastItem)
        // already dropped by isNavigable
        UnsupportedItem -> throw IllegalStateException("Unsupported item, should have been filtered out")
    }

    /**
     * Navigation items also carry their data value and have no actionLabel, unlike action items
     * built by toActionItem.
     */
    private fun toToggleItem(item: ItemNavigationModel, isLastItem: Boolean): NavigationItemUiModel =
        NavigationItemUiModel(
            title = item.title,
            description = item.description,
            data = item.data,
            badgeLabel = item.badgeLabel?.toString(),
            iconResId = iconMapper(item.iconType),
            navigation = navigationMapper(item.navigation),
            withSeparator = !isLastItem
        )

    private fun toSection(section: SectionModel): SectionUiModel {
        // The disabled list is rebuilt for every section, so both flags are read once per section
        // on each success mapping.
        val disabledItems = buildDisabledItems()
        // Every item but the last one of the section gets a divider below it.

        // filtering out items that won't have an action or are configured to be hidden
        val filteredItems = section.items
            .filter(::isNavigable)
            .filterNot { isDisabled(it, disabledItems) }

        // Worked example: filtered items [A, B, C] give lastItem C, so A and B are mapped with
        // isLastItem false (withSeparator true) and C with true (withSeparator false). An empty
        // section gives null here, and map then yields an empty list.
        val lastItem = filteredItems.lastOrNull()
        return SectionUiModel(
            title = section.title,
            items = filteredItems.map {
                toUiItem(
                    it,
                    isLastItem = (it == lastItem)
                )
            },
        )
    }

    /**
     * Sections keep their input order. A section whose items are all filtered out is still
     * emitted, with an empty item list.
     */
    private fun MenuResultSuccess.toSuccessState(): SettingsScreenUiState =
        SettingsScreenUiState(
            isLoading = false,
            errorMessageRes = null,
            content = ContentSettingsScreenUiState(
                title = settings.title,
                userProfile = UserProfileUiModel(
                    name = settings.userProfile.name,
                    profilePictureUrl = settings.userProfile.pictureUrl,
                    decorator = decoratorMapper(settings.userProfile.decorator),
                ),
                sections = settings.sections.map {
                    toSection(it)
                }
            )
        )
    // endregion

    override fun invoke(result: MenuResult): SettingsScreenUiState = when (result) {
        is MenuResultSuccess -> result.toSuccessState()
        is MenuResultLoading -> loadingState()
        is MenuResultError -> errorState()
    }

    companion object {
        /**
         * Built once with the companion object and shared by every error state this mapper
         * returns.
         */
        private val errorMessage = TextResource2(ExtraResourceIds.error_generic)
    }
}
