/*
 * Shows a non-cancellable dialog for choosing a new time on a trip's departure date, with a header
 * title and subtitle above a time picker and two buttons. The factory packs the request code,
 * departure date-time, subtitle and delay into the arguments, and onCreateDialog unpacks them
 * before it builds the header and body, so both builders depend on that order. Every time change
 * re-checks that the chosen moment is not earlier than now plus the delay, and enables or dims the
 * positive button to match. The positive button reports a time through the constructor callback or
 * the attached listener. The negative button reports a departure, and both buttons then dismiss
 * the dialog.
 */
package app.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateFormat
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.quickstart.common.ExtraResourceIds
import app.ui.databinding.TimePickerBinding
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.android.ui.timepicker.FlexTimePicker
import com.syleto.squirrel.common.CommonViewIds
import com.syleto.squirrel.common.LayoutIds
import com.syleto.squirrel.common.view.HeaderContainerView
import com.google.android.material.button.MaterialButton
import androidx.core.os.isAndroid13OrNewer
import java.time.LocalTime
import resources.IconRes
import themes.ThemeIds

/**
 * When this optional callback is given, it takes over the positive button's report from the
 * listener; it is held only by the constructor and is not stored in the arguments.
 */
class ChangeTripTimeDialogFragment(
    private val onConfirmationClick: ((LocalTime) -> Unit)? = null
) :
    DialogFragment(),
    DialogInterface.OnClickListener {

    private lateinit var btnPositive: MaterialButton
    private lateinit var btnNegative: MaterialButton

    private var requestCode: Int = 0
    private var subtitle: String = ""
    /**
     * Minutes added to the current time before validation; zero or a negative value means the
     * selection is compared with the current time itself.
     */
    private var delayMinutes: Int = 0
    /**
     * Its year, month and day fix the date of every time the dialog builds or validates, while its
     * hour and minute only seed the picker.
     */
    private lateinit var departureDateTime: LocalDateTime

    /**
     * Set in onAttach, which throws unless the parent fragment or the host implements the
     * interface, so it is non-null once the fragment is attached.
     */
    private var listener: ChangeTripTimeListener? = null

    private lateinit var fragmentArguments: Bundle
    private lateinit var timePicker: FlexTimePicker

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        super.onCreateDialog(savedInstanceState)

        // Missing arguments become an empty bundle, so the int reads fall back to zero, the
        // subtitle falls back to an empty string, and the date-time read fails.
        fragmentArguments = arguments ?: Bundle()
        requestCode = fragmentArguments.getInt("request_code_key")
        // The typed getParcelable exists from Android 13; older versions use the untyped call with
        // a safe cast, and a missing or mistyped value ends in a NullPointerException from the
        // trailing !!.
        departureDateTime = if (isAndroid13OrNewer) {
            fragmentArguments.getParcelable("date_time_key", LocalDateTime::class.java)
        } else {
            @Suppress("DEPRECATION")
            fragmentArguments.getParcelable<Parcelable>("date_time_key") as? LocalDateTime
        }!!
        subtitle = fragmentArguments.getString("subtitle_key") ?: ""
        delayMinutes = fragmentArguments.getInt("delay")

        // The field reads above must finish first, because the header uses subtitle and the body
        // reads departureDateTime and delayMinutes.
        val dialog = AlertDialog.Builder(requireContext(), ThemeIds.DIALOG_THEME)
            .setCustomTitle(createHeaderView())
            .setView(createBodyView())
            .setCancelable(false)
            .create()

        // Together with setCancelable(false), this leaves the two buttons, which call dismiss, as
        // the only way to close the dialog.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    /**
     * Builds the custom title from the shared header layout; an empty subtitle is still set as the
     * subtitle text.
     */
    private fun createHeaderView(): View {
        val headerView = View.inflate(context, LayoutIds.layoutHeaderContainer, null)
            as HeaderContainerView
        headerView.setTitleText(getString(ExtraResourceIds.changeTripTimeTitle))
        headerView.setTitleTextAppearance(IconRes.titleTextAppearanceStyle)
        headerView.setSubtitleText(subtitle)
        headerView.setSubtitleTextAppearance(IconRes.subtitleTextAppearanceStyle)

        return headerView
    }

    private fun createBodyView(): View {
        val bodyView = DataBindingUtil.inflate<TimePickerBinding>(
            layoutInflater,
            LayoutIds.layoutDialogChangeTripTime,
            null,
            false
        ).root

        timePicker = bodyView.requireViewById(CommonViewIds.timePicker)
        // Follows the device's 12- or 24-hour setting; the picker then moves in 5-minute steps and
        // starts at the departure's hour and minute.
        timePicker.setIs24HourView(DateFormat.is24HourFormat(context))
        timePicker.minuteStep = 5
        timePicker.hour = departureDateTime.hour
        timePicker.minute = departureDateTime.minute

        btnPositive = bodyView.requireViewById(CommonViewIds.btnPositive)
        btnNegative = bodyView.requireViewById(CommonViewIds.btnNegative)

        btnPositive.setOnClickListener { sendTimeSelected() }
        btnNegative.setOnClickListener { sendDepartureSelected() }

        // Checks the seeded time once here, so the button is in the right state before any change
        // arrives through the listener registered next.
        updatePositiveState(isTimeValid(timePicker.hour, timePicker.minute))
        setupTimeListener()

        return bodyView
    }

    /**
     * Builds the candidate from the departure's date with the given hour and minute, and accepts
     * it when it is at or after now plus the delay. Example: if the departure date is today, the
     * clock reads 10:02 and delayMinutes is 15, then 10:15 is rejected and 10:20 is accepted. The
     * current time is read again on every call.
     */
    private fun isTimeValid(hour: Int, minute: Int): Boolean {
        val currentDateTime = if (delayMinutes > 0)
            LocalDateTime.createNow().plusMinutes(delayMinutes)
        else LocalDateTime.createNow()
        val selectedDateTime = LocalDateTime.create(
            departureDateTime.year,
            departureDateTime.month,
            departureDateTime.day,
            hour,
            minute
        )
        return selectedDateTime >= currentDateTime
    }

    private fun setupTimeListener() {
        timePicker.setOnTimeChangedListener(object : FlexTimePicker.OnTimeChangedListener {
            override fun onTimeChanged(view: FlexTimePicker, hourOfDay: Int, minute: Int) {
                updatePositiveState(isTimeValid(hourOfDay, minute))
            }
        })
    }

    /**
     * The negative button does not cancel. It reports the picker's current time on the departure
     * date with no validity check, and it only dismisses when no listener is set.
     */
    private fun sendDepartureSelected() {
        listener?.onDepartureConfirmed(
            requestCode,
            subtitle,
            LocalDateTime.create(
                departureDateTime.year,
                departureDateTime.month,
                departureDateTime.day,
                timePicker.hour,
                timePicker.minute
            )
        )
        dismiss()
    }

    /**
     * invoke returns Unit, which is non-null, so the elvis branch runs only when no callback was
     * given; in that case the listener gets the hour, the minute and the full date-time built on
     * the departure date.
     */
    private fun sendTimeSelected() {
        onConfirmationClick?.invoke(
            LocalTime.of(timePicker.hour, timePicker.minute)
        ) ?: run {
            listener!!.onDepartureTimeSet(
                requestCode,
                timePicker.hour,
                timePicker.minute,
                subtitle,
                LocalDateTime.create(
                    departureDateTime.year,
                    departureDateTime.month,
                    departureDateTime.day,
                    timePicker.hour,
                    timePicker.minute
                )
            )
        }

        dismiss()
    }

    /**
     * Alpha 0.5 with the disabled state marks a time that isTimeValid rejected, and alpha 1.0 with
     * the enabled state restores the button.
     */
    private fun updatePositiveState(isValid: Boolean) {
        if (isValid) {
            enablePositive()
        } else {
            disablePositive()
        }
    }

    private fun enablePositive() {
        btnPositive.alpha = 1.0f
        btnPositive.isEnabled = true
    }

    private fun disablePositive() {
        btnPositive.alpha = 0.5f
        btnPositive.isEnabled = false
    }

    /**
     * A parent fragment that implements the interface takes precedence over the host context; if
     * neither does, attaching fails with a ClassCastException that names both classes.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val activityListener = parentFragment as? ChangeTripTimeListener
            ?: context as? ChangeTripTimeListener
            ?: throw ClassCastException(
                String.format(
                    "Activity (%s) or target fragment (%s) must implement " +
                        "ChangeTripTimeDialogFragmentListener for %s",
                    context.javaClass.simpleName,
                    if (parentFragment == null) {
                        "null"
                    } else {
                        requireParentFragment().javaClass.simpleName
                    },
                    ChangeTripTimeDialogFragment::class.java.simpleName
                )
            )

        listener = activityListener
    }

    /**
     * onDepartureTimeSet serves the positive button when no constructor callback exists, and
     * onDepartureConfirmed serves the negative button; each receives the request code and subtitle
     * that were passed to the factory.
     */
    interface ChangeTripTimeListener {
        fun onDepartureTimeSet(
            requestCode: Int,
            hour: Int,
            minute: Int,
            departureLabel: String,
            departureDateTime: LocalDateTime
        )

        fun onDepartureConfirmed(
            requestCode: Int,
            departureLabel: String,
            departureDateTime: LocalDateTime
        )
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
    }

    companion object Factory {
        /**
         * The arguments carry everything except the callback. A null subtitle is stored as null
         * and read back as an empty string, and delay is a number of minutes.
         */
        fun create(
            requestCode: Int,
            departureDateTime: LocalDateTime,
            subtitle: String? = null,
            delay: Int = 0,
            onConfirmationClick: ((LocalTime) -> Unit)? = null,
        ): ChangeTripTimeDialogFragment {
            return ChangeTripTimeDialogFragment(onConfirmationClick).apply {
                this.isCancelable = false
                arguments = bundleOf(
                    "request_code_key" to requestCode,
                    "date_time_key" to departureDateTime,
                    "subtitle_key" to subtitle,
                    "delay" to delay
                )
            }
        }
    }
}
