/*
 * Shows the search results for one trip, whose id and mode come from the fragment arguments, and
 * reacts to everything the search view model emits. Each state from searchViewModel switches the
 * screen between a loader, a voices loading animation, a result list and an empty state. One-time
 * effects from the same view model show one banner at a time, open the time picker, display errors
 * or log the user out. While the view is started, flows from the sponsor loading and
 * identity-check banner view models are also collected. The binding must be inflated in
 * onCreateView before any helper calls getBinding, and the child send-request fragment is created
 * once and then refreshed with new data.
 */
package app.tripdetails

import app.navigation6.AffiliationSchemeContract
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateFormat
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.launch
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import branding.R as BrandingR
import coil.load
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.model.TripSummary
import com.syleto.squirrel.feature.triprequest.model.IdentityCheckBannerClickUiState
import com.syleto.squirrel.feature.triprequest.model.IdentityCheckBannerUiState
import com.syleto.squirrel.feature.triprequest.model.SponsorLoadingUiState
import com.syleto.squirrel.feature.triprequest.model.Voice
import com.syleto.squirrel.feature.triprequest.ui.SendRequestFragment
import com.syleto.squirrel.feature.triprequest.ui.VoicePlayer
import com.syleto.squirrelv2.exception.UIDataNullException
import androidx.core.os.MessageDisplay
import common.gone
import common.isAndroid13OrNewer
import androidx.core.os.observeScreenView
import common.visible
import app.binding.useritem.HomeScreenBinding
import carpooling.flow.EnergySavingCertificatesContract
import app.format.ViewAnimator
import helpers.formatLocalDateTime
import identity.DocumentCaptureContract
import identity.IdentitySuccessContract
import banner.IdentityCheckBanner
import banner.IdentityCheckBannerUiModel as IdentityCheckBannerModel
import app.subscription2.IdfmSubscriptionContract
import request.list.RequestListItem as EnhancedSearchItem
import request.list.GroupItem as HeaderItem
import request.list.RequestItem
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import extensions.classHash
import localization.R as LocalizationR
import app.tripsummary.mapper.TripSummaryMapper
import app.triprequest.nav.SendRequestFragmentLauncher
import observers.bindEvents
import observers.bindState
import sendrequest.SendDefaultRequestInit
import app.trip.display.RequestsState
import app.trip.display.TripRequestEffect
import app.trip.display.TripTiming
import app.trip.mapper2.TripRole
import telbelor.TelbeLorNavigator
import texts.resolveString
import app.theme.PixarTheme
import app.tripdetails.OneShotBottomSheetChangeTimeFragment
import app.search.analytics.SearchResultsAnalytics
import triprequest.R
import ui.base.BaseViewModel
import ui.state.UiEffect
import feature.triprequest.viewmodel.EnhancedSearchViewModel
import feature.triprequest.viewmodel.IdentityCheckBannerViewModel
import feature.triprequest.viewmodel.SearchLoadingViewModel
import feature.triprequest.viewmodel.TripRequestViewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Enhanced search fragment
 */
