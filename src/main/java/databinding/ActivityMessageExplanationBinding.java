/*
 * Data binding for the message explanation layout, which has no variables: it maps the seven id'd
 * views into an array once, keeps typed fields to them and tracks only a dirty flag. The
 * constructor maps the views, tags the root and calls invalidateAll, which marks the binding dirty
 * and requests a rebind. executeBindings then just clears the flag that hasPendingBindings reads.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.R;

/**
 * Data binding of layout/activity_message_explanation: image, title, subtitles, description,
 * warning and the closing button of ExplanationMessageActivity.
 */
public class ActivityMessageExplanationBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root view.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.sub_title, 3);
        sViewsWithIds.put(R.id.second_sub_title, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.warning_message, 6);
        sViewsWithIds.put(R.id.button, 7);
    }

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView secondSubTitle;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView warningMessage;

    @NonNull
    public final Button button;

    private long mDirtyFlags = -1L;

    public ActivityMessageExplanationBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 8 slots: the root plus the seven mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityMessageExplanationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.image = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.subTitle = (TextView) bindings[3];
        this.secondSubTitle = (TextView) bindings[4];
        this.description = (TextView) bindings[5];
        this.warningMessage = (TextView) bindings[6];
        this.button = (Button) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts dirty, so a rebind is requested as soon as the binding exists.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so clearing the flag is the whole pass; the lock is shared
            // with hasPendingBindings and invalidateAll.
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
        // No layout variables exist, so every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever asks for a rebind.
        return false;
    }
}
