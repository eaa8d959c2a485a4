package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.resources.ids2.ViewResourceIds;

public class ToolbarBinding extends ToolbarBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    // Child view ids mapped to their slot in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewResourceIds.frameContainer, 1);
        sViewsWithIds.put(ViewResourceIds.appBar, 2);
        sViewsWithIds.put(ViewResourceIds.toolbar, 3);
        sViewsWithIds.put(ViewResourceIds.progressIndicator, 4);
    }

    /**
     * All bits are set until the constructor's invalidateAll() sets it to 1. Only executeBindings() brings it to 0, and hasPendingBindings()
     * is true for any non-zero value.
     */
    private long mDirtyFlags = -1L;

    public ToolbarBinding(DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 5 slots: the root at 0 plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ToolbarBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The coordinator is slot 0, which is the root itself. The other casts use the slots from
        // sViewsWithIds, so a wrong index throws ClassCastException here.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[2], (FrameLayout) bindings[1], (CoordinatorLayout) bindings[0], (LinearProgressIndicator) bindings[4], (MaterialToolbar) bindings[3]);
        // Because the coordinator is the root, this clears the root's tag before setRootTag stores
        // the binding.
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
        // Reads under the same lock that executeBindings() and invalidateAll() use to write.
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // The flag is set under the lock before requestRebind() runs, so hasPendingBindings() already sees the change.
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
