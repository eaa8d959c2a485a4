/*
 * Maps the change-departure-time item's views into an array and passes them to the typed base in
 * the order its constructor expects. The root LinearLayout fills slot 0, and the three TextViews
 * are found through their ids. Because nothing is bound, a binding pass only zeroes mDirtyFlags.
 */
package com.syleto.squirrelinappchat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrelinappchat.R;

/**
 * Concrete binding for the change-departure-time item. The root LinearLayout is the container the
 * item makes clickable. There are no variables or expressions, so a bind only resets the dirty
 * flags.
 */
public class ListItemChatMessageBotChangeDepartureTimeBindingImpl extends ListItemChatMessageBotChangeDepartureTimeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_departure_title, 1);
        sViewsWithIds.put(R.id.tv_departure_time, 2);
        // The slots are title 1, time 2 and date 3, with the root at 0, which is why mapBindings
        // is asked for 4 slots.
        sViewsWithIds.put(R.id.tv_departure_date, 3);
    }

    public ListItemChatMessageBotChangeDepartureTimeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemChatMessageBotChangeDepartureTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes date, time and title in that order, so the slots go in reversed as 3, 2,
        // 1. Any other order would still compile, because all three are TextViews, but it would
        // point the fields at the wrong views.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // The container's layout tag is cleared once it is mapped, and setRootTag then tags the
        // root with this binding.
        this.llChangeTimeContainer.setTag(null);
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
     * Starts with every bit set. The constructor's invalidateAll narrows it to 1, and
     * executeBindings sets it back to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
