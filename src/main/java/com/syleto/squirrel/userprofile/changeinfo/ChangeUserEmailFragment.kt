/*
 * Edits the user's email in a confirm form and hands the result to EmailPresenter. bindView sets
 * the labels, calls presenter.onViewReady, then runs presenter.validateEmail on every text change.
 * The showValidEmail and showInvalidEmail callbacks enable or disable the confirm button. The
 * button sends the text to presenter.updateEmail. showUserState opens the verify-email success
 * screen and closes the activity, and the loading callbacks swap the progress bar and button text.
 */
package com.syleto.squirrel.userprofile.changeinfo

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.ViewDataBinding
import ui.binding.ConfirmFormBinding
import javax.inject.Inject
import app.userprofile.VerifyEmailNavigator
import app.resources.EmailPresenter
import app.resources.EmailView
import app.resources.UserInfoFormBinder
import app.resources.MiteVanLayoutIds
import app.quickstart.common.ExtraResourceIds

class ChangeUserEmailFragment :
    HiltChangeUserInfoFragment<EmailPresenter>(),
    EmailView {

    /**
     * Null until bindView runs, so callbacks that can arrive earlier use safe calls on it.
     */
    private var formBinding: ConfirmFormBinding? = null

    @Inject
    lateinit var userInfoFormBinder: UserInfoFormBinder

    @Inject
    lateinit var verifyEmailSuccessScreenNavigator: VerifyEmailNavigator

    override fun getLayoutId() = MiteVanLayoutIds.FRAGMENT_PROFILE_ENTER_EMAIL

    override fun showUserState() {
        verifyEmailSuccessScreenNavigator.openVerifyEmailSuccess()
        requireActivity().finish()
    }

    override fun getBinding(): ConfirmFormBinding {
        return super.getBinding() as ConfirmFormBinding
    }

    override fun bindView(savedInstanceState: Bundle?, bind: ViewDataBinding) {
        formBinding = bind as ConfirmFormBinding

        formBinding!!.run {
            setupConfirmButton(confirmButton)

            titleView.setText(ExtraResourceIds.profileVerifyEmailText)
            confirmButton.setText(ExtraResourceIds.resendNewAddress)

            // Runs before the TextWatcher is attached, so text set at this point does not go
            // through validateEmail.
            presenter.onViewReady()

            val editText = inputLayout.editText
            editText?.addTextChangedListener(object : TextWatcher {
                // The whole current text is revalidated after each edit, not just the changed
                // part.
                override fun afterTextChanged(editText: Editable) {
                    presenter.validateEmail(editText.toString())
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                // Any shown error is cleared as soon as the user types, so it lasts only until the
                // next edit.
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    formBinding!!.inputLayout.error = null
                }
            })

            confirmButton.setOnClickListener { view ->
                val email = formBinding!!.inputLayout.editText?.text.toString()
                presenter.updateEmail(email)
            }
        }
    }

    /**
     * runOnUiThread lets the presenter call this from any thread. isClickable blocks taps without
     * changing the enabled state that validation controls.
     */
    override fun showLoading() {
        requireActivity().runOnUiThread {
            formBinding?.progressBar?.visibility = View.VISIBLE
            formBinding?.confirmButton?.setText(ExtraResourceIds.loadingButtonText)
            formBinding?.confirmButton?.isClickable = false
        }
    }

    override fun hideLoading() {
        requireActivity().runOnUiThread {
            formBinding?.progressBar?.visibility = View.GONE
            formBinding?.confirmButton?.setText(ExtraResourceIds.idleButtonText)
            formBinding?.confirmButton?.isClickable = true
        }
    }

    override fun showEmail(userEmail: String) {
        formBinding?.inputLayout?.editText?.setText(userEmail)
    }

    /**
     * Button enabling follows only the latest validation result.
     */
    override fun showInvalidEmail() {
        getBinding().confirmButton.isEnabled = false
    }

    override fun showValidEmail() {
        getBinding().confirmButton.isEnabled = true
    }

    override fun showError(errorMessage: String?) {
        // isErrorEnabled is set before the message so the layout shows it. A null message leaves
        // the error area empty.
        formBinding?.inputLayout?.isErrorEnabled = true
        formBinding?.inputLayout?.error = errorMessage
    }
}
