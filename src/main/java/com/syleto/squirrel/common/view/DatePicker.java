/*
 * Number picker offering maxNumDates consecutive days from today, where the picker value is the
 * day offset from today. Labels are rebuilt on construction, setDate, setMaxNumDates and state
 * restore. The chosen date is saved through StateSaver and used to preselect its day. The inner
 * text field is made non-editable so the wheel is the only input.
 */
package com.syleto.squirrel.common.view;

import app.format.DateDisplay;

import app.ui.attributes.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.syleto.android.localdatetime.LocalDate;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePicker extends NumberPicker {

  /**
   * Set only by setDate and restore; scrolling the wheel doesn't change it, so getSelectedDate is
   * the source for the user's choice.
   */
  @State LocalDate localDate;

  private int maxNumDates = 2;

  public DatePicker(Context context) {
    super(context);
    initAttributes(context, null);
  }

  public DatePicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public DatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  private void updateDisplayedDates(Calendar calendar) {
    final List<String> strings = new ArrayList<>(maxNumDates);
    if (isInEditMode()) {
      for (int i = 0; i < maxNumDates; i++) {
        // Edit mode has no real dates, so placeholder labels are shown and the value is left
        // alone.
        strings.add(String.format("Date %s", i));
      }
    } else {
      Calendar date = Calendar.getInstance();
      int index = 0;
      for (int i = 0; i < maxNumDates; i++) {
        strings.add(DateDisplay.formatDateTime(getContext(), date.getTime(), false));
        // Selects the label whose day matches the given calendar. With 3 dates starting on the
        // 10th and a calendar on the 11th, index is 1; no match keeps index 0, today.
        if (date.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
            && date.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
            && date.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
          index = i;
        }
        date.add(Calendar.DAY_OF_MONTH, 1);
      }
      setValue(index);
    }
    // Displayed values are cleared first, so no old label array is in place while the range
    // changes.
    setDisplayedValues(null);
    setMinValue(0);
    setMaxValue(maxNumDates - 1);
    setWrapSelectorWheel(false);
    setDisplayedValues(strings.toArray(new String[0]));
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    // Blocks focus to children and disables the inner text field, so no keyboard opens.
    setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

    EditText numberPickerTextField = (EditText) getChildAt(0);
    numberPickerTextField.setFocusable(false);
    numberPickerTextField.setTextIsSelectable(false);
    numberPickerTextField.setInputType(InputType.TYPE_NULL);

    if (attrs != null) {
      TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.datePicker);
      // At least 2 dates; an attribute value of 1 becomes 2.
      maxNumDates = Math.max(2, ta.getInteger(StyleableIds.datePickerMaxNumDates, maxNumDates));
      ta.recycle();
    }
    updateDisplayedDates(Calendar.getInstance());
  }

  public LocalDate getSelectedDate() {
    final Calendar calendar = Calendar.getInstance();
    // The offset is added to the current date at call time, not to the day the labels were built.
    calendar.add(Calendar.DAY_OF_MONTH, getValue());
    return LocalDate.create(calendar);
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state));

    if (localDate != null) {
      updateDisplayedDates(localDate.toCalendar());
    }
  }

  @Override
  public Parcelable onSaveInstanceState() {
    return StateSaver.saveInstanceState(this, super.onSaveInstanceState());
  }

  @Override
  public boolean post(Runnable action) {
    // swallow the picker's internal selection command instead of posting it
    if ("SetSelectionCommand".equals(action.getClass().getSimpleName())) {
      return true;
    } else {
      return super.post(action);
    }
  }

  public void setDate(LocalDate localDate) {
    this.localDate = localDate;
    updateDisplayedDates(localDate.toCalendar());
  }

  public void setMaxNumDates(int maxNumDates){
    this.maxNumDates = Math.max(2, maxNumDates);
    updateDisplayedDates(Calendar.getInstance());
  }
}
