/*
 * Shows total-voucher price details: the view model comes lazily from the launching intent, and
 * once the view is bound its price and the configured voucher amount fill the layout. The help
 * button opens a Zendesk URL from the current service config, and the close button finishes the
 * activity. serviceConfigRepository must be assigned before onViewBound runs, because bindDetails
 * reads it at once.
 */
package com.syleto.squirrelpayment.management.activity

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.syleto.squirrel.common.ZendeskHelper
import serviceconfig.provider.ServiceConfigRepository
import com.syleto.squirrelpayment.PaymentLayouts
import com.syleto.squirrelpayment.databinding.ActivityPaymentPriceDetailsTotalVoucherBinding
import com.syleto.squirrelv2.exception.UIDataNullException

class PaymentPriceDetailsTotalVoucherActivity : BaseSquirrelPaymentActivity() {

    override fun getLayoutId() = PaymentLayouts.PAYMENT_PRICE_DETAILS_TOTAL_VOUCHER

    override fun getBinding() = super.getBinding() as ActivityPaymentPriceDetailsTotalVoucherBinding

    override fun isTitleEnabled() = false

    /**
     * Built on first access; a missing "extra_view_model" extra throws UIDataNullException instead
     * of giving null.
     */
    private val viewModel: TotalVoucherViewModel by lazy(ExtraViewModelProvider())

    lateinit var serviceConfigRepository: ServiceConfigRepository

    override fun onViewBound(savedInstanceState: Bundle?, bind: ViewDataBinding?) {
        super.onViewBound(savedInstanceState, bind)
        bindDetails(viewModel)
    }

    private fun bindDetails(viewModel: TotalVoucherViewModel) {
        with(binding) {
            tvPrice.text = viewModel.price
            // The !! throws if the current config has no totalVoucher.
            tvTotalPrice.text = serviceConfigRepository.currentConfig.totalVoucher!!.voucherAmountFormattedLong

            // appUrls is read at click time, so a config without it fails only when the button is
            // tapped.
            zendeskButton.setOnClickListener {
                ZendeskHelper.open(
                    this@PaymentPriceDetailsTotalVoucherActivity,
                    serviceConfigRepository.currentConfig.appUrls!!.zendeskTotalVoucher
                )
            }

            closeButton.setOnClickListener {
                finish()
            }
        }
    }

    private inner class ExtraViewModelProvider : () -> TotalVoucherViewModel {

        override fun invoke() =
            intent.getParcelableExtra<TotalVoucherViewModel>("extra_view_model") ?: throw UIDataNullException(
                "extra_view_model"
            )
    }
}
