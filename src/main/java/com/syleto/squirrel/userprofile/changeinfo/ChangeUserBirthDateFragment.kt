package com.syleto.squirrel.userprofile.changeinfo

import android.os.Bundle
import android.os.Parcelable
import android.widget.DatePicker
import android.widget.EditText
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.databinding.ViewDataBinding
import com.syleto.android.localdatetime.LocalDate
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrel.userprofile.LayoutResourceIds
import com.evernote.android.state.State
import userprofile.databinding.BirthdateDialogBindingBase
import extensions.disableView
import extensions.getColorCompat
import extensions.isAndroid13OrNewer
import app.resources.UserNameAgePresenter
import app.quickstart.common.ExtraResourceIds
import text.TextResource
import text.resolveText
import theme.BalanceChipColors

class ChangeUserBirthDateFragment :
    HiltBirthDateFragment<UserNameAgePresenter>(),
    DatePicker.OnDateChangedListener {

    /**
     * Kept across recreation by the state library. It stays null until a date is loaded or picked,
     * and Continue does nothing while it is null.
     */
    @State
    var currentDateOfBirth: LocalDate? = null

    private val normalColor: Int by lazy {
        context.getColorCompat(BalanceChipColors.tintNormal)
    }

    private val errorColor: Int by lazy {
        context.getColorCompat(BalanceChipColors.tintError)
    }

    private fun showBirthDate(birthDate: LocalDate) {
        getBinding().etBirthDate.setText(CalendarUtil.formatDate(context, birthDate))
        presenter.validateBirthDate(birthDate)
    }

    override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based, LocalDate months start at 1
        val newBirthDate = LocalDate.create(year, monthOfYear + 1, dayOfMonth)
        currentDateOfBirth = newBirthDate
        showBirthDate(newBirthDate)
    }

    override fun onUserUpdated(errorMessageRes: TextResource) {
        tintEditText(getBinding().etBirthDate, errorColor)
        getBinding().titleText.text = resolveText(errorMessageRes)
        getBinding().btnContinue.disableView()

    }

    override fun onRefreshed() {
        tintEditText(getBinding().etBirthDate, normalColor)
        getBinding().titleText.setText(ExtraResourceIds.profileEditBirthdayText)
        // Continue only comes back on when no request is in progress.
        getBinding().btnContinue.isEnabled = !progressStateHandler.isInProgress()
    }

    override fun getLayoutId(): Int = LayoutResourceIds.fragmentProfileEnterBirthDate

    override fun getBinding(): BirthdateDialogBindingBase {
        return super.getBinding() as BirthdateDialogBindingBase
    }

    @Suppress("DEPRECATION")
    override fun bindView(savedInstanceState: Bundle?, bind: ViewDataBinding) {
        (bind as BirthdateDialogBindingBase).run {
            setupConfirmButton(btnContinue)

            val intent = requireActivity().intent
            // Android 13 added the typed getParcelableExtra. Older versions use the untyped call
            // and a safe cast, giving null if the extra is missing or not a LocalDate.
            val birthDate: LocalDate? = if (isAndroid13OrNewer()) {
                intent.getParcelableExtra(
                    "user_birth_date",
                    LocalDate::class.java
                )
            } else {
                intent.getParcelableExtra<Parcelable>(
                    "user_birth_date"
                ) as? LocalDate
            }

            if (birthDate != null) {
                // DatePicker months are zero-based, so May (5) is passed as 4. Passing this
                // fragment as the listener sends every later pick to onDateChanged.
                datePicker.init(birthDate.year, birthDate.month - 1, birthDate.day, this@ChangeUserBirthDateFragment)
                showBirthDate(birthDate)
            }
            currentDateOfBirth = birthDate
            btnContinue.setOnClickListener {
                currentDateOfBirth?.let {
                    presenter.onBirthDateSelected(it)
                }
            }
        }
    }

    private fun tintEditText(editText: EditText, color: Int) {
        val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
        // mutate() gives this view its own drawable, so the tint does not spread to other views
        // that share the background state.
        editText.background.mutate().colorFilter = colorFilter
    }
}
