/*
 * Concrete binding whose layout root is the title TextView itself. With no variables and no
 * observed fields, executeBindings only clears the dirty flag, and invalidateAll sets it again and
 * schedules a rebind through requestRebind.
 */
package app.binding.useritem;

import android.view.View;

import androidx.annotation.NonNull;

public class SingleTextBindingImpl extends SingleTextBaseBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Any nonzero value makes hasPendingBindings report true; the constructor's invalidateAll call
     * sets it to 1.
     */
    private long mDirtyFlags = -1L;


    public SingleTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SingleTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing is observed; onFieldChange returns false for any
        // field.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[0]);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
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

    /**
     * Returns false for every variable id, so callers learn this layout accepts no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
