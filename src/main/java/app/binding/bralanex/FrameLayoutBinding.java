/*
 * Binds a layout whose root is a FrameLayout, extending ViewOnlyBinding directly rather than
 * through a separate abstract class. The id table puts contentView in slot 1, and mapBindings
 * places the root in slot 0. Slot 1 goes to the superclass as its public contentView, while the
 * root FrameLayout is held only privately. Pending work is a single dirty bit, set by
 * invalidateAll and cleared by executeBindings.
 */
package app.binding.bralanex;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrelv2.bralanex.BralaNexViewIds;

public class FrameLayoutBinding extends ViewOnlyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout frameLayout;
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // contentView takes slot 1; slot 0 is reserved for the root.
        sViewsWithIds.put(BralaNexViewIds.contentView, 1);
    }

    public FrameLayoutBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // Two slots: the root and contentView.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private FrameLayoutBinding(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        // contentView is typed as plain View, so any view type at that id passes the cast.
        super(bindingComponent, view, 0
            , (View) bindings[1]
            );
        // Kept private; callers reach the root through the binding's root view rather than this
        // field.
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True from construction until executeBindings first clears the flag.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // There are no variables, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
