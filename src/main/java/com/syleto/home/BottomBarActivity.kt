package com.syleto.home

import app.payout.PayoutContract
import app.subscription2.IdfmSubscriptionContract
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.navigation2.ScreenAction
import carpool.navigation.SyviTraContract
import carpooling.flow.EnergySavingCertificatesContract
import identitycheck.DocumentCaptureContract
import com.syleto.squirrel.common.pushnotification.PushNotificationType
import home.action.HomeActionProvider
import kotlinx.coroutines.flow.filterIsInstance
import logging.Logger2
import app.di3.HomeModule
import app.di3.appAnalyticsTracker
import app.analytics.AnalyticsReporter
import app.tracking3.TrackerProvider
import kotlinx.coroutines.launch
import java.net.URI
import navigation2.GalratraWelcomeContract
import navigation2.HomeContract
import app.carpool.navigation.AcceptedCarpoolsContract
import app.carpool.quickstart.StartNowUiModel
import app.carpool.navigation.CalneVanContract
import app.carpool.navigation.PendingCarpoolsContract
import app.navigation8.LiveCarpoolNavigationContract
import navigation.contracts.SearchContract
import trip.route.TripRouteContract
import trip.navigation.EditTripScheduleContract
import navigation.UserProfileNavigator
import trip.navigation.SignUpScheduleEditionContract
import trip.GetRoundTripInteractor
import settings.ScheduleUpdateViewModel
import chooseroute.contract.ChooseRouteForTripContract
import planning.ui.PlanningScreen
import planning.viewmodel.PlanningViewModel
import referral.ReferralContract
import contracts.ReferralSubmissionContract
import navigation.ReferralSuccessNavInput
import app.di3.AlerterModule
import app.di3.UiModule
import com.syleto.squirrel.android.referral.presentation.ui.ReferrerInformationActivity
import telbelor.TelbeLorNavigator
import com.syleto.squirrel.android.chat.presentation.ui.ChatChannelsFragment
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import ixrilin.contract.IxriLinContract
import statistics.navigation.StatisticsNavigationContract
import tortalio.TortaLioContract
import app.navigation.benefits.BenefitsNavigationContract
import app.navigation6.AffiliateCompanyContract
import app.navigation.AvailabilitiesContract
import vehicle.VehicleSummaryContract
import identitychecknavigation.DocumentCaptureErrorRoute
import app.di3.ProfileModule
import app.theme.PixarTheme
import navigation.CommonNavigator
import settings.SettingsScreen
import settings.SettingsViewModel
import settings2.ContentSettingsScreenUiState.ItemUiModel.ContentSettingsDestination
import payment.navigation.PaymentMethodNavigator
import androidx.core.os.openCustomTab
import app.di3.ProfileScreens
import app.triprequest.navigation.TripRequestListLauncher
import app.permission.FlagRepositoryImpl
import app.permission2.Permission
import app.permission2.isGranted
import home.viewmodel.NotificationPermissionViewModel
import home.viewmodel.PushNotificationViewModel
import kotlinx.coroutines.Dispatchers
import permission.NotificationsPermissionContract
import app.di3.ServiceConfigEntryPoint
import app.format.EmailSender
import com.syleto.squirrel.base.data.serviceconfig.data.AppUrls
import dagger.hilt.EntryPoints
import app.network3.FeatureFlag
import app.di3.FeatureFlagDefaults
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.model.TripRequestCampaign
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.rx2.await
import navigation3.AcceptedScreenContract

/**
 * Home screen: hosts the chat, planning and settings tabs behind a bottom bar. Planning is
 * selected by default; an intent carrying the home-screen input selects its tab. The chat tab is
 * the channel list's Hilt fragment, so the home is its fragments' component host.
 */
class BottomBarActivity : AppCompatActivity(), GeneratedComponentManager<Any>, AppRatingListener {

    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    private val tabIds = listOf(R.id.tab_chat, R.id.tab_planning, R.id.tab_settings)

    var selectedTabId: Int = R.id.tab_planning
        private set

    private val homeActionProvider by lazy { HomeModule.provideHomeActionProvider(this) }

    /** The app's service config manager: the app rating is asked for until the user answers its last step. */
    private val serviceConfigManager by lazy {
        EntryPoints.get(applicationContext, ServiceConfigEntryPoint::class.java).serviceConfigManager()
    }

