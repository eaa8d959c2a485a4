/*
 * Turns settings menu clicks into navigation effects. onItemClick pushes each click into a shared
 * event flow from a coroutine in viewModelScope. actionResults wraps that flow in
 * ActionMappingFlow, whose collector picks an effect for each menu tag, and shares the result in
 * viewModelScope. Tags that need a lookup or a side effect go to the private handlers, which read
 * the round trip, log a tracking event, read the service config or update the service config
 * manager. Each call to actionResults builds its own shared pipeline over the same events.
 */
package settings.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.screen.NavigationEffect
import app.screen.SettingsMenuItem.MenuItemTag
import app.screen.SettingsMenuItem.MenuItemTag.*
import common.flow.shareWithDefault
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import serviceconfig.provider.ServiceConfigManager
import serviceconfig.provider.ServiceConfigRepository
import settings3.SettingsAnalyticsTracker
import trip.GetRoundTripInteractor

class SettingsActionsViewModel(
    private val getRoundTripInteractor: GetRoundTripInteractor,
    private val tracker: SettingsAnalyticsTracker,
    private val serviceConfigManager: ServiceConfigManager,
    private val serviceConfigRepository: ServiceConfigRepository,
) : ViewModel() {

    /**
     * Created with no replay and no extra buffer, so emit suspends until every current subscriber
     * has taken the click. A click emitted while nothing collects is dropped, not stored.
     */
    private val events = MutableSharedFlow<ClickedSettingsItem>()

    fun actionResults(): SharedFlow<NavigationEffect?> =
        events
            .actionMapping(viewModel = this)
            .shareWithDefault(viewModelScope)

    /**
     * emit is a suspend call, so it runs in a launched coroutine; the returned Job lets a caller
     * wait for delivery or cancel it.
     */
    fun onItemClick(itemId: MenuItemTag, title: String?): Job =
        viewModelScope.launch {
            events.emit(
                ClickedSettingsItem(
                    itemId = itemId,
                    title = title,
                )
            )
        }

    private suspend fun handleRoundTrip(): NavigationEffect {
        // The return inside let leaves handleRoundTrip at once, so the onboarding fallback below
        // is reached only when getRoundTrip yields null.
        getRoundTripInteractor
            .getRoundTrip()
            ?.let { roundTrip ->
                return NavigationEffect.EditTripSchedule(
                    roundTrip = roundTrip,
                    isCreatingRoundTripWithDefaults = false,
                    fromSettings = true,
                )
            }

        return NavigationEffect.NavigateToScheduleConfigOnboarding
    }

    /**
     * The wallet click is tracked every time this branch is chosen, before the effect reaches any
     * collector.
     */
    private fun handlePayout(): NavigationEffect {
        tracker.trackWalletButtonClick()
        return NavigationEffect.DisplayPayout
    }

    /**
     * Yields null when either appUrls or zendeskDefault is null; the elvis return ends the method
     * early, and the collector passes that null on as the effect.
     */
    private fun handleContact(): NavigationEffect? {
        val contactUrl =
            serviceConfigRepository
                .getCurrentConfig()
                .appUrls
                ?.zendeskDefault ?: return null

        return NavigationEffect.OpenURL(contactUrl)
    }

    private fun handleTermOfService(): NavigationEffect? {
        val url =
            serviceConfigRepository
                .getCurrentConfig()
                .appUrls
                ?.website ?: return null

        // The path is appended to the configured website as given, so a website value W becomes
        // "W/terms".
        return NavigationEffect.OpenURL("$url/terms")
    }

    private fun handlePrivacyPolicy(): NavigationEffect? {
        val url =
            serviceConfigRepository
                .getCurrentConfig()
                .appUrls
                ?.website ?: return null

        // Same lookup as the terms link, with "/privacy" appended instead.
        return NavigationEffect.OpenURL("$url/privacy")
    }

    private fun handleReferral(): NavigationEffect {
        // Marks the extended referral banner as clicked as a side effect of each referral click,
        // before returning the display effect.
        serviceConfigManager.setClickedExtendedReferralBanner()
        return NavigationEffect.DisplayReferral
    }

    /**
     * A cold flow: each collect subscribes to the upstream click flow anew, with a fresh
     * ActionMappingCollector wrapping the downstream collector.
     */
    private class ActionMappingFlow(
        private val flow: Flow<ClickedSettingsItem>,
        private val viewModel: SettingsActionsViewModel,
    ) : Flow<NavigationEffect?> {
        override suspend fun collect(collector: FlowCollector<NavigationEffect?>) =
            flow.collect(
                ActionMappingCollector(
                    collector = collector,
                    viewModel = viewModel,
                )
            )
    }

    // Turns each clicked settings item into the navigation effect to perform (null when no URL is configured).
    private class ActionMappingCollector(
        private val collector: FlowCollector<NavigationEffect?>,
        private val viewModel: SettingsActionsViewModel,
    ) : FlowCollector<ClickedSettingsItem> {
        override suspend fun emit(value: ClickedSettingsItem) {
            // Only the payment branch uses the title; all other tags ignore it.
            val title = value.title
            val effect =
                when (value.itemId) {
                    TAG_ITEM_ROUND_TRIP -> viewModel.handleRoundTrip()
                    TAG_ITEM_HISTORY -> NavigationEffect.DisplayTripListHistory
                    TAG_ITEM_CARPOOL_REPORT -> NavigationEffect.NavigateToSyviTra
                    TAG_ITEM_BLOCKED_USERS -> NavigationEffect.DisplayBlockedUsers
                    TAG_ITEM_INFO -> NavigationEffect.DisplayUserInfos
                    TAG_ITEM_PAYMENT -> NavigationEffect.DisplayPaymentOptions(title)
                    TAG_ITEM_PAYOUT -> viewModel.handlePayout()
                    TAG_ITEM_CONTACT -> viewModel.handleContact()
                    TAG_ITEM_TC -> viewModel.handleTermOfService()
                    TAG_ITEM_PP -> viewModel.handlePrivacyPolicy()
                    TAG_ITEM_COOKIES -> NavigationEffect.DisplayPurposesPreferences
                    TAG_ITEM_REFERRAL -> viewModel.handleReferral()
                    TAG_ITEM_ALTETRO -> NavigationEffect.DisplayAltetroHub
                    TAG_ITEM_SUPER_DRIVER -> NavigationEffect.DisplayTalmeRio
                    TAG_ITEM_BENEFITS -> NavigationEffect.NavigateToBenefits
                    TAG_ITEM_STATISTICS -> NavigationEffect.NavigateToStatistics
                    TAG_ITEM_ADD_VEHICLE_DETAILS -> NavigationEffect.VehicleDetailsEdition
                    TAG_ITEM_VEHICLE_SUMMARY -> NavigationEffect.VehicleSummary
                }

            // A null effect from the URL handlers is emitted as is, not filtered out.
            collector.emit(effect)
        }
    }

    private data class ClickedSettingsItem(
        val itemId: MenuItemTag,
        val title: String?,
    )

    /**
     * Lets actionResults chain the mapping like a regular flow operator.
     */
    private fun Flow<ClickedSettingsItem>.actionMapping(
        viewModel: SettingsActionsViewModel,
    ): Flow<NavigationEffect?> = ActionMappingFlow(flow = this, viewModel = viewModel)
}
