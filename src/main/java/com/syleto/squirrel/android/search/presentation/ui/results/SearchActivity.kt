/*
 * Hosts the search results screen: it collects state from three view models and draws it into a
 * view binding plus several Compose views, then sends navigation events to activity-result
 * launchers. Each SearchViewModel state goes through onStateChange, which binds the results, opens
 * any requested date picker, redraws the list, shows or hides the error view and finally handles a
 * pending navigation event. A separate view model supplies the identity check banner state and its
 * clicks, and another supplies the sponsor block. Results from launched screens either finish this
 * activity with RESULT_OK, are passed back to SearchViewModel, or are ignored.
 */
package com.syleto.squirrel.android.search.presentation.ui.results

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.launch
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import coil.load

import com.syleto.android.localdatetime.LocalDateTime

import javax.inject.Inject

import kotlinx.coroutines.launch

import unnamed.ActionBannerUiState
import unnamed.AlerterContract
import common.AlerterHandler
import unnamed.AnimatedDrawables
import unnamed.ActivitySearchBinding
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.theme.PixarTheme
import unnamed.BaseActivity
import unnamed.CancelDialogContract
import navigation.CommonNavigator
import unnamed.DateTimeSelectionDialog
import app.navigation6.AffiliationSchemeContract
import unnamed.EditContract
import unnamed.EmptySearchResults
import banner.IdentityCheckBanner
import com.syleto.squirrel.feature.triprequest.model.IdentityCheckBannerClickUiState
import banner.IdentityCheckBannerUiModel
import com.syleto.squirrel.feature.triprequest.model.IdentityCheckBannerUiState
import feature.triprequest.viewmodel.IdentityCheckBannerViewModel
import unnamed.IdentityCheckContract
import app.format.ViewAnimator
import unnamed.PaymentContract
import unnamed.PaymentMethodDialog
import payment.navigation.PaymentMethodNavigator
import unnamed.PhotoContract
import unnamed.RefundContract
import unnamed.RetryContract
import unnamed.SearchError
import unnamed.SearchNavigationEvent
import unnamed.SearchResultsFooter
import unnamed.SearchResultsHeader
import unnamed.SearchResultsList
import unnamed.SearchResultsUiState
import unnamed.SearchStrings
import unnamed.SearchUiState
import unnamed.SearchViewModel
import navigation.contracts.SendMessageContract
import unnamed.SendRequestUiState
import unnamed.ShareContract
import com.syleto.squirrel.feature.triprequest.model.SponsorLoadingUiState
import feature.triprequest.viewmodel.SearchLoadingViewModel
import unnamed.StartForResultContract
import unnamed.TripDetailContract
import app.search.analytics.SearchResultsAnalytics
import androidx.core.os.applyWindowInsetsPadding
import kotlinx.coroutines.flow.filterNotNull
import androidx.core.os.observeScreenView
import unnamed.getErrorMessage
import androidx.core.os.hideGone
import androidx.core.os.showView

/**
 * Acts as the listener for the payment method dialog, the date-time picker and the date-time
 * selection dialog, so their callbacks come back here rather than to a separate handler.
 */
