/*
 * Lets the user type a referral code and submit it: the click is tracked, the text goes to the
 * presenter, and the presenter answers through the view callbacks below, which show an alert or
 * close the screen.
 */
package com.syleto.squirrel.referral

import common.AlerterHandler
import analytics.AnalyticsEvent
import android.app.Activity
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import contract.ReferralCodeView
import databinding.ActivityEnterReferralCodeBinding
import javax.inject.Inject
import presentation.ReferralBinding
import translation.R as TranslationR

class EnterReferralCodeActivity : BaseDataBindingActivity<ReferralBinding>(), ReferralCodeView {

    @Inject
    lateinit var alerterHandler: AlerterHandler

    override fun getLayoutId() = R.layout.activity_enter_referral_code

    /**
     * The cast holds only because getLayoutId names the matching layout; it exposes submitButton
     * and codeInput.
     */
    override fun getBinding() = super.getBinding() as ActivityEnterReferralCodeBinding

    override fun onViewBound(savedInstanceState: Bundle?, viewDataBinding: ViewDataBinding) {
        super.onViewBound(savedInstanceState, viewDataBinding)
        supportActionBar?.apply {
            title = getString(TranslationR.string.enter_referral_code_title)
        }
        binding.submitButton.setOnClickListener {
            analyticsTracker.track(AnalyticsEvent.SUBMIT_REFERRAL_CODE)
            // The text is sent as typed, with no trimming or empty check here.
            presenter.submitReferralCode(binding.codeInput.text.toString())
        }
    }

    override fun showInvalidCodeError() = alerterHandler.showAlert(TranslationR.string.referral_code_invalid)

    override fun showConnectionError() = alerterHandler.showAlert(TranslationR.string.referral_code_connection_error)

    override fun getScreenName() = "use_referral_code"

    override fun onReferralCodeSuccess() {
        // RESULT_OK tells the calling screen a code was accepted before this one closes.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
