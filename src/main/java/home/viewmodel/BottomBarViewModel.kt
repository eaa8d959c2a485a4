/*
 * Drives a three-tab bottom bar (chat, planning, settings) and turns home actions, push
 * notifications and launch intents into navigation events or side effects. The bar state lives in
 * one MutableStateFlow: status flows write count labels into tabs 0 and 2, and tab selection
 * rewrites the selected flags and emits on tabSelections. Navigation events reach actionFlow from
 * the mandatory-KYC check and from actionEvents. actionEvents is fed by the home-action
 * observation, which starts only when the initial-state check returns nothing, and by
 * push-notification intents. onStart starts these observations, and the rating callbacks,
 * confirmed-request handling and intent routing post their results through intent {
 * postSideEffect(...) }.
 */
package home.viewmodel

import analytics.LogTrackingEvent
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import bottombar.BottomBarNavigation
import bottombar.BottomBarState
import bottombar.BottomBarTab
import chatnavigation.ChatInput
import com.syleto.home.AppRatingDialogType
import com.syleto.home.AppRatingListener
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.pushnotification.PushNotificationType
import contactus.GetContactUsUseCase
import designsystem.R as DesignR
import discovery.DiscoveryNavigation
import extensions.shareEvents
import extensions.toStartLink
import app.network3.FeatureFlag
import app.network3.FeatureFlagProvider
import homeaction.HomeAction
import homenavigation.HomeScreenNavigation
import homestatus.GetChatStatusUseCase
import homestatus.GetSettingsStatusUseCase
import homestatus.SetStartLinkUseCase
import homeusecase.CheckInitialStateUseCase
import homeusecase.GetConfirmedRequestsUseCase
import homeusecase.GetHomeActionTypeUseCase
import homeusecase.GetHomeActionTypeUseCase.HomeActionType
import homeusecase.GetLiveRequestUseCase
import homeusecase.GetTripRequestCampaignUseCase
import homeusecase.InitialState
import home.action.IsKycMandatoryUseCase
import intents.observeInIntent
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import login.LoginInput
import mvi.IntentScope
import onboarding.OnboardingInput
import referral.GetLatestReferralCodeUseCase
import referralcode.GetReferralCodeUseCase
import serviceconfig.provider.ServiceConfigManager
import sideeffect.BottomBarSideEffect
import text.TextResource
import timber.log.Timber
import tracking.BottomBarTracker
import translations.R as TranslationsR
import tripdetails.TripDetailsInput
import lanrino.GetLanriNoUseCase
import lanrino.GetTripInstancesUseCase
import userstate.NotifyUpdateUserStateUseCase
import actions.ActionCollector
import bottombar.BottomBarAction
import home.action.HomeActionProvider
import kotlinx.coroutines.flow.FlowCollector
import app.navigation4.Screen
import ui.state.UiStatus

/**
 * The first three constructor parameters are used only while the properties are initialised, so
 * they are not kept as fields.
 */
