/*
 * Wraps a layout whose root is a single TextView, exposed both as the root and as the public label
 * field.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/**
 * Binding of layout consent_iab_label: the IAB tag drawn after IAB vendors' names (VendorListAdapter2).
 */
public final class LabelItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView label;

    /**
     * label and rootView refer to the same view, so text set through label shows in the view that
     * getRoot returns and that inflate adds to a parent.
     */
    private LabelItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
        this.label = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LabelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent_iab_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabelItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a TextView throws ClassCastException here.
        return new LabelItemBinding((TextView) rootView);
    }
}
