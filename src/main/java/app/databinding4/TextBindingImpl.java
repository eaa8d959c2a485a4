/*
 * Binds a layout whose root is itself the TextView, so mapBindings fills a single slot that serves
 * as both the root and textView. There are no ids, includes or variables, so the only state that
 * changes is the dirty flag: invalidateAll() sets it and requests a rebind, and executeBindings()
 * clears it.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.NonNull;

public class TextBindingImpl extends TextBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is needed, because the only view is the root, which mapBindings always places
        // in slot 0.
        sViewsWithIds = null;
    }

    /**
     * Starts nonzero, so hasPendingBindings() reports pending work before the first executeBindings() call.
     */
    private long mDirtyFlags = -1L;
    public TextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, holding the root TextView.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        // Because textView is the root, its tag is cleared here instead of on a separate root
        // field.
        this.textView.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty and schedules its first pass.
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
