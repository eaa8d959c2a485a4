/*
 * Shows a message screen built from a parcelable view model passed in the launch intent. The view
 * model is read lazily, first in onCreate to pick the theme, then again once the layout is bound
 * to fill the image, texts and button. Views whose values are null are hidden. The button only
 * closes the screen.
 */
package com.syleto.squirrel.common.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.databinding.ViewDataBinding
import com.syleto.squirrel.common.LayoutIds
import com.syleto.squirrelv2.exception.UIDataNullException
import compat.isAndroid13OrNewer
import databinding.ActivityMessageExplanationBinding

class ExplanationMessageActivity : BaseViewModelActivity<ExplanationMessagePresenter>() {

    /**
     * Resolved once on first access. A missing extra, or on older platforms an extra of another
     * type, throws UIDataNullException, so the screen cannot open without its data.
     */
    private val viewModel: ExplanationMessageViewModel by lazy {
        val launchIntent: Intent = intent
        // Typed lookup where the platform supports it, checked cast otherwise
        val parcelableExtra = if (isAndroid13OrNewer()) {
            launchIntent.getParcelableExtra("extra_view_model", ExplanationMessageViewModel::class.java)
        } else {
            launchIntent.getParcelableExtra<Parcelable>("extra_view_model") as? ExplanationMessageViewModel
        }
        parcelableExtra ?: throw UIDataNullException("extra_view_model")
    }

    override fun getLayoutResId(): Int = LayoutIds.activity_message_explanation

    override fun getBinding(): ActivityMessageExplanationBinding = super.getBinding() as ActivityMessageExplanationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme comes before super.onCreate so the theme is in place before any views are
        // created from it.
        setTheme(viewModel.themeResId)
        super.onCreate(savedInstanceState)
    }

    override fun onViewBound(savedInstanceState: Bundle?, binding: ViewDataBinding?) {
        super.onViewBound(savedInstanceState, binding)
        bindViewModel(viewModel)
    }

    private fun bindViewModel(message: ExplanationMessageViewModel) {
        // Resource id 0 is never a valid Android resource, so it means no image and the layout's
        // own image stays.
        if (message.imageResId != 0) {
            binding.image.setImageResource(message.imageResId)
        }

        // A null title also hides subTitle, so the subtitle is never shown without a title.
        if (message.title == null) {
            binding.title.visibility = View.GONE
            binding.subTitle.visibility = View.GONE
        } else {
            binding.title.text = message.title
        }

        if (message.secondSubTitle == null) {
            binding.secondSubTitle.visibility = View.GONE
        } else {
            binding.secondSubTitle.text = message.secondSubTitle
        }

        binding.description.text = message.description

        if (message.warningMessage == null) {
            binding.warningMessage.visibility = View.GONE
        } else {
            binding.warningMessage.text = message.warningMessage
        }

        // Clicking only finishes this activity and sets no result for the caller.
        binding.button.text = message.buttonText
        binding.button.setOnClickListener {
            finish()
        }
    }
}
