/*
 * Non-cancellable date picker that reports the chosen date, or a cancellation, to a listener along
 * with a request code. newInstance stores the request code and starting date in the arguments.
 * onAttach resolves the listener, and onCreateDialog reads the arguments back to build an alert
 * dialog with a custom header and a picker preset to that date. The layout's own positive and
 * negative buttons notify the listener and then dismiss.
 */
package ui.vacation.datepicker

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding4.DatePickerBinding
import app.quickstart.common.ExtraResourceIds
import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.common.CommonViewIds
import com.syleto.squirrel.common.LayoutIds
import com.syleto.squirrel.common.view.HeaderContainerView
import com.google.android.material.button.MaterialButton
import compat.isAndroid13OrNewer
import dateutils.toLocalDate
import dialogs.DialogBuilder
import styles.Defaults
import theme.ThemeIds
import trip.result.DatePickerIds
import trip.result.DatePickerLayouts

class VacationDatePickerDialog : DialogFragment(), DialogInterface.OnClickListener {

    /**
     * Assigned only in inflateDatePicker, which runs inside onCreateDialog before either button
     * can be clicked.
     */
    private lateinit var datePicker: DatePicker
    private lateinit var btnPositive: MaterialButton
    private lateinit var btnNegative: MaterialButton

    private lateinit var fragmentArguments: Bundle
    /**
     * Sent back unchanged in each listener call, letting one listener tell several pickers apart.
     */
    private var requestCode: Int = 0

    private var listener: Listener? = null
    private var selectedDate: LocalDate? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes priority over the host context. If neither implements
        // Listener, attaching throws ClassCastException naming both.
        listener = when {
            parentFragment is Listener -> parentFragment as Listener
            context is Listener -> context
            else -> throw ClassCastException(
                String.format(
                    "Activity (%s) or target fragment (%s) must implement VacationDialogFragmentListener for %s",
                    context.javaClass.simpleName,
                    if (parentFragment == null) "null" else requireParentFragment().javaClass.simpleName,
                    VacationDatePickerDialog::class.java.simpleName
                )
            )
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // NO-OP
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        super.onCreateDialog(savedInstanceState)
        // Missing arguments become an empty bundle. The request code then reads as 0 and the date
        // lookup throws IllegalStateException.
        fragmentArguments = arguments ?: Bundle()
        requestCode = fragmentArguments.getInt(REQUEST_CODE_KEY_PARAMETER)
        // When isAndroid13OrNewer is true, the typed getParcelable overload is used. Otherwise an
        // untyped Parcelable is read and safely cast, so a type mismatch yields null and throws
        // below.
        selectedDate = if (isAndroid13OrNewer()) {
            fragmentArguments.getParcelable(REQUEST_SELECTED_DATE_PARAMETER, LocalDate::class.java)
        } else {
            fragmentArguments.getParcelable<Parcelable>(REQUEST_SELECTED_DATE_PARAMETER) as? LocalDate
        } ?: throw IllegalStateException(
            "Couldn't get REQUEST_SELECTED_DATE parameter from fragment $this"
        )

        val dialogBuilder = DialogBuilder(requireContext(), ThemeIds.dialogTheme)
            .setCustomTitle(createHeaderView())
            .setCancelable(false)

        selectedDate?.let { dateSelected ->
            dialogBuilder.setView(inflateDatePicker(dateSelected))
        }

        return dialogBuilder.create().apply {
            setCanceledOnTouchOutside(false)
        }
    }

    private fun inflateDatePicker(selectedDate: LocalDate): View {
        val binding = DataBindingUtil.inflate<DatePickerBinding>(
            layoutInflater, DatePickerLayouts.datePicker, null,
            false
        )

        datePicker = binding.root.requireViewById<DatePicker>(DatePickerIds.datePicker)
        // DatePicker months are zero-based while this LocalDate month is one-based, so month 3,
        // day 15 becomes init(year, 2, 15). The null listener means no change callback.
        datePicker.init(selectedDate.year, selectedDate.month - 1, selectedDate.day, null)

        btnPositive = binding.root.requireViewById<MaterialButton>(CommonViewIds.btnPositive)
        btnNegative = binding.root.requireViewById<MaterialButton>(CommonViewIds.btnNegative)
        btnPositive.setOnClickListener(this::onPositiveClick)
        btnNegative.setOnClickListener(this::onNegativeClick)
        return binding.root
    }

    private fun onPositiveClick(view: View) {
        onConfirm()
    }

    private fun onNegativeClick(view: View) {
        onCancel()
    }

    private fun onConfirm() {
        // Sends the date currently shown by the picker, not the initial selectedDate. A null
        // listener skips the callback but the dialog still dismisses.
        listener?.onDateSelected(requestCode, datePicker.toLocalDate())
        dismiss()
    }

    private fun onCancel() {
        listener?.onDateDialogCancelled(requestCode)
        dismiss()
    }

    private fun createHeaderView(): View {
        return (layoutInflater.inflate(LayoutIds.headerContainer, null) as HeaderContainerView).apply {
            setTitleText(getString(ExtraResourceIds.vacationPickerTitle))
            setTitleTextAppearance(Defaults.titleTextAppearance)
            setSubtitleText(getString(ExtraResourceIds.vacationPickerSubtitle))
            setSubtitleTextAppearance(Defaults.subtitleTextAppearance)
        }
    }

    interface Listener {
        fun onDateSelected(requestCode: Int, date: LocalDate)
        fun onDateDialogCancelled(requestCode: Int)
    }

    companion object {

        private const val REQUEST_CODE_KEY_PARAMETER = "request_code_key"
        private const val REQUEST_SELECTED_DATE_PARAMETER = "request_selected_date"

        fun newInstance(
            requestCode: Int, selectedDate: LocalDate
        ): VacationDatePickerDialog {
            return VacationDatePickerDialog().apply {
                // Set on the fragment so the framework also blocks back-press dismissal of the
                // dialog it hosts.
                isCancelable = false
                arguments = Bundle().also {
                    it.putInt(REQUEST_CODE_KEY_PARAMETER, requestCode)
                    it.putParcelable(REQUEST_SELECTED_DATE_PARAMETER, selectedDate)
                }
            }
        }
    }
}
