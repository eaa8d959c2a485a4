/*
 * Lets the user choose a birth year on a NumberPicker during onboarding and submits it through the
 * presenter. When the view is bound, the picker's range comes from the presenter and a starting
 * year comes from the injected user provider. From then on, onValueChange keeps the year field and
 * both text views in step. The continue button submits whatever year is current when it is
 * clicked.
 */
package com.syleto.squirrel.onboarding.enteruserinfo

import android.os.Bundle
import android.widget.NumberPicker
import androidx.databinding.ViewDataBinding
import com.syleto.squirrel.common.util.KeyboardUtils
import com.syleto.squirrel.onboarding.OnBoardingFragment
import com.syleto.squirrel.onboarding.R
import com.syleto.squirrel.onboarding.databinding.FragmentOnBoardingEnterAgeBinding
import com.syleto.squirrel.onboarding.di.OnBoardingActivityModule
import com.syleto.squirrel.userinfo.EnterUserInfoPresenter
import com.syleto.squirrel.userinfo.EnterUserInfoView
import com.syleto.squirrel.userinfo.mitevan.BlablacarUserProviderView
import com.evernote.android.state.State
import javax.inject.Inject

/**
 * Represents the fragment used to ask to the user his age.
 */
class EnterBirthYearOnBoardingFragment :
    OnBoardingFragment<EnterUserInfoPresenter>(),
    EnterUserInfoView,
    NumberPicker.OnValueChangeListener {

    override fun getScreenName(): String {
        return "Sign Up Age"
    }

    /**
     * Holds the selected year. It is saved and restored with instance state, and it is read when
     * continue is clicked.
     */
    @State
    var year: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_on_boarding_enter_age
    }

    override fun injectDependencies() {
        component().inject(this)
    }

    override fun onAgeAccepted(age: Int) {
        // nothing to do
    }

    override fun onAgeNotAllowed(age: Int) {
        // nothing to do
    }

    override fun onAgeInvalid(ageText: String) {
        // nothing to do
    }

    override fun getDataBinding(): FragmentOnBoardingEnterAgeBinding {
        return super.getDataBinding() as
                FragmentOnBoardingEnterAgeBinding
    }

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        this.year = newVal
        dataBinding.ageText.setText(year.toString())
        dataBinding.ageInfoTextView.setText(R.string.onboarding_enter_age_info)
    }

    override fun onViewBound(savedInstanceState: Bundle?, bind: ViewDataBinding) {

        KeyboardUtils.hideKeyboard(requireActivity())

        val numberPicker = dataBinding.birthYearPicker
        // Without this, scrolling past the newest year would cycle back to the oldest.
        numberPicker.wrapSelectorWheel = false
        numberPicker.minValue = presenter.minBirthYear()
        numberPicker.maxValue = presenter.maxBirthYear()
        numberPicker.setOnValueChangedListener(this)

        // Fall back to the latest allowed year when the provided one is missing or not strictly inside the range
        var userAge = blablacarUserProviderView.getBirthYear()
        // With min 1920 and max 2005, a provided 1990 is kept. A null value, or 1920 or 2005
        // themselves, becomes 2005.
        if (userAge == null || userAge >= presenter.maxBirthYear() || userAge <= presenter.minBirthYear()) {
            userAge = presenter.maxBirthYear()
        }

        numberPicker.value = userAge
        // Setting the picker value in code does not fill in the year, so this direct call sets
        // year and the text views before any scroll.
        onValueChange(numberPicker, userAge, userAge)

        val button = dataBinding.btnContinue
        button.isEnabled = true
        dataBinding.btnContinue.setOnClickListener {
            // Sends the year field, not a value read from the picker at click time.
            presenter.submitBirthYear(year)
        }
    }

    internal lateinit var userInfoProviderView: OnBoardingActivityModule.UserInfoProviderView
    @Inject
    internal lateinit var blablacarUserProviderView: BlablacarUserProviderView
}
