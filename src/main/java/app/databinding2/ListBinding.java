/*
 * Concrete data binding for the list layout. The public constructor maps the tree into three
 * slots, and the private one passes the button and RecyclerView up to ListBaseBinding and keeps
 * the root ConstraintLayout privately. The layout has no variables or observed fields, so
 * invalidateAll(), executeBindings() and hasPendingBindings() only set, clear and test one dirty
 * flag under this object's lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.resources.ids2.ViewResourceIds;

public class ListBinding extends ListBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    // Child view ids mapped to their slot in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewResourceIds.listRecyclerView, 1);
        sViewsWithIds.put(ViewResourceIds.listActionButton, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * All bits are set until the constructor's invalidateAll() sets it to 1. executeBindings() clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public ListBinding(DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Slot 0 is the root, and sViewsWithIds puts the RecyclerView in slot 1 and the button in
        // slot 2, which gives the count of 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The argument order follows the superclass constructor, which takes the button first, so
        // slot 2 comes before slot 1 here.
        super(bindingComponent, root, 0, (MaterialButton) bindings[2], (RecyclerView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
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
        // Returning false means a field change never marks this binding dirty.
        return false;
    }
}
