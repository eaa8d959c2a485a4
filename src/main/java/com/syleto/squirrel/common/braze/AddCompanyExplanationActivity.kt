package com.syleto.squirrel.common.braze

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.syleto.squirrel.common.LayoutIds
import databinding.ActivityAddCompanyExplanationBinding

class AddCompanyExplanationActivity :
    InjectableBaseActivity<AddCompanyExplanationPresenter>(), AddCompanyExplanationView {

    override fun getLayoutId(): Int = LayoutIds.layoutActivityAddCompanyExplanation

    /**
     * Extras may be absent. A missing key leaves that view's text empty, since setting null text
     * on a TextView shows nothing.
     */
    override fun onBindingCreated(savedInstanceState: Bundle?, binding: ViewDataBinding) {
        super.onBindingCreated(savedInstanceState, binding)
        val title = intent.extras?.getString("extra_add_company_explanation_title")
        val description = intent.extras?.getString("extra_add_company_explanation_description")
        val action = intent.extras?.getString("extra_add_company_explanation_action")

        val views = getBinding()
        views.titleView.text = title
        views.descriptionView.text = description
        views.actionView.text = action
        views.actionView.setOnClickListener { presenter.onActionClick() }
    }

    override fun getScreenName(): String = "add_company_explanation"

    /**
     * This cast holds only while getLayoutId names the layout that generates this binding class.
     */
    override fun getBinding(): ActivityAddCompanyExplanationBinding {
        return super.getBinding() as ActivityAddCompanyExplanationBinding
    }

    override fun close() {
        finish()
    }
}
