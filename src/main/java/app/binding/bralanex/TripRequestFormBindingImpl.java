/*
 * Binds a form layout with a card, title and description texts, a radio group, a switch with its
 * label, a text input, a submit button, a progress bar and two guidelines. The id table maps
 * thirteen ids to slots 1–13, and mapBindings puts the root ConstraintLayout in slot 0. The
 * private constructor passes the thirteen views positionally to TripRequestFormBinding and keeps
 * the root privately. A single dirty bit, set by invalidateAll and cleared by executeBindings, is
 * the only binding state; no variables are bound.
 */
package app.binding.bralanex;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrelv2.bralanex.BralaNexViewIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

public class TripRequestFormBindingImpl extends TripRequestFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        // Slot numbers follow the layout's order, not the order of the superclass constructor's
        // parameters.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(BralaNexViewIds.endGuideline, 1);
        sViewsWithIds.put(BralaNexViewIds.startGuideline, 2);
        sViewsWithIds.put(BralaNexViewIds.formCard, 3);
        sViewsWithIds.put(BralaNexViewIds.titleText, 4);
        sViewsWithIds.put(BralaNexViewIds.descriptionText, 5);
        sViewsWithIds.put(BralaNexViewIds.optionsRadioGroup, 6);
        sViewsWithIds.put(BralaNexViewIds.formContentLayout, 7);
        sViewsWithIds.put(BralaNexViewIds.switchLabelText, 8);
        sViewsWithIds.put(BralaNexViewIds.optionSwitch, 9);
        sViewsWithIds.put(BralaNexViewIds.inputLayout, 10);
        sViewsWithIds.put(BralaNexViewIds.inputEditText, 11);
        sViewsWithIds.put(BralaNexViewIds.submitButton, 12);
        sViewsWithIds.put(BralaNexViewIds.progressBar, 13);
    }

    public TripRequestFormBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        // Fourteen slots: the root in slot 0 plus the thirteen mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    private TripRequestFormBindingImpl(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. Slot 12 (submitButton)
        // comes first, slot 2 (startGuideline) comes before slot 1 (endGuideline), and slot 7
        // (formContentLayout) comes last. Changing either the id table or the superclass
        // parameters needs a matching edit here. Same-typed neighbours, such as the two Guidelines
        // or the three TextViews, would swap silently without any cast failure.
        super(bindingComponent, view, 0
            , (MaterialButton) bindings[12]
            , (Guideline) bindings[2]
            , (Guideline) bindings[1]
            , (MaterialCardView) bindings[3]
            , (EditText) bindings[11]
            , (TextInputLayout) bindings[10]
            , (ProgressBar) bindings[13]
            , (RadioGroup) bindings[6]
            , (SwitchCompat) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[7]
            );
        // The root is slot 0, separate from formContentLayout in slot 7, and is not exposed as a
        // public field.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Schedules the initial rebind so hasPendingBindings stays true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the lock on this binding, which the other flag accesses also use.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1L, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the only work, since no expressions are bound.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables exist, so any variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so any change notification is ignored.
        return false;
    }
}
