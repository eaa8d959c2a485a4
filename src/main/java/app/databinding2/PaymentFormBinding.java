/*
 * Concrete data binding for the payment-form layout. The public constructor maps the tree into a
 * twelve-slot array, and the private one casts eleven slots to the form's views for
 * PaymentFormBaseBinding and keeps the root ScrollView privately. The layout declares no variables
 * or observed fields, so the binding cycle reduces to one dirty flag guarded by this object's
 * lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.common.view.ConfirmButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ids2.ViewResourceIds;

public class PaymentFormBinding extends PaymentFormBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    // Child view ids mapped to their slot in the bindings array
    static {
        // Slots follow the order of this map, not the form's field order, so the first input sits
        // in slot 7 and its layout in slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewResourceIds.paymentTitleText, 1);
        sViewsWithIds.put(ViewResourceIds.paymentSecondLayout, 2);
        sViewsWithIds.put(ViewResourceIds.paymentSecondInput, 3);
        sViewsWithIds.put(ViewResourceIds.paymentThirdLayout, 4);
        sViewsWithIds.put(ViewResourceIds.paymentFourthInput, 5);
        sViewsWithIds.put(ViewResourceIds.paymentFirstLayout, 6);
        sViewsWithIds.put(ViewResourceIds.paymentFirstInput, 7);
        sViewsWithIds.put(ViewResourceIds.paymentFourthLayout, 8);
        sViewsWithIds.put(ViewResourceIds.paymentThirdInput, 9);
        sViewsWithIds.put(ViewResourceIds.paymentConfirmButton, 10);
        sViewsWithIds.put(ViewResourceIds.paymentProgressBar, 11);
    }

    @NonNull
    private final ScrollView scrollView;

    /**
     * All bits are set until the constructor's invalidateAll() sets it to 1. executeBindings() clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public PaymentFormBinding(DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Twelve slots: the root ScrollView in slot 0 plus the eleven mapped ids in slots 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private PaymentFormBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Each index must match sViewsWithIds. For example, the confirm button is slot 10 and goes
        // first, while the title is slot 1 and goes last, to fit the superclass parameter order.
        super(bindingComponent, root, 0, (ConfirmButton) bindings[10], (TextInputEditText) bindings[7], (TextInputEditText) bindings[3], (TextInputEditText) bindings[9], (TextInputEditText) bindings[5], (ProgressBar) bindings[11], (TextInputLayout) bindings[6], (TextInputLayout) bindings[2], (TextInputLayout) bindings[4], (TextInputLayout) bindings[8], (TextView) bindings[1]);
        this.scrollView = (ScrollView) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag records this binding on the root
        // view.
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
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never marks the binding dirty.
        return false;
    }
}
