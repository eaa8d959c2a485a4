/*
 * Drives a payout balance screen: a recycler list holds the balance, info items and transactions,
 * and two buttons handle bank transfer and KYC entry, all steered by a presenter through the view
 * callbacks. onViewBound builds the adapter and list, then asks the presenter for the first batch
 * of transactions. The presenter answers through the display and enable methods, which write into
 * the adapter and the binding. Scrolling to the end of the list loads the next batch, starting
 * from the until cursor of the last batch. Bank details and until live in @State fields, which a
 * separate state saver keeps across recreation.
 */
package com.syleto.squirrelpayment.payout.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.ComponentProvider
import com.syleto.squirrel.common.SquirrelFragment
import com.syleto.squirrel.common.di.CommonActivityComponent
import com.syleto.squirrel.common.widget.EndlessRecyclerViewScrollListener
import com.syleto.squirrel.common.model.KYC
import com.syleto.squirrelpayment.R
import com.syleto.squirrelpayment.databinding.FragmentPayoutBalanceBinding
import com.syleto.squirrelpayment.payout.di.DaggerPayoutComponent
import com.syleto.squirrelpayment.payout.di.PayoutActivityProvider
import com.syleto.squirrelpayment.payout.di.PayoutApplicationProvider
import com.syleto.squirrelpayment.payout.presenter.PayoutBalancePresenter
import com.syleto.squirrelpayment.payout.view.PayoutBalanceView
import com.evernote.android.state.State

class PayoutBalanceFragment : SquirrelFragment<PayoutBalancePresenter>(), PayoutBalanceView {

    /**
     * When the endless-scroll base class calls onLoadMore, this asks the presenter for the next
     * batch, passing the fragment's current until so loading continues after the transactions
     * already shown.
     */
    class EndlessScrollListener(
        manager: LinearLayoutManager,
        private val fragment: PayoutBalanceFragment,
        layoutManager: LinearLayoutManager) : EndlessRecyclerViewScrollListener(manager) {
        override fun onLoadMore(page: Int) {
            fragment.presenter.loadTransactions(fragment.until)
        }
    }

    /**
     * Assigned in onViewBound, so any callback that reaches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var payoutAdapter: PayoutAdapter

        /**
         * Cursor of the last loaded batch: null before the first batch, then set by
         * displayTransactions.
         */
        @State
        var until: LocalDateTime? = null
        /**
         * These three strings are filled by displayBankAccountDetails and read only when the
         * transfer button is clicked.
         */
        @State
        var formattedBalance: String = ""
        @State
        var accountOwner: String = ""
        @State
        var iban: String = ""

        /**
         * Set to true in onActivityResult when the matching request returns RESULT_OK.
         */
        override var isComingFromAddBankAccount = false
        override var hasPendingKYCAddress = false

    /**
     * While KYC is pending, a waiting item is added and both buttons are hidden, so neither
     * transfer nor KYC entry is offered.
     */
    override fun displayPendingKYCState() {
        val binding = dataBinding
        with(payoutAdapter) {
            addInfoItem(PayoutInfoItem(icon = R.drawable.ic_waiting, text = getString(R.string.payment_balance_kyc_pending_description)))
        }
        with(binding) {
            btEnterKycInfo.visibility = View.GONE
            btTransferBalance.visibility = View.GONE
        }
    }

    override fun displayLoadingBalance() {
        payoutAdapter.showLoading()
    }

    /**
     * The click listener reads the fields when it is clicked, not when it is set, so details
     * stored later by displayBankAccountDetails are the ones passed to transfer.
     */
    override fun enableTransfer() {
        val binding = dataBinding
        with(binding) {
            btTransferBalance.visibility = View.VISIBLE
            btTransferBalance.isEnabled = true
            btEnterKycInfo.visibility = View.GONE
            btTransferBalance.text = getString(R.string.payout_balance_transfert_button_text)
            btTransferBalance.setOnClickListener {
                presenter.transfer(formattedBalance, accountOwner, iban)
            }
        }
        payoutAdapter.hideLoading()
    }

