/*
 * Concrete binding for the trip-request sheet, built from an array that mapBindings fills from the
 * root: slots 0 and 1 are the two layouts carrying includes, slots 2 to 4 are the included
 * bindings, and slots 5 to 13 are views found through sViewsWithIds. It declares no variables, so
 * invalidateAll, hasPendingBindings and executeBindings only manage one dirty flag and forward to
 * the three included bindings. Those bindings are registered as contained, so their rebind
 * requests run through this binding.
 */
package app.binding.useritem;

import android.view.View;

import androidx.annotation.NonNull;

import app.binding.SummaryBinding;
import app.ui.resources.ViewIdResources;
import app.dravolio.TripRequestIds;
import app.ui.databinding.AbstractToolbarBinding;
import app.ui.databinding.SingleViewBinding;

public class TripRequestBindingImpl extends TripRequestBaseBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Binding of the include tagged divider in slot 2; it lives only in this class and is used to
     * forward invalidation and execution.
     */
    @NonNull
    private final SingleViewBinding mboundView2;
    private long mDirtyFlags = -1L;

    static {
        // Fourteen slots, one per index 0 to 13. setIncludes(0, …) marks the view in slot 0 as
        // holding the toolbar include bound into slot 4, and setIncludes(1, …) marks slot 1 as
        // holding the divider and details includes for slots 2 and 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {4},
            new int[] {com.syleto.squirrel.common.LayoutIds.layoutToolbar});
        sIncludes.setIncludes(1, 
            new String[] {"divider", "bottom_sheet_trip_request_details"},
            new int[] {2, 3},
            new int[] {com.syleto.squirrel.common.LayoutIds.layoutDivider, TripRequestIds.bottomSheetTripRequestDetails});
        // Maps each plain view id to its slot; for example, requestRecycler goes to 13, which the
        // constructor casts to RecyclerView for the recycler field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIdResources.requestImage, 5);
        sViewsWithIds.put(ViewIdResources.requestTitleText, 6);
        sViewsWithIds.put(ViewIdResources.detailsGroup, 7);
        sViewsWithIds.put(ViewIdResources.loadableLayout, 8);
        sViewsWithIds.put(ViewIdResources.actionButton, 9);
        sViewsWithIds.put(ViewIdResources.thirdConfirmButton, 10);
        sViewsWithIds.put(ViewIdResources.firstConfirmButton, 11);
        sViewsWithIds.put(ViewIdResources.secondConfirmButton, 12);
        sViewsWithIds.put(ViewIdResources.requestRecycler, 13);
    }

    public TripRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private TripRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: the first button parameter takes slot 11, the
        // second 12 and the third 10, so changes to sViewsWithIds must keep these indexes in step.
        super(bindingComponent, root, 2
            , (SummaryBinding) bindings[3]
            , (com.syleto.squirrel.common.view.ConfirmButton) bindings[11]
            , (com.syleto.squirrel.common.view.ConfirmButton) bindings[12]
            , (com.syleto.squirrel.common.view.ConfirmButton) bindings[10]
            , (android.widget.Button) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (com.syleto.squirrel.android.common.core.android.ui.LoadableLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (AbstractToolbarBinding) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Links each included binding to this one so a rebind request from a child is routed
        // through this binding; all three children are linked before invalidateAll runs.
        setContainedBinding(this.dividerBinding);
        // Clears the binding tags that mapBindings relied on to locate these two views.
        this.contentLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.mboundView2 = (SingleViewBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks this binding dirty; executeBindings resets it to 0.
                mDirtyFlags = 4L;
        }
        // Children are invalidated too, because executeBindings here sets no views of its own.
        mboundView2.invalidateAll();
        dividerBinding.invalidateAll();
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts as pending for the whole sheet, checked only after this
        // binding's own flag.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (dividerBinding.hasPendingBindings()) {
            return true;
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings within this pass, in the same order they were
        // invalidated.
        executeBindingsOn(mboundView2);
        executeBindingsOn(dividerBinding);
        executeBindingsOn(toolbarBinding);
    }
}
