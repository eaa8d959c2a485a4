/*
 * Drives the user profile home screen by turning use-case results into store actions and states.
 * refresh() triggers a user refresh, loads the photo and restarts user-info observation. Each
 * successful user-info update dispatches state, emits a company or no-company action, and then
 * starts a balance load. onItemClick maps a tapped menu item to a navigation action, sometimes
 * building links from config URLs; both lateinit config properties must be assigned before it
 * runs.
 */
package com.syleto.squirrel.userprofile.viewmodels

import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.common.extensions.bind
import com.syleto.squirrel.common.model.User
import com.syleto.squirrel.common.model.UserState
import com.syleto.squirrel.config.service.manager.ServiceConfigManager
import com.syleto.squirrel.config.service.manager.ServiceConfigRepository
import com.syleto.squirrel.userprofile.ProfileItem
import com.syleto.squirrel.userprofile.domain.GetBalance
import com.syleto.squirrel.userprofile.domain.GetUserInfos
import com.syleto.squirrel.userprofile.domain.GetUserPhoto
import com.syleto.squirrel.userprofile.domain.RefreshUser
import com.syleto.squirrel.userprofile.domain.UserInfosResult
import com.syleto.squirrel.userprofile.presentation.action.ProfileAction
import com.syleto.squirrel.userprofile.presentation.action.ProfileItemAction
import com.syleto.squirrel.userprofile.presentation.action.ProfileState
import flowstore.lib.core.coroutines.launchCoroutine
import flowstore.lib.core.store.OneShotStore
import flowstore.lib.core.store.action.StoreEvent
import kotlinx.coroutines.Job
import shared.lib.base.domain.trip.GetRoundedTrip
import shared.lib.base.tracking.LogTrackingEvent
import shared.lib.base.tracking.ScreenLogger
import shared.lib.base.viewmodel.BaseViewModel

class UserProfileHomeViewModel(
    private val refreshUser: RefreshUser,
    private val getUserInfos: GetUserInfos,
    private val getUserPhoto: GetUserPhoto,
    private val getBalance: GetBalance,
    private val getRoundedTrip: GetRoundedTrip,
    private val logScreenName: ScreenLogger,
    private val logTrackingEvent: LogTrackingEvent
) : BaseViewModel() {

    lateinit var serviceConfigRepository: ServiceConfigRepository

    lateinit var serviceConfigManager: ServiceConfigManager

    private fun getUserPhoto(): OneShotStore = action {
        // Photo is emitted only when execute returns non-null; otherwise the block emits nothing.
        getUserPhoto.execute()?.let { photo ->
            emit(ProfileAction.Photo(photo))
        }
    }

    /**
     * Called with the store bound in observeUserInfos, so the state and company actions go to that
     * store, and the balance is reloaded on every user-info update.
     */
    private suspend fun onUserInfosUpdate(store: OneShotStore, userInfos: User, userState: UserState) {
        store.dispatch(ProfileState.UserInfos(userInfos, userState))
        if (userInfos.company == null) store.emit(ProfileAction.NoCompany)
        else store.emit(ProfileAction.Company)
        // The OneShotStore returned here is not kept or used.
        getBalance()
    }

    private fun getBalance(): OneShotStore = action {
        val balance = getBalance.execute()
        emit(ProfileAction.BalanceLoaded(balance))
    }

    private var userInfosJob: Job? = null
    fun observeUserInfos() {
        // Cancelling the previous job means repeated refresh() calls leave a single collector of
        // getUserInfos rather than several.
        userInfosJob?.cancel()
        userInfosJob = viewModelScope.launchCoroutine {
            // Each result is routed by type: Error becomes an ErrorAction carrying an
            // IllegalStateException, and Success goes to onUserInfosUpdate.
            bind({ getUserInfos.execute() }) { _, data ->
                when (data) {
                    is UserInfosResult.Error -> emit(
                        StoreEvent.ErrorAction(error = IllegalStateException("Could not fetch userInfos"))
                    )
                    is UserInfosResult.Success -> {
                        onUserInfosUpdate(this, data.user, data.state)
                    }
                }
            }
        }
    }

    fun onItemClick(item: ProfileItem, id: String?) = action {
        // Both values are read before the item is checked, so every click needs
        // serviceConfigRepository assigned and runs getRoundedTrip, even for items that use
        // neither.
        val appUrls = serviceConfigRepository.config.appUrls
        val roundedTrip = getRoundedTrip.execute()
        val action = when (item) {
            ProfileItem.TAG_ITEM_ROUND_TRIP ->
                roundedTrip?.run {
                    ProfileItemAction.RoundTripDetails(this, departureTrip.driving)
                }
            ProfileItem.TAG_ITEM_HISTORY -> ProfileItemAction.History
            ProfileItem.TAG_ITEM_BLOCKED_USERS -> ProfileItemAction.BlockedUsers
            ProfileItem.TAG_ITEM_INFO -> ProfileItemAction.Info
            ProfileItem.TAG_ITEM_PAYMENT -> ProfileItemAction.Payment(id)
            ProfileItem.TAG_ITEM_PAYOUT -> ProfileItemAction.Payout
            // The Contact Us event is logged only when a zendeskDefault URL exists.
            ProfileItem.TAG_ITEM_CONTACT -> appUrls?.zendeskDefault?.let { url ->
                logTrackingEvent.logEvent("Profile", "Contact Us")
                ProfileItemAction.Link(url)
            }
            // A website value W becomes the link "W/terms"; the next branch builds "W/privacy" the
            // same way.
            ProfileItem.TAG_ITEM_TC -> appUrls?.website?.let { ProfileItemAction.Link("$it/terms") }
            ProfileItem.TAG_ITEM_PP -> appUrls?.website?.let { ProfileItemAction.Link("$it/privacy") }
            ProfileItem.TAG_ITEM_COOKIES -> ProfileItemAction.Cookies
            ProfileItem.TAG_ITEM_REFERRAL -> {
                // The referral-opened notification fires on every referral click, before the
                // action is emitted.
                serviceConfigManager.onReferralOpened()
                ProfileItemAction.Referral
            }
            ProfileItem.TAG_ITEM_ALTETRO -> ProfileItemAction.Altetro
            else -> null
        }

        // Unknown items, or items whose required config or trip is missing, produce null and emit
        // nothing.
        action?.let { emit(it) }
    }

    fun logMainMenuOpened() {
        logScreenName("menu_main")
    }

    fun refresh() {
        refreshUser.execute()
        getUserPhoto()
        observeUserInfos()
    }
}
