/*
 * Data binding for the request explanation layout, which has no variables: it maps the title,
 * description and button into an array once and tracks only a dirty flag. invalidateAll, called
 * from the constructor, sets the flag and requests a rebind; executeBindings clears the flag, and
 * hasPendingBindings reports it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.R;

/**
 * Data binding of layout/activity_request_message_explanation: title, description and the closing
 * button of RequestExplanationMessageActivity.
 */
public class ActivityRequestMessageExplanationBinding extends ViewDataBinding {
    /**
     * Maps each view id to an array slot; slot 0 is the root view, whose tag the constructor
     * clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.button, 3);
    }

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView description;

    @NonNull
    public final Button button;

    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1; only executeBindings writes 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityRequestMessageExplanationBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: the root plus the three mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityRequestMessageExplanationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.description = (TextView) bindings[2];
        this.button = (Button) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Uses the same lock as the other flag accesses, so reads and writes from different
        // threads see each other.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
