/*
 * Binds a card layout's views. mapBindings fills a three-slot array from the root views, with the
 * root layout at 0 and the views with ids ViewIds.badge and ViewIds.label at 1 and 2. The private
 * constructor casts those slots into CardBinding's fields. The layout has no variables or observed
 * fields, so executeBindings just clears the dirty flag.
 */
package ui.binding;

import app.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.android.ui.badgeimageview.BadgeImageView;

public class CardBindingImpl extends CardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.badge, 1);
        // For example, the view with id ViewIds.label is stored at bindings[2] and becomes the
        // label field.
        sViewsWithIds.put(ViewIds.label, 2);
    }

    // Non-zero while a rebind is pending
    private long dirtyFlags = -1L;

    public CardBindingImpl(DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The slot count is 3: the root plus the two id-mapped views.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }

    private CardBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
              , (ConstraintLayout) bindings[0]
              , (BadgeImageView) bindings[1]
              , (TextView) bindings[2]
        );
        this.root.setTag(null);
        // Tags the root views with this binding so it can be retrieved from them later.
        setRootTag(roots);
        // Sets the dirty flag and requests the first rebind, so hasPendingBindings is true until
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is tracked, so a change never marks this
        // binding dirty.
        return false;
    }
}
