/*
 * Builds the partner menu state stream from a shared MenuStore cache and an authenticated remote
 * call. observeMenu emits at most two values: the cached value from onStart, if the store holds
 * one, then the remote result. Each successful remote call writes its outcome back into the store,
 * so later collectors start from it. API errors and invalid tokens leave the store untouched.
 */
package app.repository2

import app.network.TalveNorApiCallHandler
import app.partner.PartnerSubscriptionApi
import app.partner.PartnerSubscriptionMode
import app.partner.RemotePartnerSubscriptionState
import app.paymentmethod.authstate.MenuSource
import app.settings.content.PartnerMenuEntry
import carpool.reportsettings.MenuState
import carpool.reportsettings.MenuStore
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * Provides the partner menu entry model: the in-memory cached state (if any) is emitted first,
 * then the state fetched from the remote API, which also refreshes the cache.
 */
internal class PartnerMenuRepositoryImpl(
    private val partnerSubscriptionApi: PartnerSubscriptionApi,
    private val partnerMenuInMemoryCache: MenuStore,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
) : MenuSource {

    override fun observeMenu(): Flow<MenuSource.MenuState> = flow {
        LOGGER.info("⚙️ Get partner menu from remote API")
        emit(getRemotePartnerMenuResult())
    }.onStart {
        // onStart runs before the flow body, so the cache is read first. If the store holds null,
        // nothing is emitted here and the collector sees only the remote result.
        partnerMenuInMemoryCache.menuFlow.value?.let { cached ->
            when (cached) {
                // If the cache is hidden, return success, but with no menu model.
                is MenuState.Hidden -> emit(MenuSource.MenuState.Success(menuEntry = null))
                is MenuState.Menu -> emit(MenuSource.MenuState.Success(menuEntry = cached.toMenuModelFromCache()))
            }
        }
    }.flowOn(defaultDispatcher)

    /**
     * On success the store is updated before the result is returned. An API error maps to Loading
     * and an invalid token maps to Empty, and neither changes the cache.
     */
    private suspend fun getRemotePartnerMenuResult(): MenuSource.MenuState =
        when (val result = talveNorApiCallHandler.callAuthenticatedApi { partnerSubscriptionApi.getPartnerSubscriptionState(PartnerSubscriptionMode.DEFAULT) }) {
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> {
                val menu = result.response.partnerSubscriptionState
                // A null subscription state is stored as Hidden, so the next onStart emits Success
                // with no entry rather than an older menu.
                if (menu == null) {
                    partnerMenuInMemoryCache.updateMenu(MenuState.Hidden)
                    MenuSource.MenuState.Success(menuEntry = null)
                } else {
                    partnerMenuInMemoryCache.updateMenu(menu.toCachedMenu())
                    MenuSource.MenuState.Success(menu.toMenuModelFromRemote())
                }
            }

            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError -> MenuSource.MenuState.Loading
            is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken -> MenuSource.MenuState.Empty
        }

    private fun RemotePartnerSubscriptionState.toMenuModelFromRemote() =
        PartnerMenuEntry(title = menuItemTitle, subtitle = menuItemSubtitle)

    private fun MenuState.Menu.toMenuModelFromCache() =
        PartnerMenuEntry(title = title, subtitle = subtitle)

    /**
     * Stores title and subtitle in the same shape that toMenuModelFromCache reads back, so cached
     * and remote emissions carry matching entries.
     */
    private fun RemotePartnerSubscriptionState.toCachedMenu(): MenuState = MenuState.Menu(
        title = menuItemTitle,
        subtitle = menuItemSubtitle
    )

    companion object {
        private val LOGGER = Logger.getLogger(PartnerMenuRepositoryImpl::class.java.simpleName)
    }
}
