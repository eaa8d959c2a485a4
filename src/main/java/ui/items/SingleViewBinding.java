package ui.items;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleViewBinding extends ItemBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private long dirtyFlags;

    public SingleViewBinding(DataBindingComponent component, @NonNull View root) {
        // viewsWithIds is null and the count is 1, because the private constructor reads only
        // bindings[0].
        this(component, root, ViewDataBinding.s(component, root, 1, includes, viewsWithIds));
    }

    private SingleViewBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (View) bindings[0]);
        // The p() call below overwrites this with 1. n() only distinguishes zero from nonzero.
        this.dirtyFlags = -1L;
        this.contentView.setTag(null);
        y(root);
        p();
    }

    @Override
    protected void g() {
        // Locks on this, the same monitor used by n() and p().
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean n() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * The flag is set under the lock, and w() is called after the lock is released.
     */
    @Override
    public void p() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        w();
    }
}
