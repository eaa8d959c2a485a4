/*
 * Builds the trip request binding. mapBindings fills 25 slots from the root, the ids in
 * sViewsWithIds and one included layout, and the constructor casts each slot into the matching
 * field of TripRequestBinding. The included summary is a child binding, so invalidation, pending
 * checks and binding passes all reach it: invalidateAll() marks both, hasPendingBindings() asks
 * both, and executeBindings() clears its own flags and then runs the child's pass. No expressions
 * or variables are bound at this level.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.dravolio.TripRequestIds;
import app.dravolio.TripRequestKeys;

public class TripRequestBindingImpl extends TripRequestBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 25 matches the slot count passed to mapBindings, and every slot from 0 to 24 is used.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // The view at slot 1, the coordinator, includes the bottom sheet details layout. That
        // layout's binding is put in slot 2 and becomes summaryInclude.
        sIncludes.setIncludes(
            1, new String[] {"bottom_sheet_trip_request_details"}, new int[] {2}, new int[] {TripRequestIds.bottomSheetTripRequestDetails});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 24 are filled by id. Slots 0 and 1 are the root and the coordinator, which
        // have no entry here.
        sViewsWithIds.put(TripRequestKeys.fabPrimary, 3);
        sViewsWithIds.put(TripRequestKeys.extendedFab, 4);
        sViewsWithIds.put(TripRequestKeys.overlayContainer, 5);
        sViewsWithIds.put(TripRequestKeys.fabSecondary, 6);
        sViewsWithIds.put(TripRequestKeys.divider, 7);
        sViewsWithIds.put(TripRequestKeys.fabTertiary, 8);
        sViewsWithIds.put(TripRequestKeys.contentLayout, 9);
        sViewsWithIds.put(TripRequestKeys.fragmentContainer, 10);
        sViewsWithIds.put(TripRequestKeys.recyclerView, 11);
        sViewsWithIds.put(TripRequestKeys.cardView, 12);
        sViewsWithIds.put(TripRequestKeys.bottomSheetContainer, 13);
        sViewsWithIds.put(TripRequestKeys.captionText, 14);
        sViewsWithIds.put(TripRequestKeys.energySavingView, 15);
        sViewsWithIds.put(TripRequestKeys.subtitleText, 16);
        sViewsWithIds.put(TripRequestKeys.titleText, 17);
        sViewsWithIds.put(TripRequestKeys.imageView, 18);
        sViewsWithIds.put(TripRequestKeys.primaryButton, 19);
        sViewsWithIds.put(TripRequestKeys.loadableLayout, 20);
        sViewsWithIds.put(TripRequestKeys.secondaryButton, 21);
        sViewsWithIds.put(TripRequestKeys.guidelineEnd, 22);
        sViewsWithIds.put(TripRequestKeys.guidelineStart, 23);
        sViewsWithIds.put(TripRequestKeys.group, 24);
    }
    /**
     * The value -1 sets every bit, so a new binding counts as having pending changes until executeBindings()
     * clears it.
     */
    private long dirtyFlags = -1L;

    public TripRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private TripRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other bindings here, this passes 1 as the local field count. onFieldChange()
        // below still returns false for every field.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[9]
            , (app.binding.SummaryBinding) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[19]
            , (com.google.android.material.button.MaterialButton) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[10]
            , (android.view.View) bindings[7]
            , (com.syleto.squirrel.android.common.design.EnergySavingCertificatesRewardIncentiveView) bindings[15]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            , (android.widget.ImageView) bindings[18]
            , (com.syleto.squirrel.android.common.core.android.ui.LoadableLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (androidx.constraintlayout.widget.Group) bindings[24]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            );
        // The root and the coordinator have their tags cleared. The views found by id are left as
        // they are.
        this.bottomContainer.setTag(null);
        this.coordinator.setTag(null);
        // Registers summaryInclude as a contained binding, so its rebind requests go through this
        // binding. This must run before the invalidateAll() below, which calls into the child.
        setContainedBinding(summaryInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared before the child's pass runs, so an invalidateAll() that arrives
        // during it marks this binding dirty again.
        synchronized(this) {
            dirtyFlags = 0;
        }
        // Runs the summary binding's pass as part of this one. In SummaryBindingImpl that pass
        // only clears the summary's own flags.
        ViewDataBinding.executeBindingsOn(this.summaryInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending state in the child counts as pending here, so a summary invalidated on its own
        // still makes this binding report pending.
        if (summaryInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This sets bit 1 rather than bit 0, unlike the other bindings here; hasPendingBindings() only tests
            // for nonzero.
            dirtyFlags = 0x2L;
        }
        // The child is invalidated before requestRebind(), so that both share the pending state.
        summaryInclude.invalidateAll();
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