class SearchActivity : BaseActivity(), PaymentMethodDialog.Listener, DateTimePickerDialog.DateTimePickerListener,
    DateTimeSelectionDialog.Listener {
    /**
     * Holds the error illustration animation started by bindErrorState, so that hideLoading can
     * stop it later; it stays null until an error has been shown.
     */
    private var loadingController: AnimatedVectorDrawableCompat? = null
    @Inject lateinit var commonNavigator: CommonNavigator
    @Inject lateinit var tripRequestTracker: SearchResultsAnalytics
    @Inject lateinit var alerterHandler: AlerterHandler
    @Inject lateinit var paymentMethodNavigator: PaymentMethodNavigator
    private val searchViewModel: SearchViewModel by viewModels()
    private val sponsorViewModel: SearchLoadingViewModel by viewModels()
    private val identityViewModel: IdentityCheckBannerViewModel by viewModels()
    /**
     * Every launcher is registered in a field initializer, which runs before the activity reaches
     * STARTED, as the result API requires; each result callback handles the output of the contract
     * it is registered with.
     */
    private val tripDetailLauncher =
        registerForActivityResult(TripDetailContract()) { result -> onPhotoResult(result) }
    private val cancelLauncher =
        registerForActivityResult(CancelDialogContract()) { result -> onCancelDialogResult(result) }
    private val identityCheckLauncher =
        registerForActivityResult(IdentityCheckContract()) { result -> onRetryResult(result) }
    private val sendRequestLauncher =
        registerForActivityResult(SendMessageContract()) { result -> onSendRequestResult(result) }
    private val dismissLauncher =
        registerForActivityResult(AffiliationSchemeContract()) { result -> onCancelResult(result) }
    private val paymentLauncher =
        registerForActivityResult(PaymentContract()) { result -> onPaymentResult(result) }
    private val refundLauncher =
        registerForActivityResult(RefundContract()) { result -> onRefundResult(result) }
    private val editLauncher =
        registerForActivityResult(EditContract()) { result -> onTripDetailResult(result) }
    private val alerterLauncher =
        registerForActivityResult(AlerterContract()) { result -> onAlerterResult(result) }
    private val retryLauncher =
        registerForActivityResult(RetryContract()) { result -> onDismissResult(result) }
    private val photoLauncher =
        registerForActivityResult(PhotoContract()) { result -> onFilterSelected(result) }
    private val shareLauncher =
        registerForActivityResult(ShareContract()) { result -> onShareResult(result) }
    /**
     * Inflated on first access, which happens in onCreate through setContentView, so every later
     * use of viewBinding sees the same view tree.
     */
    private val viewBinding: ActivitySearchBinding by lazy { ActivitySearchBinding.inflate(layoutInflater) }
    /**
     * Launches the add-payment-method intent, both from the payment method dialog and from the
     * OpenPaymentMethod navigation event; only a RESULT_OK outcome shows the success alert.
     */
    private val dateLauncher =
        registerForActivityResult(StartForResultContract()) { result -> onPaymentResultReceived(result) }

    companion object {
        /**
         * Tags every date picker this activity opens; picker callbacks that carry any other
         * request code are ignored.
         */
        private const val DATE_PICKER_REQUEST_CODE = 11
    }

    /**
     * The result is set before finish so the calling screen receives this code when the activity
     * closes.
     */
    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        observeScreenView(tripRequestTracker::trackSearchResultsScreenViewEvent)

        viewBinding.run {
            root.applyWindowInsetsPadding()
            toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        }

        // repeatOnLifecycle cancels these collectors when the activity drops below STARTED and
        // starts them again on return, so views are never updated while stopped. Each flow gets
        // its own launch because collect suspends, and a single coroutine would block the flows
        // after it.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Null sponsor states are dropped, so the sponsor block only reacts to real
                    // Hidden, InvalidAuthToken or Displayed values.
                    sponsorViewModel.sponsorLoadingState.filterNotNull().collect { onSponsorLoadingStateChanged(it) }
                }

                launch {
                    searchViewModel.state.collect { onStateChange(it) }
                }

                launch {
                    identityViewModel.state.collect { onIdentityCheckBannerStateChange(it) }
                }

                launch {
                    identityViewModel.clickEvents.collect { onIdentityCheckBannerClick(it) }
                }
            }
        }
    }

    override fun onAddPaymentMethodClick(dialog: PaymentMethodDialog) {
        dateLauncher.launch(paymentMethodNavigator.createAddPaymentMethodIntent())
    }

    override fun onDialogDismissed(dialog: PaymentMethodDialog) {
    }

    /**
     * A changed date opens a fresh picker with the new value; isIntraCommute falls back to its
     * default of false here.
     */
    override fun onDateChanged(requestCode: Int, date: LocalDateTime) {
        if (requestCode == DATE_PICKER_REQUEST_CODE) {
            showDatePicker(date)
        }
    }

    /**
     * Same as onDateChanged, but the intra-commute flag chosen by the user is carried into the new
     * picker.
     */
    override fun onIntraCommuteChanged(requestCode: Int, date: LocalDateTime, isIntraCommute: Boolean) {
        if (requestCode == DATE_PICKER_REQUEST_CODE) {
            showDatePicker(date, isIntraCommute)
        }
    }

    /**
     * Only the final selection reaches the view model; the change callbacks above only reopen the
     * picker.
     */
    override fun onDateTimeSelected(selectedDate: LocalDateTime) {
        searchViewModel.onDateTimeSelected(selectedDate)
    }

    override fun onTimeChanged(requestCode: Int, date: LocalDateTime) {
        if (requestCode == DATE_PICKER_REQUEST_CODE) {
            showDatePicker(date)
        }
    }

    private fun onTripDetailResult(result: Unit) {}

    private fun onShareResult(result: Unit) {}

    /**
     * A payment result closes the search screen with RESULT_OK whatever the result holds.
     */
    private fun onPaymentResult(result: Unit) {
        finishWithResult(RESULT_OK)
    }

    private fun onDismissResult(result: Unit) {
        finishWithResult(RESULT_OK)
    }

    private fun onRetryResult(result: Unit) {}

    private fun onCancelResult(result: Unit) {}

    private fun onCancelDialogResult(result: CancelDialogContract.Result) {}

    /**
     * Dismissed keeps the user on this screen; Confirmed and Completed both close it with
     * RESULT_OK.
     */
    private fun onAlerterResult(result: AlerterContract.Result) {
        when (result) {
            is AlerterContract.Result.Dismissed -> Unit
            is AlerterContract.Result.Confirmed, is AlerterContract.Result.Completed -> finishWithResult(RESULT_OK)
        }
    }

    private fun onPhotoResult(result: TripDetailContract.Result) {}

    private fun onRefundResult(result: Unit) {
        finishWithResult(RESULT_OK)
    }

    private fun onSendRequestResult(result: SendMessageContract.SendMessageResult) {
        searchViewModel.onSendRequestResult(result)
    }

    private fun onFilterSelected(result: PhotoContract.Result) {
        searchViewModel.onFilterSelected(result)
    }

    /**
     * A cancelled or failed add-payment flow produces no message.
     */
    private fun onPaymentResultReceived(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            alerterHandler.showSuccess(SearchStrings.paymentMethodAdded)
        }
    }

    /**
     * The view model decides which result code the caller receives when the toolbar navigation
     * button is pressed.
     */
    private fun onNavigationClick(view: View) {
        finishWithResult(searchViewModel.getResultCode())
    }

    /**
     * Both banner actions open a screen, and searchViewModel is then told the navigation was
     * handled, as in handleNavigationEvent.
     */
    private fun onIdentityCheckBannerClick(event: IdentityCheckBannerClickUiState) {
        when (event) {
            IdentityCheckBannerClickUiState.OpenIdentityCheckSuccess -> cancelLauncher.launch(CancelDialogContract.Input())
            IdentityCheckBannerClickUiState.OpenIdentityCheckDocumentCapture -> identityCheckLauncher.launch()
        }
        searchViewModel.onNavigationHandled()
    }

    /**
     * Declared as Any because the when branches produce different types; the caller ignores the
     * value.
     */
    private fun onSponsorLoadingStateChanged(state: SponsorLoadingUiState): Any =
        with(viewBinding) {
            when (state) {
                is SponsorLoadingUiState.Hidden -> errorStateView.sponsorGroup.hideGone()
                is SponsorLoadingUiState.InvalidAuthToken -> commonNavigator.navigateToLogoutUser()
                is SponsorLoadingUiState.Displayed -> {
                    errorStateView.sponsorText.text = state.title
                    // The sponsor group is shown only after the logo loads successfully, so the
                    // title is never shown without its logo; a failed load leaves the group's
                    // visibility as it was.
                    errorStateView.sponsorLogo.load(state.sponsorLogoUrl) {
                        listener(onSuccess = { _, _ ->
                            errorStateView.sponsorGroup.showView()
                        })
                    }
                }
            }
        }

    /**
     * The LoggedOut state sends the user to logout through commonNavigator, the same path the
     * sponsor block uses for InvalidAuthToken.
     */
    private fun onIdentityCheckBannerStateChange(state: IdentityCheckBannerUiState) {
        viewBinding.identityCheckBanner.run {
            // Visibility is set before the when, so both Hidden and LoggedOut leave the banner
            // hidden.
            isVisible = state is IdentityCheckBannerUiState.Displayed
            when (state) {
                is IdentityCheckBannerUiState.Hidden -> Unit
                is IdentityCheckBannerUiState.LoggedOut -> commonNavigator.navigateToLogoutUser()
                is IdentityCheckBannerUiState.Displayed -> setIdentityCheckBannerContent(this, state.bannerUiModel)
            }
        }
    }

    /**
     * Returns Unit? only because of the trailing let: the result is null when the state has no
     * navigation event and is ignored by the collector.
     */
    private fun onStateChange(state: SearchUiState): Unit? {
        bindResultsState(state.resultsState)

        // The date picker request is acknowledged through onShown right after the dialog is
        // opened.
        state.datePicker?.run {
            showDatePicker(date)

            onShown()
        }

        // The list content is set again on every emission, so the Compose view always shows the
        // latest list state.
        viewBinding.composeView.setContent {
            PixarTheme {
                SearchResultsList(state.listState)
            }
        }

        val error = state.error
        // An error takes priority; with no error, the error view is hidden and any running
        // illustration animation is stopped.
        when {
            error != null -> bindErrorState(error)
            else -> hideLoading()
        }
        // Navigation runs last, after all views reflect the new state.
        return state.navigationEvent?.let { navigationEvent ->
            handleNavigationEvent(navigationEvent)
        }
    }

    /**
     * Draws the banner, header, footer and send-request view from one Available state; the
     * visibility of these containers has already been set by bindResultsState.
     */
    private fun onAvailableResultsState(state: SearchResultsUiState.Available) {
        viewBinding.run {
            bindBannerState(state.actionBanner)

            header.setContent {
                PixarTheme {
                    SearchResultsHeader(state.header)
                }
            }
            footer.setContent {
                PixarTheme {
                    SearchResultsFooter(state.footer)
                }
            }

            bindSendRequest(sendRequest, state.sendRequest)
        }
    }

    /**
     * Both banners are cleared first, so only the one named by the current state can appear. For
     * example, moving from CompanyAffiliation to IdentityCheck hides the company header, and the
     * identity banner returns only once identityViewModel emits Displayed after the fetch.
     */
    private fun bindBannerState(actionBanner: ActionBannerUiState?) {
        identityViewModel.hideBanner()
        viewBinding.companyHeader.hideGone()
        when (actionBanner) {
            null -> Unit
            is ActionBannerUiState.CompanyAffiliation -> bindCompanyAffiliation(actionBanner.agency, actionBanner.footer)
            is ActionBannerUiState.IdentityCheck -> identityViewModel.fetchBannerContent()
        }
    }

    /**
     * The empty state hides both banners and the send-request view so that only the empty-results
     * content is visible.
     */
    private fun onEmptyState(state: SearchResultsUiState.Empty) {
        viewBinding.run {
            identityViewModel.hideBanner()
            companyHeader.hideGone()
            sendRequest.hideGone()
            emptyState.setContent {
                PixarTheme {
                    EmptySearchResults(state)
                }
            }
        }
    }

    /**
     * Visibility is set for all three cases before the when. A null state hides the empty view,
     * the results content and the footer, and also hides the identity banner.
     */
    private fun bindResultsState(state: SearchResultsUiState?) {
        viewBinding.run {
            emptyState.isVisible = state is SearchResultsUiState.Empty

            val isAvailableState = state is SearchResultsUiState.Available
            resultsContent.isVisible = isAvailableState
            footer.isVisible = isAvailableState
        }

        when (state) {
            null -> identityViewModel.hideBanner()
            is SearchResultsUiState.Empty -> onEmptyState(state)
            is SearchResultsUiState.Available -> onAvailableResultsState(state)
        }
    }

    private fun setIdentityCheckBannerContent(
        composeView: ComposeView,
        state: IdentityCheckBannerUiModel
    ) {
        composeView.setContent {
            PixarTheme {
                IdentityCheckBanner(state)
            }
        }
    }

    /**
     * Hides the footer and send-request view, then shows the error block with a message built from
     * the error and an animated illustration whose controller is kept for hideLoading.
     */
    private fun bindErrorState(error: SearchError) {
        viewBinding.run {
            footer.hideGone()
            sendRequest.hideGone()
            errorStateView.root.showView()
            errorStateView.infoGroup.showView()
            errorStateView.subtitle.text = getErrorMessage(this@SearchActivity, error)
            loadingController = ViewAnimator.startVectorAnimation(
                errorStateView.image,
                AnimatedDrawables.errorIllustration,
                this@SearchActivity
            )
        }
    }

    /**
     * Returns the result of stop, or null when no animation was ever started.
     */
    private fun hideLoading(): Unit? {
        viewBinding.errorStateView.root.hideGone()
        return loadingController?.stop()
    }

    /**
     * The view is made visible on every bind, since the empty and error states hide it.
     */
    private fun bindSendRequest(view: SendRequestView, state: SendRequestUiState) {
        view.showView()
        view.bindModel(state)
    }

    /**
     * A click on the company header records the analytics event, opens the affiliation screen and
     * marks the navigation as handled on searchViewModel.
     */
    private fun bindCompanyAffiliation(agency: String, footer: String?) {
        val companyHeader = viewBinding.companyHeader
        companyHeader.showView()
        companyHeader.bind(agency, footer) {
            tripRequestTracker.trackCompanyAffiliationBannerClick()
            dismissLauncher.launch()
            searchViewModel.onNavigationHandled()
        }
    }

    /**
     * Every event opens exactly one screen or navigator route, and searchViewModel is then told it
     * was handled. OpenPaymentMethod shares its launcher with the payment method dialog, so both
     * paths end in onPaymentResultReceived.
     */
    private fun handleNavigationEvent(navigationEvent: SearchNavigationEvent) {
        when (navigationEvent) {
            is SearchNavigationEvent.OpenPaymentMethod -> dateLauncher.launch(paymentMethodNavigator.createAddPaymentMethodIntent())
            is SearchNavigationEvent.OpenTripDetail -> tripDetailLauncher.launch(navigationEvent.args)
            is SearchNavigationEvent.OpenPhoto -> photoLauncher.launch(navigationEvent.args)
            is SearchNavigationEvent.NavigateHome -> commonNavigator.navigateToHome()
            is SearchNavigationEvent.NavigateSettings -> commonNavigator.navigateToSettings()
            is SearchNavigationEvent.OpenSendRequest -> sendRequestLauncher.launch(navigationEvent.args)
            is SearchNavigationEvent.OpenShare -> shareLauncher.launch(navigationEvent.args)
            is SearchNavigationEvent.OpenEdit -> editLauncher.launch(navigationEvent.args)
            is SearchNavigationEvent.OpenAlerter -> alerterLauncher.launch(navigationEvent.args)
            is SearchNavigationEvent.OpenRefund -> refundLauncher.launch(navigationEvent.args)
            is SearchNavigationEvent.OpenRetry -> retryLauncher.launch()
            is SearchNavigationEvent.OpenPayment -> paymentLauncher.launch(navigationEvent.args)
        }
        searchViewModel.onNavigationHandled()
    }

    /**
     * A new dialog instance is created on each call, always with DATE_PICKER_REQUEST_CODE, so its
     * callbacks pass the request-code check in the listener methods above.
     */
    private fun showDatePicker(date: LocalDateTime, isIntraCommute: Boolean = false) {
        val datePickerDialog =
            DateTimePickerDialog.newInstance(DATE_PICKER_REQUEST_CODE, date, isIntraCommute)
        datePickerDialog.show(supportFragmentManager, datePickerDialog.tag)
    }
}
