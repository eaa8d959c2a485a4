/*
 * Binds the form layout. Its container at slot 1 includes three divider layouts as nested
 * SingleViewBinding instances in slots 2, 3 and 4. mapBindings fills 19 slots: the root at 0, the
 * container at 1, the includes at 2 to 4 and the id-mapped views at 5 to 18. Slot 3 becomes
 * includedForm and slot 4 becomes includedDivider in the base class, while slot 2 is kept here as
 * includedDividerTop. Each lifecycle method handles this binding's own dirty flag and then visits
 * all three nested bindings, so any one of them that is pending keeps the form pending.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.NonNull;

import com.syleto.squirrel.common.LayoutIds;
import trip.result.DatePickerIds;

public class FormBindingImpl extends FormBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the same 19 slots that mapBindings fills below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        // three divider layouts included into the container at index 1
        sIncludes.setIncludes(1, new String[] {"divider", "divider", "divider"},
            new int[] {2, 3, 4}, new int[] {LayoutIds.layoutDivider, LayoutIds.layoutDivider, LayoutIds.layoutDivider});
        // Slot numbers start at 5, after the root, the container and the three include slots. They
        // must match the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(DatePickerIds.scrollView, 5);
        sViewsWithIds.put(DatePickerIds.header, 6);
        sViewsWithIds.put(DatePickerIds.startEndContainer, 7);
        sViewsWithIds.put(DatePickerIds.contentLayout, 8);
        sViewsWithIds.put(DatePickerIds.labelFirst, 9);
        sViewsWithIds.put(DatePickerIds.labelSecond, 10);
        sViewsWithIds.put(DatePickerIds.switchFirst, 11);
        sViewsWithIds.put(DatePickerIds.footerLayout, 12);
        sViewsWithIds.put(DatePickerIds.labelFourth, 13);
        sViewsWithIds.put(DatePickerIds.labelFifth, 14);
        sViewsWithIds.put(DatePickerIds.switchSecond, 15);
        sViewsWithIds.put(DatePickerIds.labelThird, 16);
        sViewsWithIds.put(DatePickerIds.actionsLayout, 17);
        sViewsWithIds.put(DatePickerIds.confirmButton, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final app.ui.databinding.SingleViewBinding includedDividerTop;

    private long mDirtyFlags = -1L;
    public FormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: 0 to 4 for the root, the container and the includes, and 5 to 18 from
        // sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 2, while the other bindings in this package pass 0.
        // onFieldChange below still returns false for every field.
        super(bindingComponent, root, 2
            , (com.syleto.squirrel.common.view.ConfirmButton) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (app.ui.databinding.SingleViewBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.syleto.squirrel.common.view.HeaderContainerView) bindings[6]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ScrollView) bindings[5]
            , (com.syleto.squirrel.common.view.startend.LineStartEndContainerView) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (app.ui.databinding.SingleViewBinding) bindings[4]
            );
        // All three includes are registered as contained. executeBindings(), hasPendingBindings() and invalidateAll() below also visit each
        // one.
        setContainedBinding(includedForm);
        // containerLayout comes from slot 1 and has no id mapping; it is the parent that holds the
        // three includes.
        this.containerLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 2, the first divider include, has no field in the base class, so it is held
        // privately here.
        this.includedDividerTop = (app.ui.databinding.SingleViewBinding) bindings[2];
        setContainedBinding(includedDividerTop);
        setContainedBinding(includedDivider);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the nested bindings in include-slot order: 2, then 3, then 4.
        androidx.databinding.ViewDataBinding.executeBindingsOn(includedDividerTop);
        androidx.databinding.ViewDataBinding.executeBindingsOn(includedForm);
        androidx.databinding.ViewDataBinding.executeBindingsOn(includedDivider);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns at the first pending nested binding without checking the rest.
        if (includedDividerTop.hasPendingBindings()) {
            return true;
        }
        if (includedForm.hasPendingBindings()) {
            return true;
        }
        if (includedDivider.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value marks the binding dirty, since hasPendingBindings() only compares against zero.
            mDirtyFlags = 4;
        }
        // All three nested bindings are invalidated before requestRebind(), so the single rebind
        // that follows reaches each of them.
        includedDividerTop.invalidateAll();
        includedForm.invalidateAll();
        includedDivider.invalidateAll();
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
