/*
 * Drives the planning screen. It inflates a view binding, wires the touch and click listeners, and
 * then, while the view is at least STARTED, collects flows from several view models. Each emission
 * is either drawn into the views or turned into a navigator call or an activity-result launch.
 * Every launcher is registered in a field initializer, which meets the Activity Result API's rule
 * that registration happens before the fragment is created. The binding exists only between
 * onCreateView and onDestroyView, so every view access goes through requireBinding and every
 * collector is scoped to viewLifecycleOwner.
 */
package planning

import app.navigation6.AffiliationSchemeContract
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.launch
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import carpoolers.InviteContactsContract
import app.navigation.QuickstartContract
import app.carpool.navigation.AcceptedCarpoolsContract
import app.carpool.navigation.CalneVanContract
import app.carpool.navigation.PendingCarpoolsContract
import chooseroute.contract.ChooseRouteForTripContract
import coil.load
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import common.AlerterHandler
import common.doOnScreenShown
import common.gone
import common.visible
import contacts.ContactPickerContract
import databinding.FragmentPlanningBinding
import design.R
import documents.ConfirmContract
import documents.DocumentCaptureContract
import carpooling.flow.EnergySavingCertificatesContract
import app.subscription2.IdfmSubscriptionContract
import kotlinx.coroutines.launch
import app.navigation8.LiveCarpoolNavigationContract
import permission.LocationPermissionContract
import logging.Logger
import navigation.CommonNavigator
import presentation.PlanningInternalNavigator
import presentation.QuickStartCarpoolerDeleteDialogFragment
import app.ui2.RequestListAdapter
import smile.picture.ProfilePictureContract
import resources.TextResource
import resources.resolve
import trip.navigation.EditTripScheduleContract
import trip.navigation.SignUpScheduleEditionContract
import navigation.contracts.SearchContract
import state.BannerUiModel
import state.BannersState
import state.DialogUiModel
import state.ExternalFlowState
import state.HeaderState
import state.NavigationInfo
import state.PlanningNavigationState
import state.QuickstartEffect
import state.QuickstartState
import telbelor.TalmeRioNavigator
import tracking.PlanningTracker
import triprequest.BralaNexNavigator
import trip.route.TripRouteContract
import viewmodel.BannersViewModel
import viewmodel.CarpoolersViewModel
import viewmodel.PlanningEventsViewModel
import viewmodel.PlanningNavigationViewModel
import planning.viewmodel.PlanningViewModel
import viewmodel.QuickstartViewModel
import viewmodel.TelbeLorViewModel

class PlanningFragment : HiltBaseFragment() {

