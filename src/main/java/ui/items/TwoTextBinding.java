package ui.items;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.items.ResourceIds;

public class TwoTextBinding extends TwoTextBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // secondaryText maps to index 1 and primaryText to index 2. Index 0 is the root.
        viewsWithIds.put(ResourceIds.secondaryText, 1);
        viewsWithIds.put(ResourceIds.primaryText, 2);
    }

    public TwoTextBinding(DataBindingComponent component, @NonNull View root) {
        // 3 covers the root at 0 plus the two mapped children.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, includes, viewsWithIds));
    }

    private TwoTextBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Indices are crossed: firstText gets bindings[2] (primaryText) and secondText gets
        // bindings[1] (secondaryText).
        super(component, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        // The invalidateAll() call below overwrites this with 1. hasPendingBindings() only tests for zero.
        this.dirtyFlags = -1L;
        // The root at index 0 must be a ConstraintLayout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Locks on this, the same monitor used by hasPendingBindings() and invalidateAll().
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * The flag is set under the lock, and requestRebind() is called after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
