/*
 * Reads a parcelable view model from the launch intent and passes it to presenter.bind once the
 * layout is bound, while reporting a page view under a fixed name. This activity sets no view
 * content itself.
 */
package com.syleto.squirrel.common.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.databinding.ViewDataBinding
import com.syleto.squirrel.common.LayoutIds
import com.syleto.squirrelv2.exception.UIDataNullException
import compat.isAndroid13OrNewer
import databinding.ActivityRequestMessageExplanationBinding
import tracking.PageViewTracked

class RequestExplanationMessageActivity :
    BaseBindingActivity<RequestExplanationMessagePresenter>(),
    PageViewTracked {

    override val pageViewName: String = "request_sent_success_page_view"

    /**
     * Resolved lazily on first use in onViewBound. A missing extra, or on older platforms one of
     * another type, throws UIDataNullException.
     */
    private val viewModel: RequestExplanationViewModel by lazy {
        val launchIntent: Intent = intent
        // Typed lookup where the platform supports it, checked cast otherwise
        val parcelableExtra = if (isAndroid13OrNewer()) {
            launchIntent.getParcelableExtra("extra_view_model", RequestExplanationViewModel::class.java)
        } else {
            launchIntent.getParcelableExtra<Parcelable>("extra_view_model") as? RequestExplanationViewModel
        }
        parcelableExtra ?: throw UIDataNullException("extra_view_model")
    }

    override fun getLayoutResId(): Int = LayoutIds.activity_request_message_explanation

    override fun getBinding(): ActivityRequestMessageExplanationBinding = super.getBinding() as ActivityRequestMessageExplanationBinding
    override fun onViewBound(savedInstanceState: Bundle?, binding: ViewDataBinding?) {
        super.onViewBound(savedInstanceState, binding)
        // super.onViewBound runs first so the base setup is finished before the presenter receives
        // the view model.
        presenter.bind(viewModel)
    }
}
