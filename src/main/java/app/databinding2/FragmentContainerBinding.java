/*
 * Concrete data binding for the fragment-container layout. The public constructor maps the view
 * tree into three slots, and the private one hands the container and progress bar to
 * BaseFragmentBinding while keeping the root ConstraintLayout privately. With no variables or
 * observed fields, its binding cycle is a single dirty flag: invalidateAll() sets it,
 * executeBindings() clears it and hasPendingBindings() reads it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.resources.ids2.ViewResourceIds;

public class FragmentContainerBinding extends BaseFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    // Child view ids mapped to their slot in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewResourceIds.fragmentProgressBar, 1);
        sViewsWithIds.put(ViewResourceIds.fragmentContainer, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set. The constructor's invalidateAll() then sets it to 1, so hasPendingBindings() reports pending
     * changes until executeBindings() clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentContainerBinding(DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Three slots: slot 0 is the root, slot 1 the progress bar and slot 2 the container, as
        // sViewsWithIds assigns them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentContainerBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (FragmentContainerView) bindings[2], (ProgressBar) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping, and setRootTag then records this binding on the
        // root view.
        this.rootLayout.setTag(null);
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
        // The flag is written first, so any check made once the rebind is requested already
        // reports pending work.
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
