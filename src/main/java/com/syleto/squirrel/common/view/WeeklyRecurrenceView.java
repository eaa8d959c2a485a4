/*
 * Shows a horizontal row of toggle buttons, one per weekday, starting at the calendar's first day
 * of the week, and keeps the set of selected days. setWeekDays must run before any click, because
 * it supplies the set and the options that click handling changes and reads. The set passed in is
 * stored, not copied, so toggles change the caller's set. Both fields are written to and read from
 * instance state through StateSaver.
 */
package com.syleto.squirrel.common.view;

import resources.BalanceChipColors;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.dialogs.DayOfWeekRecurrenceOptions;

import com.syleto.android.localdatetime.DayOfWeek;
import com.syleto.android.localdatetime.util.CalendarUtil;
import com.syleto.squirrel.common.LayoutIds;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.EnumSet;

public class WeeklyRecurrenceView extends LinearLayout {

    public interface OnRecurrenceChangedListener {
    }

    /**
     * Package-private so the state saver class in this package can read and write it.
     */
    @State
    EnumSet<DayOfWeek> dayOfWeekSet;

    @State
    DayOfWeekRecurrenceOptions recurrenceOptions;

    /**
     * Colours are resolved once, during construction, from the view's resources.
     */
    int selectedColor = getResources().getColor(BalanceChipColors.selectedDayText);
    int unselectedColor = getResources().getColor(BalanceChipColors.unselectedDayText);

    public WeeklyRecurrenceView(Context context) {
        super(context);
        init(context, null);
    }

    public WeeklyRecurrenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WeeklyRecurrenceView(
        Context context,
        AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
    }

    /**
     * The tag holds the DayOfWeek that setWeekDays attached to this button.
     */
    private void onDayClicked(View v) {
        CompoundButton buttonDay = (CompoundButton) v;
        updateDayState(buttonDay, (DayOfWeek) v.getTag());
    }

    /**
     * When unchecking would empty the set and the options require at least one day, performClick
     * toggles the button back on. That click runs this method again and re-adds the day. This path
     * reads recurrenceOptions, so it needs setWeekDays first.
     */
    private void updateDayState(CompoundButton buttonDay, DayOfWeek dayOfWeek) {
        if (buttonDay.isChecked()) {
            buttonDay.setTextColor(selectedColor);
            dayOfWeekSet.add(dayOfWeek);
        } else {
            buttonDay.setTextColor(unselectedColor);
            dayOfWeekSet.remove(dayOfWeek);
            if (dayOfWeekSet.isEmpty() && recurrenceOptions.getEnforceAtLeastOneDayOfWeekSelected()) {
                buttonDay.performClick();
            }
        }
    }

    /**
     * Creates an empty set on first use so callers never get null; that set is not tied to any
     * button.
     */
    public EnumSet<DayOfWeek> getSelectedWeekDays() {
        if (dayOfWeekSet == null) {
            dayOfWeekSet = EnumSet.noneOf(DayOfWeek.class);
        }
        return dayOfWeekSet;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // StateSaver fills the annotated fields and returns the parent's state for super.
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return StateSaver.saveInstanceState(this, super.onSaveInstanceState());
    }

    public void setOnRecurrenceChangedListener(OnRecurrenceChangedListener onRecurrenceChangedListener) {
    }

    public void setWeekDays(EnumSet<DayOfWeek> dayOfWeekSet, DayOfWeekRecurrenceOptions recurrenceOptions) {
        this.dayOfWeekSet = dayOfWeekSet;
        this.recurrenceOptions = recurrenceOptions;

        DayOfWeek firstDayOfWeek = CalendarUtil.getFirstDayOfWeek();
        DayOfWeek dayOfWeek = firstDayOfWeek;

        // Clears earlier buttons so repeated calls replace the row instead of adding to it.
        removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The index i picks the label and dayOfWeek advances in step; both start at
        // firstDayOfWeek, so each button's label matches its tag.
        for (int i = 0; i < CalendarUtil.DAYS_IN_A_WEEK; i++) {

            CompoundButton buttonDay = (CompoundButton) inflater.inflate(
                LayoutIds.dayOfWeekButton, this, false);

            LinearLayout.LayoutParams lateralParams = (LayoutParams) buttonDay.getLayoutParams();
            // Every button but the first gets an 8 px left gap, in raw pixels.
            if (i != 0) {
                lateralParams.setMargins(8, 0, 0, 0);
            }
            buttonDay.setLayoutParams(lateralParams);

            boolean selected = dayOfWeekSet.contains(dayOfWeek);

            buttonDay.setText(CalendarUtil.getShortWeekday(i, firstDayOfWeek));
            buttonDay.setTextColor(selected ? selectedColor : unselectedColor);
            buttonDay.setContentDescription(CalendarUtil.getLongWeekday(i, firstDayOfWeek));
            buttonDay.setTag(dayOfWeek);
            buttonDay.setChecked(selected);
            buttonDay.setOnClickListener(view -> onDayClicked(view));

            addView(buttonDay);

            dayOfWeek = dayOfWeek.getNextDayOfWeek();
        }
    }
}
