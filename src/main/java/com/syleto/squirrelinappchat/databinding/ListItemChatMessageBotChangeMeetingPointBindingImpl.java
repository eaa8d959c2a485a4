/*
 * Binds the change-meeting-point chat item layout to its views. A static table maps nine view ids
 * to slots in a bindings array. The public constructor fills that array from the inflated root
 * with mapBindings, and the private constructor passes the typed views to the superclass. The
 * layout binds no variables, so setVariable, onFieldChange and executeBindings touch no views. The
 * only state is mDirtyFlags: invalidateAll sets it and executeBindings clears it under the
 * instance lock, and hasPendingBindings reads it.
 */
package com.syleto.squirrelinappchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syleto.squirrelinappchat.R;

public class ListItemChatMessageBotChangeMeetingPointBindingImpl extends ListItemChatMessageBotChangeMeetingPointBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 holds the root view, and each number must stay
        // below the array size of 10 that the public constructor passes to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.tv_change_meeting_point_title, 2);
        sViewsWithIds.put(R.id.tv_meeting_point_date, 3);
        sViewsWithIds.put(R.id.cl_meeting_point_container, 4);
        sViewsWithIds.put(R.id.tv_meeting_point_place_title, 5);
        sViewsWithIds.put(R.id.tv_meeting_point_place, 6);
        sViewsWithIds.put(R.id.imageView2, 7);
        sViewsWithIds.put(R.id.tv_meeting_point_time_title, 8);
        sViewsWithIds.put(R.id.tv_meeting_point_time, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListItemChatMessageBotChangeMeetingPointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 10 is the root slot plus the nine mapped ids, so a view added to the table
        // with slot 10 or higher would fall outside the array unless this count grows too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ListItemChatMessageBotChangeMeetingPointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order. For
        // example, slot 4, the meeting point container, goes first as a ConstraintLayout, and slot
        // 1, iv_logo, goes third as a BadgeImageView.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (com.syleto.android.ui.badgeimageview.BadgeImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field starts with every bit set, and this call narrows it to 1 and asks for a
        // rebind, so hasPendingBindings reports true until executeBindings has run.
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
