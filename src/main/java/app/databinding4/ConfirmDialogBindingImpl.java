/*
 * Binds the confirmation dialog layout: mapBindings collects the inflated views into an array by
 * slot, and the constructor hands them to ConfirmDialogBinding. The layout has no variables or
 * observable fields, so the binding lifecycle comes down to one dirty flag. Construction calls
 * invalidateAll(), which sets the flag and requests a rebind; executeBindings() later clears the
 * flag, and hasPendingBindings() only reports whether it is nonzero.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.NonNull;

import trip.result.DatePickerIds;

public class ConfirmDialogBindingImpl extends ConfirmDialogBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array built by mapBindings. These slot numbers must
     * match the casts in the private constructor: for example, DatePickerIds.price goes to slot 1,
     * which becomes priceView.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so executeBindings(), hasPendingBindings() and invalidateAll() deal only with this binding's own
        // flag.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(DatePickerIds.price, 1);
        sViewsWithIds.put(DatePickerIds.icon, 2);
        sViewsWithIds.put(DatePickerIds.dividerBottom, 3);
        sViewsWithIds.put(DatePickerIds.name, 4);
        sViewsWithIds.put(DatePickerIds.date, 5);
        sViewsWithIds.put(DatePickerIds.dividerMiddle, 6);
        sViewsWithIds.put(DatePickerIds.note, 7);
        sViewsWithIds.put(DatePickerIds.status, 8);
        sViewsWithIds.put(DatePickerIds.dividerTop, 9);
        sViewsWithIds.put(DatePickerIds.label, 10);
        sViewsWithIds.put(DatePickerIds.amount, 11);
        sViewsWithIds.put(DatePickerIds.confirmButton, 12);
        sViewsWithIds.put(DatePickerIds.guideline, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts at -1, which is nonzero, so the binding already counts as pending before
     * invalidateAll() sets the flag to 1.
     */
    private long mDirtyFlags = -1L;
    public ConfirmDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: slot 0 holds the root, and slots 1 to 13 come from sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ConfirmDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are tracked, which is also why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.syleto.squirrel.common.view.ConfirmButton) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[3]
            );
        // Slot 0 is the root ConstraintLayout, which has no entry in sViewsWithIds.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the new binding dirty and schedules its first executeBindings().
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
