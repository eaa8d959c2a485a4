/*
 * Confirms a balance transfer: it reads the formatted amount, owner name and account number from
 * intent extras, shows them with the number masked by the presenter, and submits the transaction
 * when the seek bar reports confirmation. A UUID kept in saved state is passed on every submit, so
 * repeated confirmations from one screen reuse the same id. While loading, the progress bar shows,
 * the seek bar thumb stops setting progress and the card switches to the processing background
 * colour. When the presenter calls setReferralVisible, the screen finishes with RESULT_OK and may
 * launch the referral screen.
 */
package com.syleto.squirrelpayment.payout.activity

import account.view.ReferralBannerView2
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.launch
import androidx.databinding.ViewDataBinding
import androidx.core.content.ContextCompat
import resources.BalanceChipColors
import com.evernote.android.state.State
import app.databinding2.ConfirmTransferBinding
import referral.ReferralContract
import payout.PayoutResultPresenter
import app.resources.ids2.DimenResourceIds
import java.util.UUID

internal class PayoutTransferBalanceActivity : PayoutTransferBalanceActivityBase<PayoutResultPresenter>(), ReferralBannerView2 {

    @State
    lateinit var transactionUuid: String

    // Launched after a successful transfer when the referral has to be displayed
    private val resultLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(ReferralContract()) {}

    override fun onBindingCreated(
        savedInstanceState: Bundle?,
        dataBinding: ViewDataBinding?,
    ) {
        super.onBindingCreated(savedInstanceState, dataBinding)
        // A new id is made only on first creation; after recreation @State restores it, so
        // submitTransaction keeps the same id across rotation.
        if (savedInstanceState == null) {
            transactionUuid = UUID.randomUUID().toString()
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // A missing extras bundle throws here; a missing account number passes as null and throws
        // at the maskIban call below, while null amount or owner just set empty text.
        val formattedBalanceAmount = intent.extras!!.getString("extra_payout_amount")
        val accountOwner = intent.extras!!.getString("extra_payout_user_name")
        val iban = intent.extras!!.getString("extra_payout_account_number")

        binding.apply {
            seekBar.onTransferConfirmedCallback = { confirmed ->
                if (confirmed) {
                    presenter2.submitTransaction(transactionUuid)
                }
            }
            // Turning loading off only hides the progress bar; the seek bar, card colour and
            // hidden subtitle keep their loading state.
            loadingState.observe { isLoading ->
                if (isLoading) {
                    progressBar.visibility = View.VISIBLE
                    seekBar.setUseThumbToSetProgress(false)
                    cardView.setCardBackgroundColor(
                        ContextCompat.getColor(this@PayoutTransferBalanceActivity, BalanceChipColors.processingBackground)
                    )
                    subtitleText.visibility = View.INVISIBLE
                } else {
                    progressBar.visibility = View.GONE
                }
            }
            subtitleText.text = formattedBalanceAmount
            amountText.text = accountOwner
            titleText.text = presenter2.maskIban(iban!!)
        }
    }

    override fun getScreenName() = "transfer_balance"

    override fun getBinding(): ConfirmTransferBinding = super.getBinding() as ConfirmTransferBinding

    override fun setReferralVisible(displayReferral: Boolean) {
        // The result is set before finish so the calling screen receives RESULT_OK.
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
        return DimenResourceIds.activityPayoutTransferBalance
    }
}
