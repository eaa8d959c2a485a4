/*
 * Concrete data binding for the confirmation layout. The public constructor maps the inflated tree
 * into an 11-slot array, and the private one casts each slot to its view type and passes it up to
 * ConfirmTransferBaseBinding. The layout has no variables or observed fields, so the binding cycle
 * tracks a single dirty flag: invalidateAll() sets it and requests a rebind, executeBindings()
 * clears it, and hasPendingBindings() reads it under the same lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrelpayment.payout.ConfirmTransferSeekBar;
import com.google.android.material.appbar.AppBarLayout;

import app.resources.ids2.ViewResourceIds;

public class ConfirmTransferBinding extends ConfirmTransferBaseBinding {
    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    // Child view ids mapped to their slot in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewResourceIds.confirmFeeText, 1);
        sViewsWithIds.put(ViewResourceIds.confirmSeekBar, 2);
        sViewsWithIds.put(ViewResourceIds.confirmAmountText, 3);
        sViewsWithIds.put(ViewResourceIds.confirmTitleText, 4);
        sViewsWithIds.put(ViewResourceIds.confirmCardView, 5);
        sViewsWithIds.put(ViewResourceIds.confirmImage, 6);
        sViewsWithIds.put(ViewResourceIds.confirmProgressBar, 7);
        sViewsWithIds.put(ViewResourceIds.confirmSubtitleText, 8);
        sViewsWithIds.put(ViewResourceIds.appBar, 9);
        sViewsWithIds.put(ViewResourceIds.toolbar, 10);
    }

    /**
     * All bits are set until the constructor's invalidateAll() sets it to 1. executeBindings() clears it to 0, and hasPendingBindings()
     * reports true while it is non-zero.
     */
    private long mDirtyFlags = -1L;

    public ConfirmTransferBinding(DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The slot count of 11 covers the root in slot 0 plus the ten ids in sViewsWithIds, in
        // slots 1 to 10; mapBindings fills the array before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ConfirmTransferBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot numbers must match sViewsWithIds: the root coordinator comes from slot 0, the fee
        // text from slot 1 and the toolbar from slot 10. A wrong index either raises a
        // ClassCastException or wires the wrong view.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[9], (CoordinatorLayout) bindings[0], (CardView) bindings[5], (ImageView) bindings[6], (ProgressBar) bindings[7], (ConfirmTransferSeekBar) bindings[2], (Toolbar) bindings[10], (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[1]);
        // Clears the root's tag once mapping is done, then setRootTag records this binding on the
        // root view.
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
