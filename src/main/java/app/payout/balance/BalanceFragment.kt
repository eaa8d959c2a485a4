/*
 * Shows the payout balance screen: a paged list of transactions and a transfer button, both driven
 * by two fragment-scoped view models. bindView attaches the adapter and an endless-scroll
 * listener, then, while the view is at least STARTED, collects five flows: banner navigation
 * state, balance details, the loading flag, pendingCount and navigation events. Navigation events
 * go to the injected navigators or back to the banner view model, whose resulting state can launch
 * the identity-check or document-capture activities. A returning activity result or the
 * bank-account fragment result triggers a balance refresh.
 */
package app.payout.balance

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding2.ListBaseBinding
import app.network3.MaintenanceCallbacks
import app.resources.ids2.DimenResourceIds
import app.translations.R
import app.tripdetails.meetingpoint.TripRequestActionCallback
import app.wallet.analytics.WalletAnalyticsTracker
import account.view.ReferralDetailsView
import balancetransfer.view.BalanceTransferView
import identitycheck.DocumentCaptureContract
import com.syleto.squirrelpayment.payout.activity.PayoutActivity
import com.syleto.squirrelpayment.payout.model.BalanceDetailsUiState
import com.syleto.squirrelpayment.payout.model.BalanceNavigationState
import androidx.core.os.MessageDisplay
import androidx.core.os.observeScreenView
import navigation.BalanceViewState
import identitycheck.banner2.IncentivizationBannerNavigationViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.UserProfileNavigator
import payout.BalanceReferralPresenter
import payout.PayoutListItem
import ui2.BalanceViewModel
import pagination.EndlessScrollListener
import text.resolveText
import unnamed.IdentityCheckContract

/**
 * Also acts as ReferralDetailsView, so showReferral can add a referral entry to the same adapter
 * that holds the transaction items.
 */
class BalanceFragment : EditTripScheduleView<BalanceReferralPresenter>(), ReferralDetailsView {

    /**
     * Both view models come from viewModels(), so they are scoped to this fragment and keep their
     * state across view recreation.
     */
    private val payoutViewModel: BalanceViewModel by viewModels()
    private val transferViewModel: IncentivizationBannerNavigationViewModel by viewModels()

    @Inject lateinit var commonNavigator: MaintenanceCallbacks
    @Inject lateinit var paymentNavigator: TripRequestActionCallback
    @Inject lateinit var payoutNavigator: BalanceTransferView
    @Inject lateinit var userPersonalInfoNavigator: UserProfileNavigator
    @Inject lateinit var alerterHandler: MessageDisplay
    @Inject lateinit var tracker: WalletAnalyticsTracker

    /**
     * Launchers are created as property initializers because registerForActivityResult has to be
     * called before the fragment reaches the CREATED state.
     */
    private val confirmLauncher =
        registerForActivityResult(DocumentCaptureContract()) {
            // The result is not used.
        }

    private val bankAccountLauncher =
        registerForActivityResult(IdentityCheckContract()) {
            // The result is not used.
        }

    /**
     * The adapter belongs to the fragment, not the view, so items survive view recreation and
     * bindView attaches the same instance again.
     */
    private val adapter: BalanceAdapter = BalanceAdapter()

    override fun getBinding(): ListBaseBinding = super.getBinding() as ListBaseBinding

