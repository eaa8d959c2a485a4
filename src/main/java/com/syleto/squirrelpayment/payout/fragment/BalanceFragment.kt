/*
 * Shows the payout balance screen, where the presenter pushes balance, referral, transaction and
 * transfer-state data into a list adapter through the view callbacks. onViewBound wires the list
 * and its endless-scroll paging, starts the first balance load and collects identity-check banner
 * states while the view is started. setAccountInfo caches the owner, IBAN and amount that the
 * transfer button later sends back to the presenter. These fields and the paging cursor are
 * restored through the generated state saver, while a fragment result and an activity result set
 * the transfer flag or reload the balance.
 */
package com.syleto.squirrelpayment.payout.fragment

import ui.BalanceAdapter
import ui.BaseFragment
import navigation.CommonNavigator
import common.AlerterHandler
import common.trackScreen
import balance.BalanceModel
import balance.BalancePresenter
import identitycheck.IdentityCheckNavigator
import model.IdentityCheckIncentivizationBannerNavigationUiState
import contract.BalanceView
import tracking.BalanceTracker
import pagination.EndlessScrollListener
import resources.Strings
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.syleto.squirrel.android.identitycheck.navigation.viewmodel.IdentityCheckIncentivizationBannerNavigationViewModel
import databinding.FragmentPayoutBalanceBinding
import com.syleto.squirrelpayment.payout.activity.PayoutActivity
import com.evernote.android.state.State
import kotlinx.coroutines.launch
import layouts.Layouts

class BalanceFragment : BaseFragment<BalancePresenter>(), BalanceView {

    lateinit var identityCheckNavigator: IdentityCheckNavigator

    lateinit var commonNavigator: CommonNavigator

    lateinit var alerterHandler: AlerterHandler

    lateinit var tracker: BalanceTracker

    private var fromTransfer = false

    override fun setFromTransfer(isFromTransfer: Boolean) {
        fromTransfer = isFromTransfer
    }

    override fun getFromTransfer(): Boolean = fromTransfer

    /**
     * Paging cursor that stays null until the first displayTransactions call, so a load-more
     * before that passes null to the presenter.
     */
    @State
    var until: String? = null

    private val viewModel: IdentityCheckIncentivizationBannerNavigationViewModel by viewModels()

    @State
    var formattedBalance: String = ""

    @State
    var accountOwner: String = ""

    @State
    var iban: String = ""

    private val adapter = BalanceAdapter()

    override fun onViewBound(savedInstanceState: Bundle?, binding: ViewDataBinding?) {
        trackScreen(this, tracker::trackWalletBalanceScreenViewEvent)
        actionBar?.title = getString(Strings.balance_title)
        val layoutManager = LinearLayoutManager(context)
        getBinding().balanceList.run {
            this.layoutManager = layoutManager
            adapter = this@BalanceFragment.adapter
            // onLoadMore ignores the page number and always asks for the page after the last
            // cursor received.
            addOnScrollListener(object : EndlessScrollListener(layoutManager) {
                override fun onLoadMore(page: Int) {
                    presenter.loadMoreTransactions(until)
                }
            })
        }
        presenter.loadBalance()
        // Collection is cancelled when the view drops below STARTED and relaunched on the next
        // start, and the scope ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect(::onIdentityCheckIncentivizationBannerNavigationStateChange)
            }
        }
    }

    private fun onIdentityCheckIncentivizationBannerNavigationStateChange(state: IdentityCheckIncentivizationBannerNavigationUiState) {
        // Loading is the only state that shows the spinner, and Navigate leaves it unchanged.
        // Every other state hides it before acting.
        when (state) {
            is IdentityCheckIncentivizationBannerNavigationUiState.Loading -> showLoading(true)
            is IdentityCheckIncentivizationBannerNavigationUiState.Navigate -> commonNavigator.navigate()
            is IdentityCheckIncentivizationBannerNavigationUiState.Error -> {
                showLoading(false)
                alerterHandler.show(state.message)
            }
            is IdentityCheckIncentivizationBannerNavigationUiState.Idle -> {
                showLoading(false)
            }
            is IdentityCheckIncentivizationBannerNavigationUiState.IdentityCheckStarted -> {
                showLoading(false)
                identityCheckNavigator.navigateToIdentityCheck()
            }
            is IdentityCheckIncentivizationBannerNavigationUiState.IdentityCheckDismissed -> {
                showLoading(false)
                identityCheckNavigator.navigateBack()
            }
        }
    }

    override fun displayBalanceInfo(balance: BalanceModel.Balance) {
        // Adapter updates are launched in the view's lifecycle scope, so the display callbacks
        // need an existing view.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.bindBalance(balance)
        }
    }

    override fun displayTransactions(until: String, transactions: Set<BalanceModel.Transaction>) {
        // Stored before the list update, so the next scroll-triggered load uses this cursor.
        this.until = until
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.setTransactions(transactions)
        }
    }

    override fun displayReferral(referral: BalanceModel.Referral) {
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.bindReferral(referral)
        }
    }

    override fun enableTransfer() {
        getBinding().transferButton.run {
            isEnabled = true
            setOnClickListener {
                // The fields are read at click time, so values set by setAccountInfo after
                // enabling are the ones sent.
                presenter.requestTransfer(formattedBalance, accountOwner, iban)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // An empty list clears reasons left by an earlier disableTransfer call.
            adapter.setDisabledReasons(listOf())
        }
    }

    override fun disableTransfer(disabledBalanceTransferReasons: List<BalanceModel.DisabledReason>) {
        getBinding().transferButton.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.setDisabledReasons(disabledBalanceTransferReasons)
        }
    }

    override fun showLoading(isShowing: Boolean) {
        (activity as? PayoutActivity)?.apply {
            if (isShowing) showLoading() else hideLoading()
        }
    }

    override fun getLayoutId(): Int = Layouts.fragment_payout_balance

    override fun getBinding(): FragmentPayoutBalanceBinding =
        super.getBinding() as FragmentPayoutBalanceBinding

    override fun refreshIncentivization() {
        viewModel.refresh()
    }

    override fun setAccountInfo(ownerName: String, iban: String, amountFormatted: String) {
        getBinding().run {
            // Only the cached fields change here, not the views. The values take effect when the
            // transfer button is clicked.
            this@BalanceFragment.accountOwner = ownerName
            this@BalanceFragment.formattedBalance = amountFormatted
            this@BalanceFragment.iban = iban
        }
    }

    // Remembers when the add-account result was requested from the balance transfer
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("payout_add_account_requestKey") { _, bundle ->
            if (bundle.containsKey("request_coming_from_transfer_balance_key")) {
                setFromTransfer(true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Pairing the codes lets one branch match request 1107 with RESULT_OK and reload the
        // balance. Any other pair, including 1107 with a cancel, goes to the superclass.
        when (requestCode to resultCode) {
            1107 to Activity.RESULT_OK -> {
                presenter.loadBalance()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
