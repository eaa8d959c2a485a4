/*
 * Connects the reject-trip-request item layout to the typed fields of its abstract parent. Five
 * view ids map to slots 1 to 5, mapBindings fills a six-slot array from the root, and the private
 * constructor passes the cast views on. No variables are bound, so the only state is mDirtyFlags,
 * guarded by the instance lock: invalidateAll sets it to 1 and executeBindings resets it to 0.
 */
package com.syleto.squirrelinappchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syleto.squirrelinappchat.R;

public class ListItemChatMessageBotRejectTripRequestBindingImpl extends ListItemChatMessageBotRejectTripRequestBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.tv_reject_request_title, 2);
        sViewsWithIds.put(R.id.tv_departure_date, 3);
        sViewsWithIds.put(R.id.tv_reject_request_description, 4);
        sViewsWithIds.put(R.id.tv_reject_request_reason, 5);
    }

    public ListItemChatMessageBotRejectTripRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: slot 0 for the root view plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemChatMessageBotRejectTripRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root LinearLayout, is passed as llChangeTimeContainer, and the title in slot
        // 2 goes last to match the parent constructor's order.
        super(bindingComponent, root, 0
            , (com.syleto.android.ui.badgeimageview.BadgeImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // The root view is reached through llChangeTimeContainer because this class keeps no
        // separate root field.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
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
