/*
 * Shows a 24-hour time picker preset to the time of the date given to newInstance. On confirm, the
 * activity, if it is a DateTimeSelectionDialog.Listener, gets a LocalDateTime with the original
 * day, the picked hour and minute, and zero seconds. The arguments live in the fragment's Bundle,
 * so they survive recreation, and onCreateDialog reads the date back from there.
 */
package com.syleto.squirrel.android.search.presentation.ui.results

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import com.syleto.android.localdatetime.LocalDateTime
import unnamed.DateTimeSelectionDialog

/**
 * Picks the departure time of the searched trip on its day; the host (a [DateTimeSelectionDialog.Listener])
 * gets the chosen date and time.
 */
class DateTimePickerDialog : DialogFragment() {
    interface DateTimePickerListener {
        fun onDateChanged(requestCode: Int, date: LocalDateTime)
        fun onIntraCommuteChanged(requestCode: Int, date: LocalDateTime, isIntraCommute: Boolean)
        fun onTimeChanged(requestCode: Int, date: LocalDateTime)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalStateException when the dialog was created without newInstance's date
        // argument.
        val date = checkNotNull(BundleCompat.getParcelable(requireArguments(), ARG_DATE, LocalDateTime::class.java))
        // For a date at 08:30, the picker opens at 08:30; picking 17:05 yields the same day at
        // 17:05:00. The last argument true selects the 24-hour mode.
        return TimePickerDialog(requireContext(), { _, hour, minute ->
            (activity as? DateTimeSelectionDialog.Listener)
                ?.onDateTimeSelected(LocalDateTime(date.year, date.month, date.day, hour, minute, 0))
        }, date.hour, date.minute, true)
    }

    companion object {
        private const val ARG_REQUEST_CODE = "request_code"
        private const val ARG_DATE = "date"
        private const val ARG_INTRA_COMMUTE = "intra_commute"

        /**
         * Each value is stored under its own key in the arguments Bundle.
         */
        fun newInstance(requestCode: Int, date: LocalDateTime, isIntraCommute: Boolean) = DateTimePickerDialog().apply {
            arguments = Bundle().apply {
                putInt(ARG_REQUEST_CODE, requestCode)
                putParcelable(ARG_DATE, date)
                putBoolean(ARG_INTRA_COMMUTE, isIntraCommute)
            }
        }
    }
}
