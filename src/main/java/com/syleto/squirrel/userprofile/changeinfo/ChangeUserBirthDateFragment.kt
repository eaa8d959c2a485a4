/*
 * Lets the user pick a birth date with a DatePicker, show it formatted in a text field and confirm
 * it. Every picked or initial date is stored in currentDateOfBirth, written to the field and
 * passed to presenter.validateBirthDate. The onUserUpdated and onRefreshed callbacks switch the
 * field tint, title text and confirm button between an error look and a normal look. bindView must
 * run first: it attaches this fragment as the picker listener and sets the starting date. The
 * confirm button submits whatever currentDateOfBirth holds at tap time.
 */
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
import androidx.core.os.disableView
import androidx.core.os.getColorCompat
import compat.isAndroid13OrNewer
import app.resources.UserNameAgePresenter
import app.resources.UserNameAgeScreen
import app.quickstart.common.ExtraResourceIds
import text.TextResource
import text.resolveText
import designsystem.BalanceChipColors

class ChangeUserBirthDateFragment :
    HiltBirthDateFragment<UserNameAgePresenter>(),
    UserNameAgeScreen,
    DatePicker.OnDateChangedListener {

    @State
    var currentDateOfBirth: LocalDate? = null

    /**
     * The color is lazy because requireContext only works once the fragment is attached, so it is
     * resolved on first use, not at construction.
     */
    private val normalColor: Int by lazy {
        requireContext().getColorCompat(BalanceChipColors.tintNormal)
    }

    private val errorColor: Int by lazy {
        requireContext().getColorCompat(BalanceChipColors.tintError)
    }

    /**
     * Each displayed date is also sent for validation, so the text shown and the validation
     * request always refer to the same date.
     */
    private fun showBirthDate(birthDate: LocalDate) {
        getBinding().textInput.setText(CalendarUtil.formatDate(context, birthDate))
        presenter.validateBirthDate(birthDate)
    }

    override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based, LocalDate months start at 1
        val newBirthDate = LocalDate.create(year, monthOfYear + 1, dayOfMonth)
        // The date is stored before it is shown, so a confirm tap right after this change submits
        // the new date.
        currentDateOfBirth = newBirthDate
        showBirthDate(newBirthDate)
    }

    /**
     * Error look: error tint, the resolved message as the title (cleared when the message is
     * null), and a disabled confirm button.
     */
    override fun onUserUpdated(errorMessageRes: TextResource?) {
        tintEditText(getBinding().textInput, errorColor)
        getBinding().titleText.text = errorMessageRes?.let { resolveText(it) }
        getBinding().confirmButton.disableView()

    }

    override fun onRefreshed() {
        tintEditText(getBinding().textInput, normalColor)
        getBinding().titleText.setText(ExtraResourceIds.profileEditBirthdayText)
        // The button is re-enabled only when no load is running, so a refresh during loading
        // leaves it disabled.
        getBinding().confirmButton.isEnabled = !progressStateHandler.isLoading()
    }

    override fun getLayoutId(): Int = LayoutResourceIds.fragmentProfileEnterBirthDate

    override fun getBinding(): BirthdateDialogBindingBase {
        return super.getBinding() as BirthdateDialogBindingBase
    }

    /**
     * The suppression covers the untyped getParcelableExtra overload used below Android 13.
     */
    @Suppress("DEPRECATION")
    override fun bindView(savedInstanceState: Bundle?, bind: ViewDataBinding) {
        (bind as BirthdateDialogBindingBase).run {
            setupConfirmButton(confirmButton)

            val intent = requireActivity().intent
            // Android 13+ uses the typed overload. Older versions use the untyped one with a safe
            // cast, so an extra of another type yields null.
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

            // A date already held in currentDateOfBirth wins over the intent extra, so an earlier
            // pick is not replaced by the original value.
            val initialDate = currentDateOfBirth ?: birthDate
            if (initialDate != null) {
                // Converts back to the picker's zero-based month, e.g. LocalDate month 3 (March)
                // becomes 2.
                datePicker.init(initialDate.year, initialDate.month - 1, initialDate.day, this@ChangeUserBirthDateFragment)
                showBirthDate(initialDate)
            } else {
                // With no date, the picker is re-initialised with its own current values only to
                // attach this listener.
                datePicker.init(datePicker.year, datePicker.month, datePicker.dayOfMonth, this@ChangeUserBirthDateFragment)
            }
            // Keeps the field equal to what the picker shows. If both sources were null it stays
            // null until the user changes the date.
            currentDateOfBirth = initialDate
            confirmButton.setOnClickListener {
                currentDateOfBirth?.let {
                    presenter.onBirthDateSelected(it)
                }
            }
        }
    }

    /**
     * mutate() gives this EditText its own background drawable so the filter does not tint other
     * views sharing it. SRC_ATOP colors only the drawable's painted pixels.
     */
    private fun tintEditText(editText: EditText, color: Int) {
        val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
        editText.background.mutate().colorFilter = colorFilter
    }
}