@Suppress("LongParameterList", "TooManyFunctions")
class BottomBarViewModel(
    getChatStatusUseCase: GetChatStatusUseCase,
    getSettingsStatusUseCase: GetSettingsStatusUseCase,
    isKycMandatoryUseCase: IsKycMandatoryUseCase,
    private val notifyUpdateUserState: NotifyUpdateUserStateUseCase,
    private val checkInitialState: CheckInitialStateUseCase,
    private val getHomeActionType: GetHomeActionTypeUseCase,
    private val serviceConfigManager: ServiceConfigManager,
    private val logTrackingEvent: LogTrackingEvent,
    private val getConfirmedRequests: GetConfirmedRequestsUseCase,
    private val getLanriNo: GetLanriNoUseCase,
    private val getLiveRequest: GetLiveRequestUseCase,
    private val getTripRequestCampaign: GetTripRequestCampaignUseCase,
    private val getLatestReferralCode: GetLatestReferralCodeUseCase,
    private val getReferralCode: GetReferralCodeUseCase,
    private val getTripInstances: GetTripInstancesUseCase,
    private val getContactUs: GetContactUsUseCase,
    private val setStartLinkUseCase: SetStartLinkUseCase,
    private val tracker: BottomBarTracker,
    private val featureFlagProvider: FeatureFlagProvider,
) : BaseViewModel(), AppRatingListener {

    /**
     * The item order fixes the tab indices used everywhere else: chat is 0, planning is 1 and
     * settings is 2, matching getTabIndex and the indices given to updateTabLabel. Planning starts
     * selected, and this value also seeds barStateFlow before anything is collected.
     */
    private val initialBarState =
        BottomBarState(
            tabBarItems =
                listOf(
                    BottomBarState.Item(
                        title = TextResource(TranslationsR.string.tab_chat),
                        icon = DesignR.drawable.ic_tab_chat,
                        onClick = { onChatTabSelected() },
                    ),
                    BottomBarState.Item(
                        title = TextResource(TranslationsR.string.tab_planning),
                        icon = DesignR.drawable.ic_tab_planning,
                        isSelected = true,
                        onClick = { onPlanningTabSelected() },
                    ),
                    BottomBarState.Item(
                        title = TextResource(TranslationsR.string.tab_settings),
                        icon = DesignR.drawable.ic_tab_settings,
                        onClick = { onSettingsTabSelected() },
                    ),
                ),
        )

    /**
     * Each chat status writes its count into tab 0 as text, so a count of 3 gives the label "3"
     * and a null count clears the label. WhileSubscribed means this runs only while barStateFlow
     * is collected.
     */
    private val chatStatusState =
        getChatStatusUseCase
            .execute()
            .onEach { updateTabLabel(0, it.count?.toString()) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Same as the chat status, but for tab 2 (settings).
     */
    private val settingsStatusState =
        getSettingsStatusUseCase
            .execute()
            .onEach { updateTabLabel(2, it.count?.toString()) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * The single writable copy of the bar state; updateTabLabel and onTabSelection both change it
     * with update, so concurrent label and selection changes do not overwrite each other.
     */
    private val barState = MutableStateFlow(initialBarState)

    // The status flows are combined only to keep them collected while the bar state is observed
    val barStateFlow =
        combine(
                chatStatusState,
                settingsStatusState,
                barState,
            ) { _, _, barState ->
                barState
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialBarState)

    /**
     * Only the item at tabBarIndex gets the new label, and every other item is kept as it is; an
     * index outside the list changes nothing.
     */
    private fun updateTabLabel(tabBarIndex: Int, label: String?) {
        barState.update { barState ->
            barState.copy(
                tabBarItems =
                    barState.tabBarItems.mapIndexed { index, item ->
                        if (index == tabBarIndex) item.copy(label = label) else item
                    }
            )
        }
    }

    /**
     * No replay and no extra buffer: emit waits until every current subscriber has taken the tab,
     * and a tab emitted while nobody subscribes is lost.
     */
    private val tabSelectionEvents =
        MutableSharedFlow<BottomBarTab>(extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.SUSPEND)

    val tabSelections = tabSelectionEvents.asSharedFlow()

    /**
     * Only true values become a Kyc event, and false values are dropped. An error ends this source
     * silently without affecting actionEvents.
     */
    private val kycActions: Flow<BottomBarNavigation> =
        isKycMandatoryUseCase
            .execute()
            .filter { it }
            .map { BottomBarNavigation.Kyc }
            .catch { }

    /**
     * No replay and no buffer, so emitters suspend until the value has been handed to subscribers;
     * this is why emissions are made from coroutines.
     */
    private val actionEvents = MutableSharedFlow<BottomBarNavigation>()

    val actionFlow = merge(kycActions, actionEvents).shareEvents(viewModelScope)

    /**
     * The caller owns the returned Disposable; onStart adds it to the view model's disposables.
     */
    fun observeInitialState(): Disposable =
        checkInitialState
            .execute()
            .subscribe { initialStates -> initialStates.handleInitialStates() }

    /**
     * Every initial state is posted as its own side effect. The home action is looked up only when
     * the list is null or empty, so pending initial states take precedence over it.
     */
    private fun List<InitialState>?.handleInitialStates() {
        this?.forEach { initialState ->
            intent { postSideEffect(BottomBarSideEffect.HandleInitialState(initialState)) }
        }
        if (isNullOrEmpty()) {
            processPotentialHomeAction()
        }
    }

    /**
     * The previous job is cancelled so that only one home-action observation runs at a time.
     * Actions that toHomeAction handles locally map to null and are dropped by mapNotNull.
     */
    private fun processPotentialHomeAction() {
        homeActionJob?.cancel()
        homeActionJob = getHomeActionType
            .observe()
            .mapNotNull { it.toHomeAction() }
            .onEach { actionEvents.emit(it) }
            .catch { e ->
                Timber.e(e, "\uD83C\uDFE0 Failure when fetching the home action")
                // After an error the user sees the generic home-action error message, and the
                // observation ends.
                actionEvents.emit(defaultAction)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Holds the running home-action observation so that processPotentialHomeAction can cancel it.
     */
    private var homeActionJob: Job? = null

    /**
     * The first positive answer (app type) leads to the store-rating dialog. A positive answer at
     * the feedback or store step logs the answer, opens the form or store, and switches off
     * further rating prompts.
     */
    override fun onRatingPositive(appRatingDialogType: AppRatingDialogType) {
        when (appRatingDialogType) {
            AppRatingDialogType.RATING_TYPE_APP ->
                intent { postSideEffect(BottomBarSideEffect.ShowStoreRatingDialog) }

            AppRatingDialogType.RATING_TYPE_FEEDBACK -> {
                logTrackingEvent.log("App Rating", "Feedback yes")
                intent { postSideEffect(BottomBarSideEffect.OpenFeedbackForm) }
                dismissAppRatingDialog()
            }

            AppRatingDialogType.RATING_TYPE_PLAY_STORE -> {
                logTrackingEvent.log("App Rating", "Store yes")
                intent { postSideEffect(BottomBarSideEffect.OpenPlayStore) }
                dismissAppRatingDialog()
            }
        }
    }

    /**
     * A negative first answer leads to the feedback dialog instead. A negative answer at the
     * feedback or store step logs it and switches off rating prompts.
     */
    override fun onRatingNegative(appRatingDialogType: AppRatingDialogType) {
        when (appRatingDialogType) {
            AppRatingDialogType.RATING_TYPE_APP ->
                intent { postSideEffect(BottomBarSideEffect.ShowFeedbackDialog) }

            AppRatingDialogType.RATING_TYPE_FEEDBACK -> {
                logTrackingEvent.log("App Rating", "Feedback no")
                dismissAppRatingDialog()
            }

            AppRatingDialogType.RATING_TYPE_PLAY_STORE -> {
                logTrackingEvent.log("App Rating", "Store no")
                dismissAppRatingDialog()
            }
        }
    }

    private fun dismissAppRatingDialog() {
        serviceConfigManager.disableAppRating()
    }

    /**
     * An empty list never reaches onConfirmedRequestsReceived.
     */
    fun observeConfirmedRequests() {
        addJob(
            observeInIntent({ getConfirmedRequests.execute() }) { _, tripRequestList ->
                if (tripRequestList.isEmpty()) {
                    return@observeInIntent
                }
                onConfirmedRequestsReceived(tripRequestList)
            }
        )
    }

    /**
     * Example: of [A, B, C], if only B and C should still be shown, both are marked as shown, B is
     * the first, and the side effect carries B, its campaign, [B, C] and the latest referral code.
     */
    private suspend fun onConfirmedRequestsReceived(tripRequestList: List<TripRequest>) {
        val unprocessedRequests =
            tripRequestList.filter { request ->
                serviceConfigManager.shouldShowConfirmation(request.uuid)
            }
        if (unprocessedRequests.isEmpty()) {
            return
        }
        // Every request is marked before the suspending lookups below run.
        unprocessedRequests.forEach { tripRequest ->
            serviceConfigManager.markConfirmationShown(tripRequest.uuid)
        }
        val tripRequest = unprocessedRequests.first()
        val tripCampaign = getTripRequestCampaign.execute(tripRequest.uuid)
        // Suspends until the Rx source delivers a value; an error from it is thrown out of this
        // function and no side effect is posted.
        val referral = getLatestReferralCode.execute().await()

        intent {
            postSideEffect(
                BottomBarSideEffect.ShowConfirmedRequests(
                    tripRequest,
                    unprocessedRequests,
                    tripCampaign,
                    referral,
                )
            )
        }
    }

    fun onPlanningTabSelected() {
        tracker.trackPlanningTabClicked()
        onTabSelection(BottomBarTab.PLANNING)
    }

    /**
     * The emission is launched in a coroutine so the caller never waits for subscribers. The state
     * is then rebuilt with only the chosen index selected: SETTINGS gives index 2 and flags
     * [false, false, true], and labels are kept because each item is copied.
     */
    private fun onTabSelection(tab: BottomBarTab) {
        viewModelScope.launch {
            tabSelectionEvents.emit(tab)
        }
        val tabIndex = tab.getTabIndex()
        barState.update { barState ->
            BottomBarState(
                tabBarItems =
                    barState.tabBarItems.mapIndexed { index, item ->
                        item.copy(isSelected = index == tabIndex)
                    }
            )
        }
    }

    fun onSettingsTabSelected() {
        tracker.trackSettingsTabClicked()
        onTabSelection(BottomBarTab.SETTINGS)
    }

    fun onChatTabSelected() {
        tracker.trackChatTabClicked()
        onTabSelection(BottomBarTab.CHAT)
    }

    /**
     * Runs only while NEW_PLANNING is disabled. Each live request becomes a ShowLiveRequest side
     * effect, and errors are only logged.
     */
    private fun fetchLiveRequests() {
        if (featureFlagProvider.isEnabled(FeatureFlag.NEW_PLANNING).not()) {
            addDisposable(
                getLiveRequest
                    .execute()
                    .subscribe(
                        { request -> intent { postSideEffect(BottomBarSideEffect.ShowLiveRequest(request)) } },
                        { e -> Timber.b(e, "Error while fetching the Live trip requests") },
                    )
            )
        }
    }

    /**
     * A missing bralaNexInfo is tracked as an expired request. Info without a bralaNex
     * shows nothing.
     */
    private fun observeBralaNex(lanriNoId: String) {
        // The subscription is added to the view model's disposables, so it lives until they are
        // cleared, and it handles every update for this id.
        addDisposable(
            getLanriNo.execute(lanriNoId).subscribe { update ->
                if (update.bralaNexInfo == null) {
                    logTrackingEvent.log("Push", "Request expired")
                } else {
                    update.bralaNexInfo?.bralaNex?.let { bralaNex ->
                        intent {
                            postSideEffect(BottomBarSideEffect.ShowBralaNex(bralaNex, lanriNoId))
                        }
                    }
                }
            }
        )
    }

    /**
     * A side effect is posted only when both the instance and its activeRequest are present; other
     * updates are ignored.
     */
    private fun observeActiveRequest(lanriNoId: String) {
        addDisposable(
            getLanriNo.execute(lanriNoId).subscribe { update ->
                update.instance?.activeRequest?.let { activeRequest ->
                    intent { postSideEffect(BottomBarSideEffect.ShowActiveRequest(activeRequest)) }
                }
            }
        )
    }

    /**
     * Subscribes without reading the updates, and only while NEW_PLANNING is disabled.
     */
    private fun observeLanriNoUpdate(lanriNoId: String) {
        if (featureFlagProvider.isEnabled(FeatureFlag.NEW_PLANNING).not()) {
            addDisposable(getLanriNo.execute(lanriNoId).subscribe())
        }
    }

    /**
     * Launched because emitting into actionEvents can suspend. A null screen action means the
     * action was handled locally, so nothing is emitted.
     */
    private fun process(action: HomeAction) {
        viewModelScope.launch {
            val screenAction = action.toScreenAction() ?: return@launch
            actionEvents.emit(screenAction)
        }
    }

    /**
     * The contact-us data is built from the given view and context, and the IntentScope is
     * returned to the caller.
     */
    fun onSendFeedback(view: View, context: Context): IntentScope =
        intent {
            postSideEffect(BottomBarSideEffect.SendFeedback(getContactUs.execute(view, context)))
        }

    /**
     * A Failure becomes the generic error message, and a wrapped action goes through
     * toScreenAction, which may return null.
     */
    private fun HomeActionType.toHomeAction(): BottomBarNavigation? =
        when (this) {
            is HomeActionType.Failure -> defaultAction
            is HomeActionType.Kyc -> BottomBarNavigation.Kyc
            is HomeActionType.Action -> action.toScreenAction()
        }

    /** Maps a home action to a navigation event, or runs it here and returns `null`. */
    private fun HomeAction.toScreenAction(): BottomBarNavigation? =
        when (this) {
            is HomeAction.OpenProfile -> BottomBarNavigation.Profile
            is HomeAction.OpenLogin -> BottomBarNavigation.Login(LoginInput.FromCredentials(credentials))
            is HomeAction.ShowMessage -> BottomBarNavigation.Message(TextResource(linkText))
            is HomeAction.FetchLiveRequests -> {
                // Live requests are fetched here instead of navigating anywhere.
                fetchLiveRequests()
                null
            }
            is HomeAction.OpenTripRequest -> BottomBarNavigation.TripRequestScreen(uuid)
            is HomeAction.OpenDiscovery ->
                BottomBarNavigation.Discovery(DiscoveryNavigation.Input.Mode(discoveryMode))
            is HomeAction.ObserveBralaNex -> {
                // The action's selectedDate is passed as the lanriNoId.
                observeBralaNex(selectedDate)
                null
            }
            is HomeAction.OpenLanriNo -> BottomBarNavigation.LanriNoScreen(uuid)
            is HomeAction.OpenReferral -> BottomBarNavigation.ReferralScreen
            is HomeAction.OpenWebPage -> BottomBarNavigation.WebPage(text)
            is HomeAction.OpenPreferences -> BottomBarNavigation.Preferences
            is HomeAction.OpenNotificationSettings -> BottomBarNavigation.NotificationSettings
            is HomeAction.SelectChatTab -> {
                // Tab-selection actions change the bar directly and produce no navigation event.
                onTabSelection(BottomBarTab.CHAT)
                null
            }
            is HomeAction.OpenTripRequestDetails -> BottomBarNavigation.TripRequestDetails(tripRequest)
            is HomeAction.OpenRating -> BottomBarNavigation.Rating(uuid)
            is HomeAction.OpenTripRequests -> BottomBarNavigation.TripRequests(tripRequestIds)
            is HomeAction.OpenWallet -> BottomBarNavigation.Wallet
            is HomeAction.SelectSettingsTab -> {
                onTabSelection(BottomBarTab.SETTINGS)
                null
            }
            is HomeAction.OpenHelp -> BottomBarNavigation.Help
            is HomeAction.OpenVehicle -> BottomBarNavigation.Vehicle
            is HomeAction.OpenRide -> BottomBarNavigation.Ride(uuid)
            is HomeAction.OpenOnboarding ->
                BottomBarNavigation.Onboarding(OnboardingInput.Start(false))
            is HomeAction.SelectPlanningTab -> {
                onTabSelection(BottomBarTab.PLANNING)
                null
            }
            is HomeAction.OpenChat ->
                BottomBarNavigation.Chat(
                    ChatInput.Conversation(
                        sendbirdId,
                        isDriver,
                        makeComment,
                        message,
                    )
                )
            is HomeAction.OpenIdentityVerification -> BottomBarNavigation.IdentityVerification
            is HomeAction.OpenInsurance -> BottomBarNavigation.Insurance
            is HomeAction.OpenSponsorship -> BottomBarNavigation.Sponsorship
            is HomeAction.RefreshLanriNo -> {
                // The action's message is used as the lanriNoId for the refresh.
                observeLanriNoUpdate(message)
                null
            }
            is HomeAction.ObserveActiveRequest -> {
                observeActiveRequest(lanriNo)
                null
            }
            is HomeAction.OpenTripDetails ->
                BottomBarNavigation.TripDetails(
                    TripDetailsInput.Open(
                        lanriNo,
                        lanriNo.departureTrip.driving,
                        fridayRush,
                    )
                )
            is HomeAction.OpenPlanningSetup -> BottomBarNavigation.PlanningSetup
        }

    /**
     * These indices must match the item order in initialBarState.
     */
    private fun BottomBarTab.getTabIndex(): Int {
        return when (this) {
            BottomBarTab.CHAT -> 0
            BottomBarTab.PLANNING -> 1
            BottomBarTab.SETTINGS -> 2
        }
    }

    /**
     * Returns null when the intent has no INPUT_KEY extra.
     */
    private fun getHomeScreenInput(intent: Intent): HomeScreenNavigation.Input? {
        return intent.getParcelableExtra(INPUT_KEY)
    }

    private fun HomeScreenNavigation.Input.Tab.toBottomBarTab(): BottomBarTab {
        return when (this) {
            is HomeScreenNavigation.Input.Tab.Chat -> BottomBarTab.CHAT
            is HomeScreenNavigation.Input.Tab.Planning -> BottomBarTab.PLANNING
            is HomeScreenNavigation.Input.Tab.Settings -> BottomBarTab.SETTINGS
        }
    }

    /**
     * An intent without a navigation input is ignored.
     */
    private fun handleNavigationIntent(intent: Intent) {
        val input = getHomeScreenInput(intent) ?: return
        Timber.a("\uD83C\uDFE0 Process intent with navigation input: %s", input)
        onTabSelection(input.tab.toBottomBarTab())
    }

    private fun handleStartLinkIntent(intent: Intent) {
        Timber.a("\uD83C\uDFE0 Process intent with potential start-link data: %s", intent.data)
        // Passes null when the intent has no data.
        setStartLinkUseCase.execute(intent.data?.toStartLink())
    }

    /**
     * handleIntent calls this only when the type extra is present, and the cast requires it to be
     * a PushNotificationType. The tracking label is the type name plus "_OPEN", and a resulting
     * home action goes through process like any other.
     */
    private fun handlePushNotificationIntent(intent: Intent) {
        Timber.a("\uD83C\uDFE0 Process intent with push notification data: %s", intent.data)
        val type = intent.getSerializableExtra(NOTIFICATION_TYPE_KEY) as PushNotificationType
        logTrackingEvent.log("Push", "${type.name}_OPEN")
        getHomeActionType.fromPushNotification(type, intent)?.let { process(it) }
    }

    fun refreshTripInstances() {
        addDisposable(getTripInstances.execute())
    }

    private fun onInitialized() {
        intent { postSideEffect(BottomBarSideEffect.Initialized) }
    }

    /**
     * The referral-code fetch runs inside an intent, and the Initialized side effect is posted
     * after it.
     */
    fun initialize() {
        intent { getReferralCode.fetch() }
        onInitialized()
    }

    /** Routes the [intent] to tab navigation, push notification or start-link handling. */
    fun handleIntent(intent: Intent) {
        // The order of checks decides priority: an intent with both extras is handled as tab
        // navigation, and any other intent falls through to start-link handling, even one without
        // data.
        when {
            intent.hasExtra(INPUT_KEY) -> {
                handleNavigationIntent(intent)
            }
            intent.hasExtra(NOTIFICATION_TYPE_KEY) -> {
                handlePushNotificationIntent(intent)
            }
            else -> {
                handleStartLinkIntent(intent)
            }
        }
    }

    /**
     * Starts the user-state update and the initial-state check. It also observes confirmed
     * requests, but only while NEW_PLANNING is disabled.
     */
    override fun onStart() {
        super.onStart()
        addDisposable(notifyUpdateUserState.execute())
        addDisposable(observeInitialState())
        if (featureFlagProvider.isEnabled(FeatureFlag.NEW_PLANNING).not()) {
            observeConfirmedRequests()
        }
    }

    /**
     * The two keys must match the extras that senders of the home intent put in.
     */
    companion object {
        private const val INPUT_KEY = "daily.navigation.input.home_screen"

        private const val NOTIFICATION_TYPE_KEY = "extra_notification_type"

        private val placeholderText = TextResource(TranslationsR.string.home_action_error)

        private val defaultTab = BottomBarTab.PLANNING

        /**
         * Fallback navigation event showing the home-action error text; it is used when the home
         * action fails or cannot be fetched.
         */
        private val defaultAction = BottomBarNavigation.Message(placeholderText)
    }


    /**
     * Emits one TripUuidEvent built from the request's uuid and the source id; the status argument
     * is not used.
     */
    class DisplayBralaNex(
      private val request: TripRequest,
      private val sourceId: String
    ) {
      suspend operator fun invoke(collector: ActionCollector, status: UiStatus) {
        collector.emit(BottomBarAction.TripUuidEvent(request.uuid, sourceId))
      }
    }

    /**
     * Emits the whole request as a TripRequestEvent; the status argument is not used.
     */
    class DisplayTripRequest(
      private val request: TripRequest
    ) {
      suspend operator fun invoke(collector: ActionCollector, status: UiStatus) {
        collector.emit(BottomBarAction.TripRequestEvent(request))
      }
    }

    /**
     * Requires a non-null request; invoking it with null throws NullPointerException before
     * anything is emitted.
     */
    class DisplayMibeRenRequest(
      private val request: TripRequest?
    ) {
      suspend operator fun invoke(collector: ActionCollector, status: UiStatus) {
        collector.emit(BottomBarAction.TripRequestEvent(request!!))
      }
    }

    /**
     * A cold flow: each collection collects actions again and forwards only the non-null results
     * of the view model's mapHomeAction.
     */
    class ProcessPotentialHomeActionFlow(
      private val actions: Flow<HomeActionProvider.HomeAction>,
      private val viewModel: BottomBarViewModel
    ) : Flow<Screen> {
      override suspend fun collect(collector: FlowCollector<Screen>) {
        actions.collect { action ->
          viewModel.mapHomeAction(action)?.let { screen -> collector.emit(screen) }
        }
      }
    }
}
