/*
 * Connects a three-view layout to code: a root LinearLayout, a label TextView and a PathShapeView
 * found by id. Its one binding step sets the label's start drawable and tint from static resource
 * values whenever bit 0 of the dirty flags is set, which happens on construction and on each
 * invalidateAll().
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import resources.BalanceChipColors;
import resources.DrawableIds;

import app.dravolio.TripRequestKeys;

import com.syleto.squirrel.common.TextViewDrawables;

public class PathShapeBindingImpl extends PathShapeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the path shape is looked up by id. The root at slot 0 and the label at slot 1 are
        // filled by mapBindings without an id entry here.
        sViewsWithIds.put(TripRequestKeys.pathShape, 2);
    }
    /**
     * Starting at -1 makes hasPendingBindings() return true until the constructor's
     * invalidateAll() narrows the flags to bit 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PathShapeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PathShapeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syleto.android.ui.pathshapeview.PathShapeView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, and the views are changed outside it.
        // An invalidateAll() that arrives during that work sets bit 0 again, so it earns another
        // pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int labelIcon = 0;
        int labelTint = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            labelIcon = DrawableIds.labelIcon;
            labelTint = BalanceChipColors.labelTint;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewDrawables.setStartDrawable(this.label, labelIcon);
            TextViewDrawables.tintStartDrawable(this.label, labelTint);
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
            // Only bit 0 is used here, and it is the bit that executeBindings() tests before setting the label's
            // icon and tint.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