    /**
     * submitItems runs in the view lifecycle scope, so it is cancelled when the view is destroyed.
     * The click listener is replaced on every state, so a click always calls the latest state's
     * callback, and a null callback makes the click do nothing.
     */
    private fun onBalanceDetailsStateChanged(uiState: BalanceDetailsUiState) {
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.submitItems(uiState.items)
        }
        getBinding().actionButton.isEnabled = uiState.isTransferButtonEnabled
        getBinding().actionButton.text = resolveText(uiState.transferButtonLabelRes)
        getBinding().actionButton.setOnClickListener {
            uiState.onTransferButtonClick?.invoke()
        }
    }

    override fun getLayoutId() = DimenResourceIds.fragmentPayoutBalance

    override fun bindView(savedInstanceState: Bundle?, binding: ViewDataBinding?) {
        observeScreenView(tracker::trackBalancePageView)
        getActionBarCompat()?.setTitle(getString(R.string.wallet_balance_title))
        val mLayoutManager = LinearLayoutManager(context)
        getBinding().recyclerView.apply {
            layoutManager = mLayoutManager
            adapter = this@BalanceFragment.adapter
            // Removes any earlier listeners, so only one paging listener can call
            // getMoreTransactions.
            clearOnScrollListeners()

            addOnScrollListener(
                object : EndlessScrollListener(mLayoutManager) {
                    // The page number is ignored; the view model decides what to load next.
                    override fun onLoadMore(page: Int) {
                        payoutViewModel.getMoreTransactions()
                    }
                },
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on the next start.
            // Each flow runs in its own launch, so a slow collector does not hold back the others.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    transferViewModel.incentivizationBannerNavigationState.collect {
                        onIdentityCheckIncentivizationBannerNavigationStateChange(it)
                    }
                }

                launch {
                    payoutViewModel.balanceDetailsState.collect { uiState ->
                        onBalanceDetailsStateChanged(uiState)
                    }
                }

                launch {
                    payoutViewModel.isLoading.collect {
                        setLoadingState(it)
                    }
                }

                launch {
                    // Each emitted pendingCount value goes straight to showError.
                    payoutViewModel.pendingCount.collect(alerterHandler::showError)
                }

                launch {
                    payoutViewModel.navigation.collect {
                        onNavigation(it)
                    }
                }
            }
        }
    }

    /**
     * Every branch except Progress and InvalidAuthToken hides loading. Pending opens the
     * bank-account flow, and NotVerified opens document capture in Mandatory mode.
     */
    private fun onIdentityCheckIncentivizationBannerNavigationStateChange(state: BalanceViewState) {
        when (state) {
            is BalanceViewState.Progress -> setLoadingState(true)
            is BalanceViewState.InvalidAuthToken -> {
                commonNavigator.onMaintenanceStart()
            }
            is BalanceViewState.Error -> {
                setLoadingState(false)
                alerterHandler.showError(state.message)
            }
            is BalanceViewState.Verified -> setLoadingState(false)
            is BalanceViewState.Pending -> {
                setLoadingState(false)
                bankAccountLauncher.launch(Unit)
            }
            is BalanceViewState.NotVerified -> {
                setLoadingState(false)
                confirmLauncher.launch(DocumentCaptureContract.DocumentCaptureNavigation.Mandatory)
            }
        }
    }

    private fun onNavigation(navigationState: BalanceNavigationState) {
        when (navigationState) {
            is BalanceNavigationState.BalanceTransfer -> {
                payoutNavigator.showBankAccountConfirmation(
                    navigationState.formattedBalanceAmount,
                    navigationState.accountOwner,
                    navigationState.iban,
                )
            }
            is BalanceNavigationState.BankAccountSetup -> {
                payoutNavigator.setBalanceTransferOngoing(navigationState.isBalanceTransferOngoing)
            }
            is BalanceNavigationState.IdentityCheck -> {
                // Not handled here: the banner view model reacts, and its new state comes back
                // through the collector at bindView into the banner state handler.
                transferViewModel.onIncentivizationBannerClick()
            }
            is BalanceNavigationState.KycExplanation -> {
                paymentNavigator.onConfirm()
            }
            is BalanceNavigationState.UserEmailUpdate -> {
                userPersonalInfoNavigator.openChangeUserInfo()
            }
            is BalanceNavigationState.Logout -> {
                commonNavigator.onMaintenanceStart()
            }
        }
    }

    fun setLoadingState(isLoading: Boolean) {
        // Does nothing when the fragment is detached (activity is null) or its host is not a
        // PayoutActivity.
        val activity = activity as? PayoutActivity ?: return
        when {
            isLoading -> activity.showLoading()
            else -> activity.hideLoading()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any request or result code leads to a refresh, always with false for an ongoing
        // transfer.
        payoutViewModel.refreshAccountBalanceState(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the listener is in place before a result is delivered. A
        // bundle without the key gives getBoolean's default of false, so the refresh then behaves
        // like the one in onActivityResult.
        setFragmentResultListener("request_key.bank_account_successfully_added") { _, bundle: Bundle ->
            val isBalanceTransferOngoing = bundle.getBoolean("bundle_key.is_balance_transfer_ongoing")
            payoutViewModel.refreshAccountBalanceState(isBalanceTransferOngoing)
        }
    }

    override fun showReferral(referral: PayoutListItem.Referral) {
        // Runs in the view lifecycle scope, so a referral that arrives after the view is destroyed
        // is not added.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.addReferralItem(referral)
        }
    }
}
