/*
 * Binds the image-with-text layout. mapBindings fills four slots, the root ConstraintLayout at 0
 * and the image, title and subtitle at 1 to 3, and the constructor passes those views to
 * ImageTextBinding. With no variables, observable fields or includes, the only state is
 * mDirtyFlags: invalidateAll() sets it and requests a rebind, executeBindings() clears it, and
 * hasPendingBindings() tests it.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.NonNull;

import trip.result.DatePickerIds;

public class ImageTextBindingImpl extends ImageTextBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no includes, executeBindings(), hasPendingBindings() and invalidateAll() only touch this binding's own flag.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(DatePickerIds.image, 1);
        sViewsWithIds.put(DatePickerIds.title, 2);
        sViewsWithIds.put(DatePickerIds.subtitle, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts at -1, which counts as pending until the first executeBindings() call.
     */
    private long mDirtyFlags = -1L;
    public ImageTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the three ids mapped above.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImageTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, which matches onFieldChange ignoring every field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty and schedules its first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // invalidateAll() sets the flag to 1, and hasPendingBindings() treats any nonzero value as pending.
            mDirtyFlags = 1;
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
