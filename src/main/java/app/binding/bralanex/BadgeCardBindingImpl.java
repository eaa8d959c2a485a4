/*
 * Fills BadgeCardBinding from an inflated layout that has no binding variables. A static table
 * maps seven view ids to slots 1–7, and mapBindings resolves them into an array whose slot 0 is
 * the root. The views are then handed to the superclass by slot. After that, a single dirty bit is
 * the only state: invalidateAll sets it and executeBindings clears it.
 */
package app.binding.bralanex;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.android.ui.badgeimageview.BadgeImageView;
import com.syleto.squirrelv2.bralanex.BralaNexViewIds;

public class BadgeCardBindingImpl extends BadgeCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts as all bits set, so the binding counts as pending even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        // Slot numbers here must match the indexes read in the private constructor; for example,
        // barrier is slot 5 and is read from bindings[5].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(BralaNexViewIds.iconImage, 1);
        sViewsWithIds.put(BralaNexViewIds.photoImage, 2);
        sViewsWithIds.put(BralaNexViewIds.titleText, 3);
        sViewsWithIds.put(BralaNexViewIds.dividerView, 4);
        sViewsWithIds.put(BralaNexViewIds.barrier, 5);
        sViewsWithIds.put(BralaNexViewIds.primaryBadgeImage, 6);
        sViewsWithIds.put(BralaNexViewIds.secondaryBadgeImage, 7);
    }

    public BadgeCardBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        // Eight slots: slot 0 for the root plus the seven id-mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private BadgeCardBindingImpl(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        // Slot 0 is the root view, which becomes cardView; every other argument is cast from its
        // mapped slot.
        super(bindingComponent, view, 0
            , (Barrier) bindings[5]
            , (CardView) bindings[0]
            , (ImageView) bindings[2]
            , (BadgeImageView) bindings[6]
            , (BadgeImageView) bindings[7]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (View) bindings[4]
            );
        // Clears the root's tag, then setRootTag stores this binding on the view so it can be
        // found from the view later.
        this.cardView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Done under the lock; requestRebind runs after the lock is released.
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
            // Only clears the dirty flag, because there are no expressions or variables to apply.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
