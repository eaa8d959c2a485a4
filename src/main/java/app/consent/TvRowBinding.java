/*
 * Wraps an empty row whose root is a FrameLayout with no children the binding needs, so bind only
 * checks the root for null and casts it.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/**
 * Binding of layout consent_tv_row: an empty row of the TV vendor details (TvBindingHolder).
 */
public final class TvRowBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private TvRowBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TvRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the row, not the parent, is returned; it is attached
        // by hand when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.consent_tv_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvRowBinding bind(@NonNull View rootView) {
        // A run-time check, because the annotation alone does not stop a null; the exception
        // message is just rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the root is not a FrameLayout.
        return new TvRowBinding((FrameLayout) rootView);
    }
}
