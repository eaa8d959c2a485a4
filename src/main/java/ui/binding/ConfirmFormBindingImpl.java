/*
 * Wires a confirm form layout that has a single root. mapBindings fills six slots: the
 * ConstraintLayout root at 0 and five id-mapped views at 1 to 5. The private constructor passes
 * them to ConfirmFormBinding in that class's parameter order rather than in slot order. The root
 * layout is kept in a private field because the base class has no field for it. Nothing is bound
 * from data, so executeBindings only clears the dirty flag.
 */
package ui.binding;

import app.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.common.view.ConfirmButton;
import com.google.android.material.textfield.TextInputLayout;

public class ConfirmFormBindingImpl extends ConfirmFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.title, 1);
        sViewsWithIds.put(ViewIds.inputLayout, 2);
        sViewsWithIds.put(ViewIds.subtitle, 3);
        sViewsWithIds.put(ViewIds.confirmButton, 4);
        // Slot numbers follow the order of these puts, not the constructor's parameters. For
        // example, ViewIds.title is slot 1 but is the third argument passed to super.
        sViewsWithIds.put(ViewIds.progressBar, 5);
    }

    // Non-zero while a rebind is pending
    private long dirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout constraintRoot;

    public ConfirmFormBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ConfirmFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a slot by number. bindings[4], the confirmButton id, comes first because
        // ConfirmFormBinding's constructor takes the button first.
        super(bindingComponent, root, 0
              , (ConfirmButton) bindings[4]
              , (TextInputLayout) bindings[2]
              , (TextView) bindings[1]
              , (TextView) bindings[3]
              , (ProgressBar) bindings[5]
        );
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        // Tags the single root with this binding so the binding can be found from the view.
        setRootTag(root);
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
