/*
 * Wires an edit form layout that has one root. mapBindings fills six slots: the ConstraintLayout
 * root at 0 and five id-mapped views at 1 to 5. The private constructor reorders them into
 * EditFormBinding's parameters, and the root layout stays in a private field. No variables are
 * declared and no fields are observed, so executeBindings only clears the dirty flag.
 */
package ui.binding;

import app.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.common.view.ConfirmButton;

public class EditFormBindingImpl extends EditFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.title, 1);
        sViewsWithIds.put(ViewIds.secondInput, 2);
        sViewsWithIds.put(ViewIds.firstInput, 3);
        sViewsWithIds.put(ViewIds.formLabel, 4);
        // Trace: the view with id ViewIds.title sits at slot 1 and is passed last, so it becomes
        // helperView. ViewIds.formLabel sits at slot 4 and becomes labelView.
        sViewsWithIds.put(ViewIds.confirmButton, 5);
    }

    // Non-zero while a rebind is pending
    private long dirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public EditFormBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 6: the root plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private EditFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (ConfirmButton) bindings[5]
              , (EditText) bindings[3]
              , (EditText) bindings[2]
              , (TextView) bindings[4]
              , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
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
