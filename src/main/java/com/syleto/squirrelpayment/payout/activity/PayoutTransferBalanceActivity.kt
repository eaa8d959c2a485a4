package com.syleto.squirrelpayment.payout.activity

import account.view.ReferralBannerView2
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.launch
import androidx.databinding.ViewDataBinding
import colors.BalanceChipColors
import com.syleto.squirrel.common.getColor
import com.evernote.android.state.State
import contract.TransferConfirmContract
import databinding.ActivityPayoutTransferBalanceBinding
import payout.PayoutResultPresenter
import app.resources.ids2.DimenResourceIds
import java.util.UUID

internal class PayoutTransferBalanceActivity : PayoutTransferBalanceActivityBase<PayoutResultPresenter>(), ReferralBannerView2 {

    @State
    lateinit var transactionUuid: String

    // Launched after a successful transfer when the referral has to be displayed
    private val resultLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(TransferConfirmContract()) {}

    override fun onCreate(
        savedInstanceState: Bundle?,
        dataBinding: ViewDataBinding?,
    ) {
        super.onCreate(savedInstanceState, dataBinding)
        // A new id is made only on first creation; after recreation @State restores it, so
        // confirmTransfer keeps the same id across rotation.
        if (savedInstanceState == null) {
            transactionUuid = UUID.randomUUID().toString()
        }
        supportActionBar?.apply {
            u(true)
            x(true)
        }
        // These extras are required: missing extras throw here, and a missing account number
        // throws at maskIban.
        val formattedBalanceAmount = intent.extras!!.getString("extra_payout_amount")
        val accountOwner = intent.extras!!.getString("extra_payout_user_name")
        val iban = intent.extras!!.getString("extra_payout_account_number")

        binding.apply {
            // The transfer is confirmed only when the seek bar reports true.
            seekBar.setOnTransferConfirmedCallback { confirmed ->
                if (confirmed) {
                    presenter.confirmTransfer(transactionUuid)
                }
            }
            // While loading, thumb dragging is disabled, the card turns to the processing colour
            // and the subtitle is hidden; when loading ends only the progress bar is hidden again.
            loadingState.observe { isLoading ->
                if (isLoading) {
                    progressBar.visibility = View.VISIBLE
                    seekBar.setUseThumbToSetProgress(false)
                    cardView.setCardBackgroundColor(
                        getColor(this@PayoutTransferBalanceActivity, BalanceChipColors.processingBackground)
                    )
                    subtitleText.visibility = View.INVISIBLE
                } else {
                    progressBar.visibility = View.GONE
                }
            }
            // The amount goes to subtitleText, the owner to amountText and the masked account
            // number to titleText.
            subtitleText.text = formattedBalanceAmount
            amountText.text = accountOwner
            titleText.text = presenter.maskIban(iban!!)
        }
    }

    override fun getAnalyticsName() = "transfer_balance"

    override val binding: ActivityPayoutTransferBalanceBinding
        get() = super.binding as ActivityPayoutTransferBalanceBinding

    /**
     * The OK result is set and finish() is called before the referral screen is launched.
     */
    override fun setReferralVisible(displayReferral: Boolean) {
        setResult(Activity.RESULT_OK)
        finish()
        if (displayReferral) {
            resultLauncher.launch()
        }
    }

    override fun refreshReferral() {
        binding.imageView.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return DimenResourceIds.resIdTransferBalanceLayout
    }
}
