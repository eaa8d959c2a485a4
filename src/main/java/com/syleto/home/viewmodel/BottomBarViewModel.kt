/*
 * Drives the home bottom bar by turning use-case streams and Rx sources into state flows and
 * one-off side effects that the screen collects. A single refresh signal feeds homeActionTypeFlow,
 * which is split by action subtype into the settings-badge, referral-dialog and pending-action
 * flows, while chat status is mapped to BottomBarState. onStart registers the user-state notifier,
 * the initial-state check and the confirmed-requests observer, and the initial-state check emits
 * the refresh only when it yields no actions. Rx subscriptions go through addDisposable and flow
 * observers through addJob, and results reach the UI through runEffect and postSideEffect. The
 * app-rating listener callbacks log tracking events and record when rating is done.
 */
package com.syleto.home.viewmodel

import account.GetChatStatusInteractor
import account.GetIdentityCheckStatus
import account.SetStartLinkUseCase
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import bottombarstate.BottomBarState
import com.syleto.home.AppRatingDialogType
import com.syleto.home.AppRatingListener
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.pushnotification.PushNotificationType
import contactus.GetContactUs
import extensions.shareIn
import extensions.stateIn
import extensions.toJavaUri
import homeusecase.CheckInitialState
import homeusecase.GetConfirmedRequests
import homeusecase.GetHomeActionType
import homeusecase.GetLiveRequest
import homeusecase.GetTripRequestCampaign
import homeusecase.IsKycMandatoryUseCase
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import latestreferral.GetLatestReferralCode
import observe.observeFlow
import referralcode.GetReferralCode
import serviceconfig.ServiceConfigManager
import sideeffect.BottomBarSideEffect
import timber.log.Timber
import tracking.TrackingLogger
import lanrino.GetLanriNo
import lanrino.GetTripInstances
import userstate.GetUserState
import userstate.UserStateNotifier

