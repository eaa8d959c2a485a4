/*
 * Binds the no-change bot message layout, whose only mapped view is its root. The constructor maps
 * that one slot, clears the view's tag and requests a first pass. That pass only zeroes the dirty
 * flags.
 */
package com.syleto.squirrelinappchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding for the bot message that carries no change. There are no variables or expressions, so a bind only resets the
 * dirty flags.
 */
public class ListItemChatMessageBotChangeEmptyBindingImpl extends ListItemChatMessageBotChangeEmptyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view in the layout has an id, so there is no id-to-slot table and mapBindings is asked
     * for a single slot, the root.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final View mboundView0;

    public ListItemChatMessageBotChangeEmptyBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemChatMessageBotChangeEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (View) bindings[0];
        // The layout tag is cleared once the view is mapped, and setRootTag then tags the root
        // with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // With no variables declared, every id is reported as set while nothing is stored.
        boolean variableSet = true;
        return variableSet;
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
    /**
     * All bits are set at first, invalidateAll in the constructor narrows this to 1, and
     * executeBindings clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
