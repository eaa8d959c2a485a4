/*
 * Binds the user profile layout from an inflated view. It maps five ids to slots 1–5, resolves
 * them with mapBindings into a six-slot array whose slot 0 is the root ConstraintLayout, and hands
 * slots 1–5 to UserProfileLayoutBinding. The root is kept in a private field. A single dirty bit
 * is set by invalidateAll and cleared by executeBindings, and there are no variables or observed
 * fields.
 */
package app.binding.bralanex;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.android.common.design.UserProfilePictureView;
import com.syleto.squirrelv2.bralanex.BralaNexViewIds;

public class UserProfileLayoutBindingImpl extends UserProfileLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids userTitleText and userNameText back the fields subtitleText and nameText, so the
        // field names differ from the id names.
        sViewsWithIds.put(BralaNexViewIds.profilePicture, 1);
        sViewsWithIds.put(BralaNexViewIds.titleText, 2);
        sViewsWithIds.put(BralaNexViewIds.userTitleText, 3);
        sViewsWithIds.put(BralaNexViewIds.avatarImage, 4);
        sViewsWithIds.put(BralaNexViewIds.userNameText, 5);
    }

    public UserProfileLayoutBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        // Six slots: the root plus the five mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private UserProfileLayoutBindingImpl(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        // Fields are filled by slot, not by id name. titleText gets slot 2 (titleText),
        // subtitleText gets slot 3 (userTitleText), and nameText gets slot 5 (userNameText).
        super(bindingComponent, view, 0
            , (TextView) bindings[2]
            , (UserProfilePictureView) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        // Slot 0 is the root and is stored only privately.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Leaves the binding pending so a rebind is requested right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the bit under the lock; requestRebind is called after the lock is released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending until executeBindings has cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag only, because nothing is bound from data.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for every id because no variables are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
