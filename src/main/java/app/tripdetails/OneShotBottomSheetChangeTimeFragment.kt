/*
 * A bottom sheet shows the departure date and time as two buttons and a confirm button, and sends
 * the result to a listener. newInstance packs the request code, date-time and date-changed flag
 * into arguments, onCreateView reads them back, and onAttach resolves the listener. The date
 * button opens a MaterialDatePicker bounded by DateRangeViewModel's range, and the time button
 * opens ChangeTripTimeDialogFragment. Both pickers are shown on parentFragmentManager, so they
 * stay open after this sheet dismisses itself, which happens after every button tap. When
 * isDateUpdated is set, the sheet opens the time picker and closes itself as soon as its view is
 * created.
 */
package app.tripdetails

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.binding.useritem.OneShotBottomSheetBinding
import app.dialogs.ChangeTripTimeDialogFragment
import app.format.formatLocalDate
import app.network3.capitalize
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.android.localdatetime.util.CalendarUtil
import com.google.android.material.datepicker.MaterialDatePicker
import feature.triprequest.viewmodel.DateRangeViewModel
import java.util.Calendar
import java.util.TimeZone
import theme.R
import ui.base.BaseBottomSheetFragment
import compat.isAndroid13OrNewer

class OneShotBottomSheetChangeTimeFragment : BaseBottomSheetFragment(), View.OnClickListener {

    /**
     * onDateTimeChanged carries the request code and a flag telling whether the date changed.
     * onTimeConfirmed receives the departure time unchanged when the user confirms.
     */
    interface OneShotBottomSheetChangeTimeListener {
        fun onDateTimeChanged(requestCode: Int, departureDateTime: LocalDateTime, isDateUpdated: Boolean)
        fun onTimeConfirmed(departureDateTime: LocalDateTime)
    }

    companion object {

        /**
         * The bundle keys here must match the ones onCreateView reads. LocalDateTime must be
         * Parcelable to be stored this way.
         */
        fun newInstance(requestCode: Int, dateTime: LocalDateTime, isDateUpdated:Boolean): OneShotBottomSheetChangeTimeFragment {
            return OneShotBottomSheetChangeTimeFragment().apply {
                isCancelable = true
                arguments = bundleOf(
                    "request_code_key" to requestCode,
                    "date_time_key" to dateTime,
                    "is_date_updated_key" to isDateUpdated
                )
            }
        }
    }

    private val viewModelDelegate = viewModels<DateRangeViewModel>()
    /**
     * Wraps the single view model in a list for getViewModels. Reading it for the first time
     * creates the view model through viewModelDelegate.
     */
    private val itemsDelegate = lazy {
        listOf(
            viewModelDelegate.value
        )
    }

    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding
        get() = _binding!!

    private val viewModel
        get() = viewModelDelegate.value

    override fun getViewModels(): List<DateRangeViewModel> = itemsDelegate.value

    private var requestCode: Int = 0
    /**
     * Assigned in onCreateView. The click handlers and pickers read it, so they must not run
     * before the view exists.
     */
    private lateinit var departureDateTime: LocalDateTime
    private var departure: String = ""
    private lateinit var listener: OneShotBottomSheetChangeTimeListener
    private var _binding: OneShotBottomSheetBinding? = null

