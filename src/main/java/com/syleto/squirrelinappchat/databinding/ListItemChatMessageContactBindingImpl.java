/*
 * Concrete binding for the contact message row, built on a LinearLayout root. Construction finds
 * the root and the message TextView with mapBindings, stores them, tags the root with this binding
 * and queues a first pass. After that, a single long flag held under the object's lock records
 * whether a rebind is pending. Nothing in the class reads a variable or an expression, so
 * executeBindings just resets the flag.
 */
package com.syleto.squirrelinappchat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.syleto.squirrelinappchat.R;

public class ListItemChatMessageContactBindingImpl extends ListItemChatMessageContactBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 of the bindings array is the root, so the text view's id maps to 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_list_item_chat_message_text, 1);
    }
    private final LinearLayout mboundView0;

    public ListItemChatMessageContactBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemChatMessageContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        this.mboundView0 = (LinearLayout) bindings[0];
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
        // Returns true for any id while storing nothing, as no variable is read in this class.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
