package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.dravolio.TripRequestKeys;

public class SummaryBindingImpl extends SummaryBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root container, so the id-mapped
     * views take slots 1 to 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(TripRequestKeys.summaryAction, 1);
        sViewsWithIds.put(TripRequestKeys.summaryPrice, 2);
        sViewsWithIds.put(TripRequestKeys.summarySubtitle, 3);
        sViewsWithIds.put(TripRequestKeys.summaryTitle, 4);
    }
    /**
     * The value -1 sets every bit, so a new binding counts as having pending changes until executeBindings()
     * clears it.
     */
    private long dirtyFlags = -1L;

    public SummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 5 covers the root slot plus the four id-mapped views. It must exceed the
        // highest slot index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These indexes must match sViewsWithIds: title 4, subtitle 3, price 2, action 1. The
        // container is slot 0.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root carries no id entry, so its layout tag is used for mapping; clearing it
        // afterwards keeps the tag from being read as data.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Uses the same lock that hasPendingBindings() reads under, so a check racing with the clear sees either
        // the old value or zero.
        synchronized(this) {
            dirtyFlags = 0;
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
            // Only bit 0 is ever set here; any nonzero value makes hasPendingBindings() report true.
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
        return false;
    }
}
