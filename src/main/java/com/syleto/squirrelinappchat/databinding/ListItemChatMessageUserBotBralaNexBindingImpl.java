/*
 * Concrete binding for the new-trip-request bot chat item: the constructor maps the inflated tree
 * into an array indexed through its id table, casts each slot into the parent's fields, then marks
 * itself dirty. No variables or expressions are bound, so a rebind only clears the dirty flag.
 */
package com.syleto.squirrelinappchat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.syleto.android.ui.badgeimageview.BadgeImageView;
import com.syleto.squirrelinappchat.R;

public class ListItemChatMessageUserBotBralaNexBindingImpl extends ListItemChatMessageUserBotBralaNexBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, which has no
        // entry here, so the ids take slots 1 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.tv_departure_date, 2);
        sViewsWithIds.put(R.id.iv_arrow, 3);
        sViewsWithIds.put(R.id.cl_details_container, 4);
        sViewsWithIds.put(R.id.tv_pickup_date, 5);
        sViewsWithIds.put(R.id.tv_pickup, 6);
        sViewsWithIds.put(R.id.tv_dropoff_date, 7);
        sViewsWithIds.put(R.id.tv_dropoff, 8);
        sViewsWithIds.put(R.id.iv_passenger_count, 9);
        sViewsWithIds.put(R.id.tv_passenger_count, 10);
        sViewsWithIds.put(R.id.guideline, 11);
    }
    private final LinearLayout mboundView0;

    public ListItemChatMessageUserBotBralaNexBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is the array size: the root at slot 0 plus the 11 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ListItemChatMessageUserBotBralaNexBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[4]
            , (Guideline) bindings[11]
            , (ImageView) bindings[3]
            , (BadgeImageView) bindings[1]
            , (ImageView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        // Slot 0 holds the root LinearLayout; its tag is cleared once the views are mapped, then
        // setRootTag links the root view to this binding.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer set mDirtyFlags to all ones, so the binding leaves
        // construction with flag 0x1 and a rebind requested.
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
        // Clearing the flags under the same lock as invalidateAll makes hasPendingBindings false
        // until the next invalidation.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
