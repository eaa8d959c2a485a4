/*
 * Wraps a layout whose root is itself a TextView. bind stores the root cast to TextView without
 * looking up any child, and inflate inflates the layout detached and optionally adds it to a
 * parent.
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
 * Binding of layout consent_item_description: a description row of the vendor info list (TextItemViewHolder); the root is the text.
 */
public final class ItemDescriptionBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemDescriptionBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent_item_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDescriptionBinding bind(@NonNull View rootView) {
        // The explicit null check turns a null root into a NullPointerException with the message
        // rootView; a non-null root of another view type fails at the cast with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemDescriptionBinding((TextView) rootView);
    }
}
