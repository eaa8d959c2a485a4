package ui.items;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.items.ResourceIds;

public class IconLabelBinding extends IconLabelBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the icon ID to index 1 and the label ID to index 2. Index 0 is the root.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        viewsWithIds.put(ResourceIds.icon, 1);
        viewsWithIds.put(ResourceIds.label, 2);
    }

    public IconLabelBinding(DataBindingComponent component, @NonNull View root) {
        // 3 covers the root at 0 plus the two mapped children at 1 and 2.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, includes, viewsWithIds));
    }

    private IconLabelBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Casts follow the map: icon at 1 as ImageView, label at 2 as TextView. A layout with
        // other view types throws ClassCastException here.
        super(component, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        // The invalidateAll() call below overwrites this with 1. hasPendingBindings() only tests for zero.
        this.dirtyFlags = -1L;
        // The root at index 0 must be a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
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
