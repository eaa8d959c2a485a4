/*
 * Turns the repository's blocked-user loads into screen states and runs unblock requests. A
 * replayed trigger flow starts with INIT, and each new trigger restarts the repository load; every
 * load result is mapped to an error, loading or content state, exposed as `state` with an initial
 * null. An unblock records the user in a concurrent map, pushes a flagged copy of the current
 * content through the separate `events` flow, then calls the repository and emits an error, a
 * loading state or a refresh trigger from its result. Exceptions during an unblock reach a custom
 * handler that clears the flag and triggers a reload.
 */
package com.syleto.squirrel.android.blockedusers.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.BlockedUser
import domain.BlockedUsersData
import androidx.core.os.toStateFlow
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger
import repository.BlockedUserRepository
import resources.StringResources
import tracking.BlockedUsersTracker
import uimodel.ListItem
import uimodel.ScreenState

class BlockedUsersViewModel(
    private val blockedUserRepository: BlockedUserRepository,
    private val defaultDispatcher: CoroutineDispatcher,
    private val tracker: BlockedUsersTracker
) : ViewModel() {

    private enum class LoadTrigger {
        INIT, REFRESH_AFTER_UNBLOCKING
    }

    /**
     * With replay = 1 the last trigger is cached, so the INIT emitted from init still reaches
     * `state` even if nothing collects it yet.
     */
    private val refreshTrigger = MutableSharedFlow<LoadTrigger>(replay = 1)

    init {
        // The init block runs before the `state` initializer below, which is why the trigger needs
        // the replay cache.
        viewModelScope.launch { refreshTrigger.emit(LoadTrigger.INIT) }
    }

    /**
     * flatMapLatest cancels an in-flight repository load whenever a new trigger arrives, so a
     * refresh replaces an unfinished INIT load.
     */
    val state = refreshTrigger.flatMapLatest { trigger ->
        when (trigger) {
            LoadTrigger.INIT -> blockedUserRepository.blockedUsers()
            LoadTrigger.REFRESH_AFTER_UNBLOCKING -> {
                // Placeholder emissions are skipped when reloading after an unblock
                blockedUserRepository.blockedUsers()
                    .filterNot { it is BlockedUserRepository.Load.Placeholder }
            }
        }
    }.map { blockedUsers ->
        when (blockedUsers) {
            is BlockedUserRepository.Load.Failed -> ScreenState.Error(StringResources.GENERIC_ERROR)
            is BlockedUserRepository.Load.Loaded -> blockedUsers.data.toScreenState()
            is BlockedUserRepository.Load.Loading -> ScreenState.Loading
            is BlockedUserRepository.Load.Placeholder -> {
                ScreenState.Content(listOf(ListItem.Placeholder))
            }
        }
    }.catch { thrown ->
        Logger.instance.error(thrown, "\uD83D\uDEB7 Failed to fetch the blocked users")
        // catch ends the flow after this emission, so triggers sent later no longer update
        // `state`.
        emit(ScreenState.Error(StringResources.GENERIC_ERROR))
    }.toStateFlow(viewModelScope, null)

    // Users whose unblock request is in progress, keyed by user id
    private val unblockingUsers = ConcurrentHashMap<String, ListItem.BlockedUser>()

    /**
     * Items built by any later load read this map, so a reload during an unblock keeps that user's
     * flag.
     */
    private fun isUnblocking(userId: String) = unblockingUsers.containsKey(userId)

    private fun BlockedUser.toBlockedUserItem(unblockLabel: String): ListItem.BlockedUser {
        return ListItem.BlockedUser(
            userId = userId,
            name = name,
            pictureUrl = pictureUrl,
            subtitle = subtitle,
            unblockLabel = unblockLabel,
            unblocking = isUnblocking(userId)
        )
    }

    /**
     * An empty list yields one Message item; two users yield a header plus two user items, three
     * items in all.
     */
    private fun BlockedUsersData.toScreenState(): ScreenState {
        return if (users.isEmpty()) {
            ScreenState.Content(listOf(ListItem.Message(StringResources.BLOCKED_USERS_EMPTY)))
        } else {
            val items = buildList {
                add(ListItem.Header(title, subtitle))
                addAll(users.map { it.toBlockedUserItem(unblockLabel) })
            }
            ScreenState.Content(items)
        }
    }

    /**
     * Recomputes the flag on every user item from the map, leaving headers and messages as they
     * are.
     */
    private fun List<ListItem>.withUnblockingFlags(): List<ListItem> = map { item ->
        if (item is ListItem.BlockedUser) {
            item.copy(unblocking = isUnblocking(item.userId))
        } else item
    }

    /**
     * No replay or buffer: an emission with no collector is dropped, while with collectors emit
     * waits until they take it.
     */
    private val eventsFlow = MutableSharedFlow<ScreenState>()
    val events: SharedFlow<ScreenState> get() = eventsFlow

    fun onUnblockActionConfirmed(blockedUser: ListItem.BlockedUser) {
        Logger.instance.log("\uD83D\uDEB7 Unblocking user %s", blockedUser)
        tracker.trackUnblock()

        viewModelScope.launch(UnblockExceptionHandler(blockedUser) + defaultDispatcher) {
            // Throws when `state` is null, Loading or Error; the exception goes to
            // UnblockExceptionHandler.
            val content = checkNotNull(state.value as? ScreenState.Content) {
                "Invalid screen state"
            }
            // The flag is set before the next emission so withUnblockingFlags marks this user.
            unblockingUsers[blockedUser.userId] = blockedUser
            eventsFlow.emit(ScreenState.Content(content.items.withUnblockingFlags()))

            when (blockedUserRepository.unblockUser(blockedUser.userId)) {
                is BlockedUserRepository.UnblockResult.Failed -> {
                    eventsFlow.emit(ScreenState.Error(StringResources.GENERIC_ERROR))
                }
                is BlockedUserRepository.UnblockResult.Refresh -> {
                    // A Refresh result reloads the list with placeholder emissions filtered out.
                    refreshTrigger.emit(LoadTrigger.REFRESH_AFTER_UNBLOCKING)
                }
                is BlockedUserRepository.UnblockResult.Success -> {
                    eventsFlow.emit(ScreenState.Loading)
                }
            }

            // Not reached if unblockUser throws; the handler removes the entry in that case.
            unblockingUsers.remove(blockedUser.userId)
        }
    }

    fun onBackClicked() = tracker.trackBack()

    private inner class UnblockExceptionHandler(
        private val blockedUser: ListItem.BlockedUser
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        // A new coroutine is needed because emit suspends; the reload trigger is sent before the
        // error event.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.instance.error(exception, "\uD83D\uDEB7 Error while unblocking user %s", blockedUser)
            unblockingUsers.remove(blockedUser.userId)
            viewModelScope.launch {
                refreshTrigger.emit(LoadTrigger.REFRESH_AFTER_UNBLOCKING)
                eventsFlow.emit(ScreenState.Error(StringResources.GENERIC_ERROR))
            }
        }
    }
}