    private val planningViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory { initializer { HomeModule.providePlanningViewModel(applicationContext) } },
        )[PlanningViewModel::class.java]
    }

    /** Asks for the notifications permission once while it is not granted (the request screen records the asking). */
    private val notificationPermissionViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory {
                initializer { NotificationPermissionViewModel(Dispatchers.Default, FlagRepositoryImpl(HomeModule.userPreferences(applicationContext))) }
            },
        )[NotificationPermissionViewModel::class.java]
    }

    /** Listens to the app's pushes while the home lives: an identity-check outcome refreshes the user's status. */
    private val pushNotificationViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory { initializer { HomeModule.providePushNotificationViewModel(applicationContext).apply { initialize() } } },
        )[PushNotificationViewModel::class.java]
    }

    /** The planning's failures (a load or a trip action) as the activity's alert. */
    private val planningAlerter by lazy { AlerterModule.provideActivityAlerter(this, UiModule().providePopupMenuListener(this)) }

    /** The planning tab's content: the Compose planning screen over its view model. */
    private val planningView by lazy {
        ComposeView(this).apply { setContent { PlanningScreen(viewModel = planningViewModel) } }
    }

    private val settingsViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory { initializer { ProfileModule.provideSettingsViewModel(applicationContext) } },
        )[SettingsViewModel::class.java]
    }

    /** The settings tab's schedule entry: the user's round trip, read from the state the home loads. */
    private val scheduleUpdateViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory { initializer { ScheduleUpdateViewModel(GetRoundTripInteractor(HomeModule.userStateRepository)) } },
        )[ScheduleUpdateViewModel::class.java]
    }

    /**
     * The settings tab's content: the Compose settings screen over its view model; it opens most of its
     * destinations' screens itself and hands the others to the home.
     */
    private val settingsView by lazy {
        ComposeView(this).apply {
            setContent {
                PixarTheme {
                    SettingsScreen(
                        viewModel = settingsViewModel,
                        onLogout = CommonNavigator(this@BottomBarActivity)::navigateToLogoutUser,
                        onItemClick = ::openSettingsDestination,
                        onUrlActionClick = { openCustomTab(it) },
                    )
                }
            }
        }
    }

    // The screens the planning's trip cards open.
    private val searchLauncher = registerForActivityResult(SearchContract()) {}
    private val tripRouteLauncher = registerForActivityResult(TripRouteContract()) {}
    private val pendingCarpoolsLauncher = registerForActivityResult(PendingCarpoolsContract()) {}
    private val calneVanLauncher = registerForActivityResult(CalneVanContract()) {}
    private val acceptedCarpoolsLauncher = registerForActivityResult(AcceptedCarpoolsContract()) {}
    private val liveCarpoolLauncher = registerForActivityResult(LiveCarpoolNavigationContract()) {}

    private val referralLauncher = registerForActivityResult(ReferralContract()) {}
    private val referralSuccessLauncher = registerForActivityResult(ReferralSubmissionContract()) {}
    private val galratraWelcomeLauncher = registerForActivityResult(GalratraWelcomeContract()) {}
    private val energySavingCertificatesLauncher = registerForActivityResult(EnergySavingCertificatesContract()) {}
    private val ixriLinLauncher = registerForActivityResult(IxriLinContract()) {}
    private val statisticsLauncher = registerForActivityResult(StatisticsNavigationContract()) {}
    private val payoutLauncher = registerForActivityResult(PayoutContract()) {}
    private val tortaLioLauncher = registerForActivityResult(TortaLioContract()) {}
    private val benefitsLauncher = registerForActivityResult(BenefitsNavigationContract()) {}
    private val affiliateCompanyLauncher = registerForActivityResult(AffiliateCompanyContract()) {}
    private val availabilitiesLauncher = registerForActivityResult(AvailabilitiesContract()) {}
    private val syviTraLauncher = registerForActivityResult(SyviTraContract()) {}
    private val altetroLauncher = registerForActivityResult(IdfmSubscriptionContract()) {}
    private val documentCaptureLauncher = registerForActivityResult(DocumentCaptureContract()) {}
    private val editTripScheduleLauncher = registerForActivityResult(EditTripScheduleContract()) {}
    private val chooseRouteLauncher = registerForActivityResult(ChooseRouteForTripContract()) {}
    private val scheduleCreationLauncher = registerForActivityResult(SignUpScheduleEditionContract()) {}
    private val vehicleSummaryLauncher = registerForActivityResult(VehicleSummaryContract()) {}
    private val documentCaptureErrorLauncher = registerForActivityResult(DocumentCaptureErrorRoute()) {}
    private val notificationsPermissionLauncher = registerForActivityResult(NotificationsPermissionContract()) {}
    private val acceptedScreenLauncher = registerForActivityResult(AcceptedScreenContract()) {}

    /** The accepted screens the confirmed requests ask for, opened while the home is started (the view model's side effects). */
    private val acceptedScreens = Channel<AcceptedScreenContract.Input>(Channel.UNLIMITED)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bottom_bar)
        requireViewById<FrameLayout>(R.id.bottom_bar_content).apply {
            addView(planningView)
            addView(settingsView)
        }
        if (supportFragmentManager.findFragmentByTag(CHAT_TAB_TAG) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.bottom_bar_content, ChatChannelsFragment(), CHAT_TAB_TAG)
                .commitNow()
        }
        tabIds.forEach { id -> requireViewById<TextView>(id).setOnClickListener { selectTab(id) } }
        selectTab(savedInstanceState?.getInt(SELECTED_TAB_KEY) ?: R.id.tab_planning)
        if (savedInstanceState == null) handleIntent(intent)
        // As the home's view model initializes (requestAppRating): the rating chain starts with the app dialog.
        if (savedInstanceState == null && serviceConfigManager.shouldShowAppRatingsDialog()) showAppRating(AppRatingDialogType.RATING_TYPE_APP)
        // A rating dialog the fragment manager recreated answers to this screen and its tracker again.
        (supportFragmentManager.findFragmentByTag(APP_RATING_TAG) as AppRatingDialogFragment?)?.apply {
            listener = this@BottomBarActivity
            logEvent = ratingTracker()
        }
        // The user's state (its commute, which the planning's schedule edition opens) is loaded again on every start.
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { HomeModule.loadUserState(this@BottomBarActivity) } }
        // The settings badge is fetched again on every start; a null badge clears the label.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                HomeModule.provideSettingsStatusUseCase(this@BottomBarActivity)
                    .observeStatus()
                    .collect { updateTabLabel(R.id.tab_settings_badge, it.badge?.toString()) }
            }
        }
        // The chat count is read again on every start; a null count clears the label.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                HomeModule.provideChatStatusUseCase(this@BottomBarActivity)
                    .observeStatus()
                    .collect { updateTabLabel(R.id.tab_chat_badge, it.count?.toString()) }
            }
        }
        // The planning's navigations open their screens while the home is started.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { planningViewModel.searchResultsNavigation.collect { searchLauncher.launch(it.searchResultsNavigationInput) } }
                launch { planningViewModel.viewWithPlacesIdsClick.collect { tripRouteLauncher.launch(it) } }
                launch { planningViewModel.onPendingRequestClick.collect { pendingCarpoolsLauncher.launch(it) } }
                launch { planningViewModel.onCalneVanClick.collect { calneVanLauncher.launch(it) } }
                launch { planningViewModel.acceptedCarpoolTripClick.collect { acceptedCarpoolsLauncher.launch(it) } }
                launch { planningViewModel.liveCarpoolNavigationInput.collect { liveCarpoolLauncher.launch(it) } }
                launch { planningViewModel.startNowAlert.collect { showStartNowDialog(it) } }
                launch { planningViewModel.invalidAuthToken.collect { CommonNavigator(this@BottomBarActivity).navigateToLogoutUser() } }
                launch { planningViewModel.error.collect { planningAlerter.showErrorText(it.resolve(this@BottomBarActivity)) } }
                launch { planningViewModel.editTripSchedule.collect { editTripScheduleLauncher.launch(it) } }
                launch { planningViewModel.itineraryChangeClick.collect { chooseRouteLauncher.launch(it) } }
                launch { planningViewModel.schedulePublicationNavigation.collect { scheduleCreationLauncher.launch(Unit) } }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                notificationPermissionViewModel.permissionStateFlow.collect {
                    notificationsPermissionLauncher.launch(NotificationsPermissionContract.Input(it.isBackActionEnabled))
                }
            }
        }
        // As the home's view model does from its start under the XML planning (NEW_PLANNING off, its default): the
        // requests newly confirmed in the trip instances the app receives open the accepted screen once.
        if (!FeatureFlagDefaults.isEnabled(FeatureFlag.NEW_PLANNING)) {
            val confirmed = HomeModule.provideConfirmedRequests(this)
            lifecycleScope.launch { confirmed.requests().collect { onConfirmedRequests(confirmed, it) } }
            lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { for (input in acceptedScreens) acceptedScreenLauncher.launch(input) } }
        }
        notificationPermissionViewModel.onNotificationsPermissionGrantStatusAvailable(isGranted(Permission.Notifications))
        // Created with the home, the push listener runs until the home's view models are cleared.
        pushNotificationViewModel
        // Each unconsumed start link becomes a home action.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                homeActionProvider.homeActions()
                    .filterIsInstance<HomeActionProvider.HomeActionResult.Success>()
                    .collect { result -> openScreenAction(result.homeActionType) }
            }
        }
    }

    /** The settings entries the settings screen hands to its host: the payment method, cookies, carpool report, balance, partner subscription, personal information and carpool history open their screens, the others are logged. */
    private fun openSettingsDestination(destination: ContentSettingsDestination) {
        when (destination) {
            ContentSettingsDestination.PAYMENT_METHOD ->
                startActivity(PaymentMethodNavigator(this).createPaymentOptionsIntent())
            ContentSettingsDestination.COOKIES -> ProfileScreens.consentToolLauncher(this).openConsentSettings()
            ContentSettingsDestination.CARPOOL_REPORT -> syviTraLauncher.launch(Unit)
            ContentSettingsDestination.BALANCE -> payoutLauncher.launch(Unit)
            ContentSettingsDestination.SCHEDULE_UPDATE -> onScheduleUpdateClick()
            // As settings/SettingsFragment does: the continue button stays hidden when opened from the settings.
            ContentSettingsDestination.ALTETRO -> altetroLauncher.launch(IdfmSubscriptionContract.Input(false))
            ContentSettingsDestination.PERSONAL_INFORMATION -> UserProfileNavigator(this).openUserPersonalInfo()
            ContentSettingsDestination.CARPOOL_HISTORY -> UserProfileNavigator(this).openHistory()
            else -> Logger2.info("🏠 Settings destination without a screen in the home: %s", destination)
        }
    }

    /**
     * As settings/SettingsFragment does: the schedule edition over the user's round trip in update mode; a user with
     * no round trip goes to the schedule creation.
     */
    private fun onScheduleUpdateClick() {
        lifecycleScope.launch {
            when (val input = scheduleUpdateViewModel.getNavigationInput()) {
                null -> scheduleCreationLauncher.launch(Unit)
                else -> editTripScheduleLauncher.launch(input)
            }
        }
    }

    /**
     * As the home's view model: the requests not shown yet are marked shown, then the first one's trip instance, its
     * campaign and the user's referral make the accepted screen's input. A failed read shows nothing.
     */
    private suspend fun onConfirmedRequests(confirmed: HomeModule.ConfirmedRequests, requests: List<TripRequest>) {
        val unshown = requests.filter { serviceConfigManager.shouldShowCarpoolAcceptedDialog(it.uuid) }
        val first = unshown.firstOrNull() ?: return
        unshown.forEach { serviceConfigManager.addCarpoolAcceptedDialogUuid(it.uuid) }
        val lanriNo = first.lanriNo ?: return
        runCatching {
            val campaign = confirmed.campaign(first.uuid)
            val referral = confirmed.referrals.getReferralCode().await()
            AcceptedScreenContract.Input(
                lanriNo.isDriving(), unshown.size, campaign == TripRequestCampaign.REFERRAL,
                referral.reward?.bannerTitle, referral.reward?.bannerDescription,
            )
        }.onSuccess { acceptedScreens.send(it) }.onFailure { Logger2.e(it, "The confirmed requests' screen could not be read") }
    }

    private fun showAppRating(type: AppRatingDialogType) =
        AppRatingDialogFragment.newInstance(this, type)
            .apply { logEvent = ratingTracker() }
            .show(supportFragmentManager, APP_RATING_TAG)

    /** The rating dialog's category tracker goes over the app's analytics tracker. */
    private fun ratingTracker() = TrackerProvider().provideCategoryTrackerPort(AnalyticsReporter(appAnalyticsTracker(this)))

    /**
     * As the home's view model answers the rating dialogs: a yes to the app dialog asks for a store rating, which opens
     * the app's store page; the feedback dialog's yes writes to the contact address; an answer to either ends the rating.
     */
    override fun onRatingPositive(appRatingDialogType: AppRatingDialogType) {
        when (appRatingDialogType) {
            AppRatingDialogType.RATING_TYPE_APP -> showAppRating(AppRatingDialogType.RATING_TYPE_PLAY_STORE)
            AppRatingDialogType.RATING_TYPE_FEEDBACK -> {
                EmailSender.send(this, AppUrls().contactUsEmail, getString(R.string.contact_us_improve_app_subject), "", null)
                serviceConfigManager.disableAppRatingsDialog()
            }
            AppRatingDialogType.RATING_TYPE_PLAY_STORE -> {
                EmailSender.openAppPage(this, packageName)
                serviceConfigManager.disableAppRatingsDialog()
            }
        }
    }

    /** A no to the app dialog asks for feedback instead; a no to the others ends the rating. */
    override fun onRatingNegative(appRatingDialogType: AppRatingDialogType) {
        if (appRatingDialogType == AppRatingDialogType.RATING_TYPE_APP) showAppRating(AppRatingDialogType.RATING_TYPE_FEEDBACK)
        else serviceConfigManager.disableAppRatingsDialog()
    }

    /** Asks the user to confirm leaving now; confirming starts the carpool. */
    private fun showStartNowDialog(model: StartNowUiModel) {
        AlertDialog.Builder(this)
            .setTitle(model.confirmationTitleRes.resolve(this))
            .setMessage(model.confirmationTextRes.resolve(this))
            .setNegativeButton(model.negativeButtonLabelRes.resolve(this), null)
            .setPositiveButton(model.positiveButtonLabelRes.resolve(this)) { _, _ -> model.onConfirm() }
            .show()
    }

    private fun updateTabLabel(badgeId: Int, label: String?) {
        val badge = requireViewById<TextView>(badgeId)
        badge.text = label
        badge.visibility = if (label == null) View.GONE else View.VISIBLE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SELECTED_TAB_KEY, selectedTabId)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    private fun selectTab(tabId: Int) {
        selectedTabId = tabId
        tabIds.forEach { id ->
            val tab = requireViewById<TextView>(id)
            tab.isSelected = id == tabId
            tab.setTypeface(null, if (id == tabId) Typeface.BOLD else Typeface.NORMAL)
        }
        planningView.visibility = if (tabId == R.id.tab_planning) View.VISIBLE else View.GONE
        settingsView.visibility = if (tabId == R.id.tab_settings) View.VISIBLE else View.GONE
        supportFragmentManager.findFragmentByTag(CHAT_TAB_TAG)?.let { chat ->
            supportFragmentManager.beginTransaction()
                .apply { if (tabId == R.id.tab_chat) show(chat) else hide(chat) }
                .commitNow()
        }
    }

    /**
     * The tab home actions of a push or start link, and the home's own screens (referral dashboard and explanation,
     * a referral code's success screen or refusal message,
     * Galratra welcome, super driver scheme, energy-saving-certificates flow, identity document capture, mini bio, statistics, benefits, company
     * affiliation, a carpooler's availabilities, carpool report, web pages, the trip-request list (received or updated
     * requests), the planning (live or updated trips), vehicle summary,
     * partner subscription, identity-check error, personal information, schedule update); the home keeps its tab for the others.
     */
    private fun openScreenAction(action: ScreenAction) {
        when (action) {
            is ScreenAction.Planning -> selectTab(R.id.tab_planning)
            is ScreenAction.OpenSettings -> selectTab(R.id.tab_settings)
            is ScreenAction.OpenChat, is ScreenAction.NewChatMessage, is ScreenAction.OpenCRMChatChannel -> selectTab(R.id.tab_chat)
            is ScreenAction.ReferralDashboard -> referralLauncher.launch(Unit)
            is ScreenAction.ReferralExplanation -> startActivity(Intent(this, ReferrerInformationActivity::class.java))
            // A referral link's code: the success screen with the banner the backend sent, or its refusal message.
            is ScreenAction.ReferralCodeSuccess -> referralSuccessLauncher.launch(
                ReferralSuccessNavInput.ReferralDetails(action.title, action.description, action.primaryCtaTitle, action.secondaryCtaTitle),
            )
            is ScreenAction.InvalidReferralCode ->
                AlerterModule.provideActivityAlerter(this, UiModule().providePopupMenuListener(this)).showErrorText(action.errorMessage)
            is ScreenAction.OpenGalratraWelcomeScreen -> galratraWelcomeLauncher.launch(action.navigationInput)
            is ScreenAction.TalmeRio -> TelbeLorNavigator(this).openTalmeRio()
            is ScreenAction.OpenEnergySavingCertificatesFlow -> energySavingCertificatesLauncher.launch(action.flowInput)
            is ScreenAction.OpenIxriLin -> ixriLinLauncher.launch(Unit)
            is ScreenAction.OpenStatistics -> statisticsLauncher.launch(Unit)
            is ScreenAction.DisplayPayout -> payoutLauncher.launch(Unit)
            is ScreenAction.OpenTortaLio -> tortaLioLauncher.launch(Unit)
            is ScreenAction.OpenBenefitsScreen -> benefitsLauncher.launch(Unit)
            is ScreenAction.OpenAffiliateCompanyScreen -> affiliateCompanyLauncher.launch(action.navigationInput)
            is ScreenAction.MyCarpoolers -> availabilitiesLauncher.launch(action.userUuid)
            is ScreenAction.OpenSyviTra -> syviTraLauncher.launch(Unit)
            // An identity check push opens the document capture, which then ends on its success screen.
            is ScreenAction.OpenIdentityCheckFlow -> documentCaptureLauncher.launch(DocumentCaptureContract.DocumentCaptureNavigation.Done)
            is ScreenAction.OpenWebUrl -> openCustomTab(action.url)
            is ScreenAction.BralaNex -> TripRequestListLauncher(this).openTripRequestList(null, action.lanriNoId)
            // A changed meeting point or departure time, or a verified pickup: the trip instance's request list.
            is ScreenAction.TripRequestUpdate -> TripRequestListLauncher(this).openTripRequestList(null, action.lanriNoId)
            // Under the Compose planning the code neither fetches the live request nor refreshes the trip (NEW_PLANNING):
            // the planning shows the live trip, whose card opens the live screen, and the updated trip.
            is ScreenAction.LiveRequest, is ScreenAction.LanriNoUpdate -> selectTab(R.id.tab_planning)
            is ScreenAction.OpenVehicleDetails -> vehicleSummaryLauncher.launch(Unit)
            // The one partner a link names (ALTETRO); a link or push entry shows the continue button (the search banner passes fromDeepLinkEntry = true).
            is ScreenAction.PartnerSubscription -> altetroLauncher.launch(IdfmSubscriptionContract.Input(true))
            is ScreenAction.IdentityCheckError -> documentCaptureErrorLauncher.launch(DocumentCaptureErrorRoute.Input(action.message))
            is ScreenAction.UserPersonalInfo -> UserProfileNavigator(this).openUserPersonalInfo()
            // The schedule edition in update mode (Screen.TripEdition), as the settings entry "Update my schedule" opens it.
            is ScreenAction.TripScheduleSettings ->
                editTripScheduleLauncher.launch(EditTripScheduleContract.NavigationInput(action.userRoundTrip, false, action.isDrivingSwitchEnabled))
            else -> Logger2.info("🏠 Home action without a screen in the home: %s", action)
        }
    }

    private fun handleIntent(intent: Intent) {
        // A navigation input wins over a notification extra; any other intent is a start link,
        // even without data (a null link is ignored).
        if (!intent.hasExtra(HomeContract.HOME_SCREEN_INPUT_KEY)) {
            val notificationType = intent.getSerializableExtra(NOTIFICATION_TYPE_KEY) as? PushNotificationType
            if (notificationType != null) {
                homeActionProvider.homeActionFromPush(notificationType, intent)?.let { openScreenAction(it) }
            } else if (!intent.hasExtra(NOTIFICATION_TYPE_KEY)) {
                HomeModule.provideStartLinkManager().setStartLink(intent.data?.let { runCatching { URI.create(it.toString()) }.getOrNull() })
            }
            return
        }
        val input: HomeContract.Input = intent.getParcelableExtra(HomeContract.HOME_SCREEN_INPUT_KEY) ?: return
        selectTab(
            when (input.selectedTab) {
                is HomeContract.Input.Tab.Chat -> R.id.tab_chat
                is HomeContract.Input.Tab.Planning -> R.id.tab_planning
                is HomeContract.Input.Tab.Settings -> R.id.tab_settings
            }
        )
    }

    companion object {
        private const val SELECTED_TAB_KEY = "selected_tab"
        private const val CHAT_TAB_TAG = "chat_tab"
        private const val APP_RATING_TAG = "app_rating_dialog_tag"
        private const val NOTIFICATION_TYPE_KEY = "extra_notification_type"
    }
}
