/*
 * Finds the six views of the time picker layout through mapBindings and hands them to the
 * TimePickerBinding constructor. No expressions are bound, so executeBindings() only clears the
 * dirty flags. The flags exist so that hasPendingBindings() reports true between invalidateAll()
 * and the next binding pass.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.dravolio.TripRequestKeys;

public class TimePickerBindingImpl extends TimePickerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(TripRequestKeys.timePickerAction, 1);
        sViewsWithIds.put(TripRequestKeys.timePickerContainer, 2);
        sViewsWithIds.put(TripRequestKeys.timePickerSubtitle, 3);
        sViewsWithIds.put(TripRequestKeys.timePickerTitle, 4);
        sViewsWithIds.put(TripRequestKeys.timePicker, 5);
    }
    /**
     * The value -1 sets every bit, so a new binding counts as having pending changes until executeBindings()
     * clears it.
     */
    private long dirtyFlags = -1L;
    /**
     * The outer root at slot 0 is held privately here. The public container field gets the nested
     * ConstraintLayout at slot 2 instead.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TimePickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root plus the five id entries of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TimePickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts map slots to fields by the id table, not by slot order: container is slot 2,
        // timePicker 5, title 4, subtitle 3 and action 1. Changing an entry in sViewsWithIds means
        // moving the matching index here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.syleto.android.ui.timepicker.FlexTimePicker) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll() narrows the -1 start value to bit 0 and schedules the first pass through
        // requestRebind().
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Uses the same lock that hasPendingBindings() reads under, so a concurrent check sees either the old flags
        // or zero.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is ever set here; any nonzero value makes hasPendingBindings() report true.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
