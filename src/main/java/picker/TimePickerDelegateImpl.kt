/*
 * Builds three NumberPicker spinners in a centred row inside the FlexTimePicker and stores the
 * time as a 24-hour hour and a minute. Each spinner change recomputes that stored time and
 * notifies the listener. Setters store the value and call updateSpinners, which rebuilds the
 * spinners' ranges and labels from the stored time, the minute step and the 12/24-hour mode.
 * setHour and setMinute return early, without notifying, when the value is unchanged.
 */
package picker

import android.content.Context
import android.os.Parcelable
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.syleto.android.ui.timepicker.FlexTimePicker
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * Spinner time picker behind FlexTimePicker: hour, minute (in steps of minuteStep) and, in 12-hour
 * mode, an AM/PM spinner. The time starts at the current time.
 */
internal class TimePickerDelegateImpl(
  delegator: FlexTimePicker,
  context: Context,
  @Suppress("UNUSED_PARAMETER") attrs: AttributeSet?,
  @Suppress("UNUSED_PARAMETER") defStyleAttr: Int,
  @Suppress("UNUSED_PARAMETER") defStyleRes: Int
) : FlexTimePicker.TimePickerDelegate(delegator, context) {

  private val hourSpinner = NumberPicker(context)
  private val minuteSpinner = NumberPicker(context)
  private val amPmSpinner = NumberPicker(context)

  private var currentHour: Int
  private var currentMinute: Int
  /**
   * This is the number of minutes between spinner entries. The minute spinner's value is an index,
   * and the minute equals index * step.
   */
  private var step = 1
  private var is24Hour = DateFormat.is24HourFormat(context)
  private var enabled = true

  init {
    val now = Calendar.getInstance()
    currentHour = now.get(Calendar.HOUR_OF_DAY)
    currentMinute = now.get(Calendar.MINUTE)

    amPmSpinner.minValue = 0
    amPmSpinner.maxValue = 1
    amPmSpinner.displayedValues = DateFormatSymbols(locale).amPmStrings

    hourSpinner.setOnValueChangedListener { _, _, value ->
      currentHour = if (is24Hour) value else value % 12 + if (amPmSpinner.value == 1) 12 else 0
      notifyChanged()
    }
    minuteSpinner.setOnValueChangedListener { _, _, value ->
      currentMinute = value * step
      notifyChanged()
    }
    amPmSpinner.setOnValueChangedListener { _, _, value ->
      currentHour = currentHour % 12 + if (value == 1) 12 else 0
      notifyChanged()
    }

    val row = LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER
      addView(hourSpinner)
      addView(minuteSpinner)
      addView(amPmSpinner)
    }
    delegator.addView(
      row,
      FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    )
    updateSpinners()
  }

  fun hour(): Int = currentHour

  fun setHour(hour: Int) {
    if (hour == currentHour) return
    currentHour = hour
    updateSpinners()
    notifyChanged()
  }

  fun minute(): Int = currentMinute

  fun setMinute(minute: Int) {
    if (minute == currentMinute) return
    currentMinute = minute
    updateSpinners()
    notifyChanged()
  }

  fun minuteStep(): Int = step

  fun setMinuteStep(minuteStep: Int) {
    // A step below 1 becomes 1, which keeps the divisions by step in updateSpinners away from
    // zero.
    step = minuteStep.coerceAtLeast(1)
    updateSpinners()
  }

  fun setIs24HourView(is24HourView: Boolean) {
    if (is24Hour == is24HourView) return
    is24Hour = is24HourView
    updateSpinners()
  }

  fun isEnabled(): Boolean = enabled

  fun setEnabled(enabled: Boolean) {
    this.enabled = enabled
    hourSpinner.isEnabled = enabled
    minuteSpinner.isEnabled = enabled
    amPmSpinner.isEnabled = enabled
  }

  fun baseline(): Int = hourSpinner.baseline

  fun setOnTimeChangedListener(onTimeChangedListener: FlexTimePicker.OnTimeChangedListener) {
    listener = onTimeChangedListener
  }

  fun saveState(superState: Parcelable?): Parcelable =
    SavedState(superState, currentHour, currentMinute, step, is24Hour)

  fun restoreState(state: View.BaseSavedState) {
    // A state of any other type is ignored, and the current time stays as it is.
    val savedState = state as? SavedState ?: return
    currentHour = savedState.hour
    currentMinute = savedState.minute
    updateSpinners()
  }

  private fun notifyChanged() {
    listener?.onTimeChanged(delegator, currentHour, currentMinute)
  }

  private fun updateSpinners() {
    // Clearing displayedValues first stops an old labels array from being applied to the new
    // range.
    hourSpinner.displayedValues = null
    if (is24Hour) {
      hourSpinner.minValue = 0
      hourSpinner.maxValue = 23
      hourSpinner.setFormatter { String.format(locale, "%02d", it) }
      hourSpinner.value = currentHour
      amPmSpinner.visibility = View.GONE
    } else {
      hourSpinner.minValue = 1
      hourSpinner.maxValue = 12
      hourSpinner.setFormatter(null)
      // Hour 0 shows as 12 with AM, 12 shows as 12 with PM, and 13 shows as 1 with PM.
      hourSpinner.value = if (currentHour % 12 == 0) 12 else currentHour % 12
      amPmSpinner.value = if (currentHour >= 12) 1 else 0
      amPmSpinner.visibility = View.VISIBLE
    }
    minuteSpinner.displayedValues = null
    minuteSpinner.minValue = 0
    // With step 15, the last index is 59 / 15 = 3, giving labels 00, 15, 30 and 45. With step 7 it
    // is 59 / 7 = 8, and the labels go up to 56.
    minuteSpinner.maxValue = (60 - 1) / step
    minuteSpinner.displayedValues = Array(minuteSpinner.maxValue + 1) { String.format(locale, "%02d", it * step) }
    // A minute that is off the step rounds down. Minute 37 with step 15 shows index 2 (30), while
    // currentMinute stays 37 until the minute spinner moves.
    minuteSpinner.value = currentMinute / step
  }
}
