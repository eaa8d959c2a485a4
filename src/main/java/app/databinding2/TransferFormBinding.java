/*
 * Concrete data binding for the transfer-form layout. The public constructor maps the tree into
 * fourteen slots, and the private one casts thirteen of them to the form's views for
 * TransferFormBaseBinding and keeps the root ScrollView privately. The layout has no variables or
 * observed fields, so its binding cycle is just one dirty flag: invalidateAll() sets it,
 * executeBindings() clears it and hasPendingBindings() tests it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.common.view.ConfirmButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ids2.ViewResourceIds;

public class TransferFormBinding extends TransferFormBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    // Child view ids mapped to their slot in the bindings array
    static {
        // The helper text field is filled from the view with id ViewResourceIds.actionText in slot
        // 2, and the divider from ViewResourceIds.divider in slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewResourceIds.iconImage, 1);
        sViewsWithIds.put(ViewResourceIds.actionText, 2);
        sViewsWithIds.put(ViewResourceIds.divider, 3);
        sViewsWithIds.put(ViewResourceIds.titleText, 4);
        sViewsWithIds.put(ViewResourceIds.transferSecondLayout, 5);
        sViewsWithIds.put(ViewResourceIds.transferSecondInput, 6);
        sViewsWithIds.put(ViewResourceIds.transferThirdLayout, 7);
        sViewsWithIds.put(ViewResourceIds.transferThirdInput, 8);
        sViewsWithIds.put(ViewResourceIds.transferFirstLayout, 9);
        sViewsWithIds.put(ViewResourceIds.transferFirstInput, 10);
        sViewsWithIds.put(ViewResourceIds.confirmButton, 11);
        sViewsWithIds.put(ViewResourceIds.guideline, 12);
        sViewsWithIds.put(ViewResourceIds.transferProgressBar, 13);
    }

    @NonNull
    private final ScrollView scrollView;

    /**
     * All bits are set until the constructor's invalidateAll() sets it to 1. executeBindings() clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public TransferFormBinding(DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Fourteen slots: the root in slot 0 and the thirteen ids above in slots 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private TransferFormBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Indices must agree with sViewsWithIds. For example, the first input is slot 10 and its
        // layout slot 9, while the guideline, slot 12, is passed as the fifth view.
        super(bindingComponent, root, 0, (ConfirmButton) bindings[11], (TextInputEditText) bindings[10], (TextInputEditText) bindings[6], (TextInputEditText) bindings[8], (Guideline) bindings[12], (ImageView) bindings[1], (ProgressBar) bindings[13], (TextInputLayout) bindings[9], (TextInputLayout) bindings[5], (TextInputLayout) bindings[7], (TextView) bindings[4], (TextView) bindings[2], (View) bindings[3]);
        this.scrollView = (ScrollView) bindings[0];
        // Clears the root's tag once mapping is done, and setRootTag then records this binding on
        // the root view.
        this.scrollView.setTag(null);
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
        // The flag is written before the rebind is requested, so hasPendingBindings() already
        // reports true.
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