    /**
     * These must be assigned before onViewCreated runs, because it and the collectors use them at
     * once. Reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var planningInternalNavigator: PlanningInternalNavigator
    lateinit var bralaNexNavigator: BralaNexNavigator
    lateinit var talmeRioNavigator: TalmeRioNavigator
    lateinit var commonNavigator: CommonNavigator
    lateinit var planningTracker: PlanningTracker
    lateinit var alerterHandler: AlerterHandler
    /**
     * These view models are scoped to this fragment and survive view recreation.
     */
    private val planningViewModel: PlanningViewModel by viewModels()
    private val bannersViewModel: BannersViewModel by viewModels()
    private val tripViewModel: QuickstartViewModel by viewModels()
    private val telbeLorViewModel: TelbeLorViewModel by viewModels()
    private val navigationViewModel: PlanningNavigationViewModel by viewModels()
    private val carpoolersViewModel: CarpoolersViewModel by viewModels()
    /**
     * Scoped to the activity, so the activity and its other fragments share this instance and its
     * loaded and errors flows.
     */
    private val planningEventsViewModel: PlanningEventsViewModel by activityViewModels()
    /**
     * Non-null only from onCreateView until onDestroyView clears it.
     */
    private var binding: FragmentPlanningBinding? = null
    /**
     * Launchers with an empty callback start their flow and ignore whatever result comes back.
     */
    private val tripLauncher = registerForActivityResult(EnergySavingCertificatesContract()) {
    }
    private val contactLauncher = registerForActivityResult(ContactPickerContract()) {
    }
    private val shareLauncher = registerForActivityResult(ProfilePictureContract()) {
    }
    private val inviteLauncher =
        registerForActivityResult(QuickstartContract()) {
        }
    /**
     * The result's value is not inspected; the events view model is told the permission flow ended
     * whether or not it was granted.
     */
    private val reviewLauncher = registerForActivityResult(LocationPermissionContract()) {
        planningEventsViewModel.onLocationPermissionResult()
    }
    private val settingsLauncher = registerForActivityResult(InviteContactsContract()) {
    }
    /**
     * Saved shows a success alert only when hasChanges is true, so saving an unchanged schedule
     * stays silent. Cancelled is only logged.
     */
    private val scheduleLauncher = registerForActivityResult(EditTripScheduleContract()) { result ->
        when (result) {
            is EditTripScheduleContract.Output.Saved -> {
                if (result.hasChanges) {
                    alerterHandler.showSuccess(R.string.schedule_updated)
                }
            }
            is EditTripScheduleContract.Output.Cancelled -> Logger.log("Schedule has not been changed")
        }
    }
    /**
     * Whatever the subscription flow returns, the navigation view model is notified so it can
     * continue.
     */
    private val alertLauncher = registerForActivityResult(IdfmSubscriptionContract()) {
        navigationViewModel.onIdfmSubscriptionResult()
    }
    private val photoLauncher = registerForActivityResult(PendingCarpoolsContract()) {
    }
    private val pickerLauncher = registerForActivityResult(CalneVanContract()) {
    }
    private val cancelLauncher = registerForActivityResult(AcceptedCarpoolsContract()) {
    }
    private val pledgeLauncher = registerForActivityResult(LiveCarpoolNavigationContract()) {
    }
    private val authLauncher = registerForActivityResult(ChooseRouteForTripContract()) {
    }
    private val paymentLauncher = registerForActivityResult(TripRouteContract()) {
    }
    private val deleteLauncher = registerForActivityResult(DocumentCaptureContract()) {
    }
    private val confirmLauncher = registerForActivityResult(ConfirmContract()) {
    }
    private val locationLauncher = registerForActivityResult(AffiliationSchemeContract()) {
    }
    private val leaveLauncher = registerForActivityResult(SearchContract()) {
    }
    private val mapLauncher = registerForActivityResult(SignUpScheduleEditionContract()) {
    }
    /**
     * Held by the fragment rather than the view, so it outlives view recreation and keeps its
     * list. onDestroyView detaches it from the old RecyclerView.
     */
    private val carpoolersAdapter = RequestListAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentPlanningBinding.inflate(
            inflater,
            container,
            false
        )
        // Filtering on ACTION_DOWN reports each gesture once, not once for every move or up event
        // that follows it.
        requireBinding().planningRootLayout.setGlobalTouchListener { event ->
            // Any touch on the screen is reported to the quickstart section
            if (event.action == MotionEvent.ACTION_DOWN) {
                tripViewModel.onScreenTouched()
            }
        }
        return requireBinding().root
    }

    override fun onDestroyView() {
        // Clearing the adapter unregisters the RecyclerView from it, so the long-lived adapter no
        // longer refers to a view that is being destroyed.
        requireBinding().planningQuickstartCarpoolers.adapter = null
        // From here on requireBinding throws. The collectors are already stopped at this point,
        // because repeatOnLifecycle follows the view lifecycle.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        doOnScreenShown(planningTracker::trackPlanningDisplayed)

        val binding = requireBinding()
        binding.planningQuickstartCarpoolers.setupCarpoolersList()
        // The newbie button first reports the click for the quickstart section, then opens the
        // same invite flow as the past-carpoolers button.
        binding.planningQuickstartNewbieBtn.setOnClickListener {
            tripViewModel.onInviteClicked()
            settingsLauncher.launch()
        }
        binding.planningQuickstartPastCarpoolersBtnInvite.setOnClickListener { settingsLauncher.launch() }
        // The composition is set once per view. The view becomes visible in showComposeView when
        // planningEventsViewModel.loaded emits.
        binding.planningComposeView.setContent {
            PlanningScreen()
        }

        setupRefreshButton()

        // repeatOnLifecycle cancels every collector when the view drops below STARTED and starts
        // them again on the next START. Each launch is its own coroutine, so a collector that
        // suspends does not hold up the others.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { planningViewModel.headerState.collect { renderHeader(it) } }
                launch { bannersViewModel.bannersState.collect { renderBanners(it) } }
                launch { navigationViewModel.navigationState.collect { renderNavigation(it) } }
                launch { navigationViewModel.externalFlowState.collect { renderExternalFlow(it) } }
                launch { carpoolersViewModel.navigationInfo.collect { handleNavigationInfo(it) } }
                launch { tripViewModel.quickstartState.collect { renderQuickstart(it) } }
                launch { tripViewModel.effect.collect { renderQuickstartEffect(it) } }
                launch { tripViewModel.carpoolerInvite.collect { openCarpoolerInvite(it) } }
                launch { telbeLorViewModel.dialog.collect { showDialog(it) } }
                // The emitted value is ignored; any emission reveals the compose view.
                launch { planningEventsViewModel.loaded.collect { showComposeView() } }
                launch { planningEventsViewModel.errors.collect { showResourceAlert(it) } }
            }
        }
    }

    /**
     * Tracks the request, then opens the trip request flow with both ids null, which is the case
     * for a brand-new request.
     */
    private fun onNewTripRequested() {
        planningTracker.trackNewTripRequested()
        startBralaNex()
    }

    /**
     * Both ids default to null so callers can pass only what they have; they are forwarded
     * unchanged.
     */
    internal fun startBralaNex(tripRequestUuid: String? = null, lanriNoId: String? = null) {
        bralaNexNavigator.navigateToBralaNex(tripRequestUuid, lanriNoId)
    }

    /**
     * The !! throws NullPointerException when called before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): FragmentPlanningBinding = binding!!

    private fun setupRefreshButton() {
        requireBinding().planningRefreshButton.setOnClickListener {
            planningEventsViewModel.refresh()
        }
    }

    /**
     * Lays the carpoolers out in one horizontal row and attaches the shared adapter.
     */
    private fun RecyclerView.setupCarpoolersList() {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = carpoolersAdapter
    }

    /**
     * The safe cast makes this a no-op when the container is not a direct CoordinatorLayout child.
     * For example, true installs ScrollingViewBehavior, so the content is placed below the app bar
     * and scrolls with it. False removes the behavior, so no space is kept for a hidden bar.
     */
    private fun setScrollBehaviorEnabled(isScrollBehaviorEnabled: Boolean) {
        val layoutParams =
            requireBinding().planningContentContainer.layoutParams as? CoordinatorLayout.LayoutParams ?: return
        layoutParams.behavior = when (isScrollBehaviorEnabled) {
            true -> AppBarLayout.ScrollingViewBehavior()
            false -> null
        }
    }

    /**
     * Each logo's successful load calls this, so it may run twice per header state. Repeating it
     * changes nothing.
     */
    private fun showAppBar() {
        requireBinding().planningAppbarLayout.visible()
        setScrollBehaviorEnabled(true)
    }

    private fun showComposeView() {
        requireBinding().planningComposeView.isVisible = true
    }

    private fun showResourceAlert(resource: TextResource) {
        alerterHandler.showAlert(resolve(resource))
    }

    /**
     * Visibility is set for all six containers first, so at most one banner shows: the one
     * matching the current type, or none when the banner is null. Only that container is then
     * bound. For example, a Referral makes just the referral container visible and binds its title
     * and subtitle.
     */
    private fun renderBanners(state: BannersState) {
        val binding = requireBinding()
        binding.planningPendingRequestsBannerContainer.isVisible =
            state.banner is BannerUiModel.PendingRequests
        binding.planningEscBannerContainer.isVisible =
            state.banner is BannerUiModel.EnergySavingCertificates
        binding.planningReferralBannerContainer.isVisible = state.banner is BannerUiModel.Referral
        binding.planningWidgetTelbeLorBanner.isVisible = state.banner is BannerUiModel.TelbeLor
        binding.planningIncentivizationBanner.isVisible = state.banner is BannerUiModel.Incentivization
        binding.planningCompanyAffiliationBanner.isVisible =
            state.banner is BannerUiModel.CompanyAffiliation
        when (val banner = state.banner) {
            null -> Unit
            is BannerUiModel.PendingRequests -> binding.planningPendingRequestsBannerContainer.bind(
                resolve(banner.message),
                ::onNewTripRequested
            )
            is BannerUiModel.EnergySavingCertificates -> setupEnergySavingBanner(
                banner.title,
                banner.description,
                banner.reward,
                banner.onClick
            )
            is BannerUiModel.Referral -> binding.planningReferralBannerContainer.bind(
                banner.title,
                banner.subtitle
            )
            is BannerUiModel.TelbeLor -> setupTelbeLorBanner(
                banner.title,
                banner.description,
                banner.onClick
            )
            is BannerUiModel.Incentivization -> binding.planningIncentivizationBanner.setIncentivizationContent(banner)
            is BannerUiModel.CompanyAffiliation -> binding.planningCompanyAffiliationBanner.bind(
                banner.title,
                banner.description,
                banner.actionText
            )
        }
    }

    /**
     * The click is forwarded to the lambda supplied by the banner model, so the action is decided
     * outside this fragment.
     */
    private fun setupEnergySavingBanner(
        title: String,
        description: String,
        reward: String,
        onClick: () -> Unit
    ) {
        val banner = requireBinding().planningEscBannerContainer
        banner.bind(title, description, reward)
        banner.setOnClickListener { onClick() }
    }

    /**
     * As with the energy-saving banner, the click runs the model's callback.
     */
    private fun setupTelbeLorBanner(bannerTitle: String, bannerDescription: String, onClick: () -> Unit) {
        val view = requireBinding().planningWidgetTelbeLorBanner
        view.bind(bannerTitle, bannerDescription)
        view.setOnClickListener { onClick() }
    }

    /**
     * Each call replaces the previous composition with one built from the new model.
     */
    private fun ComposeView.setIncentivizationContent(uiModel: BannerUiModel.Incentivization) {
        setContent {
            IncentivizationBanner(uiModel)
        }
    }

    /**
     * The declared type is Any because the branches yield different types; callers discard the
     * value. With Logos, the app bar appears once either logo loads; if both loads fail, this
     * method never shows it. Hidden removes the bar and its scroll behavior so the content does
     * not keep room for it.
     */
    private fun renderHeader(state: HeaderState): Any = with(requireBinding()) {
        when (state) {
            is HeaderState.Logos -> {
                headerLeadingLogo.load(state.leadingLogoUrl) {
                    listener(onSuccess = { _, _ -> showAppBar() })
                }
                headerTrailingLogo.load(state.trailingLogoUrl) {
                    listener(onSuccess = { _, _ -> showAppBar() })
                }
            }
            is HeaderState.Hidden -> {
                planningAppbarLayout.gone()
                setScrollBehaviorEnabled(false)
            }
            is HeaderState.SessionExpired -> commonNavigator.navigateToLogin()
        }
    }

    /**
     * Each external flow state launches its contract with the input carried by the state.
     */
    private fun renderExternalFlow(state: ExternalFlowState) {
        when (state) {
            is ExternalFlowState.Search -> leaveLauncher.launch(state.input)
            is ExternalFlowState.IdfmSubscription -> alertLauncher.launch(state.input)
        }
    }

    /**
     * Navigation requests from the carpoolers view model are not acted on here; they are passed to
     * navigationViewModel.
     */
    private fun handleNavigationInfo(navigationInfo: NavigationInfo) {
        navigationViewModel.onNavigationInfo(navigationInfo)
    }

    /**
     * Each state maps to exactly one action: an in-app navigator call, a common navigator call, or
     * a launcher. Launchers that take no input are started with launch(), and DocumentCapture is
     * always started with Input.Start.
     */
    private fun renderNavigation(state: PlanningNavigationState) {
        when (state) {
            is PlanningNavigationState.Error -> alerterHandler.showError(state.error)
            is PlanningNavigationState.SessionExpired -> commonNavigator.navigateToLogin()
            is PlanningNavigationState.Carpool -> planningInternalNavigator.navigateToCarpool(
                state.carpoolId,
                state.lanriNoId,
                state.tripRequestId
            )
            is PlanningNavigationState.WebView -> commonNavigator.openWebView(state.url, state.title)
            is PlanningNavigationState.EditSchedule -> scheduleLauncher.launch(state.input)
            is PlanningNavigationState.EnergySavingCertificates -> tripLauncher.launch(state.input)
            is PlanningNavigationState.LanriNo -> planningInternalNavigator.navigateToLanriNo(
                state.lanriNoId,
                state.tripRequestId,
                state.date,
                state.isDriver
            )
            is PlanningNavigationState.SignUpScheduleEdition -> mapLauncher.launch()
            is PlanningNavigationState.Conversation -> commonNavigator.openConversation(
                state.conversationId,
                state.userName
            )
            is PlanningNavigationState.TripRequest -> planningInternalNavigator.navigateToTripRequest(
                state.tripRequestId,
                state.lanriNoId,
                state.userId
            )
            is PlanningNavigationState.LocationPermission -> reviewLauncher.launch()
            is PlanningNavigationState.Profile -> commonNavigator.openProfile(state.userId)
            is PlanningNavigationState.ProfilePicture -> shareLauncher.launch()
            is PlanningNavigationState.DocumentCapture -> deleteLauncher.launch(DocumentCaptureContract.Input.Start)
            is PlanningNavigationState.Confirm -> confirmLauncher.launch()
            is PlanningNavigationState.AffiliationScheme -> locationLauncher.launch()
            is PlanningNavigationState.ContactPicker -> contactLauncher.launch()
            is PlanningNavigationState.TalmeRio -> talmeRioNavigator.navigateToTalmeRio()
        }
    }

    /**
     * Effects are one-off events, separate from quickstartState, which drives what the quickstart
     * section shows.
     */
    private fun renderQuickstartEffect(effect: QuickstartEffect) {
        when (effect) {
            is QuickstartEffect.Error -> alerterHandler.showError(effect.error)
            is QuickstartEffect.SessionExpired -> commonNavigator.navigateToLogin()
            is QuickstartEffect.ConfirmDelete -> QuickStartCarpoolerDeleteDialogFragment(
                tripViewModel,
                effect.carpoolerId,
                effect.carpoolerName
            ).show(childFragmentManager, "QuickStartCarpoolerDeleteDialogFragment")
            is QuickstartEffect.Message -> {
                // messageRes is formatted with the single argument, so it is expected to hold one
                // format placeholder.
                val string = getString(effect.messageRes, effect.argument)
                alerterHandler.showInfo(string)
            }
        }
    }

    /**
     * Each emitted carpooler id opens the invite flow for that carpooler.
     */
    private fun openCarpoolerInvite(carpoolerId: String) {
        inviteLauncher.launch(QuickstartContract.Input(carpoolerId))
    }

    /**
     * Loading leaves the views as they were. Newbie and PastCarpoolers hide the other variant
     * before showing their own, so only one is visible at a time. Hidden hides both variants and
     * the group.
     */
    private fun renderQuickstart(state: QuickstartState) {
        when (state) {
            is QuickstartState.Error -> alerterHandler.showError(state.error)
            is QuickstartState.SessionExpired -> commonNavigator.navigateToLogin()
            is QuickstartState.Loading -> Unit
            is QuickstartState.Newbie -> with(requireBinding()) {
                planningGroupQuickstart.visible()
                planningGroupQuickstartPastCarpoolersContent.gone()
                planningGroupQuickstartNewbieContent.visible()
                planningQuickstartNewbieTitle.text = state.title
                planningQuickstartNewbieBtn.text = state.buttonText
            }
            is QuickstartState.PastCarpoolers -> with(requireBinding()) {
                planningGroupQuickstart.visible()
                planningGroupQuickstartNewbieContent.gone()
                planningGroupQuickstartPastCarpoolersContent.visible()
                // The invite button's visibility comes from the state, independently of the group
                // being shown.
                planningQuickstartPastCarpoolersBtnInvite.isVisible = state.isInviteVisible
                planningQuickstartPastCarpoolersBtnInvite.text = state.inviteButtonText
                // The adapter is the fragment-level instance, so the list is kept even while the
                // view is being recreated.
                carpoolersAdapter.submitList(state.carpoolers)
            }
            is QuickstartState.Hidden -> with(requireBinding()) {
                planningGroupQuickstartPastCarpoolersContent.gone()
                planningGroupQuickstartNewbieContent.gone()
                planningGroupQuickstart.gone()
            }
        }
    }

    /**
     * Each emission builds and shows a new dialog. The negative button only dismisses it, while
     * the positive button runs the model's callback. Because the dialog is cancelable, back or an
     * outside tap closes it without running either callback.
     */
    private fun showDialog(uiModel: DialogUiModel): AlertDialog =
        MaterialAlertDialogBuilder(requireContext())
            .setCancelable(true)
            .setTitle(resolve(uiModel.title))
            .setMessage(resolve(uiModel.message))
            .setNegativeButton(resolve(uiModel.negativeButtonText)) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(resolve(uiModel.positiveButtonText)) { _, _ -> uiModel.onPositiveClick() }
            .show()
}
