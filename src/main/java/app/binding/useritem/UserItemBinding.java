/*
 * Data binding for a user list item that fills AvatarBadgeBaseBinding with the badge image, two
 * other images and three text views located by slot in the inflated layout. It declares no
 * variables and observes no fields, so its dirty flag only records that a rebind was requested,
 * and executeBindings just clears it.
 */
package app.binding.useritem;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.ui.resources.ViewIdResources;

public class UserItemBinding extends AvatarBadgeBaseBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each id to a slot from 1 to 6; slot 0 holds the root, which is found without an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIdResources.userBadgeImage, 1);
        sViewsWithIds.put(ViewIdResources.userSecondText, 2);
        sViewsWithIds.put(ViewIdResources.userFirstText, 3);
        sViewsWithIds.put(ViewIdResources.userSecondImage, 4);
        sViewsWithIds.put(ViewIdResources.userThirdText, 5);
        sViewsWithIds.put(ViewIdResources.userFirstImage, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootView;

    public UserItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields; the casts pass slots 6, 4, 1, 3, 2 and 5 to the base in its
        // parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (com.syleto.android.ui.badgeimageview.BadgeImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.mRootView = (ConstraintLayout) bindings[0];
        // Clears the binding tag on the root once it has been located.
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks a requested rebind; executeBindings resets the word to zero.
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
