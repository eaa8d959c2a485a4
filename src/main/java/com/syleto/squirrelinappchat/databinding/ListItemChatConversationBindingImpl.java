/*
 * Concrete binding for list_item_chat_conversation that maps the layout's ids to slots once and
 * casts each slot to its view type. Five of the views go to the parent's fields, and the root
 * ConstraintLayout stays here. No expressions exist, so the only state is a dirty flag.
 * invalidateAll sets it and schedules a rebind, and executeBindings clears it.
 */
package com.syleto.squirrelinappchat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.syleto.android.ui.badgeimageview.BadgeImageView;
import com.syleto.squirrelinappchat.R;

public class ListItemChatConversationBindingImpl extends ListItemChatConversationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers follow this table. For example, tv_chat_contact_last_message is slot 3 and
        // becomes the third view argument of the parent constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_chat_contact_picture, 1);
        sViewsWithIds.put(R.id.tv_chat_contact_name, 2);
        sViewsWithIds.put(R.id.tv_chat_contact_last_message, 3);
        sViewsWithIds.put(R.id.iv_chat_chevron, 4);
        sViewsWithIds.put(R.id.tv_chat_num_pending_requests, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ListItemChatConversationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The six slots are the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemChatConversationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (BadgeImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the root's marker tag first lets setRootTag store this binding on the view.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * The local field count passed up is 0, so no observable is registered and any change callback
     * is reported as not affecting the binding.
     */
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
