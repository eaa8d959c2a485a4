package com.syleto.squirrelpayment.payout.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import databinding.ActivityPayoutBinding
import app.lifecycle.LoadingView
import payout.PayoutPresenter
import app.resources.ids2.DimenResourceIds
import resources.MenuResourceIds
import app.resources.ids2.ViewResourceIds
import app.resources.ids2.StringResourceIds

internal class PayoutActivity : PayoutActivityBase<PayoutPresenter>(), LoadingView {

    override fun onCreate(
        savedInstanceState: Bundle?,
        dataBinding: ViewDataBinding?,
    ) {
        super.onCreate(savedInstanceState, dataBinding)
        supportActionBar?.apply {
            u(true)
            x(true)
            A(getString(StringResourceIds.resIdPayoutTitle))
        }
        // Runs on every creation, including recreation after a configuration change, because
        // savedInstanceState is not checked.
        presenter.onPayoutClicked()
    }

    /**
     * The layout from getLayoutId must inflate ActivityPayoutBinding, or this cast throws.
     */
    override val binding: ActivityPayoutBinding
        get() = super.binding as ActivityPayoutBinding

    fun showProgress() {
        binding.progressIndicator.visibility = View.VISIBLE
    }

    fun hideProgress() {
        binding.progressIndicator.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        MenuInflater(this).inflate(MenuResourceIds.resIdBalanceRefreshMenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the refresh item is consumed here; every other item, including home, goes to super.
        if (item.itemId == ViewResourceIds.resIdRefreshBalance) {
            presenter.onBalanceRefresh()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId() = DimenResourceIds.resIdPayoutLayout

    companion object
}
