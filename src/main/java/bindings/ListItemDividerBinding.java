/*
 * Keeps only the root view of its layout; invalidateAll sets a dirty flag and requests a rebind,
 * and executeBindings, with no view to update, just clears that flag.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of list_item_divider (cards module): no view of it is bound.
 */
public class ListItemDividerBinding extends ViewDataBinding {
    /**
     * -1 has every bit set, so the binding counts as pending from the start, before invalidateAll
     * narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public ListItemDividerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ListItemDividerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing in the layout depends on data, so clearing the flag is the whole rebind;
            // hasPendingBindings returns false from then on.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
