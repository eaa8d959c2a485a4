/*
 * Lets the user pick a company from a list the presenter supplies as the name field changes,
 * declare no company, or enter a missing name through a dialog. onBindingReady wires the list and
 * the input listeners, and onStart subscribes to presenter state and events. Empty and Companies
 * refill the list and decide which of the two buttons shows, while CompanySelected and
 * CompanyCreated finish the screen and may open the referral screen. Fetch and save errors both
 * show the same generic toast.
 */
package com.syleto.squirrel.userprofile.company

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syleto.squirrel.common.dialog.DialogUtils
import com.syleto.squirrel.common.keyboard.KeyboardUtils
import com.syleto.squirrel.common.observer.PresenterObservers
import com.syleto.squirrel.userprofile.R
import com.syleto.squirrel.userprofile.company.adapter.CompanyItem
import com.syleto.squirrel.userprofile.company.adapter.CompanyItemAdapter
import com.syleto.squirrel.userprofile.databinding.ActivityCompanySelectionBinding
import oneshot.store.model.OneShotError

class SelectCompanyActivity :
    BaseSelectCompanyActivity() {

    override val trackingScreenName: String
        get() = "profile_change_company"

    override val layoutId: Int
        get() = R.layout.activity_company_selection

    override fun getDataBinding(): ActivityCompanySelectionBinding =
        super.getDataBinding() as ActivityCompanySelectionBinding

    override val showsHomeButton: Boolean
        get() = false

    override fun onBindingReady(savedInstanceState: Bundle?, binding: ViewDataBinding?) {
        super.onBindingReady(savedInstanceState, binding)
        setupRecyclerView()
        val view = getDataBinding()

        // Only afterTextChanged does work: each edit sends the whole current text to the
        // presenter, and a null Editable would arrive as the string "null" through Kotlin's
        // toString on a nullable.
        view.companyNameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                presenter.onCompanyNameChanged(s.toString())
            }
        })

        view.noCompanyButton.setOnClickListener {
            presenter.onNoCompanyClicked()
        }

        view.missingCompanyButton.setOnClickListener {
            // The dialog starts prefilled with whatever is typed in the search field.
            showCompanyNameDialog(view.companyNameEditText.text.toString())
        }
    }

    override fun onStart() {
        super.onStart()

        PresenterObservers.observeState(this, presenter) { state ->
            when (state) {
                is SelectCompanyState.Empty ->
                    showNoCompanyState()

                is SelectCompanyState.Companies ->
                    showCompanies(state.list)

                is SelectCompanyState.CompanySelected ->
                    finishWithReferralFlag(state.displayReferral)

                is SelectCompanyState.CompanyCreated ->
                    finishWithReferralFlag(state.displayReferral)
            }
        }

        // FetchError and SaveError are handled alike, so the user sees the same toast for both.
        PresenterObservers.observeEvents(this, presenter) { event ->
            when (event) {
                is SelectCompanyEvent.FetchError ->
                    showError(event.error)
                is SelectCompanyEvent.SaveError ->
                    showError(event.error)
            }
        }

    }

    /**
     * The touch listener below returns true for every event, which raises the
     * ClickableViewAccessibility lint warning suppressed here.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView() {

        val dataBinding = getDataBinding()
        dataBinding.companyListRecyclerView.apply {
            val companyLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            layoutManager = companyLayoutManager
            addItemDecoration(DividerItemDecoration(context, companyLayoutManager.orientation))
            // Starts with an empty list; updateCompanyList later swaps in a fresh adapter with the
            // same click handler.
            adapter = CompanyItemAdapter(emptyList()) { item ->
                presenter.onCompanyItemClicked(item)
            }
        }
        dataBinding.companyListRecyclerView.setOnTouchListener(this::hideKeyboardOnListTouch)
    }

    private fun showCompanies(items: List<CompanyItem>) {
        updateCompanyList(items)
        val dataBinding = getDataBinding()
        // With results the user may report a missing company; with none, only the no-company
        // button shows, so exactly one of the two buttons is visible.
        dataBinding.noCompanyButton.visibility = View.GONE
        dataBinding.missingCompanyButton.visibility = View.VISIBLE
    }

    private fun showNoCompanyState() {
        updateCompanyList(emptyList())
        val dataBinding = getDataBinding()
        dataBinding.noCompanyButton.visibility = View.VISIBLE
        dataBinding.missingCompanyButton.visibility = View.GONE
    }

    private fun updateCompanyList(items: List<CompanyItem>) {
        val recyclerView = getDataBinding().companyListRecyclerView
        // A new adapter is built on every update, so the cast in getCompanyAdapter and the
        // notifyDataSetChanged below act on the adapter just installed.
        recyclerView.adapter = CompanyItemAdapter(items) { item ->
            presenter.onCompanyItemClicked(item)
        }
        getCompanyAdapter().notifyDataSetChanged()
    }

    private fun showCompanyNameDialog(currentCompanyName: String) {
        DialogUtils.showTextInputDialog(
            this,
            R.string.company_name_dialog_title,
            R.string.company_name_dialog_hint,
            currentCompanyName
        ) { confirmedName ->
            presenter.onCompanyNameConfirmed(confirmedName)
        }
    }

    private fun getCompanyAdapter() =
        (getDataBinding().companyListRecyclerView.adapter as CompanyItemAdapter)

    private fun showError(error: OneShotError) {
        Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show()
        l.a.a.b("onError - $error")
    }

    private fun finishWithReferralFlag(displayReferral: Boolean) {
        // The screen is finished first; the referral screen is opened only when the state asks for
        // it.
        finish()
        if (displayReferral) {
            presenter?.navigator?.showReferral(true)
        }
    }

    // Hides the keyboard, then lets the list handle the touch itself.
    private fun hideKeyboardOnListTouch(view: View, event: MotionEvent): Boolean {
        KeyboardUtils.hideKeyboard(view)
        // Returning true marks the event as consumed, so the list receives it only through this
        // direct onTouchEvent call, which keeps scrolling working.
        view.onTouchEvent(event)
        return true
    }
}
