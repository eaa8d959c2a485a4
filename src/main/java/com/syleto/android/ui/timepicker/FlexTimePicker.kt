/*
 * A frame-layout time picker that sends its time, step, enabled state and saved state to a
 * delegate created along with it. The view clamps hour, minute and step before forwarding them, so
 * the delegate gets only in-range values through these setters. Saving asks the delegate to wrap
 * the parent's state, and restoring expects that wrapped state back. The nested abstract base
 * holds the host view, context, locale and listener that delegates share. It also defines the
 * parcel layout of the saved time.
 */
package com.syleto.android.ui.timepicker

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.AbsSavedState
import android.view.View
import android.widget.FrameLayout
import android.widget.TimePicker
import picker.TimePickerDefaults
import picker.TimePickerDelegateImpl
import picker.ValueClamper
import java.util.Locale

class FlexTimePicker @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = TimePickerDefaults.styleAttr,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Receives this view while it is still being constructed.
   */
  private val delegate = TimePickerDelegateImpl(this, context, attrs, defStyleAttr, defStyleRes)

  /**
   * Reporting the platform time picker's class lets accessibility services treat this view like
   * one.
   */
  override fun getAccessibilityClassName(): CharSequence {
    return TimePicker::class.java.name
  }

  var hour: Int
    get() = delegate.hour()
    set(hour) {
      // Values are clamped as floats, so 25 becomes 23 and -3 becomes 0.
      val clampedHour = ValueClamper.clamp(0F, 23F, hour.toFloat()).toInt()
      delegate.setHour(clampedHour)
    }

  var minute: Int
    get() = delegate.minute()
    set(minute) {
      // For example, 75 becomes 59 and -1 becomes 0.
      val clampedMinutes = ValueClamper.clamp(0F, 59F, minute.toFloat()).toInt()
      delegate.setMinute(clampedMinutes)
    }

  /**
   * Changes the minute step between each minute value of the time picker.
   *
   * The value is clamped between 0 and 30.
   */
  var minuteStep: Int
    get() = delegate.minuteStep()
    set(step) {
      // For example, 45 becomes 30, while 0 is kept.
      val clampedStep = ValueClamper.clamp(0F, 30F, step.toFloat()).toInt()
      delegate.setMinuteStep(clampedStep)
    }

  /**
   * Reads the delegate's flag; setEnabled keeps it in step with the view's own flag.
   */
  override fun isEnabled(): Boolean {
    return delegate.isEnabled()
  }

  override fun getBaseline(): Int {
    return delegate.baseline()
  }

  override fun onRestoreInstanceState(state: Parcelable) {
    // The cast throws when the state is not a base saved state, for example one not produced by
    // onSaveInstanceState.
    val ss = state as BaseSavedState
    // A missing parent state is replaced by the empty state so the parent still receives a
    // non-null value.
    super.onRestoreInstanceState(ss.superState ?: AbsSavedState.EMPTY_STATE)
    delegate.restoreState(ss)
  }

  override fun onSaveInstanceState(): Parcelable? {
    return delegate.saveState(super.onSaveInstanceState())
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    delegate.setEnabled(enabled)
  }

  /**
   * Set whether in 24 hour or AM/PM mode.
   *
   * @param is24HourView True = 24 hour mode. False = AM/PM.
   */
  fun setIs24HourView(is24HourView: Boolean?) {
    // A null argument leaves the current mode unchanged.
    if (is24HourView == null) {
      return
    }
    delegate.setIs24HourView(is24HourView)
  }

  /**
   * Set the callback that indicates the time has been adjusted by the user.
   *
   * @param onTimeChangedListener the callback, should not be null.
   */
  fun setOnTimeChangedListener(onTimeChangedListener: OnTimeChangedListener) {
    delegate.setOnTimeChangedListener(onTimeChangedListener)
  }

  interface OnTimeChangedListener {
    /**
     * @param view        The view associated with this listener.
     * @param hourOfDay   The current hour.
     * @param minute      The current minute.
     */
    fun onTimeChanged(view: FlexTimePicker, hourOfDay: Int, minute: Int)
  }

  internal abstract class TimePickerDelegate(
    protected val delegator: FlexTimePicker,
    protected val mContext: Context
  ) {
    /**
     * Read once when the delegate is created, so later configuration changes do not update it.
     */
    protected val locale: Locale = mContext.resources.configuration.locale

    /**
     * Null until a listener is set.
     */
    protected var listener: OnTimeChangedListener? = null

    class SavedState : View.BaseSavedState {
      val hour: Int
      val minute: Int
      private val minuteStep: Int
      private val is24HourMode: Boolean
      private val currentItemShowing: Int

      /**
       * currentItemShowing defaults to 0 when the caller does not give one.
       */
      constructor(
        superState: Parcelable?,
        hour: Int,
        minute: Int,
        minuteStep: Int,
        is24HourMode: Boolean,
        currentItemShowing: Int = 0
      ) : super(superState) {

        this.hour = hour
        this.minute = minute
        this.minuteStep = minuteStep
        this.is24HourMode = is24HourMode
        this.currentItemShowing = currentItemShowing
      }

      /**
       * Constructor called from [CREATOR]
       */
      private constructor(parcel: Parcel) : super(parcel) {
        // Fields must be read in the same order writeToParcel writes them: hour, minute, step,
        // mode, then item showing.
        hour = parcel.readInt()
        minute = parcel.readInt()
        minuteStep = parcel.readInt()
        // The mode is stored as 1 or 0; any value other than 1 reads as false.
        is24HourMode = parcel.readInt() == 1
        currentItemShowing = parcel.readInt()
      }

      override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parent's state is written first, and the parcel constructor reads it back first
        // through super.
        super.writeToParcel(dest, flags)
        dest.writeInt(hour)
        dest.writeInt(minute)
        dest.writeInt(minuteStep)
        dest.writeInt(if (is24HourMode) 1 else 0)
        dest.writeInt(currentItemShowing)
      }

      companion object {
        /**
         * Exposed as a static field so the platform finds it when it rebuilds the state from a
         * parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
          override fun createFromParcel(parcel: Parcel): SavedState {
            return SavedState(parcel)
          }

          override fun newArray(size: Int): Array<SavedState?> {
            return arrayOfNulls(size)
          }
        }
      }
    }
  }
}