    private var isDateUpdated: Boolean = false



    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the host context, so an implementing parent
        // fragment takes priority over the activity. If neither implements the interface, a
        // ClassCastException names both classes.
        listener = when {
            parentFragment is OneShotBottomSheetChangeTimeListener -> parentFragment as OneShotBottomSheetChangeTimeListener
            context is OneShotBottomSheetChangeTimeListener -> context
            else -> throw ClassCastException(
                String.format(
                    "Activity (%s) or target fragment (%s) must implement OneShotBottomSheetChangeTimeListener for %s",
                    context.javaClass.simpleName,
                    if (parentFragment == null) "null" else requireParentFragment().javaClass.simpleName,
                    OneShotBottomSheetChangeTimeFragment::class.java.simpleName
                )
            )
        }
    }

    override fun onClick(v: View?) {
        binding.run {
            when (v) {
                buttonChangeDate -> showDatePicker()
                buttonChangeTime -> showTimePicker()
                buttonConfirm -> listener.onTimeConfirmed(departureDateTime)
            }
        }
        // Runs after any of the three buttons. The pickers opened above live on
        // parentFragmentManager, so closing the sheet leaves them showing.
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = OneShotBottomSheetBinding.inflate(inflater, container, false)

        // With no arguments, requestCode becomes 0, the time falls back to now and isDateUpdated
        // becomes false.
        val arguments = arguments ?: Bundle()
        requestCode = arguments.getInt("request_code_key")
        // API 33 and newer use the type-safe getParcelable overload; older versions use the
        // untyped one and a safe cast.
        val parcelable: Parcelable? = if (isAndroid13OrNewer()) {
            arguments.getParcelable("date_time_key", LocalDateTime::class.java)
        } else {
            arguments.getParcelable<Parcelable>("date_time_key") as? LocalDateTime
        }
        // Falls back to the current time when the key is absent or holds another type.
        departureDateTime = parcelable as? LocalDateTime ?: LocalDateTime.createNow()
        departure = arguments.getString("departure_key").orEmpty()
        isDateUpdated = arguments.getBoolean("is_date_updated_key", false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @SuppressLint("DefaultLocale")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            buttonChangeDate.text = departureDateTime.toLocalDate().formatLocalDate(requireContext(), false).capitalize()

            buttonChangeTime.text = CalendarUtil.formatHourOnlyAmPmTime(requireContext(), departureDateTime.toDate())
            // If date was changed in the calling fragment, then start the time picker automatically
            if(isDateUpdated) {
                // The dialog is shown on the parent's manager before the sheet dismisses, so only
                // the sheet closes.
                showTimePicker()
                dismiss()
            }
            buttonChangeDate.setOnClickListener(this@OneShotBottomSheetChangeTimeFragment)
            buttonChangeTime.setOnClickListener(this@OneShotBottomSheetChangeTimeFragment)
            buttonConfirm.setOnClickListener(this@OneShotBottomSheetChangeTimeFragment)
        }
    }

    private fun showDatePicker() {
        MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(viewModel.createDateRange().build())
            .setSelection(departureDateTime.toCalendar().timeInMillis)
            .setTheme(R.style.PLU_AppTheme_DatePicker)
            .build()
            .also {
                it.show(parentFragmentManager, it.toString())
            }
            .also {
                it.addOnPositiveButtonClickListener {
                    // The picker's selection is midnight UTC in milliseconds, so its fields must
                    // be read in UTC. For example, a selection of 0 reads as January 1, 1970,
                    // whereas a calendar at UTC-5 would give December 31. MONTH is zero-based,
                    // hence the +1. The hour and minute are kept from the current departure.
                    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    calendar.timeInMillis = it
                    val dateTime = LocalDateTime.create(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH)+1,
                        calendar.get(Calendar.DAY_OF_MONTH),
                        departureDateTime.hour,
                        departureDateTime.minute
                    )
                    // Passes true because the user picked a date.
                    listener.onDateTimeChanged(requestCode, dateTime, true)
                }
                it.addOnNegativeButtonClickListener {
                    // Negative and cancel both report the unchanged departure time with the flag
                    // that came in.
                    listener.onDateTimeChanged(requestCode, departureDateTime, isDateUpdated)
                }
                it.addOnCancelListener {
                    listener.onDateTimeChanged(requestCode, departureDateTime, isDateUpdated)
                }
            }
    }

    /**
     * Opens the time picker under the same request code (the time dialog steps its minutes by 5).
     */
    private fun showTimePicker() = ChangeTripTimeDialogFragment
        .create(requestCode,
            departureDateTime)
        .also { dialog ->
            dialog.show(parentFragmentManager, dialog.toString())
        }
}
