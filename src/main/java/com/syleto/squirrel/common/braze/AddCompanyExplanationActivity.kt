/*
 * Shows an explanation screen whose title, subtitle and button label come from three string extras
 * on the launching intent. Tapping the button goes to the presenter, which can end the screen
 * through close().
 */
package com.syleto.squirrel.common.braze

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.syleto.squirrel.common.LayoutIds
import app.ui.databinding.AbstractAppBarBinding

class AddCompanyExplanationActivity :
    InjectableBaseActivity<AddCompanyExplanationPresenter>(), AddCompanyExplanationView {

    override fun getLayoutId(): Int = LayoutIds.layoutActivityAddCompanyExplanation

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: ViewDataBinding) {
        super.onBindingCreated(savedInstanceState, binding)
        // Missing extras or a missing extras bundle give null here, so the matching view shows no
        // text.
        val title = intent.extras?.getString("extra_add_company_explanation_title")
        val description = intent.extras?.getString("extra_add_company_explanation_description")
        val action = intent.extras?.getString("extra_add_company_explanation_action")

        val views = getBinding()
        views.titleText.text = title
        views.subtitleText.text = description
        views.confirmButton.text = action
        views.confirmButton.setOnClickListener { presenter2.onActionClick() }
    }

    override fun getScreenName(): String = "add_company_explanation"

    override fun getBinding(): AbstractAppBarBinding {
        // The base binding must be an AbstractAppBarBinding for this layout, or this cast throws.
        return super.getBinding() as AbstractAppBarBinding
    }

    override fun close() {
        finish()
    }
}
