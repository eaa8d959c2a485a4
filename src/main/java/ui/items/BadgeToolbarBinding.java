package ui.items;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.android.ui.badgeimageview.BadgeImageView;

import app.items.ResourceIds;

public class BadgeToolbarBinding extends BadgeToolbarBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // Index map: badge 1, secondaryText 2, primaryText 3, actionButton 4, iconView 5. Index 0
        // is the root.
        viewsWithIds.put(ResourceIds.badge, 1);
        viewsWithIds.put(ResourceIds.secondaryText, 2);
        viewsWithIds.put(ResourceIds.primaryText, 3);
        viewsWithIds.put(ResourceIds.actionButton, 4);
        viewsWithIds.put(ResourceIds.iconView, 5);
    }

    public BadgeToolbarBinding(DataBindingComponent component, @NonNull View root) {
        // 6 is the highest mapped index (5) plus one.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, includes, viewsWithIds));
    }

    private BadgeToolbarBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The button field gets the actionButton view at 4, iconView gets 5, badge gets 1,
        // primaryText gets 3 and secondaryText gets 2. Mismatched view types throw
        // ClassCastException.
        super(component, root, 0, (ImageButton) bindings[4], (ImageView) bindings[5], (BadgeImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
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
