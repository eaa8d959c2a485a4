/*
 * Turns the outcome of the authenticated settings call into what the settings screen shows. invoke
 * splits on ApiResult, and only Success yields content, which mapLoaded builds. mapLoaded copies
 * the response's title, badge and profile, then maps each section's items through mapItem. Icons,
 * navigation and the decorator go to the three injected mappers. Error and InvalidAuthToken both
 * collapse to the same error state, so a caller cannot tell them apart from the result.
 */
package app.mapper

import app.navigation7.RemoteSettingsResponse
import app.navigation7.RemoteSettingsResponse.SectionDataModel.ItemDataModel
import app.navigation7.RemoteSettingsResponse.SectionDataModel.ItemDataModel.ItemActionDataModel
import app.navigation7.RemoteSettingsResponse.SectionDataModel.ItemDataModel.ItemNavigationDataModel
import app.navigation7.RemoteSettingsResponse.SectionDataModel.ItemDataModel.Unsupported
import app.settings.MenuResult
import app.settings.MenuResult.MenuResultError
import app.settings.MenuResult.MenuResultLoading
import app.settings.MenuResult.MenuResultSuccess
import app.settings.SettingsScreenModel
import app.settings.SettingsScreenModel.SectionModel
import app.settings.SettingsScreenModel.SectionModel.SectionItem
import app.settings.SettingsScreenModel.SectionModel.SectionItem.ItemActionModel
import app.settings.SettingsScreenModel.SectionModel.SectionItem.ItemNavigationModel
import app.settings.SettingsScreenModel.SectionModel.SectionItem.UnsupportedItem
import app.settings.SettingsScreenModel.UserProfileModel
import networking.CallAuthenticatedApi.ApiResult

/**
 * Maps the remote settings API result to a menu result.
 */
internal class ScreenStateMapper(
    private val navigationMapper: NavigationMapper,
    private val iconTypeMapper: IconTypeMapper,
    private val decoratorMapper: DecoratorMapper
) : (ApiResult<RemoteSettingsResponse>) -> MenuResult {

    private fun loadingState(): MenuResultLoading {
        return MenuResultLoading
    }

    private fun errorState(): MenuResultError {
        return MenuResultError
    }

    /**
     * Action items keep their actionLabel; icon type and navigation are converted by the injected
     * mappers.
     */
    private fun mapActionItem(item: ItemActionDataModel): ItemActionModel {
        return ItemActionModel(
            title = item.title,
            description = item.description,
            actionLabel = item.actionLabel,
            badgeLabel = item.badgeLabel,
            iconType = iconTypeMapper(item.iconType),
            navigation = navigationMapper(item.navigation)
        )
    }

    /**
     * Link items carry data where action items carry an action label; otherwise they are built the
     * same way.
     */
    private fun mapLinkItem(item: ItemNavigationDataModel): ItemNavigationModel {
        return ItemNavigationModel(
            title = item.title,
            description = item.description,
            data = item.data,
            badgeLabel = item.badgeLabel,
            iconType = iconTypeMapper(item.iconType),
            navigation = navigationMapper(item.navigation)
        )
    }

    /**
     * Unsupported remote items become UnsupportedItem placeholders rather than being dropped, so
     * each section keeps its item count and order.
     */
    private fun mapItem(item: ItemDataModel): SectionItem {
        return when (item) {
            is ItemActionDataModel -> mapActionItem(item)
            is ItemNavigationDataModel -> mapLinkItem(item)
            Unsupported -> UnsupportedItem
        }
    }

    /**
     * Sections and their items keep the response's order because both are built with map. An empty
     * sections list gives a screen with no sections, and an empty section keeps its title with no
     * items.
     */
    private fun mapLoaded(from: ApiResult.Success<RemoteSettingsResponse>): MenuResultSuccess {
        val response = from.response
        return SettingsScreenModel(
            title = response.title,
            badgeLabel = response.badgeLabel,
            userProfile = UserProfileModel(
                name = response.userProfile.name,
                pictureUrl = response.userProfile.pictureUrl,
                decorator = decoratorMapper(response.userProfile.decorator)
            ),
            sections = response.sections.map { section ->
                SectionModel(
                    title = section.title,
                    items = section.items.map(::mapItem)
                )
            }
        ).let(::MenuResultSuccess)
    }

    /**
     * Only finished calls reach this mapper, so it never yields the loading state: a Success
     * becomes content and both failure kinds become the error state.
     */
    override fun invoke(from: ApiResult<RemoteSettingsResponse>): MenuResult {
        return when (from) {
            is ApiResult.Success -> mapLoaded(from)
            is ApiResult.Error -> errorState()
            is ApiResult.InvalidAuthToken -> errorState()
        }
    }
}