    override fun displayBalanceInfo(balanceInfo: BalanceInfo.DisplayBalance) {
        payoutAdapter.setBalance(balanceInfo)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_payout_balance
    }

    /**
     * Activity-level and application-level providers both come from the host activity, so this
     * must run while the fragment is attached; activity!! throws otherwise.
     */
    override fun injectDependencies() {
        DaggerPayoutComponent
                .builder()
                .commonActivityComponent(ComponentProvider.obtain(activity) as CommonActivityComponent)
                .payoutActivityProvider(ComponentProvider.obtain(activity) as PayoutActivityProvider)
                .payoutApplicationProvider(ComponentProvider.obtain(activity!!.applicationContext) as PayoutApplicationProvider)
                .view(this)
                .build().inject(this)
    }

    /**
     * The transfer button keeps its current visibility but is disabled, and an info item shows the
     * presenter's explanation.
     */
    override fun disableTransfer(transferUnavailableExplanation: String) {
        val binding = dataBinding
        with(binding) {
            btTransferBalance.text = getString(R.string.payout_balance_transfert_button_text)
            btTransferBalance.isEnabled = false
        }
        with(payoutAdapter) {
            addInfoItem(PayoutInfoItem(icon = R.drawable.ic_kyc, text = transferUnavailableExplanation))
        }
    }

    /**
     * Branches are checked in order and the first match wins. A known code with a result other
     * than RESULT_OK falls through to super, as any other code does. The reload branch calls
     * loadTransactions without a cursor.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == 1104 && resultCode == Activity.RESULT_OK -> isComingFromAddBankAccount = true
            requestCode == 1105 && resultCode == Activity.RESULT_OK -> hasPendingKYCAddress = true
            requestCode == 1107 && resultCode == Activity.RESULT_OK -> presenter.loadTransactions()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

        /**
         * The adapter must exist before it is attached to the list and before loadTransactions
         * runs, because the presenter's replies write into it.
         */
        override fun onViewBound(bundle: Bundle?, binding: ViewDataBinding?) {
            supportActionBar?.apply {
                b(getString(R.string.user_profil_title_payout))
            }

            payoutAdapter = PayoutAdapter(context, presenter)

            val linearLayoutManager = LinearLayoutManager(context)
            with (dataBinding.recyclerView) {
                layoutManager = linearLayoutManager
                adapter = payoutAdapter
                b()
                a(EndlessScrollListener(linearLayoutManager, this@PayoutBalanceFragment, linearLayoutManager))
            }

            presenter.loadTransactions()
        }

    /**
     * The cursor is stored first so the next scroll load continues from this batch.
     */
    override fun displayTransactions(until: LocalDateTime, transactions: List<TransactionInfo>) {
        this.until = until
        payoutAdapter.setTransactions(transactions)
    }

    /**
     * The cast fails if the layout binds a different binding class.
     */
    override fun getDataBinding(): FragmentPayoutBalanceBinding {
        return super.getDataBinding() as FragmentPayoutBalanceBinding
    }

    /**
     * Both buttons are shown, and the KYC button is wired to the kyc passed here, so a later call
     * replaces the listener with the newer value.
     */
    override fun enableKYC(kyc: KYC) {
        val binding = dataBinding
        with(binding) {
            btEnterKycInfo.isEnabled = true
            btEnterKycInfo.visibility = View.VISIBLE
            btTransferBalance.visibility = View.VISIBLE
        }
        with(payoutAdapter) {
            addInfoItem(PayoutInfoItem(icon = R.drawable.ic_kyc, text = getString(R.string.payment_balance_kyc_description)))
        }
        binding.btEnterKycInfo.setOnClickListener {
            presenter.onKycClicked(kyc)
        }
    }

    /**
     * Only stores the values; no view changes here. They are used by the transfer click and kept
     * by the state saver.
     */
    override fun displayBankAccountDetails(ownerName: String, iban: String, amountFormatted: String) {
        val binding = dataBinding
        accountOwner = ownerName
        formattedBalance = amountFormatted
        this.iban = iban
    }
}
