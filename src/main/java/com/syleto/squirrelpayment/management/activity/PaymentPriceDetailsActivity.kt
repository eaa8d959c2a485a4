/*
 * Shows a read-only price breakdown built from a parcelable view model passed in the launching
 * intent. onPerformInjection builds the Dagger component from the common, payment and application
 * components and injects photoDownloader. onViewBound then calls render, which fills the list
 * adapter, labels, full and discounted prices and footer visibility, and optionally loads an
 * image. The OK button only closes the screen.
 */
package com.syleto.squirrelpayment.management.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.syleto.photo.PhotoDownloader
import com.syleto.squirrel.common.Injector
import com.syleto.squirrel.common.ResourceUtils
import com.syleto.squirrel.common.SquirrelActivity
import com.syleto.squirrelpayment.R
import com.syleto.squirrelpayment.databinding.ActivityPaymentPriceDetailsBinding
import com.syleto.squirrelpayment.di.component.DaggerPaymentPriceDetailsActivityComponent
import javax.inject.Inject

class PaymentPriceDetailsActivity : SquirrelActivity<PaymentPriceDetailsPresenter>() {

    @Inject
    lateinit var photoDownloader: PhotoDownloader

    private val adapter = PaymentPriceDetailsAdapter()
    /**
     * Read lazily, so the intent extra under the key extra_view_model is fetched on first use in
     * onViewBound.
     */
    private val viewModel: PaymentPriceDetailsViewModel by lazy {
        intent.getParcelableExtra<PaymentPriceDetailsViewModel>("extra_view_model")
    }

    override fun getLayoutId(): Int = R.layout.activity_payment_price_details

    override fun doNotTrack() = false

    /**
     * render relies on photoDownloader, so this injection has to run before onViewBound.
     */
    override fun onPerformInjection(): Boolean {
        DaggerPaymentPriceDetailsActivityComponent.builder()
            .commonActivityComponent(Injector.obtain(this))
            .paymentCommonActivityComponent(Injector.obtain(this))
            .squirrelApplicationComponent(Injector.obtain(applicationContext))
            .paymentPriceDetailsActivity(this)
            .view(this)
            .build()
            .inject(this)
        return true
    }

    /**
     * All injection happens in onPerformInjection, so this hook does nothing.
     */
    override fun injectDependencies() = Unit

    override fun onViewBound(savedInstanceState: Bundle?, binding: ViewDataBinding?) {
        // super runs first, so the base class finishes its setup before render reads dataBinding.
        super.onViewBound(savedInstanceState, binding)
        render(viewModel)
    }

    private fun render(viewModel: PaymentPriceDetailsViewModel) {
        with(dataBinding) {
            recyclerView.layoutManager = LinearLayoutManager(this@PaymentPriceDetailsActivity)
            recyclerView.adapter = adapter
            adapter.items = viewModel.items
            tvTitle.text = getString(R.string.payment_details_title)
            tvPriceTitle.text = getString(R.string.payment_details_full_price_title)
            tvTotalTitle.text = getString(R.string.payment_details_discounted_price_title)
            btnConfirm.text = getString(R.string.generic_action_ok)
            // finish() is called without setting a result, so the caller gets nothing back from
            // this screen.
            btnConfirm.setOnClickListener {
                finish()
            }
            tvFooterDescription.text = getString(R.string.payment_details_explanation)
            tvPrice.text = viewModel.fullPrice
            tvTotal.text = viewModel.discountedPrice
            // GONE rather than INVISIBLE, so a hidden footer takes no layout space.
            tvFooterDescription.visibility = if (viewModel.isExplanationVisible) View.VISIBLE else View.GONE
            // The image of the first payment item, if any, illustrates the price
            val imageUrl = viewModel.items.firstOrNull()?.imageUrl
            // If the item list is empty or its first item has no imageUrl, the image view is
            // hidden. Otherwise the view is shown and photoDownloader loads the URL into it, along
            // with the shape_empty drawable.
            if (imageUrl == null) {
                ivPriceItem.visibility = View.GONE
            } else {
                ivPriceItem.visibility = View.VISIBLE
                photoDownloader.load(
                    imageUrl,
                    ivPriceItem,
                    ResourceUtils.getDrawable(this@PaymentPriceDetailsActivity, R.drawable.shape_empty)
                )
            }
        }
    }

    /**
     * Narrows the base binding to the generated type so render can reach views such as tvPrice by
     * name. The cast throws if the bound layout produces a different binding class.
     */
    override fun getDataBinding(): ActivityPaymentPriceDetailsBinding {
        return super.getDataBinding() as ActivityPaymentPriceDetailsBinding
    }
}
