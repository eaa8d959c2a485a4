/*
 * Collects a phone number. Each text change is sent to the presenter together with the current
 * country. The presenter answers through onPhoneNumberValidated or onPhoneNumberInvalid, which
 * store or clear the number and enable or disable the request button. A click passes the stored
 * number to the injected PhoneNumberConfirmedView. country and phoneNumber are @State fields,
 * saved and restored as Parcelables by the state saver.
 */
package com.syleto.squirrel.onboarding.enterphone

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import base.app.core.util.RxConsumers
import com.syleto.squirrel.common.SquirrelApp
import com.syleto.squirrel.common.model.Country
import com.syleto.squirrel.common.model.PhoneNumber
import com.syleto.squirrel.common.util.KeyboardUtils
import com.syleto.squirrel.onboarding.OnBoardingFragment
import com.syleto.squirrel.onboarding.R
import com.syleto.squirrel.onboarding.databinding.FragmentOnBoardingEnterPhoneBinding
import com.syleto.squirrel.onboarding.di.OnBoardingActivityModule
import com.evernote.android.state.State
import com.jakewharton.rxbinding3.widget.RxTextView
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent
import com.uber.autodispose.AutoDispose
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * Fragment displaying a view to prompt the user to enter his phone number.
 */
open class EnterPhoneOnBoardingFragment : OnBoardingFragment<EnterPhonePresenter>(), PhoneValidatedView {

    @field:State
    var country: Country? = null

    @field:State
    var phoneNumber: PhoneNumber? = null
    /**
     * Filled by phoneFragmentComponent in injectDependencies, and used only when the request
     * button is clicked.
     */
    @Inject
    lateinit
    var phoneNumberConfirmedView: OnBoardingActivityModule.PhoneNumberConfirmedView

    override fun getLayoutId() = R.layout.fragment_on_boarding_enter_phone

    override fun getDataBinding() = super.getDataBinding() as FragmentOnBoardingEnterPhoneBinding

    override fun getScreenName() = "Sign Up Enter Phone"

    override fun injectDependencies() {
        phoneFragmentComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned on every creation; the text subscription below dereferences country with !!, so
        // it must be set before onViewBound runs.
        country = Country.create("FR", 33)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewBound(bundle: Bundle?, bind: ViewDataBinding) {
        val editText = getDataBinding().etPhoneNumber
        // textChangeEvents also emits the current text on subscribe, so even an empty field is
        // validated at once; AutoDispose ends the subscription with the fragment scope.
        RxTextView.textChangeEvents(editText)
            .`as`(AutoDispose.autoDisposable(fragmentScopeProvider))
            .subscribe(Consumer<TextViewTextChangeEvent> {
                presenter.onPhoneNumberTextChanged(country!!, it.text.toString())
            }, RxConsumers.errorConsumer())

        // Prefill a test number when the app flag is set
        if (SquirrelApp.get().isDebugBuild()) {
            // setText fires a change event, so the prefilled number goes through the same
            // validation as typed input.
            getDataBinding().etPhoneNumber.setText("500000000")
        }

        getDataBinding().btnRequestPhoneValidation.setOnClickListener {
            // Does nothing while phoneNumber is null, which matches the button being disabled
            // after onPhoneNumberInvalid.
            phoneNumber?.let { phoneNumberConfirmedView.onPhoneNumberConfirmed(it) }
        }
        KeyboardUtils.showKeyboard(context, editText)
    }

    override fun onPhoneNumberValidated(phoneNumber: PhoneNumber) {
        this.phoneNumber = phoneNumber
        getDataBinding().btnRequestPhoneValidation.isEnabled = true
    }

    override fun onPhoneNumberInvalid() {
        phoneNumber = null
        getDataBinding().btnRequestPhoneValidation.isEnabled = false
    }
}