class BottomBarViewModel(
    getChatStatusInteractor: GetChatStatusInteractor,
    isKycMandatoryUseCase: IsKycMandatoryUseCase,
    private val notifyUpdateUserState: UserStateNotifier,
    private val checkInitialState: CheckInitialState,
    private val getHomeActionType: GetHomeActionType,
    private val serviceConfigManager: ServiceConfigManager,
    private val logTrackingEvent: TrackingLogger,
    private val getConfirmedRequests: GetConfirmedRequests,
    private val getLanriNo: GetLanriNo,
    private val getLiveRequest: GetLiveRequest,
    private val getTripRequestCampaign: GetTripRequestCampaign,
    private val getLatestReferralCode: GetLatestReferralCode,
    private val getReferralCode: GetReferralCode,
    private val getTripInstances: GetTripInstances,
    private val getContactUs: GetContactUs,
    private val getUserState: GetUserState,
    private val getIdentityCheckStatus: GetIdentityCheckStatus,
    private val setStartLinkUseCase: SetStartLinkUseCase
) : BaseViewModel(), AppRatingListener {

    /**
     * An error is logged by catch and ends this stream. Because stateIn starts at null, homeState
     * has to filter nulls until the first status arrives.
     */
    private val chatStatusFlow =
        getChatStatusInteractor()
            .catch { error -> Timber.e(error) }
            .stateIn(viewModelScope, null)

    /**
     * This MutableSharedFlow has no replay or buffer. A refresh emitted while nothing collects
     * homeActionTypeFlow is dropped rather than queued.
     */
    private val refreshEvents = MutableSharedFlow<Unit>()

    /**
     * flatMapLatest cancels the lookup started by the previous refresh, so only the newest
     * getHomeActionType stream delivers actions. An error is logged and completes the shared
     * stream.
     */
    private val homeActionTypeFlow: SharedFlow<GetHomeActionType.Action> =
        refreshEvents
            .onStart { Timber.d("Observe potential home action") }
            .flatMapLatest { getHomeActionType() }
            .onEach { action -> Timber.d("Home action: %s", action) }
            .catch { error -> Timber.e(error) }
            .shareIn(scope = viewModelScope)

    /**
     * Only SettingsBadge actions pass here. ShowReferral and Pending actions from the same stream
     * go to the flows below.
     */
    private val settingsBadgeCount: SharedFlow<Int> =
        homeActionTypeFlow
            .filterIsInstance<GetHomeActionType.Action.SettingsBadge>()
            .map { action -> action.count }
            .shareIn(scope = viewModelScope)

    /**
     * Stays null until the first non-null chat status arrives. For example, Available becomes
     * BottomBarState(true) and Unavailable becomes BottomBarState(false).
     */
    private val homeState =
        chatStatusFlow
            .filterNotNull()
            .map { status -> BottomBarState(isChatStatusAvailable(status)) }
            .stateIn(viewModelScope, null)

    /**
     * map {} drops the action's contents, so collectors receive only a Unit signal for each
     * ShowReferral action.
     */
    private val referralDialogFlow: SharedFlow<Unit> =
        homeActionTypeFlow
            .filterIsInstance<GetHomeActionType.Action.ShowReferral>()
            .map { }
            .shareIn(scope = viewModelScope)

    private val pendingActionFlow =
        homeActionTypeFlow
            .filterIsInstance<GetHomeActionType.Action.Pending>()
            .map { action -> action.action }
            .shareIn(scope = viewModelScope)

    /**
     * false values are filtered out, so this emits Unit only for each true value from
     * isKycMandatoryUseCase.
     */
    private val kycMandatoryFlow: SharedFlow<Unit> =
        isKycMandatoryUseCase()
            .filter { isMandatory -> isMandatory }
            .map { }
            .shareIn(scope = viewModelScope)

    fun getHomeState() = homeState

    fun getSettingsBadgeCount(): SharedFlow<Int> = settingsBadgeCount

    fun getPendingActionFlow() = pendingActionFlow

    fun getKycMandatoryFlow(): SharedFlow<Unit> = kycMandatoryFlow

    fun getReferralDialogFlow(): SharedFlow<Unit> = referralDialogFlow

    /**
     * Re-evaluates on every identity-status emission and posts either Hide or Show for itemId. The
     * badge is hidden only when settings were visited, the email is verified and the status is
     * Verified. For example, visited with a verified email but NotVerified status still posts
     * ShowSettingsBadge.
     */
    fun canShowSettingsBadge(itemId: Int) {
        addJob(
            observeFlow(this, { getIdentityCheckStatus() }) { _, status ->
                val settingsNotVisited = !serviceConfigManager.hasVisitedSettings()
                // A null user state, or a null emailVerified value, counts as unverified and keeps
                // the badge shown.
                val emailVerified = getUserState()?.emailVerified ?: false
                val identityCheckRequired = when (status) {
                    GetIdentityCheckStatus.Status.Verified -> false
                    GetIdentityCheckStatus.Status.NotVerified -> true
                }
                if (!settingsNotVisited && emailVerified && !identityCheckRequired) {
                    runEffect { postSideEffect(BottomBarSideEffect.HideSettingsBadge(itemId)) }
                } else {
                    runEffect { postSideEffect(BottomBarSideEffect.ShowSettingsBadge(itemId)) }
                }
            }
        )
    }

    /**
     * Each emitted list is handled separately. An empty list returns early, so it triggers no
     * filtering or marking.
     */
    fun onConfirmedRequests() {
        addJob(
            observeFlow(this, getConfirmedRequests::invoke) { _, requests: List<TripRequest> ->
                if (requests.isEmpty()) {
                    return@observeFlow
                }
                onConfirmedRequestsReceived(requests)
            }
        )
    }

    /**
     * emit suspends, so it is launched in viewModelScope because the caller is a plain Rx
     * subscribe callback.
     */
    private fun processPotentialHomeAction() {
        viewModelScope.launch {
            refreshEvents.emit(Unit)
        }
    }

    /**
     * Posts one InitialState side effect per action, in list order. The home-action refresh fires
     * only when the list is null or empty, so home actions are looked up only when no initial
     * state needs handling.
     */
    fun subscribeToConfirmedRequests(): Disposable =
        checkInitialState().subscribe { actions ->
            actions?.forEach { action ->
                runEffect {
                    postSideEffect(BottomBarSideEffect.InitialState(action))
                }
            }
            if (actions.isNullOrEmpty()) {
                processPotentialHomeAction()
            }
        }

    /**
     * Keeps only the requests whose confirmation serviceConfigManager still allows and marks each
     * of them before posting, so a later list with the same uuids is filtered out. For example, if
     * three requests arrive and two pass, both are marked and the second becomes lastRequest. The
     * campaign and referral lookups use that last request only.
     */
    private suspend fun onConfirmedRequestsReceived(result: List<TripRequest>) {
        val requests =
            result.filter {
                serviceConfigManager.shouldShowConfirmation(it.uuid)
            }
        if (requests.isEmpty()) {
            return
        }
        requests.forEach {
            serviceConfigManager.markConfirmationShown(it.uuid)
        }
        val lastRequest = requests.last()
        val lastCampaign = getTripRequestCampaign(lastRequest.uuid)
        // Suspends on the Rx result. If it or the campaign lookup throws, the requests are already
        // marked and no ConfirmedRequests effect is posted.
        val latestReferral = getLatestReferralCode().await()
        runEffect {
            postSideEffect(
                BottomBarSideEffect.ConfirmedRequests(
                    lastRequest,
                    requests,
                    lastCampaign,
                    latestReferral
                )
            )
        }
    }

    private fun isChatStatusAvailable(status: GetChatStatusInteractor.ChatStatus): Boolean =
        when (status) {
            is GetChatStatusInteractor.ChatStatus.Available -> true
            is GetChatStatusInteractor.ChatStatus.Unavailable -> false
        }

    fun onSendFeedBack(view: View, context: Context) =
        runEffect {
            // getContactUs runs inside runEffect and receives the view and context unchanged.
            val contactUs = getContactUs(view, context)
            postSideEffect(BottomBarSideEffect.ContactUs(contactUs))
        }

    /**
     * The base onStart runs first. Each later call adds a new disposable or job, so calling
     * onStart repeatedly stacks subscriptions.
     */
    override fun onStart() {
        super.onStart()
        addDisposable(notifyUpdateUserState())
        addDisposable(subscribeToConfirmedRequests())
        onConfirmedRequests()
    }

    fun refreshTripRequests() {
        // Whatever getTripInstances returns is held only through addDisposable, and no result is
        // read here.
        addDisposable(getTripInstances())
    }

    private fun requestAppRating() {
        runEffect { postSideEffect(BottomBarSideEffect.ShowAppRating) }
    }

    /**
     * Called only after the feedback or store step has been answered. The first RATING_TYPE_APP
     * step never records completion.
     */
    private fun markAppRatingShown() {
        serviceConfigManager.setAppRatingDone()
    }

    fun initialize() {
        // The result of getReferralCode is discarded. requestAppRating then posts ShowAppRating on
        // every call, and nothing here checks whether rating was already done.
        runEffect { getReferralCode() }
        requestAppRating()
    }

    /**
     * Declining the first step only posts DialogNo and leaves rating unrecorded. Declining the
     * feedback or store step logs the event and records rating as done, without posting anything.
     */
    override fun onAppRatingDeclined(appRatingDialogType: AppRatingDialogType) {
        when (appRatingDialogType) {
            AppRatingDialogType.RATING_TYPE_APP -> runEffect { postSideEffect(BottomBarSideEffect.DialogNo) }
            AppRatingDialogType.RATING_TYPE_FEEDBACK -> {
                logTrackingEvent.trackEvent("App Rating", "Feedback no")
                markAppRatingShown()
            }
            AppRatingDialogType.RATING_TYPE_PLAY_STORE -> {
                logTrackingEvent.trackEvent("App Rating", "Store no")
                markAppRatingShown()
            }
        }
    }

    /**
     * Accepting the first step only posts DialogYesClickFirst. The feedback and store steps log,
     * post their own effect and then record rating as done.
     */
    override fun onAppRatingAccepted(appRatingDialogType: AppRatingDialogType) {
        when (appRatingDialogType) {
            AppRatingDialogType.RATING_TYPE_APP -> {
                runEffect { postSideEffect(BottomBarSideEffect.DialogYesClickFirst) }
            }
            AppRatingDialogType.RATING_TYPE_FEEDBACK -> {
                logTrackingEvent.trackEvent("App Rating", "Feedback yes")
                runEffect { postSideEffect(BottomBarSideEffect.DialogYesClickSecond) }
                markAppRatingShown()
            }
            AppRatingDialogType.RATING_TYPE_PLAY_STORE -> {
                logTrackingEvent.trackEvent("App Rating", "Store yes")
                runEffect { postSideEffect(BottomBarSideEffect.DialogYesClickThird) }
                markAppRatingShown()
            }
        }
    }

    fun handleIntent(intent: Intent) {
        // A notification-type extra marks a push open. The type's name is logged with an _OPEN
        // suffix, for example a type named X gives "X_OPEN".
        if (intent.hasExtra("extra_notification_type")) {
            Timber.d("🏠 Process intent with push notification data: %s", intent.data)
            val notificationType = intent.getSerializableExtra("extra_notification_type") as PushNotificationType
            logTrackingEvent.trackEvent(
                "Push",
                String.format("%s_OPEN", notificationType.name)
            )
            // fromNotification may return null, and in that case no PendingAction is posted.
            getHomeActionType.fromNotification(notificationType, intent)?.also { action ->
                runEffect {
                    postSideEffect(BottomBarSideEffect.PendingAction(action))
                }
            }
        } else {
            Timber.d("🏠 Process intent with potential start-link data: %s", intent.data)
            // Intents without the extra pass their data URI to setStartLinkUseCase, which may be
            // null when the intent has no data.
            setStartLinkUseCase(intent.data?.toJavaUri())
        }
    }

    /**
     * Each live request posts a MibeRenRequest effect. Errors are logged, and the subscription
     * then ends.
     */
    fun observeTripRequests() {
        addDisposable(
            getLiveRequest()
                .subscribe(
                    { request ->
                        runEffect {
                            postSideEffect(BottomBarSideEffect.MibeRenRequest(request))
                        }
                    },
                    { error -> Timber.e(error) }
                )
        )
    }

    /**
     * Each call opens its own getLanriNo subscription. observeActiveRequest and trackLanriNo open
     * separate ones, even for the same lanriNoId.
     */
    fun observeLanriNoUpdates(lanriNoId: String) {
        addDisposable(
            getLanriNo(lanriNoId)
                .subscribe { lanriNoUpdate ->
                    val bralaNexInfo = lanriNoUpdate.bralaNexInfo
                    // A missing bralaNexInfo is tracked as an expired request. Info without
                    // a bralaNex posts nothing and logs nothing.
                    if (bralaNexInfo == null) {
                        logTrackingEvent.trackEvent("Push", "Request expired")
                        return@subscribe
                    }
                    bralaNexInfo.bralaNex?.let { bralaNexEntity ->
                        runEffect {
                            postSideEffect(
                                BottomBarSideEffect.BralaNex(
                                    bralaNexEntity,
                                    lanriNoId
                                )
                            )
                        }
                    }
                }
        )
    }

    /**
     * Posts only when both instance and activeRequest are present. Updates lacking either are
     * ignored.
     */
    fun observeActiveRequest(lanriNoId: String) {
        addDisposable(
            getLanriNo(lanriNoId)
                .subscribe { lanriNoUpdate ->
                    lanriNoUpdate.instance?.activeRequest?.let { request ->
                        runEffect {
                            postSideEffect(BottomBarSideEffect.ActiveTripRequest(request))
                        }
                    }
                }
        )
    }

    fun trackLanriNo(lanriNoId: String) {
        addDisposable(
            getLanriNo(lanriNoId)
                .subscribe()
        )
    }

    /**
     * Returns true for every item. Navigation itself is left to whoever handles the
     * NavigationItemSelected effect.
     */
    fun onMenuItemSelected(item: MenuItem): Boolean {
        runEffect {
            postSideEffect(BottomBarSideEffect.NavigationItemSelected(item))
        }
        return true
    }
}
