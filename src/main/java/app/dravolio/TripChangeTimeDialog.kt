/*
 * Shows a time picker in an alert dialog so the user can change the hour and minute of a trip time
 * while its date stays fixed, and reports the choice to a listener. newInstance stores a request
 * code and a LocalDateTime in the arguments. onAttach picks the listener, onCreateDialog reads the
 * arguments and builds the view, and onStart, once the buttons exist, rewires them and starts
 * checking each picked time. Confirm passes the request code with the picked hour and minute,
 * while cancel only notifies the listener; both close the dialog.
 */
package app.dravolio

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateFormat
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import resources.BalanceChipColors
import app.binding.TimePickerBinding
import compat.isAndroid13OrNewer
import app.quickstart.common.ExtraResourceIds
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.android.ui.timepicker.FlexTimePicker

class TripChangeTimeDialog : DialogFragment(), DialogInterface.OnClickListener {
    /**
     * Callback contract for the host; onTimeDialogCancelled has an empty default, so hosts only
     * need to handle a confirmed time.
     */
    interface TripChangeTimeDialogListener {
        fun onTimeSelected(requestCode: Int, hour: Int, minute: Int)
        fun onTimeDialogCancelled() {}
    }

    private lateinit var binding: TimePickerBinding

    private lateinit var fragmentArguments: Bundle
    private var requestCode: Int = 0
    private lateinit var timePicker: FlexTimePicker

    private var listener: TripChangeTimeDialogListener? = null

    /**
     * Supplies both the picker's starting time and the fixed year, month and day used by
     * isTimeInFuture; set in onCreateDialog before createContentView reads it.
     */
    private lateinit var pickupOrDepartureDateTime: LocalDateTime

    private fun onConfirmClicked() {
        listener?.onTimeSelected(requestCode, selectedHour, selectedMinute)
        dismiss()
    }

    private fun onCancelClicked() {
        listener?.onTimeDialogCancelled()
        dismiss()
    }

    /**
     * Must run after pickupOrDepartureDateTime is assigned, and it assigns timePicker, which
     * onStart and the selected getters later use.
     */
    private fun createContentView(): View {
        binding = DataBindingUtil.inflate<TimePickerBinding>(layoutInflater, TripRequestIds.DIALOG_TRIP_CHANGE_DEPARTURE_TIME, null, false)
        val root = binding.root

        timePicker = root.requireViewById<FlexTimePicker>(TripRequestKeys.timePicker)
        // Follows the device's 12/24-hour setting, so 14:05 shows as 2:05 PM where 24-hour format
        // is off.
        timePicker.setIs24HourView(DateFormat.is24HourFormat(context))
        timePicker.hour = pickupOrDepartureDateTime.hour
        timePicker.minute = pickupOrDepartureDateTime.minute

        return root
    }

    private val selectedHour: Int
        get() = timePicker.hour

    private val selectedMinute: Int
        get() = timePicker.minute

    /**
     * Keeps the stored date and swaps in the picked time. For example, with a stored date of today
     * and the clock at 14:30, picking 14:29 gives false and 14:30 gives true, because the
     * comparison is >=.
     */
    private fun isTimeInFuture(hour: Int, min: Int): Boolean {
        val now = LocalDateTime.createNow()
        return LocalDateTime.create(
            pickupOrDepartureDateTime.year,
            pickupOrDepartureDateTime.month,
            pickupOrDepartureDateTime.day,
            hour,
            min
        ) >= now
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the interface wins over the activity context; if
        // neither does, attaching fails with a ClassCastException naming both classes.
        listener = when {
            // Listener in parent fragment has priority
            parentFragment is TripChangeTimeDialogListener -> parentFragment as TripChangeTimeDialogListener
            context is TripChangeTimeDialogListener -> context
            else -> throw ClassCastException(
                String.format(
                    "Activity (%s) or target fragment (%s) must implement TripChangeTimeDialogListener for %s",
                    context::class.java.simpleName,
                    parentFragment?.let { requireParentFragment()::class.java.simpleName }
                        ?: "null",
                    TripChangeTimeDialog::class.java.simpleName
                )
            )
        }
    }

    /**
     * The builder needs a listener, but onStart replaces both buttons' click handlers, so this one
     * has nothing to do.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // no-op
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        // Missing arguments become an empty bundle, so the request code falls back to 0.
        fragmentArguments = arguments ?: Bundle()
        requestCode = fragmentArguments.getInt(REQUEST_CODE_KEY)

        // On Android 13 and newer the typed getParcelable is used. Either way, a missing or
        // wrongly typed value ends in a NullPointerException from the !!.
        @Suppress("DEPRECATION")
        pickupOrDepartureDateTime = if (isAndroid13OrNewer()) {
            fragmentArguments.getParcelable(DATE_TIME_KEY, LocalDateTime::class.java)
        } else {
            fragmentArguments.getParcelable<Parcelable>(DATE_TIME_KEY) as? LocalDateTime
        }!!

        val dialog: AlertDialog = AlertDialog.Builder(requireContext())
            .setView(createContentView())
            .setPositiveButton(
                getString(ExtraResourceIds.confirmButtonText),
                this
            )
            .setNegativeButton(
                getString(ExtraResourceIds.cancelButtonText),
                this
            )
            .setCancelable(false)
            .create()
        // Together with setCancelable(false) and isCancelable in newInstance, back presses and
        // outside taps do not close the dialog, leaving only the two buttons.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onStart() {
        super.onStart()

        // The buttons exist only after super.onStart has shown the dialog, which is why this
        // wiring is done here and not in onCreateDialog.
        val button = (dialog as AlertDialog).getButton(Dialog.BUTTON_POSITIVE)
        context?.let { context ->
            ContextCompat.getColor(context, BalanceChipColors.buttonBackground).let {
                button.setBackgroundColor(it)
            }
            ContextCompat.getColor(context, BalanceChipColors.buttonText).let {
                button.setTextColor(it)
            }
        }
        // A listener set directly on the button replaces AlertDialog's own handling, so the dialog
        // closes only through dismiss() in onConfirmClicked.
        button.setOnClickListener { onConfirmClicked() }
        val btnNeg = (dialog as AlertDialog).getButton(Dialog.BUTTON_NEGATIVE)
        btnNeg.setOnClickListener { onCancelClicked() }
        // Both buttons share the same LayoutParams object with weight 10, so they split the row
        // equally.
        val params = button.layoutParams as LinearLayout.LayoutParams
        params.weight = 10.0f
        button.layoutParams = params
        btnNeg.layoutParams = params

        timePicker.setOnTimeChangedListener(object : FlexTimePicker.OnTimeChangedListener {
            override fun onTimeChanged(view: FlexTimePicker, hourOfDay: Int, minute: Int) {
                // The confirm button is updated only when the time changes. A past time dims it to
                // half opacity and disables it until a time at or after now is picked.
                val enabled = isTimeInFuture(hourOfDay, minute)
                button.alpha = if (enabled) 1.0f else 0.5f
                button.isEnabled = enabled
            }
        })
    }

    companion object Factory {
        const val REQUEST_CODE_KEY = "request_code_key"
        const val DATE_TIME_KEY = "date_time_key"

        fun newInstance(
            requestCode: Int,
            pickupOrDepartureDateTime: LocalDateTime
        ): TripChangeTimeDialog {

            val dialog = TripChangeTimeDialog()
            dialog.isCancelable = false

            val args = Bundle()
            args.putInt(REQUEST_CODE_KEY, requestCode)
            args.putParcelable(DATE_TIME_KEY, pickupOrDepartureDateTime)
            dialog.arguments = args
            return dialog
        }
    }
}
