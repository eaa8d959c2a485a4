/*
 * Binds the date-picker dialog layout, which includes the dialog_bottom_buttons layout as a nested
 * binding. mapBindings fills three slots: the root at 0, the included buttons binding at 1 and the
 * DatePicker at 2. Each lifecycle method handles this binding's own flag first and then forwards
 * to the nested binding. As a result, pending work in the buttons keeps the whole dialog pending,
 * and one rebind runs both.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.NonNull;

import app.ui.databinding.DialogBottomButtonsBinding;
import com.syleto.squirrel.common.LayoutIds;
import trip.result.DatePickerIds;

public class DatePickerBindingImpl extends DatePickerBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // Index 0 is the root, which holds the include. The include lands in slot 1 and is
        // inflated from LayoutIds.layoutDialogBottomButtons.
        sIncludes.setIncludes(0, new String[] {"dialog_bottom_buttons"},
            new int[] {1}, new int[] {LayoutIds.layoutDialogBottomButtons});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(DatePickerIds.datePicker, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final DialogBottomButtonsBinding bottomButtons;

    private long mDirtyFlags = -1L;
    public DatePickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 slots are the root, the included buttons binding and the DatePicker.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DatePickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.DatePicker) bindings[2]
            );
        // Slot 1 holds a binding object rather than a view, because it was registered as an
        // include above.
        this.bottomButtons = (DialogBottomButtonsBinding) bindings[1];
        // Registered as contained. executeBindings(), hasPendingBindings() and invalidateAll() below also reach into it directly.
        setContainedBinding(bottomButtons);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending work after this binding's own flag has been cleared.
        androidx.databinding.ViewDataBinding.executeBindingsOn(bottomButtons);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when the own flag is 0. For example, if the own flag is 0 but the buttons
        // are still dirty, the method returns true.
        if (bottomButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        // The nested buttons are invalidated before requestRebind(), so the rebind that follows
        // finds both bindings dirty.
        bottomButtons.invalidateAll();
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
