/*
 * Binds a meeting-point screen layout with fourteen binding slots. Two of those slots hold
 * included toolbar and divider layouts. Static tables tell mapBindings which slot each included
 * layout and each view with an id goes to. The private constructor then casts those slots into
 * typed fields. The layout has no variables of its own. Its binding work is to track a dirty flag
 * and to run and invalidate the two child bindings along with it.
 */
package meetingpoint.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.common.LayoutIds;
import com.syleto.squirrel.common.view.ConfirmButton;
import com.syleto.squirrel.common.view.ScrimView;
import com.syleto.squirrel.meetingpoint.MapTouchOverlay;
import com.syleto.squirrel.meetingpoint.MeetingPointIds;

import app.ui.databinding.AbstractToolbarBinding;
import app.ui.databinding.SingleViewBinding;

public class MeetingPointBinding extends MeetingPointBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Fourteen matches the slot count given to mapBindings. Slot 1 holds an included toolbar
        // at slot 3, and slot 2 holds an included divider at slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(
                1, new String[]{"toolbar"}, new int[]{3}, new int[]{LayoutIds.layoutToolbar});
        sIncludes.setIncludes(
                2, new String[]{"divider"}, new int[]{4}, new int[]{LayoutIds.layoutDivider});
        sViewsWithIds = new SparseIntArray();
        // Views with ids fill slots 5 to 13; the constructor reads them back from those same
        // indices.
        sViewsWithIds.put(MeetingPointIds.touchOverlay, 5);
        sViewsWithIds.put(MeetingPointIds.mapFrame, 6);
        sViewsWithIds.put(MeetingPointIds.scrim, 7);
        sViewsWithIds.put(MeetingPointIds.rootLayout, 8);
        sViewsWithIds.put(MeetingPointIds.subtitleText, 9);
        sViewsWithIds.put(MeetingPointIds.titleText, 10);
        sViewsWithIds.put(MeetingPointIds.progressBar, 11);
        sViewsWithIds.put(MeetingPointIds.pinImage, 12);
        sViewsWithIds.put(MeetingPointIds.confirmButton, 13);
    }

    @NonNull
    private final ConstraintLayout rootContainer;
    @NonNull
    private final FrameLayout headerFrame;
    private final AbstractToolbarBinding toolbarBinding;
    private final SingleViewBinding dividerBinding;
    /**
     * Starts with every bit set, so a new binding counts as pending. invalidateAll sets it to 1
     * and executeBindings clears it to 0.
     */
    private long pendingFlags = -1L;

    public MeetingPointBinding(DataBindingComponent _bindingComponent, @NonNull View root) {
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 14,
                sIncludes, sViewsWithIds));
    }

    private MeetingPointBinding(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, slot 1 the header frame, and slots 3 and 4 are the child bindings.
        // The remaining view slots become the base class fields.
        super(_bindingComponent, root, 0, (ConfirmButton) bindings[13],
                (FrameLayout) bindings[2], (ImageView) bindings[12], (FrameLayout) bindings[6],
                (MapTouchOverlay) bindings[5], (ProgressBar) bindings[11],
                (ScrimView) bindings[7], (ConstraintLayout) bindings[8],
                (TextView) bindings[10], (TextView) bindings[9]);
        // Clears the tag that mapBindings used to find this view.
        this.containerFrame.setTag(null);
        this.rootContainer = (ConstraintLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.headerFrame = (FrameLayout) bindings[1];
        this.headerFrame.setTag(null);
        this.toolbarBinding = (AbstractToolbarBinding) bindings[3];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.toolbarBinding);
        this.dividerBinding = (SingleViewBinding) bindings[4];
        setContainedBinding(this.dividerBinding);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Marks everything dirty so the first pass runs executeBindings and binds both children.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the lock before the children run. An invalidateAll that
            // comes after this point marks the binding dirty again.
            pendingFlags = 0L;
        }
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(dividerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The binding's own flag is read under the lock. The children are asked outside it,
            // and either child being dirty is enough.
            if (pendingFlags != 0L) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (dividerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set before the children are invalidated and a rebind is requested, so
            // hasPendingBindings reports true straight away.
            pendingFlags = 1L;
        }
        toolbarBinding.invalidateAll();
        dividerBinding.invalidateAll();
        requestRebind();
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // False tells the caller that the variable id was not handled.
        return false;
    }

    /** The layout observes no fields. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False means that no field change ever triggers a rebind.
        return false;
    }
}
