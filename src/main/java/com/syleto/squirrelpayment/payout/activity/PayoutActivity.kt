/*
 * Shows the payout screen with a toolbar, a progress indicator and a balance refresh menu item.
 * Once the binding exists it sets up the action bar with an up arrow and the payout title, then
 * calls presenter2.onPayoutClicked straight away. showProgress and hideProgress toggle the
 * indicator, and the refresh item is routed to presenter2.onBalanceRefresh.
 */
package com.syleto.squirrelpayment.payout.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import app.databinding2.ToolbarBinding
import app.lifecycle.LoadingView
import payout.PayoutPresenter
import app.resources.ids2.DimenResourceIds
import resources.MenuResourceIds
import app.resources.ids2.ViewResourceIds
import app.resources.ids2.StringResourceIds

internal class PayoutActivity : PayoutActivityBase<PayoutPresenter>(), LoadingView {

    override fun onBindingCreated(
        savedInstanceState: Bundle?,
        dataBinding: ViewDataBinding?,
    ) {
        super.onBindingCreated(savedInstanceState, dataBinding)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setTitle(getString(StringResourceIds.resIdPayoutTitle))
        }
        presenter2.onPayoutClicked()
    }

    /**
     * The layout from getLayoutId must inflate ToolbarBinding, or this cast throws.
     */
    override fun getBinding(): ToolbarBinding = super.getBinding() as ToolbarBinding

    fun showProgress() {
        binding.progressIndicator.visibility = View.VISIBLE
    }

    fun hideProgress() {
        // GONE, unlike INVISIBLE, also gives up the indicator's layout space.
        binding.progressIndicator.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        MenuInflater(this).inflate(MenuResourceIds.resIdBalanceRefreshMenu, menu)
        // The refresh item is inflated before super runs, so it is already in the menu whose
        // display super decides.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewResourceIds.resIdRefreshBalance) {
            presenter2.onBalanceRefresh()
            // Returning true marks the item as handled, so super is not consulted for it.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId() = DimenResourceIds.resIdPayoutLayout

    companion object
}
