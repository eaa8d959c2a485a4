/*
 * Shows the fuel card offer screen with its own layout and binding. Dependencies come from the
 * generated activity component in onPerformInjection, so injectDependencies stays empty. Once the
 * view is bound, one button logs an event and opens the terms page through UrlLauncher. The other
 * button closes the screen.
 */
package com.syleto.squirrel.campaign.total

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.syleto.squirrel.campaign.total.databinding.ActivityTotalCampaignHomeBinding
import com.syleto.squirrel.common.SquirrelActivity
import com.syleto.squirrel.common.UrlLauncher

class TotalCampaignHomeActivity : SquirrelActivity<TotalCampaignHomePresenter>(), TotalCampaignHomeView {

    override fun onPerformInjection(): Boolean {
        (generatedComponent() as TotalCampaignActivityComponent).inject(this)
        return true
    }

    override fun getLayoutId(): Int = R.layout.activity_total_campaign_home
    override fun injectDependencies() {
        // intentionally doing nothing
    }

    /**
     * Narrows the base binding to this layout's binding type so the click setup can reach btnTerms
     * and btnPostTrip. The cast throws if getLayoutId points at a different layout.
     */
    public override fun getDataBinding(): ActivityTotalCampaignHomeBinding {
        return super.getDataBinding() as ActivityTotalCampaignHomeBinding
    }

    override fun getScreenName() = "Total Driver Offer"

    override fun doNotTrack() = false

    /**
     * Calls super first so that dataBinding is set before the listeners are attached.
     */
    override fun onViewBound(savedInstanceState: Bundle?, bind: ViewDataBinding) {
        super.onViewBound(savedInstanceState, bind)

        dataBinding.btnTerms.setOnClickListener {
            logEvent("Total", "Open Terms")
            UrlLauncher.openUrl(
                this,
                "https://support.example/hc/fr/articles/fuel-card-terms"
            )
        }
        dataBinding.btnPostTrip.setOnClickListener {
            finish()
        }
    }
}
