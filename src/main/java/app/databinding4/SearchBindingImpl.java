/*
 * Binds the search layout. mapBindings fills seven slots, a LinearLayout root at 0 and six
 * id-mapped views at 1 to 6, and the constructor casts them into SearchBinding's fields. Slot 1,
 * the startEndContainer view, becomes the base class's rootLayout, while the real root in slot 0
 * is held privately as containerLayout. Nothing is bound from data, so the lifecycle methods only
 * set, clear and test mDirtyFlags.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.NonNull;

import trip.result.DatePickerIds;

public class SearchBindingImpl extends SearchBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the casts below. For example, searchInput is slot 4 and
        // filterInput is slot 3, even though searchInput is the first constructor argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(DatePickerIds.startEndContainer, 1);
        sViewsWithIds.put(DatePickerIds.startEndView, 2);
        sViewsWithIds.put(DatePickerIds.filterInput, 3);
        sViewsWithIds.put(DatePickerIds.searchInput, 4);
        sViewsWithIds.put(DatePickerIds.progressBar, 5);
        sViewsWithIds.put(DatePickerIds.resultsList, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout containerLayout;

    /**
     * Starts at -1, which counts as pending until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    public SearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the six mapped ids.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.syleto.squirrel.common.view.StartEndView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Slot 0 is the layout's root view; it has no entry in sViewsWithIds.
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty and schedules the first rebind.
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
