/*
 * Binds the consent_description layout, whose root is itself the TextView, so there are no
 * children to look up and getRoot returns the text directly.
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
 * Binding of layout consent_description: a description row of the purpose lists (TextDescriptionViewHolder, DescriptionViewHolder); the root is the text.
 */
public final class DescriptionBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private DescriptionBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static DescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No id lookup happens here. bind only rejects a null root with a NullPointerException and
     * then casts it, which throws ClassCastException for any root that is not a TextView.
     */
    @NonNull
    public static DescriptionBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new DescriptionBinding((TextView) rootView);
    }
}
