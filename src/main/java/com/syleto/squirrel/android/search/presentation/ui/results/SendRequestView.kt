/*
 * Card view that renders a SendRequestModel as an optional content block (title, optional
 * subtitle, description, optional icon, optional click action) above a submit button inside a
 * loadable layout. bindModel is the entry point: it shows or hides the content container,
 * delegates to bindContent, adjusts the top padding, shows or hides the loader and wires the
 * button. Each click listener is installed only when its callback is non-null and cleared
 * otherwise, so rebinding a reused view drops listeners from the earlier model.
 */
package com.syleto.squirrel.android.search.presentation.ui.results

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout
import com.google.android.material.card.MaterialCardView
import unnamed.DimenRes
import unnamed.SendRequestBinding
import unnamed.SendRequestModel
import unnamed.TextViewHelper
import unnamed.UiTextResolver

class SendRequestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {
    private val binding = SendRequestBinding.inflate(LayoutInflater.from(context), this)

    init {
        cardElevation = context.resources.getDimension(DimenRes.cardElevation)
    }

    private fun onSubmitClick(model: SendRequestModel, view: View) {
        // Only reached through a listener that bindModel installs when onSubmit was non-null at
        // bind time.
        model.onSubmit!!.invoke()
    }

    private fun onActionClick(content: SendRequestModel.Content, view: View) {
        content.onClick!!.invoke()
    }

    private fun LoadableLayout.setSubmissionLoadingState(loading: Boolean) = when (loading) {
        true -> showLoader()
        false -> hideLoader()
    }

    fun bindContent(content: SendRequestModel.Content): Unit = binding.run {
        with(titleView) {
            text = UiTextResolver.resolve(this@SendRequestView.context, content.title)
        }
        content.subtitle?.let {
            TextViewHelper.applyText(subtitleView, it)
        }
        // Hidden when there is no subtitle, so text from an earlier binding is not left showing.
        subtitleView.isVisible = content.subtitle != null
        with(descriptionView) {
            text = UiTextResolver.resolve(this@SendRequestView.context, content.description)
        }
        with(iconView) {
            isGone = content.iconRes == null
            content.iconRes?.let {
                setImageResource(it)
            }
        }
        // Passing null when onClick is absent removes a listener left by an earlier binding.
        content.onClick?.let { contentClickArea.setOnClickListener { view -> onActionClick(content, view) } }
            ?: contentClickArea.setOnClickListener(null)
    }

    fun bindModel(model: SendRequestModel): Unit = binding.run {
        with(contentContainer) {
            isVisible = model.content != null
        }
        model.content?.let { bindContent(it) }
        with(loadableLayout) {
            // Top padding is 0 with no content, otherwise the topPadding dimension in pixels; the
            // other sides keep their current values.
            val contentTopPadding = 0.takeIf { model.content == null }
                ?: this@SendRequestView.resources.getDimensionPixelOffset(DimenRes.topPadding)
            setPadding(
                paddingLeft,
                contentTopPadding,
                paddingRight,
                paddingBottom
            )
        }
        with(submitButton) {
            text = UiTextResolver.resolve(this@SendRequestView.context, model.buttonText)
        }

        loadableLayout.setSubmissionLoadingState(model.isLoading)
        // With no submit callback the button is disabled, matching the listener cleared below.
        submitButton.isEnabled = model.onSubmit != null
        submitButton.run {
            model.onSubmit?.let {
                setOnClickListener { view ->
                    onSubmitClick(model, view)
                }
            } ?: setOnClickListener(null)
        }
    }
}
