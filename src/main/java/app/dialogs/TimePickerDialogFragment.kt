/*
 * Shows a non-cancellable time picker that can also ask for a set of weekdays. The factory turns
 * the hour and minute into a date-time and stores it in the arguments, together with the request
 * code, the texts, the day set and the recurrence flag; onCreateDialog reads these back before it
 * builds the view. When recurrence is shown, the title and subtitle go to separate views and the
 * week selector is filled from the day set; otherwise the two texts are joined in the title and
 * the selector is hidden. Confirming passes the picked time and the selector's days to the
 * listener found in onAttach. Cancelling reports only the request code.
 */
package app.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.ui.databinding.RecurrenceTimePickerBinding
import resources.BalanceChipColors
import com.syleto.android.localdatetime.DayOfWeek
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.android.ui.timepicker.FlexTimePicker
import com.syleto.squirrel.common.CommonViewIds
import com.syleto.squirrel.common.LayoutIds
import com.syleto.squirrel.common.view.WeeklyRecurrenceView
import com.google.android.material.button.MaterialButton
import androidx.core.os.isAndroid13OrNewer
import java.util.EnumSet
import themes.ThemeIds

class TimePickerDialogFragment :
    DialogFragment(),
    DialogInterface.OnClickListener {

    private lateinit var btnPositive: MaterialButton
    private lateinit var btnNegative: MaterialButton

    private var requestCode: Int = 0
    private var title: String? = null
    private var subtitle: String? = null
    private var daysOfWeek: EnumSet<DayOfWeek>? = null
    private var showRecurrence: Boolean = false
    private lateinit var dateTime: LocalDateTime

    private var listener: TimePickerListener? = null

    private lateinit var fragmentArguments: Bundle
    private lateinit var timePicker: FlexTimePicker
    /**
     * Taken from the binding even when recurrence is hidden, because sendTimeSelected reads its
     * selected days in both modes.
     */
    private var recurrenceView: WeeklyRecurrenceView? = null
    /**
     * Recreated on each onCreateDialog and handed to the recurrence view together with the initial
     * day set.
     */
    private var pickerState: DayOfWeekRecurrenceOptions? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        super.onCreateDialog(savedInstanceState)

        // Missing arguments give an empty bundle: request code 0, null texts, no day set and no
        // recurrence, while the date-time read below throws.
        fragmentArguments = arguments ?: Bundle()
        requestCode = fragmentArguments.getInt("request_code_key")
        title = fragmentArguments.getString("title_key")
        subtitle = fragmentArguments.getString("subtitle_key")
        // Stays null when no set was passed. It only seeds the recurrence view's initial
        // selection.
        daysOfWeek = fragmentArguments.getSerializable("day_of_week_set_key") as EnumSet<DayOfWeek>?
        showRecurrence = fragmentArguments.getBoolean("show_recurrence_key")

        // The typed getParcelable exists from Android 13; older versions use the untyped call with
        // a safe cast. A missing value throws an IllegalStateException that names this fragment.
        dateTime = if (isAndroid13OrNewer) {
            fragmentArguments.getParcelable("date_time_key", LocalDateTime::class.java)
        } else {
            @Suppress("DEPRECATION")
            fragmentArguments.getParcelable<Parcelable>("date_time_key") as? LocalDateTime
        } ?: throw IllegalStateException("Couldn't get DATE_TIME_KEY parameter from fragment $this")

        pickerState = DayOfWeekRecurrenceOptions()

        val dialog = AlertDialog.Builder(requireContext(), ThemeIds.DIALOG_THEME)
            .setView(createContentView())
            .setCancelable(false)
            .create()

        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    private fun createContentView(): View {
        val binding = DataBindingUtil.inflate<RecurrenceTimePickerBinding>(
            layoutInflater,
            LayoutIds.layoutDialogTimePickerWithRecurrence,
            null,
            false
        )
        val contentView = binding.root

        timePicker = contentView.requireViewById(CommonViewIds.timePicker)
        timePicker.setIs24HourView(DateFormat.is24HourFormat(context))

        bindTitle(contentView)

        showSubtitle(contentView)

        // Only the hour and minute of dateTime are used in this file; its date plays no part.
        timePicker.hour = dateTime.hour
        timePicker.minute = dateTime.minute

        recurrenceView = binding.weeklyRecurrenceView
        // setupRecurrence works through recurrenceView, so that field has to be assigned first.
        if (showRecurrence) {
            setupRecurrence(contentView)
        } else {
            hideRecurrence(contentView)
        }

        btnPositive = contentView.requireViewById(CommonViewIds.btnPositive)
        btnNegative = contentView.requireViewById(CommonViewIds.btnNegative)

        btnPositive.setOnClickListener { sendTimeSelected() }
        btnNegative.setOnClickListener { sendCancel() }

        return contentView
    }

    /**
     * Chooses the title text. Example: title "A" with subtitle "B" gives "A B" without recurrence,
     * but only "A" with recurrence, where the subtitle goes to its own view. When the chosen text
     * is null, the layout's text stays.
     */
    private fun bindTitle(view: View) {
        val titleView = view.requireViewById<TextView>(CommonViewIds.title)
        val titleText = when {
            showRecurrence -> title
            title != null && subtitle != null -> "$title $subtitle"
            title != null -> title
            subtitle != null -> subtitle
            else -> null
        }

        titleText?.let {
            titleView.text = it
        }
    }

    /**
     * The subtitle view is shown only in recurrence mode with a non-null subtitle. Otherwise its
     * visibility stays as the layout defines it, because bindTitle has already put the subtitle
     * into the title.
     */
    private fun showSubtitle(contentView: View) {
        val subtitleView = contentView.requireViewById<TextView>(CommonViewIds.subtitle)
        if (showRecurrence) {
            subtitle?.let { subtitle ->
                subtitleView.visibility = View.VISIBLE
                subtitleView.text = subtitle
            }
        }
    }

    private fun hideRecurrence(contentView: View) {
        val recurrenceView = contentView.requireViewById<WeeklyRecurrenceView>(CommonViewIds.weeklyRecurrenceView)
        recurrenceView.visibility = View.GONE
    }

    private fun setupRecurrence(contentView: View) {
        val week = contentView.requireViewById<ConstraintLayout>(CommonViewIds.recurrenceContainer)
        // Colours the container behind the week selector; an absent day set seeds an empty
        // selection.
        week.setBackgroundColor(ContextCompat.getColor(requireContext(), BalanceChipColors.recurrenceBackground))

        recurrenceView?.setWeekDays(daysOfWeek ?: EnumSet.noneOf(DayOfWeek::class.java), pickerState)
    }

    /**
     * Reports only the request code, with no time, and then closes the dialog.
     */
    private fun sendCancel() {
        listener?.onPickerCancelled(requestCode)
        dismiss()
    }

    /**
     * In recurrence mode, an empty day selection makes the click do nothing and the dialog stays
     * open. Otherwise the selector's days, whether the selector is visible or hidden, are passed
     * along with the picker's time. The listener's !! holds because onAttach either set it or
     * threw.
     */
    private fun sendTimeSelected() {
        if (showRecurrence && recurrenceView!!.getSelectedWeekDays().isEmpty()) {
            return
        }

        val listener = listener!!
        listener.onPickerConfirmed(
            requestCode,
            timePicker.hour,
            timePicker.minute,
            recurrenceView!!.getSelectedWeekDays()
        )
        dismiss()
    }

    /**
     * A parent fragment that implements the interface takes precedence over the host context; if
     * neither does, attaching fails with a ClassCastException that names both classes.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val activityListener = parentFragment as? TimePickerListener
            ?: context as? TimePickerListener
            ?: throw ClassCastException(
                String.format(
                    "Activity (%s) or target fragment (%s) must implement " +
                        "TimePickerDialogFragmentListener for %s",
                    context.javaClass.simpleName,
                    if (parentFragment == null) {
                        "null"
                    } else {
                        requireParentFragment().javaClass.simpleName
                    },
                    TimePickerDialogFragment::class.java.simpleName
                )
            )

        listener = activityListener
    }

    interface TimePickerListener {
        fun onPickerConfirmed(
            requestCode: Int,
            hour: Int,
            minute: Int,
            recurrence: EnumSet<DayOfWeek>
        )

        fun onPickerCancelled(requestCode: Int)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
    }

    companion object Factory {
        @Suppress("LongParameterList")
        fun create(
            requestCode: Int,
            title: String?,
            subtitle: String?,
            daysSet: EnumSet<DayOfWeek>?,
            hour: Int,
            minute: Int,
            showRecurrence: Boolean
        ): TimePickerDialogFragment {
            // A negative hour or minute means no preset time, so the picker opens at the current
            // time. Example: hour 8 with minute -1 gives the current time, while hour 8 with
            // minute 0 gives 08:00 today.
            val dateTime = if (hour < 0 || minute < 0) {
                LocalDateTime.createNow()
            } else {
                LocalDateTime.createToday(hour, minute)
            }

            // The fragment itself is also made non-cancellable. A null title, subtitle or day set
            // is stored as null and read back as null in onCreateDialog.
            val fragment = TimePickerDialogFragment().apply { isCancelable = false }
            val args = Bundle()
            args.putInt("request_code_key", requestCode)
            args.putString("title_key", title)
            args.putString("subtitle_key", subtitle)
            args.putSerializable("day_of_week_set_key", daysSet)
            args.putBoolean("show_recurrence_key", showRecurrence)
            args.putParcelable("date_time_key", dateTime)
            fragment.arguments = args
            return fragment
        }
    }
}