class EnhancedSearchFragment : HomeFragment(), ChangeTripTimeDialogFragment.ChangeTripTimeListener,
    OneShotBottomSheetChangeTimeFragment.OneShotBottomSheetChangeTimeListener {

    /**
     * Scoped to this fragment. It gets init with the mode and trip id in onCreateView, onStart
     * when the fragment starts and cancelAll when it stops, and it is the source of both the state
     * and the effect streams.
     */
    private val searchViewModel: EnhancedSearchViewModel by viewModels()
    /**
     * Scoped to the activity, so the same instance is shared with the host activity; here it is
     * only used to pass a trip summary along in showTripSummary.
     */
    private val sponsorViewModel: TripRequestViewModel by activityViewModels()
    private val telbeLorViewModel: SearchLoadingViewModel by viewModels()
    private val searchResultsViewModel: IdentityCheckBannerViewModel by viewModels()
    /**
     * Built lazily and returned from getViewModels, so the base class receives the search view
     * model and the shared view model, but not the loading or banner view models.
     */
    private val items by lazy {
        listOf(searchViewModel, sponsorViewModel)
    }

    @Inject
    lateinit var internalNavigator: SendRequestFragmentLauncher

    @Inject
    lateinit var talmeRioNavigator: TelbeLorNavigator

    @Inject
    lateinit var tripRequestTracker: SearchResultsAnalytics

    @Inject
    lateinit var availableListStateToSendDefaultRequestInitMapper: TripSummaryMapper

    @Inject
    lateinit var alerterHandler: MessageDisplay

    /**
     * Set in onCreateView. getBinding asserts that it is non-null, so any helper that runs before
     * inflation throws a NullPointerException.
     */
    private var binding: HomeScreenBinding? = null
    /**
     * Resolved on first access only. On Android 13 and newer the typed getParcelable is used;
     * older versions use the untyped getter with a safe cast, so a value of another type becomes
     * null. Missing arguments, a missing key or a wrong type all end in UIDataNullException.
     */
    private val lanriNoId by lazy {
        arguments?.let {
            if (isAndroid13OrNewer()) {
                it.getParcelable("extra_trip_instance_id", LanriNoId::class.java)
            } else {
                it.getParcelable<Parcelable>("extra_trip_instance_id") as? LanriNoId
            }
        } ?: throw UIDataNullException("TRIP_INSTANCE_ID")
    }

    /**
     * Created lazily with onItemClicked as its callback. The same instance is used by the
     * RecyclerView and by the span-size lookup in setupRecyclerView.
     */
    private val adapter by lazy { RequestItemAdapter(::onItemClicked) }

    /**
     * Null until the first setupSendRequest call; after that the same child fragment is reused and
     * only gets new init data.
     */
    private var sendRequestFragment: SendRequestFragment? = null

    /**
     * Kept so that stopLoadingAnimation can stop the animation that showVoicesLoading started.
     */
    private var brandLoaderDrawable: AnimatedVectorDrawableCompat? = null

    /**
     * Registered as a field initializer, as the Activity Result API requires registration before
     * the fragment is started. The search is refreshed for the same trip id only when the result
     * is Eligible; any other result is ignored.
     */
    private val identityCheckActivityLauncher =
        registerForActivityResult(IdfmSubscriptionContract()) { result ->
            if (result == IdfmSubscriptionContract.Result.Eligible) {
                searchViewModel.refreshSearchResults(lanriNoId)
            }
        }

    /**
     * The result is ignored; this launcher only opens the screen from the energy-saving banner.
     */
    private val energySavingCertificatesActivityLauncher =
        registerForActivityResult(EnergySavingCertificatesContract()) {
        }

    private val documentCaptureActivityLauncher =
        registerForActivityResult(DocumentCaptureContract()) { }

    private val identitySuccessActivityLauncher =
        registerForActivityResult(IdentitySuccessContract()) { }

    private val loginActivityLauncher =
        registerForActivityResult(AffiliationSchemeContract()) { }

    override fun getViewModels(): List<BaseViewModel> = items

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HomeScreenBinding.inflate(inflater, container, false)

        // The mode is read the same way as the trip id. If it is missing or of another type, init
        // is skipped without an error, whereas a missing trip id throws here because lanriNoId is
        // first read in this call.
        arguments?.let {
            if (isAndroid13OrNewer()) {
                it.getParcelable("extra_enhanced_search_mode", TripRole::class.java)
            } else {
                it.getParcelable<Parcelable>("extra_enhanced_search_mode") as? TripRole
            }
        }?.let {
            searchViewModel.init(it, lanriNoId)
        }
        // The binding was assigned just above, so the assertion cannot fail at this point.
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        searchViewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart: whatever the view model starts there is cancelled every time the
        // fragment stops.
        searchViewModel.cancelAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers the screen-view tracking callback for the search results screen.
        observeScreenView(tripRequestTracker::trackSearchResultsScreenViewEvent)

        setupRecyclerView()
        setupActionBar()
        setupLoadMoreButton()
        // The initial FAB label uses a fixed 12-hour pattern for the current time, for example
        // "3:05 PM", plus the localized word for today. showOneshotFab later replaces it using the
        // device's own time format.
        val hour = SimpleDateFormat("h:mm a", Locale.getDefault()).format(
            LocalDateTime.createNow().toDate()
        )
        binding!!.oneshotListFab.text = getString(
            LocalizationR.string.oneshot_fab_time_date,
            hour,
            getString(LocalizationR.string.today)
        )
        // The tap only asks the view model; the picker opens when the view model emits
        // OpenChangeDateTimeBottomSheet.
        binding!!.oneshotListFab.setOnClickListener { searchViewModel.openChangeTimeDialog() }
        // Each state maps to one layout. AvailableList, EmptyList and VoicesLoading all switch to
        // the results group first, while InitialList shows the loader and keeps the results group
        // invisible.
        bindState(searchViewModel) { state ->
            when (state) {
                is RequestsState.AvailableList -> {
                    showResultsLayout(view)
                    renderState(state)
                }
                is RequestsState.EmptyList -> {
                    showResultsLayout(view)
                    handleFinishState(state.type)
                }
                is RequestsState.VoicesLoading -> {
                    showResultsLayout(view)
                    showVoicesLoading(state.loaderVoicesList)
                }
                is RequestsState.InitialList -> showLoadingLayout(view)
            }
        }

        // Each effect is taken from its event with consume. Every banner effect first calls
        // hideSearchResultsBanners, so at most one banner is shown at a time.
        bindEvents(searchViewModel) { event ->
            when (val effect = event.consume()) {
                is TripRequestEffect.DismissedEffect -> setLoadMoreLoading(false)
                is TripRequestEffect.OpenChangeDateTimeBottomSheet -> showDatePicker(effect.dateTime)
                is TripRequestEffect.DisplayTripRequestDetails ->
                    showTripSummary(effect.tripSummary)
                is TripRequestEffect.Banner.IdentityCheckBanner -> {
                    hideSearchResultsBanners()
                    // The identity-check banner content is not in the effect; it arrives later
                    // through searchResultsViewModel.state, which is collected below.
                    searchResultsViewModel.fetchBannerContent()
                }
                is TripRequestEffect.Banner.TelbeLorBanner -> {
                    hideSearchResultsBanners()
                    showTelbeLorBanner(effect.bannerTitle, effect.bannerLinkText)
                }
                is TripRequestEffect.Banner.IdfmBanner -> {
                    hideSearchResultsBanners()
                    showIdfmBanner(effect.bannerTitle)
                }
                is TripRequestEffect.Banner.EnergySavingCertificateBanner -> {
                    hideSearchResultsBanners()
                    showEnergySavingBanner(effect.title, effect.description, effect.reward)
                }
                is TripRequestEffect.Banner.CompanyAffiliationBanner -> {
                    hideSearchResultsBanners()
                    showCompanyAffiliationBanner(effect.description, effect.logoUrl)
                }
                is TripRequestEffect.HideBanner -> hideSearchResultsBanners()
                is TripRequestEffect.LogoutUser -> navigator.logout()
                is TripRequestEffect.DisplayError -> alerterHandler.showLongText(
                    resolveString(effect.messageRes)
                )
                is TripRequestEffect.DisplayPersistentError -> {
                    alerterHandler.showPersistentError(
                        resolveString(effect.messageRes)
                    )
                }
            }
        }

        // The three collectors run only while the view lifecycle is at least STARTED. They are
        // cancelled when it stops and restarted when it starts again, so no UI updates reach a
        // stopped view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    // Null values are filtered out, so an initial null neither hides the sponsor
                    // group nor triggers a logout.
                    telbeLorViewModel.sponsorLoadingState.filterNotNull().collect { state ->
                        onSponsorLoadingStateChanged(state)
                    }
                }

                launch {
                    searchResultsViewModel.state.collect {
                        onIdentityCheckBannerStateChange(it)
                    }
                }

                launch {
                    searchResultsViewModel.clickEvents.collect {
                        onIdentityCheckBannerClick(it)
                    }
                }
            }
        }
    }

    override fun onFailure(event: UiEffect.Failure) {
        super.onFailure(event)
        // Swaps the loader for the results group so a failure does not leave the screen loading.
        // The view may already be null after destruction, hence the safe call.
        view?.let { showResultsLayout(it) }
    }

    override fun onDateTimeChanged(requestCode: Int, departureDateTime: LocalDateTime, isDateUpdated: Boolean) {
        // Only request code 11, the code that showDatePicker uses, is handled; other codes are
        // ignored. The picker is shown again with the new date-time and the date-updated flag.
        when (requestCode) {
            11 ->
                showDatePicker(departureDateTime, isDateUpdated)
        }
    }

    override fun onDepartureConfirmed(requestCode: Int, departureLabel: String, departureDateTime: LocalDateTime) {
        // Same request-code match as onDateTimeChanged; the picker is shown again for the
        // confirmed departure date-time.
        when (requestCode) {
            11 ->
                showDatePicker(departureDateTime)
        }
    }

    override fun onDepartureTimeSet(
        requestCode: Int,
        hour: Int,
        minute: Int,
        departureLabel: String,
        departureDateTime: LocalDateTime
    ) {
        // Same request-code match; the separate hour and minute arguments are unused because
        // departureDateTime already carries them.
        when (requestCode) {
            11 ->
                showDatePicker(departureDateTime)
        }
    }

    override fun onTimeConfirmed(departureDateTime: LocalDateTime) {
        // Reloads the list for the raw value of the trip id at the chosen departure time.
        searchViewModel.displayListAfterChangeTime(lanriNoId.value, departureDateTime)
    }

    /**
     * Used for a one-shot trip with no results. It hides the list and the send-request card, shows
     * the empty texts under the driving title, and shows the FAB with the searched time and
     * absolute date so the user can try another time.
     */
    private fun showEmptyState(dateTime: LocalDateTime) {
        stopLoadingAnimation()

        with(getBinding()) {
            emptyGroup.isVisible = true
            listGroup.isGone = true
            enhancedSendRequestContainer.isGone = true
            titleText.text = getString(LocalizationR.string.requests_title_driving)
            subtitleText.text = getString(LocalizationR.string.requests_empty_subtitle)
            emptyText.text = getString(LocalizationR.string.requests_empty_message)
        }

        // Follows the device's 12- or 24-hour setting, for example "15:05" on a 24-hour device.
        val hour = DateFormat
            .getTimeFormat(requireContext())
            .format(dateTime.toDate())
        val date = dateTime.formatLocalDateTime(
            context = requireContext(),
            relative = false
        )
        showOneshotFab(hour, date)
    }

    /**
     * Used for a one-shot trip with results. It shows the list under the passenger title, shows
     * the send-request card and the load-more control, and keeps the FAB visible with the searched
     * date-time.
     */
    private fun showEmptyOrDatedResults(
        items: List<EnhancedSearchItem>,
        mapToSendRequestInit: SendDefaultRequestInit,
        hasMoreRequest: Boolean,
        dateTime: LocalDateTime
    ) {
        stopLoadingAnimation()
        // Logged on every render of dated results, including renders that follow a time change.
        tripRequestTracker.trackPlanningTripResultsView()
        with(getBinding()) {
            emptyGroup.isVisible = false
            listGroup.isVisible = true
            enhancedSendRequestContainer.isVisible = true
            this@EnhancedSearchFragment.adapter.submitItems(items)
            titleText.text = getString(LocalizationR.string.requests_title_passenger)
            subtitleText.text = getString(LocalizationR.string.requests_subtitle)
        }
        val hour = DateFormat
            .getTimeFormat(requireContext())
            .format(dateTime.toDate())
        val date = dateTime.formatLocalDateTime(
            context = requireContext(),
            relative = false
        )

        setupSendRequest(mapToSendRequestInit)
        setLoadMoreVisible(hasMoreRequest)
        showOneshotFab(hour, date)
    }

    /**
     * Used for trips without a fixed time. The FAB is hidden because there is no time to change,
     * and the title depends on whether the request is a driver request.
     */
    private fun showResults(
        items: List<EnhancedSearchItem>,
        mapToSendRequestInit: SendDefaultRequestInit,
        hasMoreRequest: Boolean,
        driving: Boolean
    ) {
        stopLoadingAnimation()
        with(getBinding()) {
            listGroup.isVisible = true
            enhancedSendRequestContainer.isVisible = true

            hideOneshotFab()
            this@EnhancedSearchFragment.adapter.submitItems(items)

            if (driving) {
                titleText.text = getString(LocalizationR.string.requests_title_driving)
            } else {
                titleText.text = getString(LocalizationR.string.requests_title_passenger)
            }
            subtitleText.text = getString(LocalizationR.string.requests_subtitle)
        }

        setupSendRequest(mapToSendRequestInit)
        setLoadMoreVisible(hasMoreRequest)
    }

    /**
     * The send-request init data is built by calling the injected mapper as a function on the
     * whole state. Unscheduled passes the driver flag and OneShot passes its date-time.
     */
    private fun renderState(state: RequestsState.AvailableList) {
        when (val type = state.type) {
            is TripTiming.Unscheduled -> {
                showResults(
                    state.items,
                    availableListStateToSendDefaultRequestInitMapper(state),
                    state.hasMoreRequest,
                    state.isDriverRequest
                )
            }
            is TripTiming.OneShot -> {
                showEmptyOrDatedResults(
                    state.items,
                    availableListStateToSendDefaultRequestInitMapper(state),
                    state.hasMoreRequest,
                    type.dateTime
                )
            }
        }
    }

    /**
     * An empty list closes the whole activity for an unscheduled trip. A one-shot trip shows the
     * empty state instead, so the user can choose another time.
     */
    private fun handleFinishState(type: TripTiming) {
        when (type) {
            is TripTiming.Unscheduled -> requireActivity().finish()
            is TripTiming.OneShot ->
                showEmptyState(type.dateTime)
        }
    }

    private fun onIdentityCheckBannerStateChange(state: IdentityCheckBannerUiState) {
        with(getBinding().composeView) {
            // Visibility is set before the branch, so both Hidden and LoggedOut hide the compose
            // view.
            isVisible = state is IdentityCheckBannerUiState.Displayed
            when (state) {
                is IdentityCheckBannerUiState.Displayed ->
                    setIdentityCheckBannerContent(this, state.bannerUiModel)
                is IdentityCheckBannerUiState.LoggedOut -> {
                    navigator.logout()
                }
                is IdentityCheckBannerUiState.Hidden -> {
                    // No additional action is needed
                }
            }
        }
    }

    private fun onIdentityCheckBannerClick(state: IdentityCheckBannerClickUiState) {
        when (state) {
            // DocumentCapture is launched with its default input, and identity success is launched
            // without input; both results are ignored.
            IdentityCheckBannerClickUiState.OpenIdentityCheckDocumentCapture ->
                documentCaptureActivityLauncher.launch(DocumentCaptureContract.Input.Default)
            IdentityCheckBannerClickUiState.OpenIdentityCheckSuccess ->
                identitySuccessActivityLauncher.launch()
        }
    }

    /**
     * The sponsor group becomes visible only in the image-load success listener. If the logo fails
     * to load, the group stays hidden even though the title has been set.
     */
    private fun onSponsorLoadingStateChanged(state: SponsorLoadingUiState) {
        with(getBinding().bannerStack) {
            when (state) {
                is SponsorLoadingUiState.Displayed -> {
                    searchLoadingSponsorTitle.setText(state.title)

                    searchLoadingSponsorLogo.load(state.sponsorLogoUrl) {
                        listener(
                            onSuccess = { _, _ -> searchLoadingSponsorGroup.visible() }
                        )
                    }
                }

                is SponsorLoadingUiState.Hidden -> searchLoadingSponsorGroup.gone()

                is SponsorLoadingUiState.InvalidAuthToken ->
                    navigator.logout()
            }
        }
    }

    private fun onItemClicked(
        checkedItem: EnhancedSearchItem,
        enhancedSearchClickType: RequestItemAction
    ) {
        when (enhancedSearchClickType) {
            RequestItemAction.CLICK -> {
                // A plain click passes only the item id to the view model.
                searchViewModel.onItemClick(checkedItem.itemId)
            }
            RequestItemAction.CHECK -> {
                // The unchecked cast means CHECK must only come from request rows; a header item
                // would throw ClassCastException.
                searchViewModel.toggleRequestItem(checkedItem as RequestItem)
            }
        }
    }

    /**
     * The first call adds the child fragment into R.id.card through the navigator, and later calls
     * push new init data into that same instance. Either way the container is then made visible.
     */
    private fun setupSendRequest(sendRequestInit: SendDefaultRequestInit) {
        sendRequestFragment?.also {
            it.setInitData(sendRequestInit)
        } ?: run {
            sendRequestFragment = internalNavigator.showSendRequest(
                containerFragment = this,
                containerId = R.id.card,
                sendRequestInit = sendRequestInit
            )
        }
        showSendRequestContainer()
    }

    private fun setLoadMoreVisible(isVisible: Boolean) {
        // isInvisible keeps the space of the load-more area, so the list layout does not jump when
        // it toggles.
        getBinding().loadMore.isInvisible = isVisible.not()
    }

    /**
     * Swaps the button for its loader; a DismissedEffect sets it back to the button.
     */
    private fun setLoadMoreLoading(isLoading: Boolean) {
        with(getBinding()) {
            loadMoreBtn.isInvisible = isLoading
            loadMoreLoader.isVisible = isLoading
        }
    }

    /**
     * Uses findViewById with safe calls, so any of the three views that is missing is skipped
     * rather than crashing.
     */
    private fun showResultsLayout(view: View) {
        view.findViewById<LoadableLayout>(R.id.loadableLayout)
            ?.hideLoader()
        view.findViewById<View?>(R.id.groupResultsView)?.isVisible = true
        view.findViewById<View?>(R.id.groupLoadingView)?.isGone = true
    }

    private fun showSendRequestContainer() {
        getBinding().enhancedSendRequestContainer.isVisible = true
    }

    private fun hideOneshotFab() {
        getBinding().oneshotListFab.isGone = true
    }

    /**
     * Both arguments are already formatted strings, time first and date second, matching the two
     * placeholders used in onViewCreated.
     */
    private fun showOneshotFab(time: String, date: String) {
        with(getBinding().oneshotListFab) {
            isVisible = true
            w()
            text = getString(LocalizationR.string.oneshot_fab_time_date, time, date)
        }
    }

    /**
     * Mirror of showResultsLayout, except that the results group is made invisible rather than
     * gone, so it keeps its space while the loader shows.
     */
    private fun showLoadingLayout(view: View) {
        view.findViewById<LoadableLayout>(R.id.loadableLayout)
            ?.showLoader()
        view.findViewById<View?>(R.id.groupResultsView)?.isInvisible = true
        view.findViewById<View?>(R.id.groupLoadingView)?.isVisible = true
    }

    private fun setupRecyclerView() {
        // A two-column grid. Request items take one span, so two sit side by side, while headers
        // and any other view type take the full row. For example, header, r1, r2, r3 lays out as
        // the header alone, then r1 and r2, then r3 alone.
        val myLayoutManager = GridLayoutManager(activity, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The adapter's view types are compared with the classHash of each item class.
                    return when (adapter.getItemViewType(position)) {
                        RequestItem::class.classHash -> 1
                        HeaderItem::class.classHash -> 2
                        else -> 2
                    }
                }
            }
        }
        with(getBinding().recycler) {
            layoutManager = myLayoutManager
            adapter = this@EnhancedSearchFragment.adapter
        }
    }

    /**
     * Called at the start of each results or empty render. It hides the loading banner stack,
     * resets the voice player, cancels the voices animation and stops the brand loader if one was
     * started.
     */
    private fun stopLoadingAnimation() {
        with(getBinding().bannerStack.root) {
            gone()
        }
        VoicePlayer.reset()
        getBinding().bannerStack.searchLoadingVoices.animation?.cancel()
        brandLoaderDrawable?.stop()
    }

    /**
     * Hides the list, the card and the FAB, then shows the banner stack with the voices group. It
     * starts voice playback and keeps the returned brand drawable for stopLoadingAnimation.
     */
    private fun showVoicesLoading(loaderVoicesList: List<Voice>) {
        with (getBinding()) {
            listGroup.gone()
            enhancedSendRequestContainer.gone()
            with (bannerStack) {
                root.visible()
                searchLoadingVoicesGroup.visible()
            }
            hideOneshotFab()
            VoicePlayer.startVoice(loaderVoicesList, bannerStack.searchLoadingVoices)
            brandLoaderDrawable = ViewAnimator.startVectorAnimation(
                bannerStack.searchLoadingBrandLoader,
                BrandingR.drawable.brand_loader, requireContext()
            )
        }
    }
    /**
     * Loading more is delegated to the view model. The loader state changes only through
     * setLoadMoreLoading, driven by effects.
     */
    private fun setupLoadMoreButton() {
        with(getBinding().loadMoreBtn) {
            setOnClickListener {
                searchViewModel.onLoadMoreRequested()
            }
        }
    }

    /**
     * The title is the banner text, a space, and the link text underlined, for example "Need a
     * ride? " followed by an underlined "See more".
     */
    private fun showTelbeLorBanner(bannerTitle: String, bannerLinkText: String) {
        with(getBinding().searchResultsBannerTelbeLor) {
            val telbeLorSubtitleTitle = buildSpannedString {
                append(bannerTitle)
                append(" ")

                inSpans(UnderlineSpan()) {
                    append(bannerLinkText)
                }
            }
            setTitle(telbeLorSubtitleTitle)
            visible()
            // A tap opens the navigator's screen and then records the click through the view
            // model.
            setOnClickListener {
                talmeRioNavigator.openTalmeRio()
                searchViewModel.trackTelbeLorBannerClick()
            }
        }
    }

    private fun showTripSummary(tripSummary: TripSummary) {
        sponsorViewModel.onDisplayTripSummary(tripSummary)
    }

    /**
     * Launches the subscription flow marked as a deep-link entry; its result is handled by
     * identityCheckActivityLauncher, which refreshes the results on Eligible.
     */
    private fun showIdfmBanner(bannerTitle: String) {
        with(getBinding().searchResultsIdfmConnectBanner) {
            visible()
            setIconAndContent(R.drawable.img_banner_idfm, bannerTitle)
            setOnClickListener {
                identityCheckActivityLauncher.launch(IdfmSubscriptionContract.Input(fromDeepLinkEntry = true))
            }
        }
    }

    /**
     * The third parameter, referral, receives the reward value from the effect.
     */
    private fun showEnergySavingBanner(
        title: String,
        description: String,
        referral: String
    ) {
        with(getBinding().searchResultsEscBanner) {
            visible()
            setContent(title, description, referral)
            setOnClickListener {
                val input = EnergySavingCertificatesContract.Input(
                    shouldDisplayBanner = true,
                    shouldDisplayErrorDialog = false
                )
                energySavingCertificatesActivityLauncher.launch(input)
            }
        }
    }

    /**
     * The banner gets its click handler through setContent. The handler records the click and then
     * opens the login contract, whose result is ignored.
     */
    private fun showCompanyAffiliationBanner(description: String, logoUrl: String) {
        with(getBinding().searchResultsCompanyAffiliationBanner) {
            visible()
            setContent(description, logoUrl) {
                tripRequestTracker.trackCompanyAffiliationBannerClick()
                loginActivityLauncher.launch()
            }
        }
    }

    /**
     * Hides all four view-based banners and asks the banner view model to hide the identity-check
     * banner, whose compose view is driven by that view model's state.
     */
    private fun hideSearchResultsBanners() {
        with(getBinding()) {
            searchResultsBannerTelbeLor.gone()
            searchResultsEscBanner.gone()
            searchResultsIdfmConnectBanner.gone()
            searchResultsCompanyAffiliationBanner.gone()
            searchResultsViewModel.hideBanner()
        }
    }

    private fun setIdentityCheckBannerContent(
        composeView: ComposeView,
        uiModel: IdentityCheckBannerModel,
    ) {
        // Wrapped in PixarTheme so the composable gets the app theme inside this view-based
        // screen.
        composeView.setContent {
            PixarTheme {
                IdentityCheckBanner(uiModel = uiModel)
            }
        }
    }

    /**
     * Request code 11 is the code the listener callbacks match on. The fragment's tag is still
     * null before show, so the sheet is added without a tag.
     */
    private fun showDatePicker(dateTime: LocalDateTime, isDateUpdated: Boolean = false) {
        val bottomSheetFragment =
            ChangeTripTimeDialogFragment.newInstance(
                requestCode = 11,
                departureDateTime = dateTime,
                isDateUpdated = isDateUpdated
            )
        bottomSheetFragment.show(childFragmentManager, bottomSheetFragment.tag)
    }

    /**
     * Does nothing unless the host is an AppCompatActivity. Otherwise it clears the title,
     * installs the toolbar as the action bar and shows the up arrow.
     */
    private fun setupActionBar() {
        (activity as? AppCompatActivity)?.apply {
            title = ""
            setSupportActionBar(getBinding().toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Throws a NullPointerException if called before onCreateView has set the binding.
     */
    private fun getBinding() = binding!!
}
