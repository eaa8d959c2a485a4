/*
 * Gives typed access to the views of an inflated settings row without data binding. inflate()
 * builds the view tree from a layout resource supplied by the caller, and the private constructor
 * looks up each view once with findViewById. Because the resource is not fixed, any of these ids
 * that is absent from it leaves its field null. A view of a different type under one of the cast
 * ids fails with ClassCastException.
 */
package app.databinding4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import trip.result.DatePickerIds;

public class SettingsItemBinding {

    private final View rootView;
    public final View contentView;
    public final SwitchCompat switchOne;
    public final SwitchCompat switchTwo;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView tvWeekday;
    public final TextView tvDepartureTime;
    public final TextView tvReturnTime;

    /**
     * Reachable only through inflate(), so every instance wraps a freshly inflated tree.
     */
    private SettingsItemBinding(View viewRoot) {
        rootView = viewRoot;
        // Left as a plain View, so any view type is accepted under this id.
        contentView = viewRoot.findViewById(DatePickerIds.content);
        switchOne = (SwitchCompat) viewRoot.findViewById(DatePickerIds.switchOne);
        switchTwo = (SwitchCompat) viewRoot.findViewById(DatePickerIds.switchTwo);
        labelOne = (TextView) viewRoot.findViewById(DatePickerIds.labelOne);
        labelTwo = (TextView) viewRoot.findViewById(DatePickerIds.labelTwo);
        labelThree = (TextView) viewRoot.findViewById(DatePickerIds.labelThree);
        labelFour = (TextView) viewRoot.findViewById(DatePickerIds.labelFour);
        labelFive = (TextView) viewRoot.findViewById(DatePickerIds.labelFive);
        tvWeekday = (TextView) viewRoot.findViewById(DatePickerIds.weekday);
        tvDepartureTime = (TextView) viewRoot.findViewById(DatePickerIds.departureTime);
        tvReturnTime = (TextView) viewRoot.findViewById(DatePickerIds.returnTime);
    }

    public static SettingsItemBinding inflate(Context context, int resourceId, ViewGroup viewParent) {
        // With attachToRoot set to false, viewParent only supplies layout parameters, and the
        // caller must add getRoot() to a parent itself. viewParent may also be null.
        View viewRoot = LayoutInflater.from(context).inflate(resourceId, viewParent, false);
        return new SettingsItemBinding(viewRoot);
    }

    /**
     * Returns the top view of the inflated tree, which is the one to attach to a parent.
     */
    public View getRoot() {
        return rootView;
    }
}
